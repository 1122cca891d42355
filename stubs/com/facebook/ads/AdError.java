// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: only "no fill" is ever reported.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }

    // Answers onError(ad, NO_FILL) on the main thread; the listener is read then, so one set after loadAd still hears it.
    static void answerNoFill(Ad ad, Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onError(ad, NO_FILL);
            }
        });
    }
}
