// Stand-in for Facebook Audience Network's ad listener, under the short name `c` and short method
// names its callers use: a() clicked, a(AdError) error, a(Ad) loaded.
package com.facebook.ads;

public interface c {
    void a();

    void a(AdError adError);

    void a(Ad ad);
}
