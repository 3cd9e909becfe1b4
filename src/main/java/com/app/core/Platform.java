package com.app.core;

/**
 * What the game asks of the system it runs on.
 */
public interface Platform {
	void log(String message);

	void exit();

	/** Opens a game's page in the store; false when it could not. */
	boolean openStorePage(String packageName);

	/** Opens this game's own page in the store. */
	boolean openGamePage();

	boolean isPackageInstalled(String packageName);

	void setTopBannerVisible(boolean visible);

	void hideTopBanner();

	/** An empty stage centres the banner, any other aligns it left. */
	void setBottomBannerVisible(boolean visible, String stage);

	void hideBottomBanner();

	/** Shows the next interstitial of the rotation, by its index. */
	void requestInterstitial(int index);

	/** Shows the full-screen house ad. */
	void requestInterstitial();

	void showRewardedVideo();

	/** Refreshes whether ads may be shown and reports an install referral. */
	void reportReferral();
}
