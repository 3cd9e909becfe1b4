// Stand-in for Facebook Audience Network's Ad (the SDK is an AAR, not usable from this build).
package com.facebook.ads;

public interface Ad {
}
