/*
 * A Layer that shows the booster reward popup. Each time it becomes visible, it builds a fresh
 * BoosterRewardPopup and enables input; while it is visible, it draws the popup on every update
 * and consumes every touch. Releasing a touch on the close button hides the layer and disables its
 * input.
 */
package com.gw.studioz.zombie.war.popupscreens;

import com.app.core.Graphics;
import com.app.core.Layer;
import com.app.config.Game;
import com.gw.studioz.zombie.war.popups.BoosterRewardPopup;

public final class BoosterRewardController extends Layer {
	public BoosterRewardPopup popup;

	public BoosterRewardController() {
	}

	@Override
	public final void update(float deltaTime) {
		if (this.visible) {
			// Draw background
			this.popup.assets.popupShade.draw(Graphics.batch);
			// Draw rewards
			this.popup.root.draw();
			for (int i1=0;i1<this.popup.slotX.length;i1++) {
				// Each slot label reads (i+1)*100, so slot 0 shows 100 and slot 4 shows 500. The
				// coin image is drawn at 30 by 20, 35 units left of and 12 units below the label
				// point.
				this.popup.assets.zombieFont.draw(Graphics.batch,""+(i1+1)*100,this.popup.labelX[i1],this.popup.labelY[i1]+7);
				Graphics.batch.draw(this.popup.assets.totalCoinImage, this.popup.labelX[i1]-35, this.popup.labelY[i1]-12,30,20);
			}
			this.popup.assets.zombieFont.draw(Graphics.batch,Game.instance.notifications.label,this.popup.textX,this.popup.textY);
		}
	}

	@Override
	public final boolean isVisible() {
		return this.visible;
	}

	@Override
	public final void setVisible(final boolean visible) {
		super.setVisible(visible);
		if (this.visible) {
			// A new popup is built for every showing, so the booster day is read again and the
			// highlighted slot follows the current day.
			this.popup=new BoosterRewardPopup();
			this.refresh();
		}
		if (this.visible)
			this.input.enable();
		else
			this.input.disable();
	}

	/*
	 * TOUCH EVENTS
	 */
	@Override
	public final boolean touchDown(final int button) {
		boolean event=false;
		if (this.visible) {
			if (this.popup.closeButton.touchDownCurrent()) {
				this.popup.assets.clickSound.play();
			}
			// The touch is reported as handled even when it misses the close button.
			event=true;
		}
		return event;
	}

	@Override
	public final boolean touchDragged(final int button) {
		boolean event=false;
		if (this.visible) {
			this.popup.closeButton.touchDraggedCurrent();
			event=true;
		}
		return event;
	}

	@Override
	public final boolean touchUp(final int button) {
		boolean event=false;
		if (this.visible) {
			boolean click=false;
			if (this.popup.closeButton.touchUpCurrent()) {
				this.popup.closeButton.bouncing=false;
				click=true;
			}
			if (click) {
				this.setVisible(false);
			}
			event=true;
		}
		return event;
	}

}
