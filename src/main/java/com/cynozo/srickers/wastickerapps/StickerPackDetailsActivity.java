/*
 * Shows one sticker pack taken from the launch intent: a header with its name, sticker count, tray
 * icon and size, and a grid of its stickers whose column count follows the list width. Each resume
 * starts a background AddedCheckTask, and its result switches between the add button and the
 * already-added text; each pause cancels that task. onCreate also forces immersive fullscreen and
 * may show an update dialog. When ads are enabled, it loads a native banner that falls back first
 * to a com.facebook.ads banner and then to a Google Mobile Ads banner, all in the same container.
 * Taps on the add button are handled by PackDetailsClickListener, and addStickerPackToWhatsApp
 * sends the pack to the receiving app by intent.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The details activity for see all the stickers in a particular stickers pack.
 */
public class StickerPackDetailsActivity extends BaseAppCompatActivity {
    /**
     * Set while the object is constructed; it is the activity itself, used as the Context for the
     * dialog and ad calls.
     */
    Context context = this;

    private GridLayoutManager layoutManager;
    private StickerGridAdapter adapter;
    private RecyclerView stickerList;
    private View addToWhatsAppButton;
    private View alreadyAddedText;
    private View divider;
    private StickerPack stickerPack;

    /**
     * Current grid column count; it starts at 0, so the first nonzero count computed from the list
     * width is applied.
     */
    private int spanCount;

    /**
     * Both listeners are built as fields during construction, before onCreate registers them on
     * the sticker list.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GridSpanUpdater(this);
    private final RecyclerView.OnScrollListener scrollListener = new DividerScrollListener(this);
    RelativeLayout nativeLayout;
    LinearLayout nativeAdView;

    NativeBannerAd nativeBannerAd;
    /**
     * Holds the latest added-check so that onPause can cancel it; a new one replaces it on every
     * onResume.
     */
    private AddedCheckTask checkTask;
    RelativeLayout adContainer;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * The pack's name goes into "sticker_pack_name" and its identifier into "sticker_pack_id". The
     * authority extra names the content provider the receiving app reads the pack from, so it
     * must match the provider's registered authority.
     */
    public void addStickerPackToWhatsApp(View v) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.identifier );
        intent.putExtra("sticker_pack_authority", "com.cynozo.diwali.wastickerapps.stickercontentprovider");
        intent.putExtra("sticker_pack_name", stickerPack.name);
        try {
            // The request code 200 comes back through onActivityResult, which here only forwards
            // to the superclass; if no activity handles the action, a toast is shown instead.
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates the number of columns in the grid.
     *
     * @param activity The activity.
     * @param newSpanCount The new number of columns, we try to update only if this changed.
     */
    static void updateColumnCount(final StickerPackDetailsActivity activity, final int newSpanCount) {
        // Equal counts are skipped, which avoids rebinding the whole adapter on each of the
        // repeated layout passes.
        if (activity.spanCount != newSpanCount) {
            activity.layoutManager.setSpanCount(newSpanCount);
            activity.spanCount = newSpanCount;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Update the state of the "add to whatsapp" button, and if already added, the text that appears.
     *
     * @param activity The activity we're updating.
     * @param alreadyAdded Whether it's already added to WhatsApp.
     */
    static void updateAddedState(final StickerPackDetailsActivity activity, final Boolean alreadyAdded) {
        // Exactly one of the two views is visible after each call.
        if (alreadyAdded) {
            activity.addToWhatsAppButton.setVisibility(View.GONE);
            activity.alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            activity.addToWhatsAppButton.setVisibility(View.VISIBLE);
            activity.alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /**
     * Background task that checks whether the sticker pack is already added to WhatsApp.
     */
    static final class AddedCheckTask extends AsyncTask<StickerPack, Void, Boolean> {
        /**
         * A weak reference lets a destroyed activity be collected while the check is still
         * running; both stages stop early once it is cleared.
         */
        private final WeakReference<StickerPackDetailsActivity> activityRef;

        AddedCheckTask(final StickerPackDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(final StickerPack... args) {
            final StickerPackDetailsActivity activity = this.activityRef.get();
            if (activity == null) {
                // A cleared weak reference stays cleared, so onPostExecute will also find no
                // activity and the value is never shown.
                return false;
            }
            // Only the first vararg is read; onResume passes exactly one pack.
            return PackChecker.isPackAdded(activity, args[0].identifier);
        }

        @Override
        protected void onPostExecute(final Boolean added) {
            final StickerPackDetailsActivity activity = this.activityRef.get();
            if (activity != null) {
                // Runs on the main thread, so views can be updated here; a task cancelled in
                // onPause does not reach this call.
                updateAddedState(activity, added);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);
        // Portrait is locked only below Android O (API 26); on O and later the orientation is left
        // unlocked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // lay out behind status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        final View decorView = getWindow().getDecorView();
        // Reapplies the same immersive flags whenever the FULLSCREEN bit is cleared, e.g. when a
        // swipe from the edge brings the status bar back.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // lay out behind status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        });
        // The flag and the dialog are static members of MainActivity, so the dialog appears each
        // time this screen is created while the flag is set.
        if (MainActivity.updateAvailable) {
            MainActivity.showAppUpdateDialog(context);
        }
        // Ads load only when AdsHelper allows them; otherwise the else branch hides the container.
        if (AdsHelper.shouldShowAds(context)) {

            nativeLayout = findViewById(R.id.native_layout);
            nativeBannerAd = new NativeBannerAd(this, ConstantDataAds.fbNativeBannerId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to a banner ad in the same container
                    final Context context = StickerPackDetailsActivity.this.context;
                    // Kept in a local so that every fallback banner in the nested listeners is
                    // added to the same container.
                    final RelativeLayout layout = nativeLayout;
                    try {
                        // First fallback when the native banner fails: a 50dp com.facebook.ads
                        // banner. If that banner also errors, a Google Mobile Ads banner is added
                        // to the same layout, and the container becomes visible only from an
                        // onAdLoaded callback.
                        AdView adView = new AdView(context,ConstantDataAds.fbBannerId.toString().trim(), AdSize.BANNER_HEIGHT_50);
                        layout.addView(adView);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                                adView.setAdUnitId(ConstantDataAds.admobBannerId);

                                adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                layout.addView(adView);
                                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {

                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        layout.setVisibility(View.VISIBLE);
                                        super.onAdLoaded();
                                    }
                                });
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                layout.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        // The listener is attached before loadAd, so its callbacks are in place
                        // when the request finishes.
                        adView.loadAd();
                    } catch (Exception e2) {

                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignore callbacks for an ad other than the current one
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    nativeBannerAd.unregisterView();

                    // Add the Ad view into the ad container.
                    LayoutInflater inflater = LayoutInflater.from(StickerPackDetailsActivity.this);
                    // Inflate the Ad view.
                    adContainer = nativeLayout;
                    // attachToRoot is false so the container supplies the layout params, and the
                    // next line attaches the view explicitly.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_banner_ad_layout, adContainer, false);
                    adContainer.addView(nativeAdView);

                    // Add the AdChoicesView
                    RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(StickerPackDetailsActivity.this, nativeBannerAd, true);
                    // Index 0 puts the choices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when there is no call to action.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeBannerAd.registerViewForInteraction(
                            nativeAdView,
                            nativeAdIconView,
                            clickableViews);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad or its components clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });

            // Request an ad
            nativeBannerAd.loadAd();
        }else {
            nativeLayout = findViewById(R.id.native_layout);
            // GONE also frees the space the ad container would take up.
            nativeLayout.setVisibility(View.GONE);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(this);

        // Inflated with a null parent because the action bar attaches it through setCustomView.
        View v = inflator.inflate(R.layout.custom_actionbar, null);
        TextView txt_title_ac =  v.findViewById(R.id.txt_title_ac);

        getSupportActionBar().setCustomView(v);
        // Reads and writes both go to the same private "HOME" preferences file.
        preferences = getSharedPreferences("HOME", MODE_PRIVATE);
        editor = getSharedPreferences("HOME", MODE_PRIVATE).edit();
        // Without a network, only a toast is shown; the pack still loads below from the intent.
        if (!StickerAppState.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        } else {
            if (StickerAppState.selectedPackId.equals("1") && !StickerAppState.selectedPackName.equals("1") &&
                    !StickerAppState.selectedPackName.equals("2") && StickerAppState.selectedPackName.equals("3")) {
                // Flips the stored MODENATIVE value between "1" and "2", with a missing value read
                // as "1", so it becomes "2"; apply writes asynchronously.
                editor.putString("MODENATIVE", preferences.getString("MODENATIVE", "1").equals("1") ? "2" : "1");
                editor.apply();
            }
        }

        // Setup the header and the RecyclerView
        getIntent().getBooleanExtra("show_up_button", false);
        // The pack arrives as a Parcelable extra, and every header line below dereferences it, so
        // the launching intent has to carry it.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");

        TextView packNameTextView = findViewById(R.id.pack_name);
        TextView packAuthorTextView = findViewById(R.id.author);
        ImageView packTrayIcon = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);
        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);


        // Starts with one column; GridSpanUpdater changes the count once the list has a measured
        // width.
        layoutManager = new GridLayoutManager(this, 1);
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(layoutManager);
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        stickerList.addOnScrollListener(scrollListener);
        divider = findViewById(R.id.divider);

        if (adapter == null) {
            adapter = new StickerGridAdapter(
                    getLayoutInflater(),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size),
                    getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding),
                    stickerPack);
            stickerList.setAdapter(adapter);
        }
        txt_title_ac.setText("");
        packNameTextView.setText(stickerPack.name);
        // Shows the sticker count, e.g. a pack with 30 stickers shows "30 Stickers".
        packAuthorTextView.setText(stickerPack.stickers.size()+" Stickers");
        packTrayIcon.setImageURI(StickerPackLoader.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile));
        // formatShortFileSize turns the byte total into a short localized label such as "1.2 MB".
        packSizeTextView.setText(Formatter.formatShortFileSize(this, stickerPack.totalSize));

        addToWhatsAppButton.setOnClickListener(new PackDetailsClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop async task
        if (this.checkTask != null && !this.checkTask.isCancelled()) {
            // Cancelling also stops onPostExecute from running, so a result that arrives after
            // pausing never touches the views.
            this.checkTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new task is created on each resume because an AsyncTask runs only once; this also
        // re-checks the pack after returning from the add intent.
        this.checkTask = new AddedCheckTask(this);
        this.checkTask.execute(this.stickerPack);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can come back with the system bars showing, e.g. after a dialog or the add intent,
        // so the flags are reapplied.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // lay out behind status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * LayoutListener for the recyclerView, in order to decide how many columns are there in different screens, and according
     * to that, assign the span count
     */
    final class GridSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private StickerPackDetailsActivity activity;
        GridSpanUpdater(final StickerPackDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Columns are the list width divided by the sticker cell size, rounded down; e.g. a
            // 1080 px list with 240 px cells gives 4.
            updateColumnCount(
                    this.activity,
                    this.activity.stickerList.getWidth() / this.activity.stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    }

    /**
     * Scroll listener that shows the divider once the list is scrolled away from the top.
     */
    final class DividerScrollListener extends RecyclerView.OnScrollListener {

        private StickerPackDetailsActivity activity;
        private StickerPackDetailsActivity outerActivity;
        DividerScrollListener(final StickerPackDetailsActivity activity) {
            this.outerActivity = StickerPackDetailsActivity.this;
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked both on state changes and on every scroll step, so the divider follows
            // flings as well as drags.
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }

        private void updateDividerVisibility(final RecyclerView recyclerView) {
            // The offset is 0 only at the very top, so the divider appears as soon as any content
            // has scrolled under the header.
            boolean showDivider = recyclerView.computeVerticalScrollOffset() > 0;
            if (this.activity.divider != null) {
                // INVISIBLE keeps the divider's space, so the list does not jump when it toggles.
                this.activity.divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
