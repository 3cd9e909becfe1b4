/*
 * Builds every sprite, animation, font, sound and music handle the screens draw, in one
 * constructor pass that reads atlases and audio an AssetManager has already loaded and turns named
 * regions into public fields. The constructor stores the manager first, then fills groups in a
 * fixed order: fonts, home, level, mode, help, game screen, game world, store, bonus and audio.
 * Each private loader fetches one atlas and fills only its own group of fields. Callers read the
 * public fields directly once construction returns. The help image is the one texture created
 * straight from a file rather than obtained from the manager.
 */
package com.gw.studioz.zombie.war;

import com.app.audio.MusicTrack;
import com.app.audio.SoundEffect;
import com.app.core.GameContext;
import com.app.scene.anim.FrameAnimation;
import com.app.ui.action.ActionHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gw.studioz.zombie.war.popupscreens.BoosterRewardController;

public final class GameAssets {

	/**
	 * Static slot for a shared instance; this class never assigns it, so it reads null until some
	 * caller stores one.
	 */
	public static GameAssets instance = null;
	
	/**
	 * This class never assigns gameContext, actionHandler or bonusData, so each stays null until
	 * set from outside.
	 */
	public GameContext gameContext;
	
	public ActionHandler actionHandler;
	
	/**
	 * Source of every atlas, font and audio asset; it is set first in the constructor because
	 * every private loader reads it.
	 */
	private AssetManager assetManager;
	
	// home screen assets
	public Sprite homeBackground;
	public Sprite homeGameText;
	public Sprite settingDefault;
	public Sprite settingClicked;
	public Sprite playDefault;
	public Sprite playClicked;
	public Sprite rateDefault;
	public Sprite rateClicked;
	public Sprite moreGamesDefault;
	public Sprite moreGamesClicked;
	public Sprite homeZombieEyeLight;
	public Sprite homeStar;
	public Sprite settingMask;
	public Sprite settingPopUp;
	public Sprite settingText;
	public Sprite musicText;
	public Sprite notificationText;
	public Sprite volumeText;
	public Sprite settingCloseButton;
	public Sprite settingOnButton;
	public Sprite settingOffButton;
	public Sprite volumeBarOn;
	public Sprite volumeBarOff;
	public Sprite creditDefault;
	
	// mode screen assets
	public Sprite modeBg;
	public Sprite modeMapText;
	/**
	 * Filled from the atlas regions named mode, indices 0 to 8; the array length decides how many
	 * are read.
	 */
	public Sprite[] modeSprites = new Sprite[9];
	
	// level screen assets	
	public Sprite levelBackground;
	public Sprite stageText;
	public Sprite backButtonDefault;
	public Sprite backButtonPressed;
	public Sprite nextButtonDefault;
	public Sprite nextButtonPressed;
	public Sprite levelIconUnlocked;
	public Sprite levelIconLocked;
	public Sprite levelSelector;
	public Sprite levelUnlockShadow;
	/**
	 * Slot i takes region lvlNo index i (0..7); the round array below takes lvlRound index 0..3
	 * the same way.
	 */
	public Sprite [] levelNumberSprites = new Sprite[8];
	public Sprite [] levelRoundSprites = new Sprite[4];
	
	// game screen
	public Sprite gamePopUp;
	public Sprite gameCompletedText;
	public Sprite gamePausedText;
	public Sprite gameLevelFailedText;
	public Sprite gameMenuButton;
	public Sprite gameResumeButton;
	public Sprite gamePauseButton;
	public Sprite gameRetryButton;
	public Sprite gameNextButton;
	public Sprite gameCloseButton;
	
	// store screen
	public Sprite storeBackground;
	public Sprite upgradeDefault;
	public Sprite upgradePressed;
	public Sprite backDefault;
	public Sprite backPressed;
	public Sprite startDefault;
	public Sprite startPressed;
	public Sprite buyDefault;
	public Sprite buyPressed;
	public Sprite totalCoinPopUp;
	public Sprite totalCoinImage;
	public Sprite costText;
	public Sprite baseBar;
	public Sprite fillBar;
	public Sprite storeText;
	public Sprite armsText;
	public Sprite upgradeText;
	public Sprite centralBar;
	public Sprite popUpGun;
	public Sprite popUpPower;
	public Sprite popUpNotification;
	public Sprite popUpNotificationFlipped;
	public Sprite damageText;
	public Sprite fireRateText;
	public Sprite gunButtonDefaultMark;
	public Sprite gunButtonSelectMark;
	public Sprite gunSelectBgLight;
	public Sprite[] unlockGunSprites = new Sprite[5];
	public Sprite[] lockGunSprites = new Sprite[5];
	public Sprite[] gunNameSprites = new Sprite[5];
	public Sprite[] gunButtonSprites = new Sprite[5];
	public Sprite[] upgradeTypeSprites = new Sprite[3];
	/**
	 * Two rows of three; loadStoreScreen fills them from one running index, so [i][j] maps to
	 * region index i*3+j.
	 */
	public Sprite[][] storePowerIconSprites = new Sprite[2][3];
	public Sprite[][] storePowerNameSprites = new Sprite[2][3];
	public Sprite upgradeScroll;
	public Sprite upgradeScrollButton;
	public Sprite upgradeBar;
	public Sprite upgradeFillBar;
	public Sprite lockSprite;
	public Sprite upgradeSelector;
	
	// bonus screen
	public TextureRegion helpBackground;
	public Sprite popupShade;
	public Sprite bonusPopUp;
	public Sprite bonusDay5;
	public Sprite bonusToday;
	public Sprite bonusTodayMask;
	public Sprite bonusNormalMask;
	public Sprite bonusClose;
	public Sprite [] bonusBoxSprites = new Sprite[4]; 
	public Sprite [] bonusTextSprites = new Sprite[4]; 
	public BoosterRewardController bonusData;
	
	/**
	 * Sizes for the zombie and gun arrays below; Java runs field initializers in textual order and
	 * rejects forward references, so these must stay above the arrays they size.
	 */
	private int zombieTypeCount = 4;
	private int gunCount = 5;
	
	// game world assets
	public Sprite[] bgSprites = new Sprite[2];
	/**
	 * Regions bg0Deco 0..3 for the first background; secondMapDecor reads bg1Deco 0..3 in the same
	 * way.
	 */
	public Sprite[] firstMapDecor = new Sprite[4];
	public Sprite[] secondMapDecor = new Sprite[4];
	// per zombie type: front, left and right walk animations
	public FrameAnimation<Sprite>[][] zombieFrontAnims = new FrameAnimation[zombieTypeCount][3];
	public Sprite[] defendingWallSprites = new Sprite[2];
	public Sprite[] gunUsingSprites = new Sprite[gunCount];
	public Sprite[] haveGunSprites = new Sprite[gunCount];
	public Sprite[] bulletSprites = new Sprite[gunCount];
	public Sprite[] bulletEffectSprites = new Sprite[gunCount];
	public Sprite[] powerDefaultSprites = new Sprite[3];
	public Sprite[] powerLightSprites = new Sprite[2];
	public Sprite[] zomAfterKillFadeSprites = new Sprite[2];
	public Sprite[] messageSprites = new Sprite[4];
	public Sprite comboBadge;
	/**
	 * Two effect kinds, each in four mirrored variants; loadGameWorld sets which flip each column
	 * gets.
	 */
	public Sprite[][] zomEffectsSprites = new Sprite[2][4];
	/**
	 * Sized by zombieTypeCount, but loadGameWorld fills it with a fixed bound of 4, so a
	 * zombieTypeCount below 4 would overflow it.
	 */
	public Sprite[] zomCoinValueSprites = new Sprite[zombieTypeCount];
	public Sprite[] bulletValueSprites = new Sprite[4];
	public Sprite knob;
	public Sprite zomKillSliderBar;
	public Sprite gameplayBar;
	public Sprite hero;
	public Sprite heroLeg;
	public Sprite powerSelector;
	public Sprite powerLock;
	public Sprite power3EllipseBomb;
	public Sprite powerBaseBar;
	public Sprite powerFillBar;
	public Sprite ghostKing;
	public Sprite zomLifeBaseBar;
	public Sprite zomLifeFillBar;
	public Sprite heroLifeBaseBar;
	public Sprite heroLifeFillBar;
	public Sprite heroLifeBar;
	public Sprite gunChangeButton;
	public Sprite devilBombSprite;
	public Sprite gameplayCoin;
	public FrameAnimation<Sprite> bombAnim;
	public FrameAnimation<Sprite> devilBombAnim;
	public FrameAnimation<Sprite> heroHeadBandAnim;
	public FrameAnimation<Sprite> zomKillAnim;
	public FrameAnimation<Sprite> bombExplodeAnim;
	public FrameAnimation<Sprite> bulletCollisionAnim;
	public FrameAnimation<Sprite> bombBlastAnim;
	public FrameAnimation<Sprite> power3Anim;
	public FrameAnimation<Sprite> zomCoinAnim;
	
	// sounds & music	
	public SoundEffect clickSound;
	public SoundEffect gunSound;
	public SoundEffect explodeSound;
	public SoundEffect bustedSound;
	public SoundEffect coinSound;
	public SoundEffect killedSound;
	public MusicTrack music;
			
	// Fonts
	public BitmapFont zombieFont;
	public BitmapFont zombieFont2;
	
	/**
	 * Every path read here must already be loaded in the manager, because AssetManager.get throws
	 * for an asset that is not loaded, and construction then aborts.
	 */
	public GameAssets (AssetManager assetManager) {
		
		// set asset manager
		this.assetManager = assetManager;
		
		// fonts
		{
			// Fonts are looked up by path and type; the class argument must match the type the
			// asset was queued with, or get fails.
			zombieFont = assetManager.get("data/ZombieFont.fnt", BitmapFont.class);
			zombieFont2 = assetManager.get("data/ZombieFont2.fnt", BitmapFont.class);
		}
		
		// home screen
		{
			// Each createSprite call returns a new Sprite, or null when the atlas has no region
			// with that name; a null here would surface later as a failure on first use.
			TextureAtlas textureAtlas = this.assetManager.get("data/screen/homeScreen.pack", TextureAtlas.class);
			
			homeBackground = textureAtlas.createSprite("hsBg");
			homeGameText = textureAtlas.createSprite("hsGameText");
			settingDefault = textureAtlas.createSprite("settingDefault");
			settingClicked = textureAtlas.createSprite("settingClicked");
			playClicked = textureAtlas.createSprite("playClicked");
			playDefault = textureAtlas.createSprite("playDefault");
			rateDefault = textureAtlas.createSprite("rateDefault");
			rateClicked = textureAtlas.createSprite("rateClicked");
			// Mirrored horizontally; the flip applies only to this Sprite, not to other sprites
			// made from the same region.
			rateClicked.flip(true, false);
			moreGamesDefault = textureAtlas.createSprite("moreGamesDefault");
			moreGamesClicked = textureAtlas.createSprite("moreGamesClicked");
			homeZombieEyeLight = textureAtlas.createSprite("hsZomEyeLight");
			homeStar = textureAtlas.createSprite("hsStar");
			settingMask = textureAtlas.createSprite("hsSettingMask");
			settingPopUp = textureAtlas.createSprite("hsSettingPopUp");
			settingText = textureAtlas.createSprite("hsSettingText");
			musicText = textureAtlas.createSprite("hsMusicText");
			notificationText = textureAtlas.createSprite("hsNotifText");
			volumeText = textureAtlas.createSprite("hsVolumeText");
			settingCloseButton = textureAtlas.createSprite("hsSettingCloseButton");
			settingOnButton = textureAtlas.createSprite("hsSettingOnButton");
			settingOffButton = textureAtlas.createSprite("hsSettingOffButton");
			volumeBarOn = textureAtlas.createSprite("hsVolBarOn");
			volumeBarOff = textureAtlas.createSprite("hsVolBarOff");
			creditDefault = textureAtlas.createSprite("hsCreditDefault");
		}
		
		// load Level screen
		loadLevelScreen();
		
		// load mode screen
		loadModeScreen();		
		
		// help screen asset
		{
			// Loaded straight from the file, so this texture is outside the manager, and unloading
			// or disposing the manager does not release it.
			Texture texture_help = new Texture(Gdx.files.internal("data/screen/help.jpg"));
			// Takes the 800x480 area that starts 2 pixels in from the left and top edges of the
			// image.
			helpBackground = new TextureRegion(texture_help, 2, 2, 800, 480);
		}
		
		// load game screen
		{
			// A new block scope, so this textureAtlas local is separate from the one used for the
			// home screen.
			TextureAtlas textureAtlas = assetManager.get("data/screen/gameScreen.pack", TextureAtlas.class);

			gamePopUp = textureAtlas.createSprite("gsPopUp");
			gameCompletedText = textureAtlas.createSprite("gsCompletedText");
			gamePausedText = textureAtlas.createSprite("gsPausedText");
			gameLevelFailedText = textureAtlas.createSprite("gsLvlFailedText");
			gameMenuButton = textureAtlas.createSprite("gsMenuB");
			gameResumeButton = textureAtlas.createSprite("gsResumeB");
			gamePauseButton = textureAtlas.createSprite("gsPauseB");
			gameRetryButton = textureAtlas.createSprite("gsRetryB");
			gameNextButton = textureAtlas.createSprite("gsNextB");
			gameCloseButton = textureAtlas.createSprite("gsClose");
		}
		
		// load game world assets
		loadGameWorld();
		
		// load store screen
		loadStoreScreen();
		
		// load bonus screen
		loadBonusScreen();
		
		//Sound and music
		{
			// Music
			music = new MusicTrack(assetManager.get("data/sfx/music.mp3", Music.class));
			// Volume 0.015f and looping are set as fields on the wrapper after it is built.
			music.volume = 0.015f;
			music.looping = true;
			
			// Each SoundEffect pairs a loaded Sound with a float: 1f for click and busted, 0.3f
			// for killed, 0.1f for the rest.
			clickSound = new SoundEffect(assetManager.get("data/sfx/click.ogg", Sound.class), 1f);
			explodeSound = new SoundEffect(assetManager.get("data/sfx/explode.ogg", Sound.class), 0.1f);
			gunSound = new SoundEffect(assetManager.get("data/sfx/gun.mp3", Sound.class), 0.1f);
			bustedSound = new SoundEffect(assetManager.get("data/sfx/busted.mp3", Sound.class), 1f);
			coinSound = new SoundEffect(assetManager.get("data/sfx/coin.wav", Sound.class), 0.1f);
			killedSound = new SoundEffect(assetManager.get("data/sfx/killed.wav", Sound.class), 0.3f);
		}
		
	}
	
	/**
	 * Fills the level-selection sprites from levelScreen.pack; the numbered arrays read region
	 * index i into slot i, up to each array's length.
	 */
	private void loadLevelScreen() {
		TextureAtlas textureAtlas = assetManager.get("data/screen/levelScreen.pack", TextureAtlas.class);
		
		levelBackground = textureAtlas.createSprite("lvlBkTxt");
		backButtonDefault = textureAtlas.createSprite("backBDefault");
		backButtonPressed = textureAtlas.createSprite("backBPressed");
		nextButtonDefault = textureAtlas.createSprite("nextBDefault");
		nextButtonPressed = textureAtlas.createSprite("nextBPressed");
		levelIconUnlocked = textureAtlas.createSprite("lvlIconUnLocked");
		levelIconLocked = textureAtlas.createSprite("lvlIconLocked");
		levelSelector = textureAtlas.createSprite("lvlSelector");
		levelUnlockShadow = textureAtlas.createSprite("lvlUnlockShadow");
		stageText = textureAtlas.createSprite("stageText");
		// Example: levelNumberSprites[3] gets the region lvlNo with index 3.
		for (int i = 0; i < levelNumberSprites.length; i++)
			levelNumberSprites[i] = textureAtlas.createSprite("lvlNo", i);
		for (int i = 0; i < levelRoundSprites.length; i++)
			levelRoundSprites[i] = textureAtlas.createSprite("lvlRound", i);
	}
	
	/**
	 * Reads the background, the map text and one indexed mode sprite per array slot from
	 * modeScreen.pack.
	 */
	private void loadModeScreen() {
		TextureAtlas textureAtlas = assetManager.get("data/screen/modeScreen.pack", TextureAtlas.class);
		
		modeBg = textureAtlas.createSprite("modeBg");
		modeMapText = textureAtlas.createSprite("modeMapTxt");
		for (int i = 0; i < modeSprites.length; i++) {
			modeSprites[i] = textureAtlas.createSprite("mode", i);
		}
	}
	
	/**
	 * Fills every in-play sprite and animation from gameWorld.pack; each animation's frame array
	 * is built first and then passed to a FrameAnimation with a float between 0.04f and 0.2f.
	 */
	private void loadGameWorld() {
		TextureAtlas textureAtlas = assetManager.get("data/screen/gameWorld.pack", TextureAtlas.class);

		// life bar
		zomLifeBaseBar = textureAtlas.createSprite("zomLifeBaseBar");
		zomLifeFillBar = textureAtlas.createSprite("zomLifeFillBar");
		heroLifeBaseBar = textureAtlas.createSprite("heroLifeBaseBar");
		heroLifeFillBar = textureAtlas.createSprite("heroLifeFillBar");
		heroLifeBar = textureAtlas.createSprite("heroLifeBar");
		
		for (int i = 0; i < bgSprites.length; i++) {
			bgSprites[i] = textureAtlas.createSprite("bg", i);
		}
		for (int i = 0; i < firstMapDecor.length; i++) {
			firstMapDecor[i] = textureAtlas.createSprite("bg0Deco", i);
		}
		for (int i = 0; i < secondMapDecor.length; i++) {
			secondMapDecor[i] = textureAtlas.createSprite("bg1Deco", i);
		}
		
		// zombie anim
		Sprite[][] zombieFrontAnimSprites = new Sprite[zombieTypeCount][7];
		for (int i = 0; i < zombieFrontAnimSprites.length; i++) {
			for (int j = 0; j < zombieFrontAnimSprites[i].length; j ++) {
				zombieFrontAnimSprites[i][j] = textureAtlas.createSprite("zom" + i + "Front", j);
			}
			zombieFrontAnims[i][0] = new FrameAnimation<Sprite>(0.1f, zombieFrontAnimSprites[i]);
		}
		// Left walk takes 4 frames per type and passes 0.2f, twice the front animation's 0.1f.
		Sprite[][] zombieLeftAnimSprites = new Sprite[zombieTypeCount][4];
		for (int i = 0; i < zombieLeftAnimSprites.length; i++) {
			for (int j = 0; j < zombieLeftAnimSprites[i].length; j ++) {
				zombieLeftAnimSprites[i][j] = textureAtlas.createSprite("zom" + i + "Left", j);
			}
			zombieFrontAnims[i][1] = new FrameAnimation<Sprite>(0.2f, zombieLeftAnimSprites[i]);
		}
		// Right walk rereads the left regions, and each createSprite call gives a new Sprite, so
		// flipping these horizontally leaves the left animation's sprites unmirrored.
		Sprite[][] zombieRightAnimSprites = new Sprite[zombieTypeCount][4];
		for (int i = 0; i < zombieRightAnimSprites.length; i++) {
			for (int j = 0; j < zombieRightAnimSprites[i].length; j ++) {
				zombieRightAnimSprites[i][j] = textureAtlas.createSprite("zom" + i + "Left", j);
				zombieRightAnimSprites[i][j].flip(true, false);
			}
			zombieFrontAnims[i][2] = new FrameAnimation<Sprite>(0.2f, zombieRightAnimSprites[i]);
		}
		
		// game elements
		Sprite[] bombSprites = new Sprite[4];
		Sprite[] devilBombAnimSprites = new Sprite[4];
		for (int i = 0; i < 4; i++) {
			bombSprites[i] = textureAtlas.createSprite("bomb", i);
			devilBombAnimSprites [i] = textureAtlas.createSprite("devilBomb", i);
			zomCoinValueSprites[i] = textureAtlas.createSprite("zomCoinValue", i);
			bulletValueSprites[i] = textureAtlas.createSprite("bulletValue", i);
		}
		bombAnim = new FrameAnimation<Sprite> (0.08f, bombSprites);
		devilBombAnim = new FrameAnimation<Sprite> (0.08f, devilBombAnimSprites);
		// Five headband frames, all passed with the same 0.08f as the bomb animations.
		Sprite[] heroHeadbandSprites = new Sprite[5];
		for (int i = 0; i < 5; i++) {
			heroHeadbandSprites[i] = textureAtlas.createSprite("heroHeadBand", i);
		}
		heroHeadBandAnim = new FrameAnimation<Sprite> (0.08f, heroHeadbandSprites);
		
		// bomb explosion & bullet collisiom
		Sprite[] explosionAnimSprites = new Sprite[3];
		Sprite[] bulletCollisionSprites = new Sprite[3];
		for (int i = 0; i < 3; i++) {
			explosionAnimSprites[i] = textureAtlas.createSprite("bombAni", i);
			bulletCollisionSprites[i] = textureAtlas.createSprite("bulletCollisionAni", i);
		}
		bombExplodeAnim = new FrameAnimation<Sprite> (0.04f, explosionAnimSprites);
		bulletCollisionAnim = new FrameAnimation<Sprite> (0.04f, bulletCollisionSprites);
		
		// misc anims
		Sprite[] zombieSliceAnimSprites = new Sprite[6];
		Sprite[] bombBlastAnimSprites = new Sprite[6];
		Sprite[] power3AnimSprites = new Sprite[6];
		Sprite[] zomCoinAnimSprites = new Sprite[6];
		for (int i = 0; i < 6; i++) {
			zombieSliceAnimSprites[i] = textureAtlas.createSprite("zomKill", i);
			bombBlastAnimSprites[i] = textureAtlas.createSprite("bombBlastAni", i);
			power3AnimSprites[i] = textureAtlas.createSprite("power3Ani", i);
			zomCoinAnimSprites[i] = textureAtlas.createSprite("zomCoin", i);
		}
		zomKillAnim = new FrameAnimation<Sprite> (0.08f, zombieSliceAnimSprites);
		bombBlastAnim = new FrameAnimation<Sprite> (0.1f, bombBlastAnimSprites);
		power3Anim = new FrameAnimation<Sprite> (0.1f, power3AnimSprites);
		zomCoinAnim = new FrameAnimation<Sprite> (0.05f, zomCoinAnimSprites);
		
		for (int i = 0; i < defendingWallSprites.length; i++) {
			defendingWallSprites[i] = textureAtlas.createSprite("defendingWall", i);
		}
		// Each gun index uses four parallel regions; for example, gun 2 reads gunUsing, haveGun,
		// bullet and bulletEffect, each at index 2.
		for (int i = 0; i < gunCount; i++) {
			gunUsingSprites[i] = textureAtlas.createSprite("gunUsing", i);
			haveGunSprites[i] = textureAtlas.createSprite("haveGun", i);
			bulletSprites[i] = textureAtlas.createSprite("bullet", i);
			bulletEffectSprites[i] = textureAtlas.createSprite("bulletEffect", i);
		}
		
		// powerLightSprites has only two slots, so index 2 is skipped: i=0 and i=1 fill both
		// arrays, while i=2 fills only powerDefaultSprites[2].
		for (int i = 0; i < powerDefaultSprites.length; i++) {
			powerDefaultSprites[i] = textureAtlas.createSprite("powerDefault", i);
			if (i != 2)
				powerLightSprites[i] = textureAtlas.createSprite("powerLight", i);
		}
		
		// Every column j of row i reads the same region, zomEffects index i, and then mirrors it:
		// column 0 stays as is, 1 flips horizontally, 2 flips both ways, 3 flips vertically.
		for (int i = 0; i < zomEffectsSprites.length; i++) {
			for (int j = 0; j < zomEffectsSprites[i].length; j++) {
				zomEffectsSprites[i][j] = textureAtlas.createSprite("zomEffects", i);
				// Case 3 is last, so it needs no break, and j=0 matches no case and stays
				// unflipped.
				switch (j) {
					case 1:
						zomEffectsSprites[i][j].flip(true, false);
						break;
					case 2:
						zomEffectsSprites[i][j].flip(true, true);
						break;
					case 3:
						zomEffectsSprites[i][j].flip(false, true);
				}
			}
		}
		
		gameplayBar = textureAtlas.createSprite("gameplayBar");
		gameplayCoin = textureAtlas.createSprite("gameplayCoin");
		ghostKing = textureAtlas.createSprite("ghostKing");
		gunChangeButton = textureAtlas.createSprite("gunChangeB");
		hero = textureAtlas.createSprite("hero");
		heroLeg = textureAtlas.createSprite("heroLeg");
		powerBaseBar = textureAtlas.createSprite("powerBaseBar");
		powerFillBar = textureAtlas.createSprite("powerFillBar");
		powerLock = textureAtlas.createSprite("powerLock");
		powerSelector = textureAtlas.createSprite("gsPowerSelector");
		power3EllipseBomb = textureAtlas.createSprite("power3EllipseBomb");
		devilBombSprite = textureAtlas.createSprite("devilBombSprite");
		
		// Two fade sprites, regions zomAfterKillFade 0 and 1.
		for (int i = 0; i < zomAfterKillFadeSprites.length; i++) {
			zomAfterKillFadeSprites[i] = textureAtlas.createSprite("zomAfterKillFade", i);
		}
		
		knob = textureAtlas.createSprite("knob");
		zomKillSliderBar = textureAtlas.createSprite("zomKillSliderBar");
		
		// pop text
		for (int i = 0; i < messageSprites.length; i++)
			messageSprites[i] = textureAtlas.createSprite("popTxt", i);
		// The combo badge comes from a single named region, not from the indexed popTxt set.
		comboBadge = textureAtlas.createSprite("popTxtBloodSpell");
	}
	
	/**
	 * Fills the store sprites from storeScreen.pack; the four gun arrays share one loop bounded by
	 * unlockGunSprites, so they must keep equal lengths.
	 */
	private void loadStoreScreen() {
		TextureAtlas textureAtlas = assetManager.get("data/screen/storeScreen.pack", TextureAtlas.class);
		
		storeBackground = textureAtlas.createSprite("ssBg");
		
		for (int i = 0; i < unlockGunSprites.length; i++) {
			unlockGunSprites[i] = textureAtlas.createSprite("unlockGun", i);
			lockGunSprites[i] = textureAtlas.createSprite("lockGun", i);
			gunNameSprites[i] = textureAtlas.createSprite("gunName", i);
			gunButtonSprites[i] = textureAtlas.createSprite("gunButton", i);
		}
		
		gunButtonDefaultMark = textureAtlas.createSprite("gunButtonDefaultMark");
		gunButtonSelectMark = textureAtlas.createSprite("gunButtonSelectMark");
		gunSelectBgLight = textureAtlas.createSprite("gunSelectBgLight");
		damageText = textureAtlas.createSprite("damageText");
		fireRateText = textureAtlas.createSprite("fireRateText");
		
		costText = textureAtlas.createSprite("costText");
		baseBar = textureAtlas.createSprite("baseBar");
		fillBar = textureAtlas.createSprite("fillBar");
		
		storeText = textureAtlas.createSprite("storeText");
		armsText = textureAtlas.createSprite("armsText");
		upgradeText = textureAtlas.createSprite("upgradeText");
		centralBar = textureAtlas.createSprite("centralBar");
		
		popUpGun = textureAtlas.createSprite("popUpGun");
		popUpPower = textureAtlas.createSprite("popUpPower");
		popUpNotification = textureAtlas.createSprite("popUpNoti");
		// A second, separate Sprite from the same region, so flipping it leaves popUpNotification
		// unmirrored.
		popUpNotificationFlipped = textureAtlas.createSprite("popUpNoti");
		popUpNotificationFlipped.flip(true, false);
		
		backDefault = textureAtlas.createSprite("backDefault");
		backPressed = textureAtlas.createSprite("backPressed");
		startDefault = textureAtlas.createSprite("startDefault");
		startPressed = textureAtlas.createSprite("startPressed");
		upgradeDefault = textureAtlas.createSprite("upgradeDefault");
		upgradePressed = textureAtlas.createSprite("upgradePressed");
		buyDefault = textureAtlas.createSprite("buyDefault");
		buyPressed = textureAtlas.createSprite("buyPressed");
		
		totalCoinPopUp = textureAtlas.createSprite("totalCoinPopUp");
		totalCoinImage = textureAtlas.createSprite("totalCoinPNG");
		
		for (int i = 0; i < upgradeTypeSprites.length; i++) {
			upgradeTypeSprites[i] = textureAtlas.createSprite("upgradeType", i);
		}
		
		// k counts across both rows: [0][0..2] read indices 0..2 and [1][0..2] read 3..5, with the
		// same k used for icon and name.
		for (int i = 0, k = 0; i < storePowerIconSprites.length; i++) {
			for (int j = 0; j < storePowerIconSprites[i].length; j++, k++) {
				storePowerIconSprites[i][j] = textureAtlas.createSprite("storePowerIcon", k);
				storePowerNameSprites[i][j] = textureAtlas.createSprite("storePowerName", k);
			}
		}
		
		upgradeScroll = textureAtlas.createSprite("upgradeScroll");
		upgradeScrollButton = textureAtlas.createSprite("upgradeScrollB");
		upgradeBar = textureAtlas.createSprite("upgradeBar");
		upgradeFillBar = textureAtlas.createSprite("upgradeFillBar");
		lockSprite = textureAtlas.createSprite("lock");
		upgradeSelector = textureAtlas.createSprite("upgradeSelector");
	}
	
	/**
	 * Fills the bonus popup from bonus.pack, which is under data/bonus rather than data/screen;
	 * the box and text arrays each read indices 0..3.
	 */
	private void loadBonusScreen() {
		TextureAtlas textureAtlas = assetManager.get("data/bonus/bonus.pack", TextureAtlas.class);
		bonusPopUp = textureAtlas.createSprite("popup");
		bonusDay5 = textureAtlas.createSprite("day5");
		bonusToday = textureAtlas.createSprite("today");
		bonusTodayMask = textureAtlas.createSprite("todayMask");
		bonusNormalMask = textureAtlas.createSprite("normalMask");
		bonusClose = textureAtlas.createSprite("close");
		
		for (int i = 0; i < bonusBoxSprites.length; i++)
			bonusBoxSprites[i] = textureAtlas.createSprite("boxD", i);
		
		for (int i = 0; i < bonusTextSprites.length; i++)
			bonusTextSprites[i] = textureAtlas.createSprite("textD", i);
	}

}
