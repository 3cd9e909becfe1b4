package com.gw.studioz.zombie.war.battle;

import com.app.scene.anim.FrameAnimation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.zombie.war.GameAssets;

public final class Power {

    public FrameAnimation<Sprite> spritePool;

    public int type;
    public Sprite sprite;
    public Vector2 velocity;
    public Vector2 position;
    public Rectangle bounds;

    public float duration;

    public boolean waving;
    public boolean landed;
    public boolean exploding;
    public boolean suspended;

    public boolean done;
    public boolean falling;
    public Shockwave shockwave;

    public GameAssets assets;

    {
        // Runs before the constructor body, so assets is set when reset() first uses it.
        assets = GameAssets.instance;
        velocity = new Vector2(0, -12);
        position = new Vector2();
        bounds = new Rectangle();
    }

    public Power(int state, float x, float y) {
        // New powers start visible with a duration of 500.
        reset(state, x, y, 500, true);
    }

    public final void reset(int state, float x, float y, float duration, boolean isVisible) {
        this.type = state;

        switch (this.type) {
            case 0:
                // sprite and spritePool are created only on the first reset. Later resets reuse
                // the sprite, and spritePool keeps the animation chosen first. The first reset
                // must use state 0 or 2, because only those create the sprite.
                if (sprite == null && spritePool == null) {
                    sprite = new Sprite(assets.bombExplodeAnim.getKeyFrame(0));
                    spritePool = new FrameAnimation<Sprite>(assets.bombBlastAnim);
                } else {
                    sprite.set(assets.bombExplodeAnim.getKeyFrame(0));
                }
                break;

            case 2:
                if (sprite == null && spritePool == null) {
                    sprite = new Sprite(assets.devilBombSprite);
                    spritePool = new FrameAnimation<Sprite>(assets.power3Anim);
                } else {
                    sprite.set(assets.devilBombSprite);
                }
                break;
        }

        position.set(x, y);
        sprite.setPosition(position.x, position.y);
        this.duration = duration;

        switch (this.type) {
            case 0:
                // Box spans one sprite width to each side: a 40x60 sprite at (400, 500) gives
                // (360, 485, 120, 60).
                bounds.set(sprite.getX() - sprite.getWidth(),
                        sprite.getY() - sprite.getHeight() / 4,
                        sprite.getWidth() * 3,
                        sprite.getHeight());
                break;

            case 2:
                // Fixed rectangle, independent of x and y.
                bounds.set(10, 10, 780, 460);
                break;
        }

        this.done = isVisible;
        this.falling = true;
    }
}
