/*
 * One pooled projectile: a widget for flight, a main flash sprite, a glow sprite for impact, and
 * an optional tier sprite that slides across the screen. BattleScene builds it through the
 * constructor or recycles it with setup, then sets velocity and rotation. When drawing,
 * BattleScene reads spent, impacting, lifetime and animating. The slide runs on the bullet's own
 * TweenManager, so it moves only when tweens.update is called.
 */
package com.gw.studioz.zombie.war.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.app.scene.Widget;
import com.app.scene.anim.FrameAnimation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.accessor.SpriteAccessor;

public final class Bullet {

    public FrameAnimation<Sprite> impact;

    public Widget actor;
    public TweenManager tweens = new TweenManager();
    public Sprite glowSprite;
    public boolean impacting;
    public float lifetime;
    public Vector2 velocity;
    public boolean spent;

    /**
     * Package-private so BattleScene can rotate and draw these directly.
     */
    Sprite mainSprite;
    Sprite tierSprite;
    boolean animating;
    int type;

    /**
     * Clears animating when the slide timeline finishes, so playAnimation can start it again.
     */
    TweenCallback animationListener = new TweenCallback() {

        @Override
        public final void onEvent(int type, BaseTween<?> source) {
            if (animating) {
                animating = false;
            }
        }

    };

    {
        velocity = new Vector2();
    }

    /**
     * type is still 0 when setup runs here, so a type-0 bullet gets no tier sprite and drawBullets
     * skips it.
     */
    public Bullet(int type, float startY, float gunBaseHeight) {
        actor = new Widget(GameAssets.instance.bulletSprites[type], "bullet");
        impact = new FrameAnimation<Sprite>(GameAssets.instance.bulletCollisionAnim);
        setup(type, startY, gunBaseHeight);
    }

    public final void setup(int type, float startY, float gunBaseHeight) {

        if (this.type != type) {

            this.type = type;

            if (tierSprite == null) {
                // Tier sprites are indexed from type 1: type 1 reads bulletValueSprites[0]. Once a
                // tier sprite exists, type 0 leaves it unchanged.
                tierSprite = new Sprite(GameAssets.instance.bulletValueSprites[type - 1]);
            } else if (type != 0) {
                tierSprite.set(GameAssets.instance.bulletValueSprites[type - 1]);
            }

        }

        this.gunBaseHeight = gunBaseHeight;

        actor.setSprite(GameAssets.instance.bulletSprites[type]);
        actor.setLastPosition(400, startY);
        // Origin at the bottom centre, so the bullet turns about its base.
        setSpriteOrigin(actor.getSprite(), 0);

        // The main sprite is the shared asset for this type, so every bullet of that type
        // positions the same instance.
        mainSprite = GameAssets.instance.bulletEffectSprites[type];

        if (this.type == 0) {
            // Type 0 sits at gunBaseHeight + startY + 1, and other types at gunBaseHeight +
            // startY - 11.
            mainSprite.setPosition(
                    400 - mainSprite.getWidth() / 2,
                    gunBaseHeight - 10 + startY + 11);
        } else {
            mainSprite.setPosition(
                    400 - mainSprite.getWidth() / 2,
                    gunBaseHeight - 10 + startY - 1);
        }

        // Origin y = -(y - 17) puts the pivot at world height 17 and x 400, whatever y the sprite
        // was given.
        setSpriteOrigin(mainSprite, -(mainSprite.getY() - 45 + 28));

        // A fresh glow sprite is made on every setup.
        glowSprite = new Sprite(GameAssets.instance.bulletCollisionAnim.frames[0]);
        spent = false;
        lifetime = 0;
        float w, h;
        w = actor.getWidth();
        h = actor.getHeight();
        actor.setPadding(-h / 2, -w / 1.2f, -h / 1.2f);
    }

    private static void setSpriteOrigin(Sprite s, float y) {
        s.setOrigin(0 + s.getWidth() / 2, y);
    }

    public final void setType(int value) {
        // Follows the same tier-sprite rule as setup, without touching the actor or positions.
        if (type != value) {

            type = value;

            if (tierSprite == null) {
                tierSprite = new Sprite(GameAssets.instance.bulletValueSprites[value - 1]);
            } else if (value != 0) {
                tierSprite.set(GameAssets.instance.bulletValueSprites[value - 1]);
            }

        }
    }

    public final void playAnimation() {
        // Ignored while a slide runs. The tier sprite jumps to (350, 50), then curves through
        // (300, 70) to (275, -20) over 0.45 tween time units.
        if (!animating) {
            animating = true;
            Timeline slide = Timeline.createSequence()
                    .push(Tween.set(tierSprite, SpriteAccessor.POS_XY).target(350F, 50F))
                    .push(Tween.to(tierSprite, SpriteAccessor.POS_XY, 0.45000002F).target(275F, -20F).waypoint(300F, 70F));
            slide.setCallback(animationListener);
            slide.start(tweens);
        }
    }

    private float gunBaseHeight;

}
