/*
 * Tests how GameState feeds a Scene: each render updates and draws the current scene, its input
 * controller passes touches and the back key on, a Layer gets input before the scene, and push or
 * setScene hand over to a new scene. Probe counts every call it receives and Catcher is a layer
 * whose answer can be switched. Each test runs a fresh GameState on a mocked 800x480 screen with a
 * 0.1 second frame, input read at (100, 380), and the Probe `first` as its first scene.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import org.junit.Before;
import org.junit.Test;

public class GameStateTest {

    /** Counts what GameState and InputController hand to a scene. */
    static class Probe extends Scene {
        /**
         * One counter per call, so a test can check that each reached the scene exactly as often
         * as expected.
         */
        int updates, renders, clicks, drags, ups, backs, shows, hides;
        boolean backAllowed = true;

        @Override public void update(float dt) { updates++; }
        @Override public void render(float dt) { renders++; }
        @Override public void show() { shows++; }
        @Override public void hide() { hides++; }
        @Override public boolean touchDown(int pointer) { clicks++; return false; }
        @Override public boolean touchDragged(int pointer) { drags++; return false; }
        @Override public boolean touchUp(int pointer) { ups++; return false; }
        @Override public boolean isBackAllowed() { return backAllowed; }
        /**
         * Always reports the back press as handled, so the controller's keyDown result depends
         * only on isBackAllowed.
         */
        @Override public boolean goBack() { backs++; return true; }
    }

    /**
     * One flag decides whether the layer claims both touches and the back key.
     */
    static class Catcher extends Layer {
        boolean catches;
        @Override public boolean touchDown(int pointer) { return catches; }
        @Override public boolean back() { return catches; }
    }

    private final Probe first = new Probe();
    private GameState game;

    @Before
    public void boot() {
        HeadlessGdx.boot();
        when(HeadlessGdx.screen().getDeltaTime()).thenReturn(0.1f);
        Gdx.input = mock(Input.class);
        when(Gdx.input.getX(anyInt())).thenReturn(100);
        when(Gdx.input.getY(anyInt())).thenReturn(380);
        // Scene.current is static, so it is cleared to keep a scene from an earlier test out of
        // this one.
        Scene.current = null;
        game = new GameState(mock(Platform.class)) {
            @Override public Scene createFirstScene() { return first; }
        };
        Scene.batch = new SpriteBatch();
        game.create();
    }

    @Test
    public void sceneGetsUpdateRenderTouchAndBack() {
        // One frame shows the first scene once, then updates and draws it once.
        game.render();
        assertEquals(1, first.updates);
        assertEquals(1, first.renders);
        assertEquals(1, first.shows);

        game.input.touchDown(100, 380, 0, 0);
        game.input.touchDragged(100, 380, 0);
        game.input.touchUp(100, 380, 0, 0);
        assertEquals(1, first.clicks);
        assertEquals(1, first.drags);
        assertEquals(1, first.ups);
        // Screen y runs down, world y up: (100, 380) on an 800x480 screen is (100, 100).
        assertEquals(100, Graphics.touch.x, 0.01);
        assertEquals(100, Graphics.touch.y, 0.01);

        // Back is allowed here, so keyDown returns true and goBack runs once.
        assertTrue(game.input.keyDown(Input.Keys.BACK));
        assertEquals(1, first.backs);
        first.backAllowed = false;
        // With back refused, ESCAPE returns false and goBack is not called again.
        assertFalse(game.input.keyDown(Input.Keys.ESCAPE));
        assertEquals(1, first.backs);
    }

    @Test
    public void layersTakeInputBeforeTheScene() {
        // The test never adds the layer anywhere; building it is enough for it to receive input.
        Catcher layer = new Catcher();
        // While the layer does not catch, the touch reaches the scene.
        game.input.touchDown(1, 1, 0, 0);
        assertEquals(1, first.clicks);
        layer.catches = true;
        game.input.touchDown(1, 1, 0, 0);
        game.input.keyDown(Input.Keys.BACK);
        // Once the layer catches, neither the touch nor the back key reaches the scene.
        assertEquals(1, first.clicks);
        assertEquals(0, first.backs);
    }

    @Test
    public void setSceneFadesThenHandsOver() {
        Probe next = new Probe();
        // Clears earlier GL calls on the shared mock so only this fade's program deletions are
        // counted.
        clearInvocations(Gdx.gl);
        game.push(next);
        game.render();
        // The old scene stays current through the fade out and still gets the input.
        assertSame(first, Scene.current);
        // At 0.1 seconds a frame, these ten frames plus the one above cover 1.1 seconds, enough
        // for both fade halves to finish.
        for (int i = 0; i < 10; i++) game.render();
        assertSame(next, Scene.current);
        assertEquals(1, first.hides);
        assertEquals(1, next.shows);
        // both halves of the fade released their shape renderers' shaders
        verify(Gdx.gl, times(2)).glDeleteProgram(anyInt());
        int updates = next.updates;
        game.render();
        assertEquals(updates + 1, next.updates);
        game.input.touchDown(1, 1, 0, 0);
        assertEquals(1, next.clicks);

        Probe third = new Probe();
        // Passing false swaps at once, without a fade, and hides the scene it replaces.
        game.setScene(third, false);
        assertSame(third, Scene.current);
        assertEquals(1, next.hides);
    }
}
