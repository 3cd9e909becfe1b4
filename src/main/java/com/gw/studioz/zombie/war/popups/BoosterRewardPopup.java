/*
 * Builds the daily booster reward window as a Carousel of widgets: a background, then a mask, a
 * box and a coin label for each day slot, then a day-5 label and a close button, all scaled by
 * 0.9. The booster day read from Game's notifications decides which slot is marked as today. Slot
 * and label coordinates are public so a drawing layer can place text over them.
 */
package com.gw.studioz.zombie.war.popups;

import com.app.scene.BouncyButton;
import com.app.scene.Carousel;
import com.app.scene.Widget;
import com.app.config.Game;
import com.badlogic.gdx.math.MathUtils;
import com.gw.studioz.zombie.war.GameAssets;

public final class BoosterRewardPopup {
	public float textX, textY;
	private final int slotCount=5;
	private float baseY=45;
	public final float[] slotX=new float[slotCount], slotY=new float[slotCount];
	public float[] labelX=new float[slotCount], labelY=new float[slotCount];
	public GameAssets assets=GameAssets.instance;
	public Carousel root=new Carousel(0, 0);
	public BouncyButton closeButton;
	private int boosterLevel;
	private Widget dayLabel;

	/*
	 * Creates the elements for the new booster screen
	 */
	public BoosterRewardPopup() {
		// Popup
		Widget popup=new Widget(assets.bonusPopUp, "popUp");
		popup.setLastPosition(0, 0);
		this.root.addItem(popup);
		// Day coins
		boosterLevel=Game.getInstance().notifications.getBoosterDay();
		// The day is clamped to 0..5, so a stored day of 7 becomes 5, which marks no slot and
		// switches the day-5 label to the today sprite.
		boosterLevel=MathUtils.clamp(boosterLevel, 0, 5);
		// The loop runs over bonusBoxSprites but writes into slotX and slotY, which hold five
		// entries, so that sprite array must have at most five.
		for (int i=0; i<assets.bonusBoxSprites.length; i++) {
			this.slotX[i]=-150+(float)i*100;
			this.slotY[i]=this.baseY-45;
			Widget mask=null;
			// Only days 1 to 4 highlight a slot: day 3 marks index 2, while day 0 and day 5 give
			// every slot the normal mask.
			if (this.boosterLevel-1==i&&this.boosterLevel<5&&this.boosterLevel>0) {
				mask=new Widget(this.assets.bonusTodayMask, "selectedBooster");
				mask.setLastPosition(this.slotX[i], this.baseY+8);
			} else {
				mask=new Widget(this.assets.bonusNormalMask, "normalMask");
				mask.setLastPosition(this.slotX[i], this.baseY+8);
			}
			this.root.addItem(mask);
			Widget dayBox=new Widget(assets.bonusBoxSprites[i], "booster_"+i);
			dayBox.setLastPosition(this.slotX[i], this.baseY);
			this.root.addItem(dayBox);
			Widget dayCoins=new Widget(
					this.boosterLevel-1==i&&this.boosterLevel<5&&this.boosterLevel>0?assets.bonusToday
							:assets.bonusTextSprites[i],
					"coin_"+i);
			dayCoins.setLastPosition(this.slotX[i], this.baseY+60);
			this.root.addItem(dayCoins);
		}
		if (this.boosterLevel>=5) {
			this.dayLabel=new Widget(this.assets.bonusToday, "today");
		} else {
			this.dayLabel=new Widget(this.assets.bonusDay5, "day5Text");
		}
		// The last slot's coordinates are moved to (-70, -165) after the loop; widgets already
		// placed keep their earlier positions.
		this.slotX[this.slotCount-1]=-70;
		this.slotY[this.slotCount-1]=-165;
		this.dayLabel.setLastPosition(-145, -55);
		this.root.addItem(this.dayLabel);
		// Close button
		this.closeButton=new BouncyButton(assets.bonusClose, "close");
		this.closeButton.setLastPosition(195, 195);
		this.closeButton.createHighlight();
		this.root.addItem(this.closeButton);
		this.root.scaleItems(0.9f);
	}
}
