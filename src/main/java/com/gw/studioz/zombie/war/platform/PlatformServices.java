/*
 * Joins the ad listener, platform and app config contracts into the one type that DefaultPlatform
 * implements and AudioSettings stores.
 */
package com.gw.studioz.zombie.war.platform;

import com.app.ads.AdListener;
import com.app.config.AppConfig;
import com.app.core.Platform;

public interface PlatformServices extends AdListener, Platform, AppConfig {
}
