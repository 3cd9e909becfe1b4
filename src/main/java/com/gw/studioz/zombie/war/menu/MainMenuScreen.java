/*
 * Runs the title screen. It plays music and grants a daily booster once, animates three sprites
 * along random diagonal paths with tweens, and blinks sixteen decor sprites in pairs by
 * hand-stepped alpha. An OptionsPopup overlays the menu, and while its window is visible all touch
 * input goes to the popup instead of the menu buttons. Inside the popup, isClosing switches
 * between the options view (volume bars, music, notifications, close, credits) and a credits view
 * with its own close button. show() must run before update() or render(), because it creates
 * decorSprites.
 */
package com.gw.studioz.zombie.war.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.app.config.Game;
import com.app.config.Notifications;
import com.app.core.GameSettings;
import com.app.core.GameState;
import com.app.core.Prefs;
import com.app.core.Scene;
import com.app.layout.MenuUtils;
import com.app.scene.Widget;
import com.app.services.Services;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.accessor.SpriteAccessor;
import com.gw.studioz.zombie.war.popups.BoosterRewardPopup;
import com.gw.studioz.zombie.war.popups.OptionsPopup;
import com.gw.studioz.zombie.war.popupscreens.BoosterRewardController;
import com.gw.studioz.zombie.war.platform.AudioSettings;

public final class MainMenuScreen extends Scene {
	private Widget moreGamesButton;
	private Widget rateButton;
	private Widget settingsButton;
	private Widget startButton;
	private OptionsPopup boosterPanel;
	private GameProgress gameData;
	private GameAssets assets;
	private Sprite[] cloudSprites;
	/**
	 * Per-sprite alpha for the blinking decor. It is stepped by 0.01 each update and also used as
	 * the draw alpha in render().
	 */
	private float[] decorAlpha;
	private boolean[] decorFadedIn;
	/**
	 * At any moment, at most one of decorFadedIn and decorFadingOut is false for a sprite, and
	 * that flag decides the direction: decorFadingOut false makes alpha fall and decorFadedIn
	 * false makes alpha rise.
	 */
	private boolean[] decorFadingOut;
	private boolean[] cloudStarted;
	private Sprite[] decorSprites;
	/**
	 * Time in ms after which a sprite may start its next fade. update() waits until 500 ms past
	 * this stamp.
	 */
	private long[] decorTimestamps;
	private int cloudCount;
	private int decorCount;
	private TweenManager tweenManager;
	/**
	 * Scratch values for the cloud paths, refilled before each tween is built. The tween copies
	 * them as targets, so sharing them between clouds does not mix paths.
	 */
	private float startX, startY;
	private float targetX, targetY;
	private Color tintColor;

	public MainMenuScreen() {
		assets = GameAssets.instance;
		gameData = GameProgress.getInstance();
		tweenManager = new TweenManager();
		decorCount = 16;
		cloudCount = 3;
		cloudSprites = new Sprite[cloudCount];
		decorAlpha = new float[decorCount];
		decorFadedIn = new boolean[decorCount];
		decorFadingOut = new boolean[decorCount];
		cloudStarted = new boolean[cloudCount];
		decorTimestamps = new long[decorCount];
		boosterPanel = new OptionsPopup();
		transitionDirection = "left";

		startButton = new Widget(assets.playDefault, "startButton");
		startButton.setLastPosition(-100, 110);
		startButton.setHighlight(assets.playClicked);

		settingsButton = new Widget(assets.settingDefault, "settingButton");
		settingsButton.setLastPosition(-40, 40);
		settingsButton.setHighlight(assets.settingClicked);
		
		// rateButton stays null when rating is disabled, which is why every later use checks for
		// null.
		if (!GameSettings.rateDisabled) {
			rateButton = new Widget(assets.rateDefault, "rateButton");
			rateButton.setLastPosition(-95, 40);
			rateButton.flipHorizontal();
			rateButton.setHighlight(assets.rateClicked);
		}

		moreGamesButton = new Widget(assets.moreGamesDefault, "more_gamesButton");
		moreGamesButton.setLastPosition(-160, 40);
		moreGamesButton.setHighlight(assets.moreGamesClicked);

		// All three sprites start at the same spot and get their real start and end points when
		// update() launches their first tween.
		for (int i = 0; i < cloudSprites.length; i++) {
			cloudSprites[i] = new Sprite(assets.homeStar);
			cloudSprites[i].setPosition(400, 500);
		}

		assets.music.play();
		Notifications notifications = Game.instance.notifications;
		boolean showBooster = notifications.getBoosterDay() >= 0 && !notifications.blocked
				&& !Prefs.loadBoolean("BOOSTER_COLLECTED", false);
		// The booster is granted only if a booster day is active, notifications are not blocked,
		// and the BOOSTER_COLLECTED flag is unset. Saving the flag stops it from being granted
		// again.
		if (showBooster) {
			// The reward is 100 coins times the booster day clamped to 1..5. For example, day 0
			// gives 100, day 3 gives 300 and day 7 gives 500.
			int coins = 100 * MathUtils.clamp(Game.instance.notifications.getBoosterDay(), 1,
					5);

			gameData.addCoins(coins);
			GameAssets.instance.bonusData.show(true);
			Notifications.sendCommand("resetBoosterCollected");
			Prefs.saveBoolean("BOOSTER_COLLECTED", true);
		}
	}

	@Override
	public void show() {
		MenuUtils.align(assets.homeBackground,
				MenuUtils.Anchor.CENTER, MenuUtils.Anchor.BOTTOM, screenWidth, screenHeight, 0, 240);
		MenuUtils.align(assets.homeGameText, MenuUtils.Anchor.LEFT, MenuUtils.Anchor.TOP, screenWidth, screenHeight, 160, -60);
		MenuUtils.align(settingsButton, MenuUtils.Anchor.RIGHT, MenuUtils.Anchor.BOTTOM, screenWidth, screenHeight);
		MenuUtils.align(startButton, MenuUtils.Anchor.RIGHT, MenuUtils.Anchor.BOTTOM,screenWidth, screenHeight);
		if (rateButton != null) {
			MenuUtils.align(rateButton, MenuUtils.Anchor.RIGHT, MenuUtils.Anchor.BOTTOM, screenWidth, screenHeight);
		}
		MenuUtils.align(moreGamesButton, MenuUtils.Anchor.RIGHT, MenuUtils.Anchor.BOTTOM, screenWidth, screenHeight);
		BoosterRewardController bonus = assets.bonusData;
		// The bonus popup's root and label positions are recomputed from the current screen size
		// only while it is visible.
		if (bonus.visible) {
			BoosterRewardPopup popup = bonus.popup;
			MenuUtils.align(popup.root, MenuUtils.Anchor.CENTER, MenuUtils.Anchor.CENTER, screenWidth, screenHeight);
			for (int i = 0; i < popup.slotX.length; i++) {
				popup.labelX[i] = MenuUtils.resolve(MenuUtils.Anchor.CENTER, screenWidth, screenWidth, popup.slotX[i]);
				popup.labelY[i] = MenuUtils.resolve(MenuUtils.Anchor.CENTER, screenHeight, screenHeight, popup.slotY[i]);
			}
			popup.textX = MenuUtils.resolve(MenuUtils.Anchor.CENTER, screenWidth, screenWidth, 40);
			popup.textY = MenuUtils.resolve(MenuUtils.Anchor.CENTER, screenHeight, screenHeight, -100);
		}
		// The decor sprites and their blink states are created only on the first show(), so they
		// keep their phase when the screen is shown again; only their positions are refreshed.
		if (decorSprites == null) {
			decorSprites = new Sprite[decorCount];
			for (int i = 0; i < decorCount; i++) {
				decorSprites[i] = new Sprite(assets.homeZombieEyeLight);
				decorAlpha[i] = 1;
				switch (i % 2) {
				// The even sprite of each pair picks a random starting phase and a start delay of
				// 5 to 9 s (0.5–0.9 × 10000 ms) from now, so all pairs begin blinking out of step.
				case 0:
					if (MathUtils.randomBoolean()) {
						decorFadingOut[i] = true;
					} else {
						decorFadedIn[i] = true;
					}
					decorTimestamps[i] = System.currentTimeMillis()
							+ (long) (MathUtils.random(0.5f, 0.9f) * 10000);
					break;

				case 1:
					// Odd entries follow the state of their pair partner
					if (decorFadingOut[i - 1]) {
						decorFadingOut[i] = true;
					} else {
						decorFadedIn[i] = true;
					}
					decorTimestamps[i] = decorTimestamps[i - 1];
				}
			}
		}
		// Positions are given in pairs about 10 to 13 units apart horizontally, so the two sprites
		// in a pair blink side by side.
		decorSprites[0].setPosition(screenWidth - 369 - 8, 365);
		decorSprites[1].setPosition(screenWidth - 358 - 8, 366);
		decorSprites[2].setPosition(screenWidth - 271 - 8, 305);
		decorSprites[3].setPosition(screenWidth - 257 - 8, 305);
		decorSprites[4].setPosition(screenWidth - 258 - 8, 345);
		decorSprites[5].setPosition(screenWidth - 249 - 8, 345);
		decorSprites[6].setPosition(screenWidth - 233 - 8, 340);
		decorSprites[7].setPosition(screenWidth - 220 - 8, 341);
		decorSprites[8].setPosition(screenWidth - 164 - 8, 351);
		decorSprites[9].setPosition(screenWidth - 151 - 8, 352);
		decorSprites[10].setPosition(screenWidth + 208 - 8, 388);
		decorSprites[11].setPosition(screenWidth + 219 - 8, 387);
		decorSprites[12].setPosition(screenWidth + 325 - 8, 368);
		decorSprites[13].setPosition(screenWidth + 338 - 8, 369);
		decorSprites[14].setPosition(screenWidth + 375 - 8, 340);
		decorSprites[15].setPosition(screenWidth + 386 - 8, 339);
		MenuUtils.align(boosterPanel.popupWindow.panel, MenuUtils.Anchor.CENTER, MenuUtils.Anchor.CENTER);
		MenuUtils.align(boosterPanel.creditsBackground, MenuUtils.Anchor.CENTER, MenuUtils.Anchor.CENTER, 0, 0);
		MenuUtils.align(boosterPanel.creditCloseButton, MenuUtils.Anchor.CENTER, MenuUtils.Anchor.CENTER);
		boosterPanel.textX = MenuUtils.resolve(MenuUtils.Anchor.CENTER, GameState.screenWidth, GameState.screenWidth, 0);
		// The popup text starts 135 units left of the horizontal centre.
		boosterPanel.textX -= 135;
		boosterPanel.textY = MenuUtils.resolve(MenuUtils.Anchor.TOP, GameState.screenHeight, GameState.screenHeight, -20);
	}

	@Override
	public void pause() {
	}

	@Override
	public void update(float deltaTime) {
		// Trace from alpha 1 with decorFadedIn false: alpha goes up past 1, which sets
		// decorFadedIn, clears decorFadingOut and restamps the time. After 500 ms alpha falls
		// about 90 steps to 0.1, then the flags flip and it rises again. The fade speed follows
		// the frame rate, not deltaTime.
		for (int i = 0; i < decorCount; i++) {
			if (!decorFadingOut[i]
					&& System.currentTimeMillis() - decorTimestamps[i] > 500) {
				decorAlpha[i] -= 0.01f;
				fadeSprite(decorSprites[i], decorAlpha[i]);
			}
			if (!decorFadedIn[i]
					&& System.currentTimeMillis() - decorTimestamps[i] > 500) {
				decorAlpha[i] += 0.01f;
				fadeSprite(decorSprites[i], decorAlpha[i]);
			}

			if (decorAlpha[i] <= 0.1 && !decorFadingOut[i]) {
				decorFadingOut[i] = true;
				decorFadedIn[i] = false;
				decorTimestamps[i] = System.currentTimeMillis();
			} else if (decorAlpha[i] >= 1 && !decorFadedIn[i]) {
				decorFadedIn[i] = true;
				decorFadingOut[i] = false;
				decorTimestamps[i] = System.currentTimeMillis();
			}
		}

		tweenManager.update(deltaTime);
		// A sprite whose tween has finished has cloudStarted cleared by cloudCallback, so it gets
		// a new random path on the next update.
		for (int i = 0; i < cloudSprites.length; i++) {
			if (!cloudStarted[i]) {
				// Path 0 runs from (screenWidth-150, 2*screenHeight+20) to (screenWidth-235, 400).
				// Path 1 runs from (750, 2*screenHeight+20) to (665, 2*screenHeight-50). Both go
				// 85 units to the left and end lower.
				switch (MathUtils.random(1)) {
				case 0:
					targetX = screenWidth - 150;
					startX = screenWidth - 235;
					targetY = 2 * screenHeight + 20;
					startY = 400;
					break;

				case 1:
					targetX = 750;
					startX = 665;
					targetY = 2 * screenHeight + 20;
					startY = 2 * screenHeight - 50;
					break;
				}
				// A random nudge either moves the whole path 20 units right, or moves it 20 units
				// left and 20 units down.
				if (MathUtils.randomBoolean()) {
					targetX += 20;
					startX += 20;
				} else {
					targetX -= 20;
					startX -= 20;
					targetY -= 20;
					startY -= 20;
				}
				cloudStarted[i] = true;
				// The position and opacity set, the 5 s move and the 5 s fade to 0 all sit inside
				// one parallel block closed by end(). So the sprite slides from (targetX, targetY)
				// to (startX, startY) while it fades out.
				Timeline timeline = Timeline.createSequence().beginParallel()
						.push(Tween.set(cloudSprites[i], SpriteAccessor.POS_XY).target(targetX,
								targetY))
						.push(Tween.set(cloudSprites[i], SpriteAccessor.OPACITY).target(1f));
				Tween moveTween = Tween.to(cloudSprites[i], SpriteAccessor.POS_XY, 5f).target(startX, startY);
				moveTween.ease(Linear.INOUT);
				Timeline withMove = timeline.push(moveTween);
				Tween fadeTween = Tween.to(cloudSprites[i], SpriteAccessor.OPACITY, 5f).target(0f);
				fadeTween.ease(Linear.INOUT);
				Timeline tween = withMove.push(fadeTween).end();
				tween.setCallback(cloudCallback);
				// The sprite index is stored on the timeline so the shared callback knows which
				// cloudStarted flag to clear.
				tween.setUserData(i);
				tween.start(tweenManager);
			}
		}
		// While isClosing is set, the popup window is neither updated nor rendered, and the
		// credits view is drawn in its place.
		if (!boosterPanel.isClosing) {
			boosterPanel.popupWindow.update(deltaTime);
		}
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		assets.homeBackground.draw(batch);
		for (int i = 0; i < cloudCount; i++) {
			cloudSprites[i].draw(batch);
		}
		assets.homeGameText.draw(batch);
		startButton.draw();
		settingsButton.draw();
		for (int i = 0; i < decorCount; i++) {
			decorSprites[i].draw(batch, decorAlpha[i]);
		}
		if (rateButton != null) {
			rateButton.draw();
		}
		moreGamesButton.draw();
		// The booster countdown shows getBoosterDay() + 1, so day index 0 appears as Day 1.
		if (boosterPanel.popupWindow.visible) {
			batch.draw(boosterPanel.assets.popupShade, 0, 0, 800, 500);
			BitmapFont font = boosterPanel.assets.zombieFont;
			Game game = Game.instance;
			font.draw(batch, "Day " + (game.notifications.getBoosterDay() + 1) + " booster in "
					+ game.notifications.remainingTime, boosterPanel.textX, boosterPanel.textY);
		}
		if (!boosterPanel.isClosing) {
			boosterPanel.popupWindow.render();
		} else {
			boosterPanel.creditsBackground.draw(batch);
			boosterPanel.assets.zombieFont.draw(batch, boosterPanel.creditsText,
					GameState.screenWidth - 100, 70 + GameState.screenHeight, 210, 1, true);
			boosterPanel.creditCloseButton.draw();
		}
		batch.end();
	}

	private void fadeSprite(Sprite x, float alpha) {
		// Only the alpha of the sprite's current colour is changed; RGB keeps its value.
		tintColor = x.getColor();
		tintColor.a = alpha;
		x.setColor(tintColor);
	}

	TweenCallback cloudCallback = new TweenCallback() {
		@Override
		public final void onEvent(int type, BaseTween<?> source) {
			int cloud = (Integer) source.getUserData();
			if (cloudStarted[cloud]) {
				cloudStarted[cloud] = false;
			}
		}
	};

	@Override
	public void resume() {
	}

	@Override
	public boolean goBack() {
		// Back goes to the popup while its window is visible. Otherwise it offers the action
		// handler (marked as coming from the back key) when rating is possible after more than two
		// sessions, and if not, it exits through the platform.
		if (boosterPanel.popupWindow.visible) {
			boosterPanel.handleBack();
		} else {
			AudioSettings audio = gameData.audioSettings;
			if (GameProgress.canRate() && GameSettings.sessionCount > 2) {
				GameAssets.instance.actionHandler.fromBackKey = true;
				GameAssets.instance.actionHandler.show(true);
			} else {
				audio.platform.exit();
			}
		}
		return false;
	}

	@Override
	public boolean isBackAllowed() {
		return !Services.getInstance().adPopup.showing
				&& !assets.bonusData.visible;
	}

	@Override
	public boolean touchDown(int button) {
		// Input is routed to the popup while it is visible and ignored while its window is moving.
		// In the credits view only the credits close button responds; otherwise the menu buttons
		// get the input.
		if (boosterPanel.popupWindow.visible) {
			if (!boosterPanel.isClosing) {
				if (!boosterPanel.popupWindow.moving) {
					for (int i = 0; i < boosterPanel.barSprites.length; i++) {
						if (boosterPanel.barSprites[i].checkPressed()) {
							boosterPanel.assets.clickSound.play();
						}
					}
					if (boosterPanel.musicButton.checkPressed()) {
						boosterPanel.assets.clickSound.play();
					}
					if (boosterPanel.notifButton.checkPressed()) {
						boosterPanel.assets.clickSound.play();
					}
					if (boosterPanel.closeButton.checkPressed()) {
						boosterPanel.assets.clickSound.play();
					}
					if (boosterPanel.creditButton.checkPressed()) {
						boosterPanel.assets.clickSound.play();
					}
				}
			} else {
				if (boosterPanel.creditCloseButton.checkPressed()) {
					boosterPanel.assets.clickSound.play();
				}
			}
		} else {
			if (startButton.checkPressed()) {
				assets.clickSound.play();
			}
			if (settingsButton.checkPressed()) {
				assets.clickSound.play();
			}
			if (rateButton != null && rateButton.checkPressed()) {
				assets.clickSound.play();
			}
			if (moreGamesButton.checkPressed()) {
				assets.clickSound.play();
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int button) {
		if (boosterPanel.popupWindow.visible) {
			if (!boosterPanel.isClosing) {
				if (!boosterPanel.popupWindow.moving) {
					for (int i = 0; i < boosterPanel.barSprites.length; i++) {
						boosterPanel.barSprites[i].checkTouch();
					}
					boosterPanel.musicButton.checkTouch();
					boosterPanel.notifButton.checkTouch();
					boosterPanel.closeButton.checkTouch();
					if (boosterPanel.creditButton.checkTouch()) {
					}
				}
			} else {
				boosterPanel.creditCloseButton.checkTouch();
			}
		} else {
			startButton.checkTouch();
			settingsButton.checkTouch();
			if (rateButton != null) {
				rateButton.checkTouch();
			}
			moreGamesButton.checkTouch();
		}
		return false;
	}

	@Override
	public boolean touchUp(int button) {
		if (boosterPanel.popupWindow.visible) {
			if (!boosterPanel.isClosing) {
				if (!boosterPanel.popupWindow.moving) {
					for (int i = 0; i < boosterPanel.barSprites.length; i++) {
						// Releasing bar i turns bars 0..i on and the rest off, and sets the volume
						// to 0.2 × (i + 1). For example, the third bar (i = 2) gives 0.6. Only the
						// first released bar is handled.
						if (boosterPanel.barSprites[i].checkReleased()) {
							for (int j = 0; j <= i; j++) {
								boosterPanel.barTextures[j] = boosterPanel.assets.volumeBarOn;
							}
							for (int j = i + 1; j < boosterPanel.barSprites.length; j++) {
								boosterPanel.barTextures[j] = boosterPanel.assets.volumeBarOff;
							}
							for (int j = 0; j < boosterPanel.barSprites.length; j++) {
								boosterPanel.barSprites[j].setSprite(boosterPanel.barTextures[j]);
							}
							GameProgress.setVolume(0.2f * (i + 1));
							boosterPanel.assets.music.play();
							break;
						}
					}
					if (boosterPanel.musicButton.checkReleased()) {
						// The new setting is read back from GameSettings.musicEnabled to pick the
						// button sprite, so the icon shows the stored state.
						GameProgress.setEffectsEnabled(!GameSettings.musicEnabled);
						boosterPanel.musicButton.setSprite(GameSettings.musicEnabled ? boosterPanel.musicOnSprite : boosterPanel.musicOffSprite);
						boosterPanel.assets.music.play();
					}
					if (boosterPanel.notifButton.checkReleased()) {
						Game game = Game.instance;
						// The choice is saved under BOOSTER_NOTIFICATION before the notifications
						// are started or stopped. The icon then reuses the music on and off
						// sprites based on Notifications.isEnabled().
						boolean enable = !Notifications.isEnabled();
						Notifications notifications = game.notifications;
						Prefs.saveBoolean("BOOSTER_NOTIFICATION", enable);
						if (enable) {
							notifications.start();
						} else {
							notifications.stop();
						}
						boosterPanel.notifButton.setSprite(Notifications.isEnabled() ? boosterPanel.musicOnSprite : boosterPanel.musicOffSprite);
						boosterPanel.notifButton.refresh();
					}
					if (boosterPanel.closeButton.checkReleased()
							&& !boosterPanel.popupWindow.moving) {
						// Releasing close starts the window's movement; while it moves, input to
						// the popup is ignored.
						boosterPanel.popupWindow.start();
					}
					if (boosterPanel.creditButton.checkReleased()) {
						boosterPanel.isClosing = true;
					}
					// Returning here skips the menu-button branch while the popup handled the
					// touch.
					return false;
				}
			} else {
				if (boosterPanel.creditCloseButton.checkReleased()) {
					boosterPanel.isClosing = false;
				}
			}
		} else {
			if (rateButton != null && rateButton.checkReleased()) {
				assets.actionHandler.show(true);
			}
			// A release on more games takes priority, so start and settings are checked only when
			// it did not fire.
			if (moreGamesButton.checkReleased()) {
				Services.getInstance().moreGames.show(true);
			} else {
				if (startButton.checkReleased()) {
					GameState.screenManager.push(new ModeSelectScreen());
				}
				if (settingsButton.checkReleased()) {
					// The settings button calls the same handleBack() that goBack() uses while the
					// popup is visible.
					boosterPanel.handleBack();
				}
			}
		}
		return false;
	}

	@Override
	public boolean keepsStage() {
		return true;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void hide() {
		super.hide();
		// Resources are freed each time the screen is hidden, after the base hide() runs.
		freeResources();
	}
}
