/*
 * Listener that, when its action fires, calls GameProgress.markRated and then GameProgress.save,
 * in that order.
 */
package com.gw.studioz.zombie.war;

import com.app.ui.action.ActionHandler;

public final class AssetLoadCallback implements ActionHandler.Listener {
	
	final GameAssets gameAssets;
	
	public AssetLoadCallback(GameAssets gameAssets) {
		this.gameAssets = gameAssets;
	}

	@Override
	public final void onAction() {
		GameProgress.markRated();
		GameProgress.save();
	}
}
