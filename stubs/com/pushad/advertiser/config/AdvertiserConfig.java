// Stand-in for the install-referral library's AdvertiserConfig (the library is not served by
// Maven Central): the campaign named in cross-promotion referrers.
package com.pushad.advertiser.config;

public final class AdvertiserConfig {
    public static String campaign = "gbadvert";

    private AdvertiserConfig() {
    }
}
