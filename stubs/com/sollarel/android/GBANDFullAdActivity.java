// Stand-in for the maker's house-ad service full-screen ad activity (com.sollarel.android, not in
// this repository and not served by Maven Central): shows the ad set by setAd, reports it shown,
// and reports it closed when the activity finishes (back).
package com.sollarel.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GBANDFullAdActivity extends Activity {
    public interface Listener {
        void onShown();

        void onClosed();
    }

    private static String ad;
    private static Listener listener;

    public static void setAd(String houseAd, Listener l) {
        ad = houseAd;
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(ad);
        setContentView(view);
        listener.onShown();
    }

    /** Back closes the ad (on newer Android, back alone would not call finish()). */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        listener.onClosed();
    }
}
