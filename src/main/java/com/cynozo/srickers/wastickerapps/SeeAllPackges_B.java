/*
 * Shows a four-column grid of sticker packs for the category id passed in the launching intent and
 * sends a tap on a pack to the download screen, sometimes after an interstitial ad. onCreate sets
 * up a web banner that fades in, preloads a Facebook interstitial, and fills the ad container with
 * a native banner that falls back to a Facebook banner and then an AdMob banner. Pack data comes
 * from the cached response_stickers row for the "cid" extra; when there is no row and the network
 * is up, StickerFetchTask posts a request, caches the reply and shows it. StickerPackAdapter
 * writes the list it shows into stickerPacks, and the ad callbacks read that list with
 * selectedPosition to build the download intent. onResume reloads the locally stored pack contents
 * into StickerAppState.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import android.support.v4.widget.CircularProgressDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.R;
import com.cynozo.srickers.model.Data;
import com.cynozo.srickers.model.GetData;
import com.cynozo.srickers.model.WAStickerPack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SeeAllPackges_B extends AppCompatActivity {
    /**
     * Set in the native banner's onAdLoaded: the container the layout goes into, and the inflated
     * ad layout itself.
     */
    LinearLayout adContainerTarget;
    LinearLayout adView;
    NativeBannerAd nativeBannerAd;


    /**
     * Preloaded in onCreate and shown from a row tap once the click counter reaches the interval;
     * its dismissal opens the download screen.
     */
    InterstitialAd interstitialAd;
    /**
     * Assigned by the StickerPackAdapter constructor, so it always matches the list currently in
     * the grid; selectedPosition indexes into it.
     */
    ArrayList<Data> stickerPacks;
    /**
     * Index of the last tapped row; ad callbacks read it when they fire, not when the tap happens,
     * so a later tap before an ad closes changes which pack opens.
     */
    int selectedPosition;
    RecyclerView recyclerView;
    StickerDbHelper database;
    ProgressBar progressBar;
    private LinearLayout nativeAdContainer;
    private Toolbar toolbar;
    /**
     * Used by the row click listener for network checks, click-count preferences and dialogs.
     */
    Context context = this;

    private boolean isBannerMode;
    /**
     * Refers to the same view as nativeAdContainer, because both are looked up with
     * R.id.native_ad_container.
     */
    LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
        // Below API 26 (O) the screen is locked to portrait; from O onward no orientation is
        // requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //only portrait mode allowed
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Passing 0 for both animations suppresses the transition animation when this screen
        // opens.
        overridePendingTransition(0, 0);
        progressBar = (ProgressBar) findViewById(R.id.progress_see_all);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout telegramContainer = (LinearLayout) findViewById(R.id.telegram_container);
        // The web view is built in code and loaded with the default locale string as the lang
        // parameter, for example "en_US".
        WebView webView = new WebView(this);
        webView.loadUrl("https://telegram.space/stickers_info/android?lang=" + Locale.getDefault().toString());
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getSettings().setJavaScriptEnabled(true);

        // The height is 92 dp converted to pixels; at a density of 2.0 that is round(184.0) = 184
        // px.
        telegramContainer.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(92 * getResources().getDisplayMetrics().density)));

        // The view starts fully transparent; the chrome client below fades it in once loading
        // reaches 100.
        webView.setAlpha(0);

        webView.setWebViewClient(new WebViewClient() {
            private WebView targetView;

            {
                // The initializer captures the outer effectively-final webView; the callback
                // parameters shadow that name, so onReceivedError hides the outer view.
                this.targetView = webView;
            }

            @Override
            public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // INVISIBLE rather than GONE keeps the 92 dp slot reserved in the layout.
                this.targetView.setVisibility(View.INVISIBLE);
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation inside the view goes to an external ACTION_VIEW intent, and
                // returning true stops the WebView from loading the URL itself.
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            private boolean pageLoaded;

            {
                pageLoaded = false;
            }

            @Override
            public final void onProgressChanged(WebView webView, int newProgress) {
                // The flag makes the 300 ms fade run only once, even if progress 100 is reported
                // more than once.
                if (newProgress == 100 && !pageLoaded) {
                    pageLoaded = true;
                    webView.animate().alpha(1).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();

                }
            }
        });
        // This local shadows the context field for the rest of onCreate.
        Context context = SeeAllPackges_B.this;


        // Any exception while creating or loading the interstitial is swallowed; the row click
        // handler checks for null and isAdLoaded before using it, and otherwise takes the AdMob
        // path.
        try {
            interstitialAd = new InterstitialAd(context, ConstantDataAds.facebookInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public final void onError(Ad ad, AdError adError) {
                }

                @Override
                public final void onInterstitialDismissed(Ad ad) {

                    // If stickerPacks is still null or selectedPosition is out of range, the
                    // exception is swallowed and no screen opens.
                    try {
                        Intent downloading = new Intent(SeeAllPackges_B.this, DownloadingData_B.class);
                        downloading.putExtra("title", stickerPacks.get(selectedPosition).name);
                        downloading.putExtra("id", stickerPacks.get(selectedPosition).id);
                        startActivity(downloading);
                    } catch (Exception e) {
                    }

                }

                @Override
                public final void onAdLoaded(Ad ad) {
                }

                @Override
                public final void onAdClicked(Ad ad) {
                }

                @Override
                public final void onLoggingImpression(Ad ad) {
                }

                @Override
                public final void onInterstitialDisplayed(Ad ad) {
                }

            });
            // load the ad
            interstitialAd.loadAd();

        } catch (Exception e) {


        }


        // The ad chain only starts with a network connection; offline, the container is hidden at
        // the else branch.
        if (StickerAppState.isNetworkAvailable(context)) {

            adLayout = (LinearLayout) findViewById(R.id.native_ad_container);

            nativeBannerAd = new NativeBannerAd(this, ConstantDataAds.fbNativeBannerId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {


                }

                // Fallback chain: when the native banner fails, a Facebook 50 dp banner is added;
                // when that fails, an AdMob banner is added. Whichever loads makes the container
                // visible.
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Copied into a local so the nested listeners can capture it.
                    LinearLayout linearLayout = adLayout;
                    Context context = SeeAllPackges_B.this;

                    try {
                        AdView adView = new AdView(context, ConstantDataAds.fbBannerId.trim(), AdSize.BANNER_HEIGHT_50);
                        // The banner view goes into the container before loadAd, so it is already
                        // in the layout when the ad arrives.
                        linearLayout.addView(adView);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                                Context context = SeeAllPackges_B.this;

                                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                                adView.setAdUnitId(ConstantDataAds.admobBannerId);
                                com.google.android.gms.ads.AdRequest build = new com.google.android.gms.ads.AdRequest.Builder().build();
                                adView.loadAd(build);
                                linearLayout.addView(adView);
                                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        // The container may still be GONE from another path; it is
                                        // shown only when an ad actually loads.
                                        linearLayout.setVisibility(View.VISIBLE);
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }
                                });


                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                linearLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        adView.loadAd();
                    } catch (Exception e) {
                    }


                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Callbacks for any ad object other than the current nativeBannerAd are
                    // ignored.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    } else {
                        // Unregister last ad
                        nativeBannerAd.unregisterView();

                        String advertiserName;
                        String adSocialContext;
                        String sponsoredTranslation;
                        // Each successful load inflates a new copy of the layout and appends it to
                        // the container.
                        adContainerTarget = adLayout;
                        // Inflate Native Banner Ad into Container
                        adView = (LinearLayout) LayoutInflater.from(SeeAllPackges_B.this).inflate(R.layout.fb_banner_ad_layout, adContainerTarget, false);
                        adContainerTarget.addView(adView);


                        // Add the AdOptionsView
                        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
                        // The AdChoices view is inserted at index 0, ahead of anything else in its
                        // container.
                        AdChoicesView adChoicesView = new AdChoicesView(SeeAllPackges_B.this, nativeBannerAd, true);
                        adChoicesContainer.addView(adChoicesView, 0);

                        // Create native UI using the ad metadata.
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);


                        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                        // Create native UI using the ad metadata.
                        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction1 = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdCallToAction1.setText(nativeBannerAd.getAdCallToAction());

                        // INVISIBLE keeps the button's space when the ad has no call to action, so
                        // the layout does not shift.
                        nativeAdCallToAction1.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        advertiserName = nativeBannerAd.getAdvertiserName();
                        adSocialContext = nativeBannerAd.getAdSocialContext();
                        sponsoredTranslation = nativeBannerAd.getSponsoredTranslation();
                        nativeAdTitle.setText(advertiserName);

                        nativeAdSocialContext.setText(adSocialContext);

                        sponsoredLabel.setText(sponsoredTranslation);

                        // Register the Title and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button are registered as
                        // clickable; the icon view is passed to registerViewForInteraction
                        // separately.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction1);

                        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // request an Ad
            nativeBannerAd.loadAd();


        } else {

            adLayout = (LinearLayout) findViewById(R.id.native_ad_container);
            adLayout.setVisibility(View.GONE);
        }


        database = new StickerDbHelper(this);

        // The container's visibility follows the network state again; ad callbacks may later set
        // it to VISIBLE.
        if (StickerAppState.isNetworkAvailable(this)) {

            if (nativeAdContainer.getVisibility() == View.GONE) {
                nativeAdContainer.setVisibility(View.VISIBLE);
            }


            nativeAdContainer.setVisibility(View.VISIBLE);


        } else {

            nativeAdContainer.setVisibility(View.GONE);

        }

        LayoutInflater inflater = LayoutInflater.from(this);

        View customView = inflater.inflate(R.layout.custom_actionbar, null);
        TextView titleView = (TextView) customView.findViewById(R.id.txt_title_ac);
        String name;
        // Precondition: the launching intent must carry a "name" extra, because calling equals on
        // a null result throws a NullPointerException.
        if (getIntent().getStringExtra("name").equals("Banner")) {
            name = getIntent().getStringExtra("");
            titleView.setText(name);
            isBannerMode = true;

        } else {
            titleView.setText(getIntent().getStringExtra("name"));
        }
        getSupportActionBar().setCustomView(customView);
        recyclerView = findViewById(R.id.rcv_list);
        // The grid uses four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        Cursor cursor;
        SQLiteDatabase db;
        // The "cid" extra keys both the cache lookup here and the row the fetch task writes.
        String id = getIntent().getStringExtra("cid");
        db = database.getReadableDatabase();
        String response = null;

        // A parameterized query on id; if more than one row matches, the loop keeps the last one.
        cursor = db.rawQuery("SELECT store_response FROM response_stickers WHERE id = ?", new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                response = cursor.getString(cursor.getColumnIndex("store_response"));
            } while (cursor.moveToNext());
        }
        // The cursor and the readable database are closed before any fetch task opens a writable
        // one.
        cursor.close();
        db.close();
        // Offline: cached packs are shown if a row exists, otherwise the grid stays empty; the
        // toast appears in both cases.
        if (!StickerAppState.isNetworkAvailable(SeeAllPackges_B.this)) {
            if (response != null) {
                GetData getData = new Gson().fromJson(response, GetData.class);
                recyclerView.setAdapter(new StickerPackAdapter(this, getData.data.packs));

            }
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();

        } else {
            // Online with a cached row, the cache is shown and no network request is made.
            if (response != null) {

                GetData getData = new Gson().fromJson(response, GetData.class);
                recyclerView.setAdapter(new StickerPackAdapter(this, getData.data.packs));

                progressBar.setVisibility(View.GONE);
            } else {
                // In this branch response is null, so the task gets the refresh flag "false",
                // which makes onPostExecute insert a new row instead of updating one.
                if (response == null) {
                    new StickerFetchTask(this).execute(new String[]{getIntent().getStringExtra("cid"), "false"});
                } else {
                    new StickerFetchTask(this).execute(new String[]{getIntent().getStringExtra("cid"), "true"});
                }


            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Looks for filesDir/wasticker_stickers/contents.json, the file of packs stored on the
        // device.
        File internalSticker = new File(getFilesDir() + File.separator + "wasticker_stickers" + File.separator
                + "contents.json");
        if (internalSticker.exists()) {

            StringBuilder builder2 = new StringBuilder();
            builder2.append(getFilesDir());
            builder2.append(File.separator);
            builder2.append("wasticker_stickers");
            builder2.append(File.separator);
            builder2.append("contents.json");
            try {


                // Only IOException from reading the file is caught here.
                WAStickerPack stickerRootObject = new Gson().fromJson(StickerPackLoader2.readFileText(builder2.toString()), WAStickerPack.class);
                // The shared static pack list is replaced on every resume while the file exists.
                StickerAppState.stickerPacks = stickerRootObject.stickerPacks;
            } catch (IOException e) {
                e.printStackTrace();
            }
            StringBuilder builder1 = new StringBuilder();
            builder1.append("mWAStickerArray -------------->>>>  ");
            builder1.append(StickerAppState.stickerPacks.size());


        }
    }

    /**
     * Raw AsyncTask called with a two-element String array [category id, refresh flag]; it returns
     * the reply body, "-1" when the post throws, or null when building the request fails.
     */
    final class StickerFetchTask extends AsyncTask {
        private String emptyTitle;
        private String refreshFlag;
        private String categoryId;
        private SeeAllPackges_B activityRef;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown on the main thread before the background request starts.
            activityRef.progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * The fields start as empty strings and are overwritten from params in fetchStickers.
         */
        StickerFetchTask(SeeAllPackges_B activityRef) {
            super();
            emptyTitle = "";
            refreshFlag = "";
            categoryId = "";

            this.activityRef = activityRef;

        }

        private String fetchStickers(String... params) {
            JSONObject request;
            try {
                // The values are stored in fields because onPostExecute needs categoryId and
                // refreshFlag to write the cache row.
                this.categoryId = params[0];
                this.refreshFlag = params[1];

                request = StickerPackLoader2.buildCheckRequestWithCid("1", "0", categoryId);

                String categoryUrl;

                try {
                    // If reading the static URL throws, categoryUrl falls back to null and is
                    // still passed to postJson.
                    categoryUrl = StickerContentProvider.categoryUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                    categoryUrl = null;
                }

                try {
                    return PrefsNetwork.postJson(categoryUrl, request);
                } catch (Exception e) {


                    e.printStackTrace();
                    // "-1" marks a failed post; onPostExecute catches the parse error it causes.
                    return "-1";

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {

            // The cast works because execute received a String[] that AsyncTask passes through
            // unchanged as the params array, so its runtime type is String[].
            return fetchStickers((String[]) objArr);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            String result = (String) obj;
            super.onPostExecute(result);
            if (result != null) {
                ArrayList<Data> packs;
                try {
                    // The reply is parsed before anything is written, so only replies that parse
                    // are cached.
                    packs = new Gson().fromJson(result, GetData.class).data.packs;
                } catch (Exception e) {
                    // A failed fetch ("-1" or an error page) is neither cached nor shown.
                    e.printStackTrace();
                    activityRef.progressBar.setVisibility(View.GONE);
                    return;
                }
                SQLiteDatabase db = activityRef.database.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("id", categoryId);
                values.put("store_response", result);

                // "true" updates the existing row for this id; any other flag inserts a new row
                // holding the id and the raw reply.
                if (refreshFlag.equals("true")) {
                    String[] selectionArgs = {categoryId};
                    db.update("response_stickers", values, "id= ?", selectionArgs);
                } else {
                    db.insert("response_stickers", null, values);

                }

                // Building a new adapter also replaces the activity's stickerPacks through the
                // adapter constructor.
                activityRef.recyclerView.setAdapter(new StickerPackAdapter(this.activityRef, packs));


                activityRef.progressBar.setVisibility(View.GONE);
            }
        }
    }

    final class StickerPackAdapter extends RecyclerView.Adapter {
        private SeeAllPackges_B activity;
        private ArrayList<Data> packs;
        private CircularProgressDrawable progressDrawable;

        public StickerPackAdapter(SeeAllPackges_B activity, ArrayList<Data> packs) {
            this.activity = activity;
            this.packs = packs;

            // Writing the outer field keeps taps and ad callbacks indexing the same list the rows
            // show.
            stickerPacks = packs;


            // One progress drawable serves as the placeholder for every row, and each bind restarts
            // it.
            progressDrawable = new CircularProgressDrawable(this.activity);
            // setStrokeWidth and setCenterRadius take pixel values, so these are 5 px and 55 px at
            // any screen density.
            float dip = 5;
            float centerRadius = 55;

            progressDrawable.setStrokeWidth(dip);
            progressDrawable.setCenterRadius(centerRadius);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerPackRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_see_all_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StickerPackRowHolder stickerRow = (StickerPackRowHolder) holder;
            progressDrawable.start();
            // For example, a stickerCount of 30 gives "30 Stickers".
            stickerRow.authorView.setText(packs.get(position).stickerCount + " Stickers");
            stickerRow.titleView.setText(packs.get(position).name);

            // DiskCacheStrategy.ALL stores both the original download and the resized image, so
            // scrolling back reuses them.
            Glide.with(activity)
                    .load(packs.get(position).imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(progressDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(stickerRow.itemImage);


            stickerRow.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the value captured at bind time, so the tap selects the row as
                    // it was when bound.
                    selectedPosition = position;

                    // Online, taps are counted: a count below the interval opens the download
                    // screen and adds 1; at or above it, an ad is shown and the count resets to 1.
                    // Offline, the screen opens and the count is untouched. Starting from 1 with
                    // an interval of 3, taps at 1 and 2 open directly and raise the count to 2 and
                    // 3; the tap at 3 shows an ad and sets it back to 1.
                    if (StickerAppState.isNetworkAvailable(context)) {

                        if (AdPreferences.getAdClickCount(context) >= AdConfig.adClickInterval) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                // A non-cancelable loading dialog covers the 2 second delay before
                                // the interstitial appears.
                                Dialog dialog = new Dialog(context, R.style.progress_dialog);
                                dialog.setContentView(R.layout.dialog);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                TextView text = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
                                text.setText("Loading ..");
                                dialog.setCancelable(false);
                                dialog.show();

                                // The Handler binds to this thread's looper, the main thread
                                // inside a click listener.
                                new Handler().postDelayed(() -> {
                                    try {
                                        // The download screen is opened by
                                        // onInterstitialDismissed, not here.
                                        interstitialAd.show();
                                        dialog.dismiss();

                                    } catch (Exception e) {
                                    }
                                }, 2000);
                            } else {


                                // When the Facebook interstitial is missing or not loaded, an
                                // AdMob interstitial is requested on demand: when it loads it is
                                // shown after the same 2 second dialog, and either a load failure
                                // or closing the ad opens the download screen.
                                Context context = SeeAllPackges_B.this;
                                String adUnitId = ConstantDataAds.admobInterstitialId;

                                final com.google.android.gms.ads.InterstitialAd admobInterstitial;

                                try {
                                    com.google.android.gms.ads.AdRequest build = new com.google.android.gms.ads.AdRequest.Builder()
                                            .build();
                                    admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                                    admobInterstitial.setAdUnitId(adUnitId);
                                    admobInterstitial.loadAd(build);
                                    admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            Dialog dialog = new Dialog(context, R.style.progress_dialog);
                                            dialog.setContentView(R.layout.dialog);
                                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            TextView text = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
                                            text.setText("Loading ..");
                                            dialog.setCancelable(false);
                                            dialog.show();

                                            new Handler().postDelayed(() -> {
                                                try {
                                                    admobInterstitial.show();
                                                    dialog.dismiss();

                                                } catch (Exception e) {
                                                }
                                            }, 2000);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            openDownloadScreen();
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            openDownloadScreen();
                                        }

                                        private void openDownloadScreen() {
                                            try {
                                                Intent openDownloadScreen = new Intent(SeeAllPackges_B.this, DownloadingData_B.class);
                                                openDownloadScreen.putExtra("title", stickerPacks.get(selectedPosition).name);
                                                openDownloadScreen.putExtra("id", stickerPacks.get(selectedPosition).id);
                                                startActivity(openDownloadScreen);
                                            } catch (Exception err) {
                                            }
                                        }

                                    });
                                } catch (Exception e) {
                                }

                            }
                            // The count resets as soon as an ad path is taken, whether or not an
                            // ad is actually shown.
                            AdPreferences.setAdClickCount(context, 1);
                        } else {
                            try {
                                Intent downloading = new Intent(SeeAllPackges_B.this, DownloadingData_B.class);
                                downloading.putExtra("title", stickerPacks.get(selectedPosition).name);
                                downloading.putExtra("id", stickerPacks.get(selectedPosition).id);
                                startActivity(downloading);
                            } catch (Exception e) {
                            }
                            // The count is read back and incremented after the direct navigation.
                            int val = AdPreferences.getAdClickCount(context);
                            AdPreferences.setAdClickCount(context, val + 1);
                        }


                    } else {

                        try {
                            Intent downloading = new Intent(SeeAllPackges_B.this, DownloadingData_B.class);
                            downloading.putExtra("title", stickerPacks.get(selectedPosition).name);
                            downloading.putExtra("id", stickerPacks.get(selectedPosition).id);
                            startActivity(downloading);
                        } catch (Exception e) {
                        }
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list, for example a reply without packs, gives zero rows.
            return (packs != null) ? packs.size() : 0;
        }
    }
}
