package com.sollarel.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Shows nativeFullAd full screen in the large native layout; back closes it, and the ad's
 * listener hears it dismissed.
 */
public class FBNativeFullAdActivity extends Activity {

    /** Set by the launcher before it starts this activity. */
    public static FbNativeFullAd nativeFullAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.fb_natvead_banner_large, null);
        setContentView(view);
        nativeFullAd.show(view);
    }

    /** Back closes the ad (on newer Android, back alone would not call finish()). */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        nativeFullAd.dismissed();
    }
}
