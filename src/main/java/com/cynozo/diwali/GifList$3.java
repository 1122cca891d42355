package com.cynozo.diwali;

import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Listener for the fallback banner added by GifList$13. A load reveals the layout. An error adds
 * another banner to the same layout, with GifList$2 as its listener.
 */
final class GifList$3 implements AdListener {
    private GifList activity;
    private RelativeLayout layout;

    GifList$3(GifList gifList, RelativeLayout relativeLayout) {
        activity = gifList;
        layout = relativeLayout;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        AdView adView = new AdView(activity.context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ConstantDataAds.admobBannerId);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest build = builder.build();
        adView.loadAd(build);
        // The failed banner is not removed, so the new one is added after it.
        layout.addView(adView);
        adView.setAdListener(new GifList$2(activity, layout));
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // 0 is View.VISIBLE.
        layout.setVisibility(0);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
