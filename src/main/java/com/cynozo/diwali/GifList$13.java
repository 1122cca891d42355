package com.cynozo.diwali;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for the native banner requested in onCreate. On error it falls back to a plain banner.
 * On load it inflates fb_banner_ad_layout into the ad layout and binds the ad's fields to it.
 */
final class GifList$13 implements NativeAdListener {
    private GifList activity;

    GifList$13(GifList gifList) {
        activity = gifList;
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        try {
            // The fallback banner goes into the same layout, and GifList$3 reveals the layout once
            // it loads. Any exception here, including a null banner id, is ignored so the screen
            // keeps working.
            AdView adView = new AdView(activity.context, ConstantDataAds.fbBannerId.toString().trim(), AdSize.BANNER_HEIGHT_50);
            activity.nativeAdLayout.addView(adView);
            adView.setAdListener(new GifList$3(activity, activity.nativeAdLayout));
            adView.loadAd();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the current nativeBannerAd are ignored.
        if (activity.nativeBannerAd != null &&
                activity.nativeBannerAd == ad) {
            // Clears any earlier registration before the views are bound again.
            activity.nativeBannerAd.unregisterView();
            // Add the Ad view into the ad container.
            activity.adContainer = activity.nativeAdLayout;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflate the Ad view.
            activity.bannerAdView = (LinearLayout) inflater.inflate(R.layout.fb_banner_ad_layout, activity.adContainer, false);
            activity.adContainer.addView(activity.bannerAdView);

            // Create native UI using the ad metadata.
            // Adchoices
            RelativeLayout adChoicesContainer = activity.bannerAdView.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(activity, activity.nativeBannerAd, true);
            // Index 0 places the AdChoices view first in its container.
            adChoicesContainer.addView(adChoicesView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = activity.bannerAdView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.bannerAdView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.bannerAdView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = activity.bannerAdView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = activity.bannerAdView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            String callToAction = activity.nativeBannerAd.getAdCallToAction();
            nativeAdCallToAction.setText(callToAction);
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.
            List<View> clickableViews = new ArrayList();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            activity.nativeBannerAd.registerViewForInteraction(activity.bannerAdView, nativeAdIconView, clickableViews);
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
