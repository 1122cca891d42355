// Stand-in for Facebook Audience Network's com.facebook.ads.AdSize (only the 50dp banner is used).
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
