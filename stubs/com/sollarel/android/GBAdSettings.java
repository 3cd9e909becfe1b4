// Stand-in for the maker's house-ad service settings (com.sollarel.android, not in this repository
// and not served by Maven Central).
package com.sollarel.android;

public final class GBAdSettings {
    /** House ads on; when off, a load reports no fill. */
    public static boolean enabled;

    private GBAdSettings() {
    }
}
