// Stand-in for the install-referral library's ReferralReceiver (the library is not served by Maven
// Central). Receives the store's INSTALL_REFERRER broadcast and stores each of referralKeys found
// in its "referrer" extra (utm_source=..&utm_medium=..), then sets STORED.
package com.pushad.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ReferralReceiver extends BroadcastReceiver {
    public static final String[] referralKeys =
            {"utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign"};

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) return;
        Uri uri = Uri.parse("?" + referrer);
        ReferralStorage storage = new ReferralStorage(context);
        for (String key : referralKeys) {
            storage.editor.putString(key, uri.getQueryParameter(key));
        }
        storage.editor.putBoolean("STORED", true);
        storage.editor.commit();
    }
}
