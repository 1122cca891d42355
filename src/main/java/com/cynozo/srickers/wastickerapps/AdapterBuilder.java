/*
 * Sits between a RecyclerView and a list adapter and adds one Facebook native banner row to the
 * list. On first attach it creates and loads the ad. The load callback sets adLoaded and refreshes
 * the list. From then on every position lookup goes through hasAdRow, isAdRow and itemPosition,
 * which tell the ad slot from a wrapped item and shift later indexes back by one. Ordinary rows
 * are created and bound by the wrapped adapter; the ad row is inflated and bound here. Instances
 * come only from the nested Builder.
 */
package com.cynozo.srickers.wastickerapps;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynozo.diwali.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and puts one native banner ad row after the first adInterval items once
 * the ad for placementId has loaded. Until then (and when it fails) it shows the wrapped items
 * alone. Changes reported by the wrapped adapter are passed on.
 */
public final class AdapterBuilder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // A layout id can't clash with the wrapped adapter's own view types.
    private static final int AD_VIEW_TYPE = R.layout.fb_banner_ad_layout;

    /**
     * Every count, view type and bind for list rows comes from this wrapped adapter; the wrapper
     * holds no items of its own.
     */
    private final RecyclerView.Adapter adapter;
    private final String placementId;
    private final int adInterval;
    /**
     * Null until the first attach, then created once and reused for every bind of the ad row.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Set only by the load callback and never cleared, so once the ad appears it stays in the
     * list.
     */
    private boolean adLoaded;

    private AdapterBuilder(Builder builder) {
        this.adapter = builder.adapter;
        this.placementId = builder.placementId;
        this.adInterval = builder.adInterval;
        // Only onChanged is overridden, and AdapterDataObserver's other callbacks are empty by
        // default. So range inserts, removals and moves from the wrapped adapter are not
        // forwarded; only full data-set changes reach the RecyclerView.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stops a second ad from being created and loaded when the wrapper is attached to another
        // RecyclerView.
        if (nativeBannerAd == null) {
            nativeBannerAd = new NativeBannerAd(recyclerView.getContext(), placementId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                // On failure adLoaded stays false, so hasAdRow stays false and the list shows the
                // wrapped items alone.
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adLoaded = true;
                    // A full refresh is needed because the item count grows by one and every
                    // position after adInterval shifts.
                    notifyDataSetChanged();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeBannerAd.loadAd();
        }
    }

    /**
     * The ad row exists only when the ad has loaded, adInterval is positive and the wrapped list
     * has at least adInterval items. With adInterval 3 and 5 items, the count is 6, position 3 is
     * the ad, and positions 4 and 5 map to items 3 and 4. With exactly 3 items the ad is the last
     * row; with 2 items there is none.
     */
    private boolean hasAdRow() {
        return adLoaded && adInterval > 0 && adapter.getItemCount() >= adInterval;
    }

    private boolean isAdRow(int position) {
        return hasAdRow() && position == adInterval;
    }

    private int itemPosition(int position) {
        // Positions before the ad row keep their index; those after it are reduced by one to skip
        // the ad.
        return hasAdRow() && position > adInterval ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (hasAdRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isAdRow(position) ? AD_VIEW_TYPE : adapter.getItemViewType(itemPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW_TYPE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_banner_ad_layout, parent, false);
        // The ad row spans both columns of the status grid.
        if (adView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) adView.getLayoutParams()).setFullSpan(true);
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the inflated
        // ad view.
        return new RecyclerView.ViewHolder(adView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isAdRow(position)) {
            adapter.onBindViewHolder(holder, itemPosition(position));
            return;
        }
        View adView = holder.itemView;
        // A recycled ad view may still be registered, so the old registration is dropped before
        // this view is registered again below.
        nativeBannerAd.unregisterView();
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdChoicesView(adView.getContext(), nativeBannerAd, true), 0);
        TextView title = adView.findViewById(R.id.native_ad_title);
        Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        title.setText(nativeBannerAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeBannerAd.getAdSocialContext());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeBannerAd.getSponsoredTranslation());
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when the ad has no call to action.
        callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        nativeBannerAd.registerViewForInteraction(adView, (AdIconView) adView.findViewById(R.id.native_icon_view), clickableViews);
    }

    /**
     * Builder.build(placementId, adapter).withConfig(adInterval).build()
     */
    public static final class Builder {
        private final String placementId;
        private final RecyclerView.Adapter adapter;
        /**
         * Defaults to 0, which keeps hasAdRow false, so no ad row appears unless withConfig sets a
         * positive value.
         */
        private int adInterval;

        private Builder(String placementId, RecyclerView.Adapter adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder build(String placementId, RecyclerView.Adapter adapter) {
            return new Builder(placementId, adapter);
        }

        public Builder withConfig(int adInterval) {
            this.adInterval = adInterval;
            return this;
        }

        public AdapterBuilder build() {
            return new AdapterBuilder(this);
        }
    }
}
