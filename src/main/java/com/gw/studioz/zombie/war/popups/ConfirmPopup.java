/*
 * Assembles a confirmation window from a background, an OK button drawn with the resume-game
 * sprite and a close button, each with a highlight, placed in a Carousel that an Oscillator wraps.
 * Callers reach the two buttons and the window through the public fields.
 */
package com.gw.studioz.zombie.war.popups;

import com.app.scene.Carousel;
import com.app.scene.Oscillator;
import com.app.scene.Widget;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gw.studioz.zombie.war.GameAssets;

public final class ConfirmPopup {
	/*
	 * Widgets
	 */
	public GameAssets assets=GameAssets.instance;
	public Widget okButton;
	public Widget closeButton;
	public Oscillator window;

	public ConfirmPopup() {
		// General settings
		Carousel popup=new Carousel(0, 0);

		{//General background
			Sprite sprite = this.assets.settingPopUp;
			Widget item = new Widget(sprite, "popUp");
			item.setLastPosition(0, 0);
			popup.addItem(item);
		}
		// Buttons
		{
			this.okButton=new Widget(assets.gameResumeButton, "okButton");
			this.okButton.setLastPosition(70,-40);
			this.okButton.createHighlight();
			popup.addItem(this.okButton);
		}
		// Close button
		{
			this.closeButton=new Widget(this.assets.settingCloseButton, "closeButton");
			this.closeButton.setLastPosition(145, 105);
			this.closeButton.createHighlight();
			popup.addItem(this.closeButton);
		}
		// The window
		this.window=new Oscillator(popup);
	}
}
