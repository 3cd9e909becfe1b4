// Stand-in for the install-referral library's ReferralStorage (the library is not served by Maven
// Central): the preferences that ReferralReceiver writes.
package com.pushad.advertiser;

import android.content.Context;
import android.content.SharedPreferences;

public final class ReferralStorage {
    static final String PREFS_NAME = "referral";

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public ReferralStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
