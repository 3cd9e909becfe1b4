/*
 * A falling target that BattleScene keeps in a fixed array and re-arms with reset. reset picks the
 * sprite and blast animation by type (0 or 2), places the sprite, stores the landing y, sizes the
 * hit bounds and marks the target falling. done says whether the target is inactive. reset does
 * not touch the waving, landed, exploding and suspended flags, the velocity or the shockwave;
 * suspended is set by BattleScene.setSuspended.
 */
package com.gw.studioz.zombie.war.battle;

import com.app.scene.anim.FrameAnimation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.zombie.war.GameAssets;

public final class Power {

    public FrameAnimation<Sprite> explosion;

    public int type;
    public Sprite sprite;
    public Vector2 velocity;
    public Vector2 position;
    public Rectangle bounds;

    public float targetY;

    public boolean waving;
    public boolean landed;
    public boolean exploding;
    public boolean suspended;

    public boolean done;
    public boolean falling;
    public Shockwave shockwave;

    public GameAssets assets;

    {
        assets = GameAssets.instance;
        // Moves 12 down per step, and reset does not change it.
        velocity = new Vector2(0, -12);
        position = new Vector2();
        bounds = new Rectangle();
    }

    public Power(int type, float x, float y) {
        // New powers start done (inactive), with a landing y of 500.
        reset(type, x, y, 500, true);
    }

    public final void reset(int type, float x, float y, float targetY, boolean done) {
        // Types other than 0 and 2 keep the previous sprite and bounds.
        this.type = type;

        switch (this.type) {
            case 0:
                // sprite and explosion are created only on the first reset. Later resets reuse
                // the sprite, and explosion keeps the animation chosen first. The first reset
                // must use type 0 or 2, because only those create the sprite.
                if (sprite == null && explosion == null) {
                    sprite = new Sprite(assets.bombExplodeAnim.getKeyFrame(0));
                    explosion = new FrameAnimation<Sprite>(assets.bombBlastAnim);
                } else {
                    sprite.set(assets.bombExplodeAnim.getKeyFrame(0));
                }
                break;

            case 2:
                if (sprite == null && explosion == null) {
                    sprite = new Sprite(assets.devilBombSprite);
                    explosion = new FrameAnimation<Sprite>(assets.power3Anim);
                } else {
                    sprite.set(assets.devilBombSprite);
                }
                break;
        }

        position.set(x, y);
        sprite.setPosition(position.x, position.y);
        this.targetY = targetY;

        switch (this.type) {
            case 0:
                // Type-0 bounds span three sprite widths centred on the sprite and start a quarter
                // height below it. A 40 by 40 sprite at (400, 500) gives x 360, y 490, width 120,
                // height 40.
                bounds.set(sprite.getX() - sprite.getWidth(),
                        sprite.getY() - sprite.getHeight() / 4,
                        sprite.getWidth() * 3,
                        sprite.getHeight());
                break;

            case 2:
                // Type 2 hits anywhere in the fixed 780 by 460 area starting at (10, 10).
                bounds.set(10, 10, 780, 460);
                break;
        }

        this.done = done;
        // falling is set even when done is true.
        this.falling = true;
    }
}
