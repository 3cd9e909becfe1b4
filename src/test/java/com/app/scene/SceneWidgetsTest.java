/*
 * Tests the scene widgets: a Widget's press belongs to the pointer that started it, a Carousel
 * scrolls and selects by touch while CarouselController keeps its centre in range, a vertical
 * SpriteWipe crops its texture to the height it shows, TextLabel frees the font it measures with,
 * and Scroller clamps at both ends. All widgets share one 40x20 texture region made once per class
 * after the headless boot.
 */
package com.app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.app.core.Graphics;
import com.app.core.HeadlessGdx;
import com.app.scene.anim.SpriteWipe;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import org.junit.BeforeClass;
import org.junit.Test;

public class SceneWidgetsTest {
    private static TextureRegion region;

    @BeforeClass
    public static void boot() {
        HeadlessGdx.boot();
        // The 20-pixel height here is the divisor checked in the wipe test.
        region = new TextureRegion(new Texture(new Pixmap(40, 20, Pixmap.Format.RGBA8888)));
    }

    private static Widget widgetAt(float x, float y) {
        Widget w = new Widget(region, "w");
        w.setLastPosition(x, y);
        return w;
    }

    @Test
    public void widgetPressAndReleaseBelongToOnePointer() {
        Widget w = widgetAt(100, 50);
        // A touch away from the widget is not a press.
        assertFalse(w.touchDown(0, 0, 0));
        // Pointer 1 now owns the press.
        assertTrue(w.touchDown(100, 50, 1));
        // Another pointer lifting inside does not release it; a lift outside keeps it pressed.
        assertFalse(w.touchUp(100, 50, 0));
        assertFalse(w.touchUp(300, 300, 1));
        assertTrue(w.touchUp(100, 50, 1));
        // Dragging out with the owning pointer drops the press.
        assertTrue(w.touchDown(100, 50, 2));
        assertFalse(w.touchDragged(300, 300, 2));
        assertFalse(w.touchUp(100, 50, 2));
    }

    @Test
    public void carouselScrollsAgainstTheDragAndControllerStaysInRange() {
        // Three items 350 apart; the scroll moves each 50 to the left and leaves y alone.
        Carousel c = new Carousel(0, 0);
        for (int i = 0; i < 3; i++) c.addItem(widgetAt(i * 350, 0));
        c.scrollAlong(true, 50, 99);
        assertEquals(-50, c.getItem(0).getX(), 0.01);
        assertEquals(0, c.getItem(0).getY(), 0.01);
        // After the scroll item 1 sits at x 300, so a touch there selects it.
        assertTrue(c.touchDown(300, 0, 0));
        assertEquals(1, c.selected);

        // Building the controller centres item 1 in the 800-wide rectangle, at x 400.
        CarouselController control = new CarouselController(c, new Rectangle(0, 75, 800, 400), 1);
        // Item 1 is moved onto the centre at x 400.
        assertEquals(400, c.getItem(1).getX(), 0.01);
        // Moving by +300 shifts the items left, taking item 1 from 400 to 100.
        control.moveBy(300, 0);
        assertEquals(100, c.getItem(1).getX(), 0.01);
        float before = c.getItem(0).getX();
        // A move that would take the last item past the centre is refused whole.
        control.moveBy(10000, 0);
        assertEquals(before, c.getItem(0).getX(), 0.01);
    }

    @Test
    public void verticalWipeShowsAsMuchImageAsHeight() {
        Graphics.batch = new SpriteBatch();
        // Covers all four pairs of shrinkMode and reversed.
        for (boolean shrink : new boolean[]{false, true}) {
            for (boolean reversed : new boolean[]{false, true}) {
                SpriteWipe wipe = new SpriteWipe(null, new Sprite(region), 1);
                wipe.horizontal = false;
                wipe.shrinkMode = shrink;
                wipe.reversed = reversed;
                Graphics.batch.begin();
                wipe.draw(0.25f);
                Graphics.batch.end();
                Sprite shown = wipe.overlaySprite;
                // The v span shown must equal shown height over the texture's 20 pixels, so a
                // 5-pixel-high sprite covers 0.25 of v.
                assertEquals(shown.getHeight() / 20, shown.getV2() - shown.getV(), 0.001);
            }
        }
    }

    @Test
    public void textLabelReleasesTheFontItMeasuresWith() {
        GL20 gl = Gdx.gl;
        // A nonzero texture handle lets the test match the font's texture with its glDeleteTexture
        // call.
        when(gl.glGenTexture()).thenReturn(7);
        try {
            assertTrue(new TextLabel("PLAY").width > 0);
            verify(gl).glDeleteTexture(7);
        } finally {
            // Gdx.gl is one mock for the whole JVM, so the stub goes back to 0 even if the check
            // fails.
            when(gl.glGenTexture()).thenReturn(0);
        }
    }

    @Test
    public void scrollerStopsAtItsLimits() {
        Carousel list = new Carousel(0, 0);
        // Five items at x 100, y 400 down to 0, 100 apart.
        for (int i = 0; i < 5; i++) list.addItem(widgetAt(100, 400 - i * 100));
        Scroller s = new Scroller(list);
        // The list is taller than the 200-high view at y 200, so there is room to overscroll.
        s.resize(new Rectangle(0, 200, 800, 200), 0, 0);
        assertTrue(s.overscroll > 0);
        float top = list.getItem(0).getY();
        // Scrolling back past the first item's start is clamped to it.
        s.scrollBy(0, 500);
        assertEquals(top, list.getItem(0).getY(), 0.01);
        // A negative scroll moves the items up: -40 raises item 0 by 40.
        s.scrollBy(0, -40);
        assertEquals(top + 40, list.getItem(0).getY(), 0.01);
        // A far scroll stops with the last item's bottom on the view's bottom edge, y 200.
        s.scrollBy(0, -5000);
        Rectangle last = list.getItem(4).getBounds();
        assertEquals(200, last.y, 0.01);
    }
}
