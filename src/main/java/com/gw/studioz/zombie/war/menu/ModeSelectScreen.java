/*
 * Shows the mode selection menu: a background, a title, a back button and a carousel of mode
 * buttons spaced 350 apart and clipped to a viewport. show() builds the carousel once and creates
 * a gesture handler, which resume() registers. Pans move the carousel. A tap on one of the first
 * two items opens the level list if that mode is unlocked; a tap on any later item opens a store
 * page. update() turns a new selection into a snap, and touchUp() snaps to the item nearest the
 * center; both set the scroller's direction and remaining distance, and update() then steps it
 * each frame.
 */
package com.gw.studioz.zombie.war.menu;

import com.app.ads.AdManager;
import com.app.core.Geometry;
import com.app.core.Graphics;
import com.app.core.Scene;
import com.app.input.GestureHandler;
import com.app.layout.Layout;
import com.app.layout.Layout.Anchor;
import com.app.scene.Carousel;
import com.app.scene.CarouselController;
import com.app.scene.Widget;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.ZombieGame;
import com.gw.studioz.zombie.war.platform.AudioSettings;

public final class ModeSelectScreen extends Scene {

	GameProgress game = GameProgress.getInstance();
	GameAssets assets = GameAssets.instance;

	private Widget backButton;
	
	Carousel modeButtons;
	CarouselController scroller;
	private GestureHandler gestureListener;
	
	/**
	 * Index of the mode last picked by a pan or a tap; it starts as game.currentMode and is what
	 * LevelSelectScreen receives.
	 */
	int selectedMode;
	
	public ModeSelectScreen() {
		backButton = new Widget(assets.backButtonDefault, "backButton");
		backButton.setLastPosition(75, 33);
		backButton.setHighlight(assets.backButtonPressed);
		
		AudioSettings settings = game.audioSettings;
		// The ad is hidden through the shared audio settings as soon as the screen is constructed.
		settings.setAdVisible(false);
	}

	@Override
	public void show() {
		Layout.place(assets.modeBg, Anchor.CENTER, Anchor.TOP, 0, -240);

		Layout.place(assets.modeMapText, Anchor.CENTER, Anchor.TOP, 0, -35);
		
		// Backgrounds are placed again on every show, but the carousel is built only once per
		// screen, so a repeated show() keeps the scroll position and selection.
		if (modeButtons != null)
			return;
		
		modeButtons = new Carousel(0, 0);
		
		// On iOS only the two game modes are listed; elsewhere 9 entries, where indices 2 to 8 are
		// the store links handled in tap().
		int modeCount = 2;

		if (Gdx.app.getType() != Application.ApplicationType.iOS)
			modeCount = 9;
		
		for (int i = 0; i < modeCount; i++) {
			Widget btnMode = null;
			
			// The first two indices are game modes: an unlocked mode uses its own sprite, and a
			// locked mode 1 gets a tinted copy of the mode 1 sprite.
			if (i < 2) {
				if (game.isModeUnlocked(i)) {
					btnMode = new Widget(assets.modeSprites[i], "modeButton_" + i);
				} else {
					if (i != 0) {
						// A copy is tinted so the shared asset sprite keeps its normal colour for
						// other users.
						Sprite sprite = new Sprite(assets.modeSprites[1]);
						Color color = sprite.getColor();
						color.r = 0.3f;
						color.g = 0.3f;
						color.b = 1;
						color.a = 1;
						sprite.setColor(color);
						
						btnMode = new Widget(sprite, "modeButton_" + i);
						btnMode.setBaseSize(assets.modeSprites[i].getWidth(), assets.modeSprites[i].getHeight());
						btnMode.replaceSprite(sprite);
					}
				}
			} else
				btnMode = new Widget(assets.modeSprites[i], "modeButton_" + i);
			
			// Items are laid out left to right, 350 apart; item 3, for example, sits at x 1050
			// before the carousel is centered.
			btnMode.setLastPosition(i * 350, 0);
			modeButtons.addItem(btnMode);
		}
		
		selectedMode = game.currentMode;
        // The scroller gets an 800 by 400 viewport starting at y 75 and opens on the currently
        // saved mode.
        scroller = new CarouselController(modeButtons, new Rectangle(0, 75, 800, 400), selectedMode);
        Layout.placeGroup(scroller.carousel, Anchor.CENTER, Anchor.CENTER);
        scroller.updateRange();
        scroller.setCenter(new Vector2(viewWidth, viewHeight));
        scroller.updateViewport();
		
        gestureListener = new GestureHandler() {
			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				// The horizontal drag is passed negated and the vertical one unchanged;
				// selectedMode follows the carousel only while it has a selection.
				scroller.moveBy(-deltaX, deltaY);
				if (modeButtons.selected != -1)
					selectedMode = modeButtons.selected;
				return super.pan(x, y, deltaX, deltaY);
			}
			
        	public boolean tap(float x, float y, int count, int button) {
        		// Hit tests use touchPosition rather than the x and y arguments, and only taps
        		// inside the scroller bounds are handled.
        		if (Geometry.contains(scroller.bounds, touchPosition.x, touchPosition.y)) {
        			// select the first item under the touch, or none
        			Carousel carousel = scroller.carousel;
        			boolean found = false;
        			for (int index = 0; index < carousel.count; index++) {
        				if (carousel.items.get(index).containsPoint(touchPosition.x, touchPosition.y)) {
        					carousel.selected = index;
        					found = true;
        					break;
        				}
        			}
        			// A miss clears the selection to -1, which update() ignores, so no snap
        			// starts.
        			if (!found) {
        				carousel.selected = -1;
        				return super.tap(x, y, count, button);
        			}
        			
        			selectedMode = modeButtons.selected;
        			// Store entries open a page and never lead to the level screen.
        			if (selectedMode != 0 && selectedMode != 1) {
        				switch(selectedMode) {
        				case 2:
        					ZombieGame.platform.openStorePage("com.gw.moto.racing.stunt");
        					break;
        					
        				case 3:
        					ZombieGame.platform.openStorePage("com.gw.studioz.candy.crunch.quest");
        					break;

        				case 4:
        					ZombieGame.platform.openStorePage("com.gw.studioz.mega.chipmunk.jump");
        					break;
        					
        				case 5:
        					ZombieGame.platform.openStorePage("com.gw.studioz.death.survival.race");
        					break;
        					
        				case 6:
        					ZombieGame.platform.openStorePage("com.gw.studioz.unblock.my.car");
        					break;

        				case 7:
        					ZombieGame.platform.openStorePage("com.gw.studioz.bike.mania");
        					break;

        				case 8:
        					ZombieGame.platform.openStorePage("com.gw.monster.truck.stunt.lite");
        					break;
        				}
        				return super.tap(x, y, count, button);
        			}
        			
        			// Both branches play the click, but only an unlocked mode switches to its
        			// level list.
        			if (game.isModeUnlocked(selectedMode)) {
        				assets.clickSound.play();
        				Graphics.sceneManager.setScene(new LevelSelectScreen(selectedMode));
        			} else {
        				assets.clickSound.play();
        			}	
        		}
        		return super.tap(x, y, count, button);
        	}
        };
	}

	@Override
	public void update(float dt) {
		// start snapping towards a newly selected item
		if (scroller.targetIndex != scroller.carousel.selected && scroller.carousel.selected != -1) {
			scroller.targetIndex = scroller.carousel.selected;
			scroller.snapping = true;
			// The distance is seeded with 100000 so that Math.min yields the chosen item's own
			// distance from the center.
			scroller.distance = 100000;
			int index = scroller.targetIndex;
			if (scroller.targetIndex != -1) {
				Widget item = scroller.carousel.get(index);
				float previous = scroller.distance;
				if (scroller.horizontal)
					scroller.distance = Math.min(Math.abs(item.getX() - scroller.center.x), scroller.distance);
				else
					scroller.distance = Math.min(Math.abs(item.getY() - scroller.center.y), scroller.distance);
				// If the item is 100000 or more from the center, the direction is taken from item
				// 0 instead.
				if (previous == scroller.distance)
					index = 0;
				if (scroller.horizontal) {
					if (scroller.carousel.get(index).getX() < scroller.center.x)
						scroller.direction = -1;
					else
						scroller.direction = 1;
				} else if (scroller.carousel.get(index).getY() < scroller.center.y) {
					scroller.direction = -1;
				} else {
					scroller.direction = 1;
				}
				scroller.remaining = scroller.distance;
			}
		}
		// move a step closer until the remaining distance is used up
		if (scroller.snapping) {
			if (scroller.remaining > 0) {
				// The step shrinks with speed but never drops below 1; with distance 700 and speed
				// 1 it is 28 per frame, about 25 frames.
				scroller.step = scroller.distance / (25 * scroller.speed);
				if (scroller.step < 1)
					scroller.step = 1;
				scroller.moveBy(scroller.step * scroller.direction, scroller.step * scroller.direction);
				scroller.remaining -= scroller.step;
			} else {
				// Snapping stops on the first update after remaining reaches zero or below.
				scroller.snapping = false;
			}
		}
	}

	@Override
	public void render(float dt) {
		clearScreen();
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		assets.modeBg.draw(batch);
		assets.modeMapText.draw(batch);

		// draw the carousel clipped to its viewport
		batch.setProjectionMatrix(camera.combined);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		// The scissor box comes from the scroller's viewport, so items scrolled outside it are not
		// drawn.
		Gdx.gl.glScissor(scroller.viewX, scroller.viewY, scroller.viewWidth, scroller.viewHeight);
		scroller.carousel.draw();
		// The flush sends the batched carousel sprites while the scissor is still enabled;
		// otherwise they would be drawn at end() without clipping.
		batch.flush();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);

		// Drawn after the scissor is disabled, so the back button is never clipped.
		backButton.draw();
		
		batch.end();
	}

	@Override
	public boolean goBack() {
        sceneManager.setScene(new MainMenuScreen());
		return true;
	}
	
	@Override
	public boolean touchDown(int button) {
		if (backButton.touchDownCurrent())
			assets.clickSound.play();
		// Returning false lets the touch continue to the gesture handler.
		return false;
	}

	@Override
	public boolean touchDragged(int button) {
		backButton.touchDraggedCurrent();
		return false;
	}
	
	@Override
	public boolean touchUp(int button) {
		// snap to the item nearest to the center
		scroller.snapping = true;
		scroller.distance = 100000;
		int count = scroller.carousel.count;
		int nearest = 0;
		// nearest moves only when the distance strictly drops, so on a tie the earlier item wins;
		// distances 300, 50 and 400 give nearest 1 and remaining 50.
		for (int index = 0; index < count; index++) {
			Widget item = scroller.carousel.get(index);
			float previous = scroller.distance;
			if (scroller.horizontal)
				scroller.distance = Math.min(Math.abs(item.getX() - scroller.center.x), scroller.distance);
			else
				scroller.distance = Math.min(Math.abs(item.getY() - scroller.center.y), scroller.distance);
			if (previous != scroller.distance)
				nearest = index;
		}
		if (scroller.horizontal) {
			if (scroller.carousel.get(nearest).getX() < scroller.center.x)
				scroller.direction = -1;
			else
				scroller.direction = 1;
		} else if (scroller.carousel.get(nearest).getY() < scroller.center.y) {
			scroller.direction = -1;
		} else {
			scroller.direction = 1;
		}
		scroller.remaining = scroller.distance;

		// The snap is set up before the back check, so a release on the back button still starts a
		// snap before leaving.
		if (backButton.touchUpCurrent())
			goBack();
		
		return false;
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// gestureListener is created in show(), so this relies on show() having run before
		// resume().
		gestureListener.register(sceneManager);
	}
	
	@Override
	public boolean keepsStage() {
		return true;
	}
	
	@Override
	public boolean isBackAllowed() {
		// Back is allowed only when the ad config is not disabled and the bonus data is not visible.
		return !AdManager.get().config.disabled && !assets.bonusData.visible;
	}
}
