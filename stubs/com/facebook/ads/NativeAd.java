// Stand-in for Facebook Audience Network's NativeAd (the SDK is an AAR, not usable from this
// build), under the short member names its callers use. No network: a load reports loaded (or,
// when fill is false, no fill) on the main looper; a click on the registered view reports a click.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    /** Whether a load gets an ad. */
    public static boolean fill = true;

    /** Media cache flags. */
    public enum b { e }

    /** The ad listener. */
    public c a;

    public NativeAd(Context context, String placementId) {
    }

    /** Loads the ad. */
    public void a(b cacheFlag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) a.a(this);
            else a.a(AdError.NO_FILL);
        });
    }

    /** Registers the view for clicks. */
    public void a(View view) {
        view.setOnClickListener(v -> a.a());
    }

    /** Unregisters the view. */
    public void k() {
    }

    /** Icon image (its address). */
    public String b() {
        return "icon";
    }

    /** Title. */
    public String d() {
        return "Sponsored game";
    }

    /** Body. */
    public String e() {
        return "Play now";
    }

    /** Call to action. */
    public String f() {
        return "Install";
    }

    /** Social context. */
    public String g() {
        return "Ad";
    }

    /** Shows the image in the view (no download here). */
    public static void a(String image, ImageView view) {
    }
}
