// Stand-in for Google Mobile Ads' AdSize (play-services-ads is an AAR, not usable from this build).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
