package com.gw.studioz.zombie.war.popups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;

/**
 * Plain data holder with public fields. The assets and state fields take the shared singletons
 * when an entry is created.
 */
public final class PopupEntry {
	public String title;
	public String description;
	public boolean isActive;
	public boolean isLocked;
	public Sprite icon;
	public int count;
	public float progress;
	public boolean isRewarded;
	public long timestamp;
	/**
	 * Default scale is 1.25 unless a caller changes it.
	 */
	public float scale=1.25f;
	public float posX, posY;
	// Reference to assets
	public GameAssets assets=GameAssets.instance;
	// Reference to state variables
	public GameProgress state=GameProgress.getInstance();
}
