/*
 * Drives the Google Mobile Ads interstitial that StickerCreateFragment.loadAd requests when the
 * Facebook one is not ready. Once the ad loads, a non-cancelable loading dialog appears, and two
 * seconds later DialogDismissTask shows the ad held in loader and closes the dialog. Closing the
 * ad, or failing to load it, opens the tapped pack's details.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.cynozo.diwali.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class AdLoadCallback extends AdListener {
    private StickerCreateFragment fragment;
    private Context context;
    /**
     * Read by DialogDismissTask, which shows this ad once the delay has passed.
     */
    final InterstitialAd loader;

    AdLoadCallback(StickerCreateFragment fragment, Context context, InterstitialAd loader) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.loader = loader;
    }

    @Override
    public final void onAdLoaded() {
        Dialog loadingdialog = new Dialog(this.context, R.style.progress_dialog);
        loadingdialog.setContentView(R.layout.dialog);
        loadingdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView loadingMsg = loadingdialog.findViewById(R.id.id_tv_loadingmsg);
        loadingMsg.setText("Loading ..");
        loadingdialog.setCancelable(false);
        loadingdialog.show();
        new Handler().postDelayed(new DialogDismissTask(this, loadingdialog), 2000L);
    }

    @Override
    public final void onAdClosed() {
        fragment.openPackDetails();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        fragment.openPackDetails();
    }
}
