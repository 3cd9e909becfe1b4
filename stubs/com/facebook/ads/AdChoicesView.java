// Stand-in for Facebook Audience Network's AdChoicesView (the SDK is an AAR, not usable from this
// build): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd) {
        super(context);
    }
}
