// Stand-in for Flurry Analytics' FlurryAgent (the Flurry SDK is an AAR, not usable here). No
// network: events go to the Android log under the tag FlurryAgent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static FlurryAgentListener listener;

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context) {
        if (listener != null) listener.onSessionStarted();
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("FlurryAgent", eventId + " " + parameters);
    }

    public static final class Builder {
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withListener(FlurryAgentListener l) {
            listener = l;
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.listener = listener;
        }
    }
}
