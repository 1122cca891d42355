/*
 * Shows the sticker packs in a vertical list. onCreateView starts LoadPacksTask, which fetches and
 * validates the packs in the background and then either shows an error text or builds the adapter
 * and starts AddedCheckTask. Each tap stores its row position in clickedPosition, and
 * openPackDetails reads it later, either at once or from an interstitial ad callback. A click
 * count stored in AdPreferences decides when an ad comes first. Without a network the ad logic is
 * skipped and the count stays unchanged.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists sticker packs loaded off the main thread, then marks those added to WhatsApp. A tap on a pack
 * opens the details screen, sometimes after an interstitial ad.
 */
public final class StickerPackListFragment extends Fragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    private View rootView;
    /**
     * This list is empty until LoadPacksTask succeeds. openPackDetails indexes it with
     * clickedPosition, so the adapter's row positions must follow this list's order.
     */
    private ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    /**
     * Set on every tap and read later by openPackDetails, possibly after an ad is dismissed. A
     * second tap before then changes which pack opens.
     */
    private int clickedPosition;
    /**
     * Stays null until showStickerPacks runs. updateColumnCount is triggered only by the layout
     * listener registered there, so it always finds the manager set.
     */
    private LinearLayoutManager layoutManager;
    private View progressView;
    /**
     * Static, so onResume and AddedCheckTask reach whichever adapter was created last, even from
     * another fragment instance.
     */
    public static StickerPackListAdapter stickerPackAdapter;
    private LoadPacksTask loadTask;

    private AddedCheckTask checkTask;
    /**
     * Facebook Audience Network interstitial, created and loaded once per view. Its dismissal
     * leads to the details screen.
     */
    InterstitialAd interstitialAd;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_sticker_pack_list, container, false);

        try {
            // The views are looked up before the load task starts because the task's onPostExecute
            // uses progressView and recyclerView.
            progressView = rootView.findViewById(R.id.entry_activity_progress);

            recyclerView = rootView.findViewById(R.id.sticker_pack_list);
            loadTask = new LoadPacksTask(getActivity());
            loadTask.execute();
        }
        catch (Exception ignore){
            ignore.printStackTrace();
            return rootView;
        }

        try {

            // The ad starts loading now so that it can be ready when a tap reaches the ad
            // threshold. showAdBeforeDetails checks isAdLoaded before showing it.
            interstitialAd = new InterstitialAd(getActivity(), ConstantDataAds.facebookInterstitialId.toString().trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Dismissal is the only callback here that continues to the details screen;
                    // errors and the other events do nothing.
                    openPackDetails();

                }



                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            interstitialAd.loadAd();
        }
        catch (Exception e){

        }

        return rootView;
    }



    /**
     * Works out how many preview images fit across a row. It divides the first visible holder's
     * image-list width by the minimum preview size and clamps the result to the range 1 to 5. For
     * example, a 1000 px list with 180 px previews gives 5 columns, a 150 px list gives 0, which
     * is raised to 1, and a 1400 px list gives 7, which is capped at 5. If there is no holder at
     * that position, for example in an empty list, nothing changes until the next layout pass.
     */
    private void updateColumnCount() {
        int minImageWidth = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        final StickerPackHolder viewHolder = (StickerPackHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
        if (viewHolder != null) {
            int totalWidth = viewHolder.imageList.getMeasuredWidth();
            int numColumns = Math.max(totalWidth / minImageWidth, 1);
            int columnCount = Math.min(5, numColumns);
            stickerPackAdapter.setMaxColumns(columnCount);


        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

            // Every view routed to this listener must carry its row position as an Integer tag,
            // which is unboxed here.
            clickedPosition = (int) v.getTag();

        // Taps on the add button and taps elsewhere on the row both end in openPackDetails; they
        // differ only in how they compare the shared click count.
        if(id == R.id.add_button_on_list) {

            try {
                if (!StickerAppState.isNetworkAvailable(getActivity())) {
                    openPackDetails();
                } else {

                    // The add button shows an ad only when the count equals adClickInterval exactly,
                    // then restarts the count at 1. With adClickInterval 3 and a count starting at 1,
                    // the first two taps open directly and the third shows the ad.
                    if (AdPreferences.getAdClickCount(getActivity()) == AdConfig.adClickInterval) {
                        // The count is reset right after this call returns. At that point the ad
                        // may not have been shown yet, because the showing happens later, on a
                        // delayed handler or in a load callback.
                        showAdBeforeDetails();

                        AdPreferences.setAdClickCount(getActivity(), 1);
                    } else {
                        openPackDetails();
                        // Each direct open raises the stored count by one. A count that is already
                        // above adClickInterval never matches here and keeps rising until a tap on
                        // the row resets it.
                        AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);
                    }

                }
            }
            catch (Exception e){

            }
        }
        else {

            try {
                if (!StickerAppState.isNetworkAvailable(getActivity())) {
                    openPackDetails();
                } else {

                    // The count is compared with "less than" here, so any count at or above
                    // adClickInterval shows the ad and resets the count.
                    if (AdPreferences.getAdClickCount(getActivity()) < AdConfig.adClickInterval) {
                        openPackDetails();
                        AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);

                    } else {
                        // Reached when the count is at or above adClickInterval. For example, with
                        // an interval of 3 and a count of 5 left by earlier add-button taps, this
                        // tap shows the ad and sets the count back to 1.
                        showAdBeforeDetails();

                        AdPreferences.setAdClickCount(getActivity(), 1);
                    }
                }
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Starts the details activity for the pack at clickedPosition and passes the pack itself as an
     * extra. It is called directly on taps and from both ad paths. Any exception, such as a
     * position outside the list or a detached fragment, ends without opening anything.
     */
    void openPackDetails(){

        try {
            Intent intent = new Intent(getActivity(), StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            intent.putExtra("sticker_pack", stickerPacks.get(clickedPosition));
            startActivity(intent);
        }
        catch (Exception e){

        }
    }


    /**
     * Runs once, after a successful load. It hides the progress view, replaces the static adapter
     * with one over the given list, and attaches a vertical LinearLayoutManager with a divider
     * between rows.
     */
    public void showStickerPacks(final ArrayList<StickerPack> stickerPackList) {
        progressView.setVisibility(View.GONE);
        stickerPackAdapter = new StickerPackListAdapter( getActivity(), stickerPackList, this);
        recyclerView.setAdapter(stickerPackAdapter);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        recyclerView.setLayoutManager(layoutManager);


        // Registered after the layout manager is set, because updateColumnCount uses it. The
        // listener stays attached and fires on every global layout, so the column count follows
        // width changes.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateColumnCount);
    }

    /**
     * If the Facebook interstitial is ready, a non-cancelable "Loading ads.." dialog covers the
     * screen for 2000 ms, then the ad is shown and the dialog is dismissed. Closing the ad opens
     * the details through onInterstitialDismissed.
     */
    private void showAdBeforeDetails() {

       if (interstitialAd!= null && interstitialAd.isAdLoaded()) {
           final Dialog dialog = new Dialog(getActivity(), R.style.progress_dialog);
           dialog.setContentView(R.layout.dialog);
           dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           TextView textView = dialog.findViewById(R.id.id_tv_loadingmsg);
           textView.setText("Loading ads..");
           dialog.setCancelable(false);
           dialog.show();

           // new Handler() binds to the calling thread's looper, which here is the main thread, so
           // the ad is shown on the UI thread after the delay.
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   try {

                       interstitialAd.show();
                       dialog.dismiss();
                   } catch (Exception ignore) {
                   }
               }
           }, 2000);
       }
       else {

           // This branch does not open the details directly. The Google Mobile Ads loader's
           // callbacks do that once the ad closes or fails to load.
           loadAd(getActivity(), ConstantDataAds.admobInterstitialId);
       }
    }

    /**
     * Creates a new Google Mobile Ads interstitial on each call and shows it as soon as it loads,
     * behind the same 2-second dialog. onAdClosed and onAdFailedToLoad both reach openPackDetails,
     * so the pack still opens when no ad arrives.
     */
    private void loadAd(final Context context, String unitId) {

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            final com.google.android.gms.ads.InterstitialAd loader = new com.google.android.gms.ads.InterstitialAd(context);
            loader.setAdUnitId(unitId);
            loader.loadAd(adRequest);
            loader.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openPackDetails();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    openPackDetails();

                }

                @Override
                public void onAdLoaded() {

                    final Dialog dialog = new Dialog(context, R.style.progress_dialog);
                    dialog.setContentView(R.layout.dialog);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView textView = dialog.findViewById(R.id.id_tv_loadingmsg);
                    textView.setText("Loading ads..");
                    dialog.setCancelable(false);
                    dialog.show();

                    // This uses the same delayed-show pattern as showAdBeforeDetails: the dialog
                    // stays up for the 2000 ms before loader.show().
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                loader.show();
                                dialog.dismiss();
                            } catch (Exception ignore) {
                            }
                        }
                    }, 2000);

                }
            });
        }
        catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The added-to-WhatsApp states are reloaded on every resume; onPause cancels that work.
        if (stickerPacks != null) {
            // stickerPacks starts as an empty list, so on the first resume this check runs over no
            // packs. LoadPacksTask starts its own check once loading finishes.
            checkTask = new AddedCheckTask(getContext());
            checkTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));
        }
        // The guards skip the redraw until the view and the static adapter exist.
        if (getActivity() != null && recyclerView != null && stickerPackAdapter != null) {
            stickerPackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the task held in checkTask is cancelled. A cancelled AsyncTask skips onPostExecute,
        // so the adapter is not updated from it.
        if (checkTask != null && !checkTask.isCancelled()) {
            checkTask.cancel(true);
        }



    }

    /**
     * Runs loadPacks on a background thread. The returned pair holds either an error message in
     * first or the loaded list in second, and onPostExecute on the main thread shows one or the
     * other. The context is held weakly, so the result is dropped if that context has been
     * collected.
     */
    final class LoadPacksTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        private final WeakReference<Context> contextRef;

        LoadPacksTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            return loadPacks();
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> pair) {
            Context context = contextRef.get();
            if (context != null) {
                if (pair.first != null) {
                    // On error the list stays empty, and the message is formatted into
                    // R.string.error_message for the error text view.
                    progressView.setVisibility(View.GONE);
                    final TextView errorMessageTV = rootView.findViewById(R.id.error_message);
                    errorMessageTV.setText(context.getString(R.string.error_message, pair.first));
                } else {
                    // The loaded list becomes the field that openPackDetails and onResume read.
                    stickerPacks = pair.second;
                    // The check task starts before the adapter exists, but its onPostExecute
                    // runs later on the main thread, after showStickerPacks below has created it.
                    checkTask = new AddedCheckTask(getContext());
                    checkTask.execute(stickerPacks.toArray(new StickerPack[stickerPacks.size()]));
                    showStickerPacks(stickerPacks);
                    progressView.setVisibility(View.GONE);

                }
            }
        }

        /**
         * Returns an error pair when the context is gone, when there are zero packs, or when any
         * exception is thrown, including one from validating any single pack. One invalid pack
         * therefore fails the whole load: three packs where the second fails validation yield that
         * exception's message and no list.
         */
        private Pair<String, ArrayList<StickerPack>> loadPacks() {
            try {
                final Context context = contextRef.get();
                if (context != null) {
                    ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(context);
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }
                    for (StickerPack stickerPack : stickerPackList) {
                        // Each pack goes through validateStickerPack before being returned; any
                        // exception becomes the error message.
                        StickerPackLoader2.validateStickerPack(context, stickerPack);
                    }
                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {

                // An exception without a message falls back to toString, which includes at least
                // the exception's class name.
                return new Pair<>(e.getMessage() != null ? e.getMessage() : e.toString(), null);
            }
        }
    }

    /**
     * Looks up, for each pack identifier, whether that pack is already added, off the main thread.
     * It then hands the same packs to the static adapter and refreshes it.
     */
    final class AddedCheckTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {
        private final WeakReference<Context> contextRef;

        AddedCheckTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected List<StickerPack> doInBackground(StickerPack... stickerPacks) {
            Context context = contextRef.get();
            if (context != null) {
                for (StickerPack stickerPack : stickerPacks) {
                    // The added states are written onto the same pack objects held in stickerPacks, from
                    // the background thread.
                    stickerPack.isWhitelisted = PackChecker.isPackAdded(context, stickerPack.identifier);
                }
            }
            // If the context is gone, the packs are returned without added states.
            return Arrays.asList(stickerPacks);
        }

        @Override
        protected void onPostExecute(List<StickerPack> result) {
            Context context = contextRef.get();
            if (context != null) {

                try {
                    // Arrays.asList gives a fixed-size list backed by the array, so the adapter's
                    // list can be changed in place but cannot grow or shrink.
                    stickerPackAdapter.stickerPacks = result;
                    stickerPackAdapter.notifyDataSetChanged();
                }
                catch (Exception e){
                    // Any exception during the update, such as stickerPackAdapter still being
                    // null, hides the recycler view.
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }
}
