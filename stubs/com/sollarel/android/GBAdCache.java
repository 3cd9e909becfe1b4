// Stand-in for the maker's house-ad service ad cache (com.sollarel.android, not in this repository
// and not served by Maven Central). It has no anonymous classes: GBAdCache$1 stands beside it.
package com.sollarel.android;

import android.util.Log;

public class GBAdCache {
    public boolean cached;
    public String ad;
    public GBFullAdManager.GBFullAdListener listener;

    public static void log(String message) {
        Log.d("GBAdCache", message);
    }
}
