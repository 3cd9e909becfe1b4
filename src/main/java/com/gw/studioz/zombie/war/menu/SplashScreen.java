/*
 * Loads the fonts, texture atlases and sounds the game uses while drawing a logo and a progress
 * bar, then hands off to the main menu. The constructor sets up the shared progress and audio
 * storage, the game config and the ad manager with its loaders, and queues the assets; the splash
 * art itself is loaded at once from its own atlas. Each update() advances loading, and the frame
 * on which it finishes registers tween accessors, builds GameAssets.instance from the same manager
 * and switches to MainMenuScreen. Back is ignored throughout.
 */
package com.gw.studioz.zombie.war.menu;

import aurelienribon.tweenengine.Tween;
import com.app.ads.AdConfig;
import com.app.ads.AdLoader;
import com.app.ads.AdManager;
import com.app.ads.AdProvider;
import com.app.ads.AdSettings;
import com.app.ui.action.ActionHandler;
import com.app.ads.units.BannerAd;
import com.app.ads.units.BannerListener;
import com.app.ads.units.FullScreenAd;
import com.app.ads.units.FullScreenListener;
import com.app.ads.units.IconAd;
import com.app.ads.units.IconListener;
import com.app.ads.units.MoreGamesAd;
import com.app.ads.units.MoreGamesListener;
import com.app.core.GameCallback;
import com.app.core.Scene;
import com.app.layout.Layout;
import com.app.layout.Layout.Anchor;
import com.app.config.Game;
import com.app.config.Notifications;
import com.app.scene.anim.SpriteWipe;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.zombie.war.AssetLoadCallback;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.ZombieGame;
import com.gw.studioz.zombie.war.accessor.SpriteAccessor;
import com.gw.studioz.zombie.war.accessor.Vector2Accessor;
import com.gw.studioz.zombie.war.popupscreens.BoosterRewardController;
import com.gw.studioz.zombie.war.platform.AudioSettings;

public final class SplashScreen extends Scene {

	/**
	 * This manager is the one later handed to GameAssets, so the loaded assets are reached through
	 * it.
	 */
	private AssetManager assets;
	private Sprite logo;
	private SpriteWipe progressBar;

	private Layout layout = Layout.get();

	public SplashScreen() {
		// init() has to run before any getInstance() call below.
		GameProgress.init();
		// The platform says whether ads and the rate prompts may show (and reports a referral).
		ZombieGame.platform.reportReferral();
		GameProgress progress = GameProgress.getInstance();
		progress.gameCallback = new GameCallback(new Vector2(240, 650));
		AudioSettings audioSettings = progress.audioSettings;
		// The settings get their progress reference before their storage is loaded.
		audioSettings.progress = GameProgress.getInstance();
		audioSettings.storage.load();
		
		// Push and badge notifications are switched off before the Game config is created.
		Notifications.pushEnabled = false;
		Notifications.badgeEnabled = false;
		Game.instance = new Game("Those zombies are Missing You !!! ", ZombieGame.platform);
		// init() must come before get(); each ad unit below gets its own AdLoader over the same
		// adUnits.
		AdManager.init();
		AdManager manager = AdManager.get();
		// The banner is loaded only on desktop; the icon, more-games and full-screen loaders run
		// on every platform.
		if (Gdx.app.getType().equals(Application.ApplicationType.Desktop)) {
			BannerAd banner = manager.banner;
			banner.loader = new AdLoader(manager.adUnits);
			banner.loader.load(AdProvider.AdType.GBBanner, new BannerListener(banner));
		}
		IconAd icon = manager.icon;
		icon.loader = new AdLoader(manager.adUnits);
		icon.loader.load(AdProvider.AdType.GBIcon, new IconListener(icon));
		MoreGamesAd moreGames = manager.moreGames;
		moreGames.loader = new AdLoader(manager.adUnits);
		moreGames.loader.load(AdProvider.AdType.GBMore, new MoreGamesListener(moreGames));
		// The full-screen ad is the manager's config, the object whose disabled flag
		// ModeSelectScreen checks before allowing Back.
		FullScreenAd fullScreen = manager.config;
		fullScreen.loader = new AdLoader(manager.adUnits);
		fullScreen.loader.load(AdProvider.AdType.GBFull, new FullScreenListener(fullScreen));
		AdManager.get().moreGames.enabled = true;
		AdSettings.offsetX = -5;
		AdSettings.offsetY = -5;

		// load() only queues; nothing is read until update() calls assets.update().
		assets = new AssetManager();
		assets.load("data/ZombieFont.fnt", BitmapFont.class);
		assets.load("data/ZombieFont2.fnt", BitmapFont.class);
		
		assets.load("data/bonus/bonus.pack", TextureAtlas.class);
		assets.load("data/screen/homeScreen.pack", TextureAtlas.class);
		assets.load("data/screen/modeScreen.pack", TextureAtlas.class);
		assets.load("data/screen/levelScreen.pack", TextureAtlas.class);
		assets.load("data/screen/gameScreen.pack", TextureAtlas.class);
		assets.load("data/screen/gameWorld.pack", TextureAtlas.class);
		assets.load("data/screen/storeScreen.pack", TextureAtlas.class);

		assets.load("data/sfx/music.mp3", Music.class);
		assets.load("data/sfx/click.ogg", Sound.class);
		assets.load("data/sfx/explode.ogg", Sound.class);
		assets.load("data/sfx/gun.mp3", Sound.class);
		assets.load("data/sfx/busted.mp3", Sound.class);
		assets.load("data/sfx/coin.wav", Sound.class);
		assets.load("data/sfx/killed.wav", Sound.class);

		// The splash atlas is loaded synchronously so the logo and bar can be drawn from the first
		// frame.
		TextureAtlas spriteAtlas = new TextureAtlas(Gdx.files.internal("data/splash/splash.pack"));
		logo = spriteAtlas.createSprite("logo");
		
        progressBar = new SpriteWipe(spriteAtlas.createSprite("bar", 0), spriteAtlas.createSprite("bar", 1));

		camera.setWidth(WIDTH);
	}

	@Override
	public void update(float dt) {
		// AssetManager.update() loads a slice per call and returns true once everything queued is
		// loaded, so this block runs on the finishing frame.
		if (assets.update()) {
			// The tween limits are set before the accessors are registered and before any screen
			// creates tweens.
			Tween.setWaypointsLimit(4);
			Tween.setCombinedAttributesLimit(3);

			Tween.registerAccessor(Sprite.class, new SpriteAccessor());
			Tween.registerAccessor(Vector2.class, new Vector2Accessor());

			// Screens read GameAssets.instance in their field initializers or constructors, so it
			// has to be set before MainMenuScreen is created.
			GameAssets.instance = new GameAssets(assets);
			GameAssets.instance.gameContext = layout;
			
			GameAssets.instance.popupShade = AdConfig.get().options[0];
			GameAssets.instance.actionHandler = new ActionHandler(ZombieGame.platform, new AssetLoadCallback(GameAssets.instance));
			
			GameAssets.instance.bonusData = new BoosterRewardController();
			GameProgress.getInstance().audioSettings.showInterstitial();

			MainMenuScreen mainMenu = new MainMenuScreen();
			sceneManager.setScene(mainMenu);
		}
	}

	@Override
	public void render(float dt) {
		batch.begin();
		logo.draw(batch);
		// getProgress() runs from 0 to 1 and drives how much of the bar is shown.
		progressBar.draw(assets.getProgress());
		batch.end();
	}

	@Override
	public boolean goBack() {
		// Not reached: isBackAllowed() is false, so Back is ignored while loading.
		Gdx.app.exit();
		return false;
	}
	
	@Override
	public void show() {
		float height = 0;
		Layout.place(logo, Anchor.CENTER, Anchor.CENTER, 0, 0);
		// center the bar horizontally, 80 above the bottom edge
		float x = 0 - (progressBar.overlaySprite != null ? progressBar.overlaySprite.getWidth() : progressBar.baseSprite != null ? progressBar.baseSprite.getWidth() : 0) / 2;
		if (progressBar.overlaySprite != null)
			height = progressBar.overlaySprite.getHeight();
		else if (progressBar.baseSprite != null)
			height = progressBar.baseSprite.getHeight();
		// A bar 20 high gives y 70, so its middle sits 80 above the bottom.
		float y = 80 - height / 2;
		progressBar.setPosition(Layout.align(Anchor.CENTER, viewWidth, viewWidth, x), Layout.align(Anchor.BOTTOM, viewHeight, viewHeight, y));
	}
	
	@Override
	public boolean isBackAllowed() {
		// Returning false keeps Back from interrupting loading.
		return false;
	}
	
	@Override
	public boolean keepsStage() {
		return true;
	}
}
