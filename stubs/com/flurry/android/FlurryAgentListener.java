// Stand-in for Flurry Analytics' FlurryAgentListener (the Flurry SDK is an AAR, not usable here).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
