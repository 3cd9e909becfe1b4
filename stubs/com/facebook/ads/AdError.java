// Stand-in for Facebook Audience Network's AdError (the SDK is an AAR, not usable from this build).
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError();
}
