package com.gw.studioz.zombie.war.popups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;

/**
 * Plain data holder with public fields. The assets and state fields take the shared singletons
 * when an entry is created.
 */
public final class PopupEntry {
	public String text;
	public String subText;
	public boolean showText;
	public boolean showGunInfo;
	public Sprite background;
	public int gunIndex;
	public float timer;
	public boolean visible;
	public long cost;
	/**
	 * Seconds the popup shows, 1.25 unless a caller changes it.
	 */
	public float duration=1.25f;
	public float textX, textY;
	// Reference to assets
	public GameAssets assets=GameAssets.instance;
	// Reference to state variables
	public GameProgress progress=GameProgress.getInstance();
}
