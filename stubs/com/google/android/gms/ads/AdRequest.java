// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is an AAR, not usable from this build).
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
