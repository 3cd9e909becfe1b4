/*
 * Shows the level grid for one mode (worldIndex). show() builds one button per level, using locked
 * or unlocked art from GameProgress and laying them out four to a row. update() spins four decor
 * sprites and keeps restarting a tween that slides the selector sprite down from the current
 * level's button. Touch input follows a press, drag and release cycle on each Widget. Releasing an
 * unlocked level or Next pushes a ShopScreen for that mode and level, while Back pushes
 * ModeSelectScreen after showing an ad.
 */
package com.gw.studioz.zombie.war.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.app.core.Scene;
import com.app.layout.MenuUtils;
import com.app.scene.Widget;
import com.app.services.Services;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.accessor.SpriteAccessor;
import com.gw.studioz.zombie.war.platform.AudioSettings;

public final class LevelSelectScreen extends Scene {
	private GameAssets assets;
	private GameProgress gameData;
	private Widget backButton;
	private Widget nextButton;
	private Widget[] levelButtons;
	private TweenManager tweenManager;
	private Sprite selectedSprite;
	private Sprite[] decorSprites;
	private float selectedX, selectedY;
	private float[] decorSpeeds;

	private final int worldIndex;
	private final int levelCount;
	/**
	 * True while a selector tween is running, so update() starts only one at a time; the tween
	 * callback resets it.
	 */
	private boolean arrowAnimating;

	public LevelSelectScreen(int mode) {
		gameData = GameProgress.getInstance();
		tweenManager = new TweenManager();
		levelCount = GameProgress.getLevelCount();
		// Only the array is sized here; the buttons are created in show(), so touch handlers must
		// not run before show().
		levelButtons = new Widget[levelCount];
		decorSprites = new Sprite[4];
		decorSpeeds = new float[4];
		assets = GameAssets.instance;
		worldIndex = mode;
		gameData.setCurrentMode(mode);

		backButton = new Widget(assets.backButtonDefault, "backButton");
		backButton.setLastPosition(75, 33);
		backButton.setHighlight(assets.backButtonPressed);

		nextButton = new Widget(assets.nextButtonDefault, "nextButton");
		nextButton.setLastPosition(-75, 33);
		nextButton.setHighlight(assets.nextButtonPressed);

		selectedSprite = assets.levelSelector;

		// Each decor sprite gets a random spin direction of 0.5 degrees per update, either
		// clockwise or counter-clockwise.
		for (int i = 0; i < decorSprites.length; i++) {
			decorSprites[i] = assets.levelRoundSprites[i];
			(decorSpeeds[i]) = MathUtils.randomBoolean() ? -0.5f : 0.5f;
		}
		decorSprites[0].setPosition(150, 125);
		decorSprites[1].setPosition(375, 235);
		decorSprites[2].setPosition(85, 300);
		decorSprites[3].setPosition(700, 190);

		AudioSettings audio = gameData.audioSettings;
		// The banner ad is hidden while this screen is open.
		audio.setAdVisible(false);
	}

	@Override
	public void show() {
		MenuUtils.align(assets.modeBg, MenuUtils.Anchor.CENTER, MenuUtils.Anchor.TOP, 0, -240);
		MenuUtils.align(assets.stageText, MenuUtils.Anchor.CENTER, MenuUtils.Anchor.TOP, 0, -35);
		MenuUtils.align(assets.levelBackground, MenuUtils.Anchor.CENTER, MenuUtils.Anchor.TOP, 0, -240);
		MenuUtils.align(backButton, MenuUtils.Anchor.LEFT,
				MenuUtils.Anchor.BOTTOM);
		MenuUtils.align(nextButton,MenuUtils.Anchor.RIGHT,
				MenuUtils.Anchor.BOTTOM);

		// Grid layout: column is i % 4 (160 apart) and row is i / 4 (125 lower per row), both
		// offset by the screen size. For example, i = 5 gives column 1 and row 1, so x = 175 + 160
		// + offset and y = 300 - 125 + offset.
		for (int i = 0; i < levelCount; i++) {
			if (gameData.isLevelUnlocked(worldIndex, i)) {
				levelButtons[i] = new Widget(assets.levelIconUnlocked, "levelImg" + i);
			} else {
				levelButtons[i] = new Widget(assets.levelIconLocked, "levelImg" + i);
			}
			levelButtons[i].setLastPosition(
					175 + (2 * screenWidth - WIDTH) / 1.75f + (i % 4) * 160, 300
							+ (2 * screenHeight - HEIGHT) / 1.75f - (i / 4) * 125);
			// The selector marks the level whose index equals currentLevels for this mode.
			// selectedX/Y store its resting point, which the bounce starts from.
			if (i == gameData.currentLevels[worldIndex]) {
				selectedSprite.setPosition(levelButtons[i].getX()
						- levelButtons[i].getWidth() / 2f + 5, levelButtons[i]
						.getY()
						+ levelButtons[i].getHeight()
						/ 2f - 10);
				selectedX = selectedSprite.getX();
				selectedY = selectedSprite.getY();
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		for (int i = 0; i < decorSprites.length; i++) {
			decorSprites[i].rotate(decorSpeeds[i]);
		}
		tweenManager.update(deltaTime);
		// Each run first snaps the selector back to (selectedX, selectedY), then slides it 75
		// units down over 1.5 s. When the callback clears arrowAnimating, the next update starts
		// the run again, so the motion repeats as a loop.
		if (!arrowAnimating) {
			arrowAnimating = true;
			Timeline timeline = Timeline.createSequence().push(Tween.set(selectedSprite, SpriteAccessor.POS_XY).target(selectedX, selectedY));
			Tween slide = Tween.to(selectedSprite, SpriteAccessor.POS_XY, 1.5f).target(selectedX, selectedY - 75);
			slide.ease(Linear.INOUT);
			Timeline sequence = timeline.push(slide);
			sequence.setCallback(callback);
			sequence.start(tweenManager);
		}
	}

	@Override
	public void render(float deltaTime) {
		clearScreen();
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		assets.modeBg.draw(batch);
		assets.stageText.draw(batch);
		assets.levelBackground.draw(batch);
		for (int i = 0; i < decorSprites.length; i++) {
			decorSprites[i].draw(batch);
		}
		backButton.draw();
		nextButton.draw();
		for (int i = 0; i < levelCount; i++) {
			if (gameData.isLevelUnlocked(worldIndex, i)) {
				batch.draw(assets.levelUnlockShadow,
						levelButtons[i].getX() - levelButtons[i].getWidth()
								/ 2f + 3, levelButtons[i].getY()
								- levelButtons[i].getHeight() / 2);
				selectedSprite.draw(batch);
			}
			// Each level shows its levelRecords string, and levelNumberSprites must hold at least
			// levelCount entries.
			assets.zombieFont.draw(batch,gameData.levelRecords[worldIndex][i],
					levelButtons[i].getX(), levelButtons[i].getY() + 10);
			levelButtons[i].draw();
			batch.draw(assets.levelNumberSprites[i],
					levelButtons[i].getX() - 10, levelButtons[i].getY() + 15);
		}
		batch.end();
	}

	/**
	 * Runs when the selector timeline finishes and clears arrowAnimating so update() can start the
	 * next slide.
	 */
	TweenCallback callback = new TweenCallback() {
		@Override
		public final void onEvent(int type, BaseTween<?> source) {
			if (arrowAnimating) {
				arrowAnimating = false;
			}
		}
	};

	@Override
	public boolean goBack() {
		AudioSettings audio = gameData.audioSettings;
		if (!Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			Services.getInstance().adPopup.show(true);
		} else {
			audio.platform.requestInterstitial();
		}
		screenManager.push(new ModeSelectScreen());
		return true;
	}

	@Override
	public boolean isBackAllowed() {
		// Back is ignored while the ad popup or the bonus popup is on screen.
		return !Services.getInstance().adPopup.showing
				&& !assets.bonusData.visible;
	}

	@Override
	public boolean touchDown(int button) {
		// Presses only play the click sound; navigation happens on release in touchUp().
		for (int i = 0; i < levelButtons.length; i++) {
			if (levelButtons[i].checkPressed()) {
				assets.clickSound.play();
			}
		}
		if (backButton.checkPressed()) {
			assets.clickSound.play();
		}
		if (nextButton.checkPressed()) {
			assets.clickSound.play();
		}

		return false;
	}

	@Override
	public boolean touchDragged(int button) {
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].checkTouch();
		}
		backButton.checkTouch();
		nextButton.checkTouch();
		return false;
	}

	@Override
	public boolean touchUp(int button) {
		for (int i = 0; i < levelButtons.length; i++) {
			// A locked level can still register a release, but the unlock check stops it from
			// opening the shop.
			if (levelButtons[i].checkReleased()
					&& gameData.isLevelUnlocked(worldIndex, i)) {
				screenManager.push(new ShopScreen(worldIndex, i));
			}
		}
		if (backButton.checkReleased()) {
			goBack();
		}
		if (nextButton.checkReleased()) {
			// Next opens the level at the current currentLevels index for this mode.
			screenManager.push(new ShopScreen(worldIndex, gameData.currentLevels[worldIndex]));
		}
		return false;
	}

	@Override
	public boolean keepsStage() {
		return true;
	}
}
