// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: only "no fill" is ever reported.
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
