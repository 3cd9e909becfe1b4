/*
 * Tests the ActionHandler dialog over a GameState whose first scene is a Mockito spy, with the
 * dialog shown before each test. It checks that tapping the no answer only closes the dialog,
 * while when fromBackKey is set the back key closes it and exits through Platform, reaching
 * neither the scene's back nor the listener.
 */
package com.app.ui.action;

import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.app.core.GameState;
import com.app.core.HeadlessGdx;
import com.app.core.Platform;
import com.app.core.Scene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import org.junit.Before;
import org.junit.Test;

public class ActionHandlerTest {
    private final Platform platform = mock(Platform.class);
    private final ActionHandler.Listener listener = mock(ActionHandler.Listener.class);
    /**
     * A spy, so the test can check that back never reaches the scene.
     */
    private final Scene scene = spy(new Scene() { });
    private GameState game;
    private ActionHandler dialog;

    @Before
    public void boot() {
        HeadlessGdx.boot();
        HeadlessGdx.screen();
        Gdx.input = mock(Input.class);
        Scene.current = null;
        game = new GameState(platform) {
            @Override public Scene createFirstScene() { return scene; }
        };
        Scene.batch = new SpriteBatch();
        game.create();
        dialog = new ActionHandler(platform, listener);
        dialog.show(true);
    }

    /** A tap at world (x, y); the screen's y runs down. */
    private void tap(int x, int y) {
        when(Gdx.input.getX(anyInt())).thenReturn(x);
        // Gdx.input is stubbed to the same point, so code that reads the pointer sees the tap.
        when(Gdx.input.getY(anyInt())).thenReturn(480 - y);
        game.input.touchDown(x, 480 - y, 0, 0);
        game.input.touchUp(x, 480 - y, 0, 0);
    }

    @Test
    public void noClosesAndGoesOnAsBackOnlyWhenBackOpenedIt() {
        // (470, 200) falls on the no answer; with fromBackKey unset, no exit follows.
        tap(470, 200);
        assertFalse(dialog.visible);
        verify(platform, never()).exit();
        dialog.fromBackKey = true;
        dialog.show(true);
        // Back while the dialog is open goes to the dialog, not the scene.
        game.input.keyDown(Input.Keys.BACK);
        assertFalse(dialog.visible);
        verify(platform).exit();
        verify(scene, never()).back();
        verify(listener, never()).onAction();
    }
}
