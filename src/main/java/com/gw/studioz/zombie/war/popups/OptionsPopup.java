/*
 * Builds the settings window: labels, five volume bars, music and notification toggles, a close
 * button and a credits button go into a Carousel wrapped by an Oscillator. A separate close button
 * and a scaled background are also prepared for the credits view. The toggle and bar sprites are
 * chosen from GameSettings and Notifications when the window is constructed, so it shows those
 * values as they were at that moment. handleBack either starts the window or, while the credits
 * show, only clears isClosing.
 */
package com.gw.studioz.zombie.war.popups;

import com.app.config.Game;
import com.app.config.Notifications;
import com.app.scene.Carousel;
import com.app.scene.Oscillator;
import com.app.scene.Widget;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.app.core.GameSettings;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;

public final class OptionsPopup {
	/**
	 * Set while the credits show. handleBack clears it instead of restarting the window.
	 */
	public boolean isClosing;
	public float textX, textY;
	// General settings
	public Widget[] barSprites=new Widget[5];
	private GameProgress warState=GameProgress.getInstance();
	// Sprites
	public Sprite barTextures[]=new Sprite[5];
	public Sprite musicOnSprite, musicOffSprite;
	// Credits
	public String creditsText="Soundtrack \n Future Gladiator \n By \n Kevin MacLeod \n (incompetech.com)";
	/*
	 * Widgets
	 */
	public GameAssets assets=GameAssets.instance;
	public Widget musicButton, notifButton, closeButton, creditButton;
	public Oscillator popupWindow;
	// Credit widgets
	public Widget creditCloseButton;
	public Sprite creditsBackground;

	public OptionsPopup() {
		// General settings
		Carousel popup=new Carousel(0, 0);

		{//General background
			Sprite sprite = this.assets.settingPopUp;
			Widget item = new Widget(sprite, "popUp");
			item.setLastPosition(0, 0);
			popup.addItem(item);
		}
		{//Text block
			Sprite sprite = this.assets.settingText;
			Widget item = new Widget(sprite, "setText");
			item.setLastPosition(0, 75);
			popup.addItem(item);
		}
		{//Volume
			Sprite sprite = this.assets.volumeText;
			Widget item = new Widget(sprite, "volText");
			item.setLastPosition(-80, 25);
			popup.addItem(item);
		}
		{//Music
			Sprite sprite = this.assets.musicText;
			Widget item = new Widget(sprite, "musicText");
			item.setLastPosition(-80, -20);
			popup.addItem(item);
		}
		{//Notifications
			Sprite sprite = this.assets.notificationText;
			Widget item = new Widget(sprite, "effectsText");
			item.setLastPosition(-60, -65);
			popup.addItem(item);
		}

		// Sound bars
		for (int i1=0;i1<this.barTextures.length;i1++) {
			// A bar is off when its index is above volume*5-1. For volume 0.6 the limit is 2, so
			// bars 0 to 2 are on and bars 3 and 4 are off; volume 0 turns all five off and volume
			// 1 turns all five on.
			if (i1>GameSettings.volume*5.0f-1.0f) {
				this.barTextures[i1] = this.assets.volumeBarOff;
			}
			else {
				this.barTextures[i1] = this.assets.volumeBarOn;
			}
		}
		for (int i1=0;i1<this.barSprites.length;i1++) {
			this.barSprites[i1] = new Widget(this.barTextures[i1], "volume" + i1);
			// The bars sit 20 units apart starting at x=25, on the same row as the volume label at
			// y=25.
			this.barSprites[i1].setLastPosition(25 + i1 * 20, 25);
			popup.addItem(this.barSprites[i1]);
		}
		// Buttons
		this.musicOnSprite=this.assets.settingOnButton;
		this.musicOffSprite=this.assets.settingOffButton;
		this.musicButton=new Widget(GameSettings.musicEnabled?this.musicOnSprite
				:this.musicOffSprite,"musicButton");
		this.musicButton.setLastPosition(65, -20);
		this.musicButton.createHighlight();
		popup.addItem(this.musicButton);
		Game.getInstance();
		// The notification toggle reuses the music on and off sprites, so both toggles look alike.
		this.notifButton=new Widget(Notifications.isEnabled()?this.musicOnSprite
				:this.musicOffSprite,"notifButton");
		this.notifButton.setLastPosition(65, -70);
		this.notifButton.createHighlight();
		popup.addItem(this.notifButton);
		// Close button
		this.closeButton=new Widget(this.assets.settingCloseButton, "closeButton");
		this.closeButton.setLastPosition(150, 110);
		this.closeButton.createHighlight();
		popup.addItem(this.closeButton);
		// Credit button
		this.creditButton=new Widget(this.assets.creditDefault, "creditButton");
		this.creditButton.setLastPosition(-145, 105);
		this.creditButton.createHighlight();
		popup.addItem(this.creditButton);
		// The window
		this.popupWindow=new Oscillator(popup);
		this.popupWindow.speed=5.0f;
		this.popupWindow.minValue=0;
		this.popupWindow.maxValue=1;
		// Value starts at minValue, the low end of the 0 to 1 range set above.
		this.popupWindow.value=this.popupWindow.minValue;
		// Credits popup
		this.creditCloseButton=new Widget(this.assets.settingCloseButton, "creditCloseButton");
		this.creditCloseButton.setLastPosition(130, 85);
		this.creditCloseButton.createHighlight();
		// The Sprite copy constructor makes a separate sprite, so scaling it to 0.85 leaves the
		// shared settingPopUp asset at its own scale.
		this.creditsBackground=new Sprite(this.assets.settingPopUp);
		this.creditsBackground.setScale(0.85f);
	}

	/**
	 * If the credits do not show, this starts the window. Otherwise it only clears the flag and
	 * does not start it.
	 */
	public final void handleBack() {
		if (!this.isClosing)
			this.popupWindow.start();
		else
			this.isClosing=false;
	}
}
