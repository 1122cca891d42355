/*
 * Shows a store of sticker packs grouped by category, with a flat grid that stands in for the rows
 * during a search. onCreateView first shows the cached store response (row id "3") if there is
 * one, then posts a RefreshRunnable that starts a StoreLoadTask. The task posts a JSON request off
 * the main thread and, on the main thread, either caches the reply and rebuilds every row (page
 * "0") or appends the next page when the scroll view reaches its bottom. showCategories fills the
 * static categoryContainer, recyclerView, stickerAdapter and allStickers, which the static
 * filterStickers reads, so onCreateView must run first. Taps on packs in category rows count
 * clicks and, at a server-set threshold, show an interstitial ad before opening the download
 * screen.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.R;
import com.cynozo.srickers.custom.ScrollViewExt;
import com.cynozo.srickers.model.Category;
import com.cynozo.srickers.model.Data;
import com.cynozo.srickers.model.GetData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public final class StoreFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnTouchListener
{
    /**
     * Holds one inflated row per category. It is static so that filterStickers can hide it while
     * search results are shown.
     */
    public static LinearLayout categoryContainer;
    /**
     * Four-column grid of search results. filterStickers makes it visible only when a query
     * matches at least one pack.
     */
    public static RecyclerView recyclerView;
    private static CategoryAdapter categoryAdapter;
    private static StickerAdapter stickerAdapter;
    /**
     * Every pack from every loaded category, in category order. showCategories rebuilds it and
     * filterStickers searches it.
     */
    private static ArrayList<Data> allStickers;
    SwipeRefreshLayout swipeRefresh;
    ScrollViewExt scrollView;
    ArrayList<Category> categories;
    /**
     * responseDb keeps the whole store reply under id "3" in table "response". categoryDb keeps
     * one wrapped reply per category in "response_stickers".
     */
    StickerDbHelper responseDb, categoryDb;
    /**
     * Non-null while a page request is running, which stops ScrollListener from starting a second
     * one. It is cleared when a page reply arrives.
     */
    StoreLoadTask loadingTask;
    /**
     * A loading row's view id is this base plus its page number, so the finished task can find the
     * row and hide it.
     */
    int loadingIdBase= 222;
    /**
     * Set on each tap in a category row. Ad callbacks that run later read these to open the
     * download screen for the tapped pack.
     */
    ArrayList<Data> selectedStickers;
    int selectedIndex;
    InterstitialAd interstitialAd;
    private View rootView;
    private SharedPreferences.Editor prefsEditor;
    private boolean isLoading= false;
    /**
     * Every category row gets this same view id.
     */
    private int catRowId= 111;
    private String todayDate= "";
    private SimpleDateFormat dateFormat= new SimpleDateFormat("MM/dd/yyyy");
    private SharedPreferences prefs;
    /**
     * Replaced by the server's result.word after each reply, and reset to this default when
     * reading that field throws.
     */
    public static String searchWord= "Funny+Sticker";
    /**
     * Starts a fresh load of page "0" when the network is up, and shows a toast otherwise. The
     * second argument tells onPostExecute whether to update the cached row ("true") or insert a
     * new one ("false"). Which one is chosen depends on whether id "3" is already stored when the
     * load starts. Exceptions are printed and not rethrown.
     */
    public static void loadStoreData(StoreFragment fragment) {
        try {
            if( StickerAppState.isNetworkAvailable(fragment.getActivity()) ) {
                if( fragment.responseDb.queryStoreResponse("3") == null ) {
                    (new StoreLoadTask(fragment)).execute(new String[] {
                        "0", "false"
                    });
                } else {
                    (new StoreLoadTask(fragment)).execute(new String[] {
                        "0", "true"
                    });
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        } catch(Exception exception) { exception.printStackTrace();  }
    }

    /**
     * The order of steps matters. responseDb, categoryContainer and recyclerView must exist before
     * the cached reply is handed to showCategories. The network refresh is posted last, so the
     * cached rows are visible until the fresh ones replace them.
     */
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_package, container, false);
        todayDate = dateFormat.format(Calendar.getInstance().getTime());
        prefs = getActivity().getSharedPreferences("StoreData", Context.MODE_PRIVATE);
        prefsEditor = getActivity().getSharedPreferences("StoreData", Context.MODE_PRIVATE).edit();
        responseDb = new StickerDbHelper(getActivity());
        categoryContainer = (LinearLayout) rootView.findViewById(R.id.layout_inflate);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        scrollView = (ScrollViewExt) rootView.findViewById(R.id.scroll);
        // Touches on the scroll view go to onTouch, which passes them on to ScrollViewExt.
        scrollView.setOnTouchListener(this);
        final FragmentActivity activity = getActivity();
        try {
            // The Facebook interstitial is created and loaded ahead of time. A tap shows it only
            // if isAdLoaded is true. If this block throws, the exception is swallowed and taps
            // fall back to the AdMob path.
            interstitialAd = new InterstitialAd(activity, ConstantDataAds.facebookInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {

                public final void onError(Ad ad, AdError adError) {

                }

                public final void onAdLoaded(Ad ad) {

                }

                public final void onAdClicked(Ad ad) {

                }

                public final void onInterstitialDisplayed(Ad ad) {

                }

                // Closing the ad opens the download screen for the pack stored by the last tap.
                // Any exception, such as having no selection, is swallowed.
                public final void onInterstitialDismissed(Ad ad) {
                    try {
                        Intent downloadIntent = new Intent(getActivity(), DownloadingData_B.class);
                        downloadIntent.putExtra("title", selectedStickers.get(selectedIndex).name);
                        downloadIntent.putExtra("id", selectedStickers.get(selectedIndex).id);
                        startActivity(downloadIntent);
                    } catch (Exception exception) {
                    }
                }

                public final void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        } catch (Exception exception) {
        }

        // A second helper on the same activity. Only the See all handler uses it, and it reads and
        // writes response_stickers.
        categoryDb = new StickerDbHelper(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_list);
        // Four columns, used only for search results.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        scrollView.setScrollViewListener(new StoreFragment.ScrollListener(this));
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.link, R.color.darkgreen, R.color.darkorange, R.color.darkblue);
        // A cached status of "0" means no data, so the rows stay empty until the network load
        // finishes.
        String storedResponse = responseDb.queryStoreResponse("3");
        if( storedResponse != null ) {
            GetData getData = new Gson().fromJson(storedResponse, GetData.class);
            if(!getData.result.status.equals("0")) {
                showCategories(getData.result.categories, false);
            }
        }

        // Post the initial load to the main thread
        swipeRefresh.post(new RefreshRunnable(this));
        // The fragment asks to take part in the options menu.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * When append is true the categories are appended, which needs an earlier replace call so
     * categories is non-null. When false the list is replaced and every row is removed.
     * allStickers is always rebuilt from the whole list, but rows are added only for
     * fetchedCategories.
     */
    final void showCategories(final ArrayList<Category> fetchedCategories, boolean append) {
        // Append mode is used by pagination. It adds the new page to the categories already held.
        if( append ) {
            categories.addAll(fetchedCategories);
        } else {
            // Clearing the rows first stops a refresh from stacking a second copy of every
            // category under the first.
            categoryContainer.removeAllViews();
            if (categories == null) {
                categories = new ArrayList<Category>();
            } else {
                categories.clear();
                categories = new ArrayList<Category>();
            }
            // After this branch, categories refers to fetchedCategories itself, so later appends
            // add to the list parsed from that reply.
            categories = fetchedCategories;
        }
        // create all stickers array from categories
        allStickers = new ArrayList<>();

        // For example, two categories with 3 and 5 packs give allStickers 8 entries: the first
        // category's packs first, then the second's.
        for (int i= 0; i < categories.size (); i++) {
            allStickers.addAll(categories.get(i).packs);
        }

        // initialize adapter of all stickers
        stickerAdapter = new StickerAdapter(getActivity(), allStickers);
        // A new adapter replaces the search grid's adapter on every call. Any search results shown
        // before are dropped.
        recyclerView.setAdapter(stickerAdapter);

        // Rows are built only while the fragment is attached, because inflating and sizing need
        // the activity.
        for (int i= 0; i < fetchedCategories.size (); i++) {
            if (getActivity() != null) {

                // A web banner goes just before the eleventh category of this batch. The index
                // counts within fetchedCategories, so an appended page with 11 or more categories
                // adds another banner.
                if( i == 10){
                    final WebView webView = new WebView(getActivity());

                    webView.loadUrl("https://promo.example/stickers_info/android?lang=" + Locale.getDefault().toString());
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.getSettings().setJavaScriptEnabled(true);

                    // The height is 92 dp turned into pixels. For example, at density 2.0 it is
                    // Math.round(184.0) = 184 px.
                    categoryContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(getResources().getDisplayMetrics().density * 92.0F)));

                    // The banner starts fully transparent, and the chrome client fades it in once
                    // loading reaches 100%.
                    webView.setAlpha(0.f);

                    webView.setWebViewClient(new WebViewClient() {

                        // Links tapped in the banner go to an external ACTION_VIEW handler, and
                        // the WebView itself stays on its page.
                        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }

                        // On an error the banner turns INVISIBLE rather than GONE, so it still
                        // takes up its 92 dp.
                        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                            webView.setVisibility(View.INVISIBLE);
                        }
                    });

                    webView.setWebChromeClient(new WebChromeClient() {
                        // Progress can report 100 more than once. The flag makes the fade run only
                        // the first time.
                        private boolean loaded = false;

                        public final void onProgressChanged(WebView view, int newProgress) {

                            if (newProgress == 100 && !loaded) {

                                loaded = true;
                                view.animate().alpha(1.f).setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator()).start();
                            }
                        }
                    });
                }
                // add a category section
                View layout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_store, categoryContainer, false);
                layout.setId(catRowId);
                AppCompatTextView seeAllTextView = (AppCompatTextView) layout.findViewById(R.id.txt_see_all);
                AppCompatTextView titleTextView = (AppCompatTextView) layout.findViewById(R.id.txt_cat_title);
                AppCompatTextView categoryTextView = (AppCompatTextView) layout.findViewById(R.id.sticker_pack_cat_count);
                RecyclerView categoryRecyclerView = (RecyclerView) layout.findViewById(R.id.rcv_list);
                categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // The categoryAdapter field is overwritten for each row. Each row's RecyclerView
                // keeps its own adapter with that category's packs.
                categoryAdapter = new CategoryAdapter(this, fetchedCategories.get(i).packs);
                categoryRecyclerView.setAdapter(categoryAdapter);

                titleTextView.setText(fetchedCategories.get(i).name);
                categoryTextView.setText(fetchedCategories.get(i).sticker_pack_cat_count + " Category");
                // The loop index is copied to a final variable so the click listener can read it
                // later.
                final int index = i;
                seeAllTextView.setOnClickListener(new View.OnClickListener() {
                    // Saves this category's data in response_stickers under its id, then opens
                    // SeeAllPackges_B with the id and name. That screen reads the saved row.
                    public final void onClick(View view) {
                        String cid = fetchedCategories.get(index).id;
                        SQLiteDatabase db = categoryDb.getReadableDatabase();

                        String isInsertQuery= "SELECT store_response FROM response_stickers WHERE id = ?";

                        Cursor cursor = db.rawQuery(isInsertQuery, new String[] { cid });
                        String storedResponse = null;
                        // If several rows share the id, the last one read decides, but only
                        // whether a row exists matters below.
                        if (cursor.moveToFirst()) {
                            do {
                                storedResponse = cursor.getString(cursor.getColumnIndex("store_response"));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        db.close();

                        // No stored row means insert. An existing row is updated, so the table
                        // keeps one row per category id.
                        boolean shouldInsert= storedResponse == null;
                        String id = shouldInsert ? "true" : "false";
                        // substring(1) drops the opening brace of the serialized category so its
                        // fields join the hand-built wrapper. The category's own closing brace
                        // closes "data" (where SeeAllPackges_B reads the packs) and the appended
                        // one closes the outer object. For example {"id":"7","packs":[]} becomes
                        // {"data":{"status":1,"msg":"Data Available","id":"7","packs":[]}}.
                        String jsonResponse= new GsonBuilder().create().toJson(fetchedCategories.get(index)).substring(1);
                        String result= "{\"data\":{\"status\":1,\"msg\":\"Data Available\","+jsonResponse+"}";

                        // insert response into db
                        SQLiteDatabase db2 = categoryDb.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("id", cid);
                        values.put("store_response", result);
                        if (id.equals("true")) {
                            db2.insert("response_stickers", null, values);
                        } else {
                            db2.update("response_stickers", values, "id= ?", new String[]{cid});

                        }
                        db2.close();

                        Intent seeAllIntent = new Intent(getActivity(), SeeAllPackges_B.class);
                        seeAllIntent.putExtra("cid", fetchedCategories.get(index).id)
                                .putExtra("name", fetchedCategories.get(index).name);
                        startActivity(seeAllIntent);
                    }
                });

                // The row goes after any banner added for this same index.
                categoryContainer.addView(layout);
            }
        }
        // Stops the pull-to-refresh spinner once the rows are built, for both the replace and the
        // append calls.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Turns the spinner on and starts a page "0" load, or turns it off and shows a toast when
     * offline. With a publisher selected, the load is started inline. Without one, it goes through
     * loadStoreData, which checks the network again.
     */
    @Override
    public final void onRefresh() {
        swipeRefresh.setRefreshing(true);

        // Both branches choose insert or update from whether id "3" is already cached.
        if ( StickerAppState.selectedPackPublisher != null ) {
            if( StickerAppState.isNetworkAvailable(getActivity()) ) {
                if( responseDb.queryStoreResponse("3") == null ) { // execute the store loading task with appropriate arguments
                    (new StoreLoadTask(this)).execute(new String[] {
                        "0", "false"
                    });
                } else {
                    (new StoreLoadTask(this)).execute(new String[] {
                        "0", "true"
                    });
                }
            } else {
                swipeRefresh.setRefreshing(false);
                Toast.makeText(getActivity(), getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            if( StickerAppState.isNetworkAvailable(getActivity()) ) {
                loadStoreData(this);
            } else {
                swipeRefresh.setRefreshing(false);
                Toast.makeText(getActivity(), getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Touches on the scroll view are passed to its own onTouchEvent and consumed by returning
     * true. Touches on any other view return false.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch( view.getId() ) {
            case R.id.scroll :
                scrollView.onTouchEvent(motionEvent);
                return true;
        }
        return false;
    }

    public final void onResume() {
        super.onResume();
    }

    /**
     * Feeds one category's horizontal row. Each tap stores the selection on the fragment and then
     * either opens the download screen at once or goes through an interstitial ad first.
     */
    final class CategoryAdapter extends RecyclerView.Adapter {
        public ArrayList<Data> items;
        private StoreFragment fragment;
        /**
         * One spinner drawable is shared by all items of the row as Glide's placeholder while
         * images load.
         */
        private CircularProgressDrawable progressDrawable;
        public CategoryAdapter(final StoreFragment fragment, ArrayList<Data> items) {
            this.fragment= fragment;
            this.items= items;
            progressDrawable= new CircularProgressDrawable(getActivity());
            progressDrawable.setStrokeWidth(5.f);
            progressDrawable.setCenterRadius(55.f);
        }

        public final int getItemCount() {
            return items.size();
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a quarter of the row's width, so four fit on screen. For example, a
            // 1080 px row gives 270 px items.
            int width= parent.getWidth() / 4;
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cat_item, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width= width;
            view.setLayoutParams(layoutParams);
            return new StickerPackRowHolder(view);
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            StickerPackRowHolder holder= (StickerPackRowHolder) viewHolder;
            progressDrawable.start();
            holder.authorView.setText(items.get(position).publisher);
            holder.titleView.setText(items.get(position).name);
            Glide.with(fragment.getActivity()).load(items.get(position).imageUrl).apply(new RequestOptions().placeholder(progressDrawable).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.itemImage);
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Stored on the fragment because the ad listeners read the selection later,
                    // after this handler has returned.
                    fragment.selectedStickers = items;
                    fragment.selectedIndex = position;
                    // When ads are off, the download screen opens at once and the click counter is
                    // left unchanged.
                    if(!AdsHelper.shouldShowAds(fragment.getActivity())) {
                        try {
                            Intent downloadIntent = new Intent(fragment.getActivity(), DownloadingData_B.class);
                            downloadIntent.putExtra("title", fragment.selectedStickers.get(fragment.selectedIndex).name);
                            downloadIntent.putExtra("id", fragment.selectedStickers.get(fragment.selectedIndex).id);
                            fragment.startActivity(downloadIntent);
                        } catch(Exception exception) {  }
                        return;
                    }

                    int adClickCount = AdPreferences.getAdClickCount(getActivity());

                    // The threshold comes from the server's adcounttag, or 4 if reading it fails.
                    // With 4: after the counter is reset to 1, taps at counts 1, 2 and 3 open
                    // directly and raise it to 2, 3 and 4. The next tap, at 4, takes the ad path
                    // and resets the counter to 1.
                    if(adClickCount >= AdConfig.adCountTag) {
                        // A preloaded Facebook ad is shown after a two-second loading dialog. Its
                        // onInterstitialDismissed listener then opens the download screen.
                        if(fragment.interstitialAd != null && fragment.interstitialAd.isAdLoaded()) {
                            final Dialog dialog = new Dialog(fragment.getActivity(), R.style.progress_dialog);
                            dialog.setContentView(R.layout.dialog);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).setText("Loading ..");
                            dialog.setCancelable(false);
                            dialog.show();
                            (new Handler()).postDelayed(new Runnable() {
                                public final void run() {
                                    try {
                                        fragment.interstitialAd.show();
                                        dialog.dismiss();
                                    } catch(Exception exception) {  }
                                }
                            }, 2000L);
                        } else {
                            // Without a loaded Facebook ad, an AdMob interstitial is requested for
                            // this tap. If it loads, it is shown after the same two-second dialog.
                            // If it closes or fails to load, the download screen opens.
                            final FragmentActivity activity = fragment.getActivity();
                            String adUnitId = ConstantDataAds.admobInterstitialId;
                            try {
                                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                final com.google.android.gms.ads.InterstitialAd admobInterstitial= new com.google.android.gms.ads.InterstitialAd(activity);
                                admobInterstitial.setAdUnitId(adUnitId);
                                admobInterstitial.loadAd(adRequest);
                                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    public final void onAdLoaded() {
                                        final Dialog dialog = new Dialog(activity, R.style.progress_dialog);
                                        dialog.setContentView(R.layout.dialog);
                                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        TextView progressTextView= (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
                                        progressTextView.setText("Loading ..");
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        new Handler().postDelayed(new Runnable() {
                                            public final void run() {
                                                try {
                                                    admobInterstitial.show();
                                                    dialog.dismiss();
                                                } catch(Exception exception) {  }
                                            }
                                        }, 2000L);
                                    }

                                    // This callback and onAdFailedToLoad both open the download
                                    // screen for the stored selection.
                                    public final void onAdClosed() {
                                        try {
                                            Intent downloadIntent = new Intent(fragment.getActivity(), DownloadingData_B.class);
                                            downloadIntent.putExtra("title", fragment.selectedStickers.get(fragment.selectedIndex).name);
                                            downloadIntent.putExtra("id", fragment.selectedStickers.get(fragment.selectedIndex).id);
                                            fragment.startActivity(downloadIntent);
                                        } catch(Exception exception) {  }
                                    }

                                    // If this callback never ran, a failed load would leave the
                                    // tap with no result, because nothing else opens the download
                                    // screen on this path.
                                    public final void onAdFailedToLoad(int i) {
                                        try {
                                            Intent downloadIntent = new Intent(fragment.getActivity(), DownloadingData_B.class);
                                            downloadIntent.putExtra("title", fragment.selectedStickers.get(fragment.selectedIndex).name);
                                            downloadIntent.putExtra("id", fragment.selectedStickers.get(fragment.selectedIndex).id);
                                            fragment.startActivity(downloadIntent);
                                        } catch(Exception exception) { }
                                    }
                                });
                            } catch(Exception exception) {  }
                        }
                        // The counter is reset as soon as the ad path starts, whether or not an ad
                        // is actually shown.
                        AdPreferences.setAdClickCount(fragment.getActivity(), 1);
                    } else {
                        try {
                            Intent downloadIntent = new Intent(fragment.getActivity(), DownloadingData_B.class);
                            downloadIntent.putExtra("title", fragment.selectedStickers.get(fragment.selectedIndex).name);
                            downloadIntent.putExtra("id", fragment.selectedStickers.get(fragment.selectedIndex).id);
                            fragment.startActivity(downloadIntent);
                        } catch(Exception exception) {  }
                        // Counts one more direct open toward the ad threshold.
                        AdPreferences.setAdClickCount(fragment.getActivity(), AdPreferences.getAdClickCount(fragment.getActivity()) + 1);
                    }
                }
            });
        }
    }

    /**
     * Loads one page of store data. params[0] is the page number as text. params[1] is "false" or
     * "true" for a first-page refresh (insert or update the cache), or "isPage" for pagination.
     */
    static final class StoreLoadTask extends AsyncTask {
        private StoreFragment fragment;
        private int pageNumber= 0;
        private String pageType= "";
        StoreLoadTask(StoreFragment fragment) {
            this.fragment= fragment;
        }

        /**
         * Builds the request JSON, adds the page, and posts it to
         * StickerContentProvider.storeListUrl. It returns the reply text, null if building the
         * request throws, or "-1" if posting throws.
         */
        private String fetchInBackground(String... params) {
            // Saved on the task because onPostExecute reads them to choose its branch and to find
            // the loading row.
            this.pageType= params[1];
            // Integer.parseInt throws on text that is not a number. Every caller here passes
            // digits such as "0" or "21".
            this.pageNumber= Integer.parseInt(params[0]);
            JSONObject request;
            try {
                request = AppInfoProvider.buildCheckRequest("18", "com.cynozo.diwali");
                request.put("page", params[0]);
            } catch(Exception e) {
                e.printStackTrace();
                return null;
            }
            String loadUrl= null;
            try {
                // If reading the URL throws, loadUrl stays null and the post is still attempted.
                loadUrl= StickerContentProvider.storeListUrl;
            } catch(Exception exception) {
                exception.printStackTrace();
            }
            try {
                return PrefsNetwork.postJson(loadUrl, request);
            } catch(Exception e) {
                e.printStackTrace();
                // a failed request still reaches onPostExecute
                return "-1";
            }
        }

        protected final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The callers pass a String[] as the varargs array, so this cast holds.
         */
        protected final Object doInBackground(Object... params) {
            return fetchInBackground((String[]) params);
        }

        /**
         * Runs on the main thread. A null reply skips all handling. Parse errors in either branch
         * are caught and printed, leaving the shown rows as they were.
         */
        protected final void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);
            if( response != null ) {
                if( pageType.equals("isPage") ) { // Pagination case
                    // Clearing this lets ScrollListener request the following page.
                    fragment.loadingTask = null;
                    // The fragment's own view is searched: the activity is gone if the user left,
                    // and the row is gone too if the page's view was rebuilt meanwhile.
                    View loadingRow = fragment.rootView.findViewById(fragment.loadingIdBase + pageNumber);
                    // The row can be missing if the view was rebuilt, so it is hidden only when
                    // found.
                    if (loadingRow != null) {
                        loadingRow.setVisibility(View.GONE);
                    }
                    try {
                        GetData getData= new Gson().fromJson(response, GetData.class);
                        try {
                            StoreFragment.searchWord= getData.result.word;
                        } catch(Exception exception) {
                            StoreFragment.searchWord= "Funny+Sticker";
                        }
                        try {
                            // Sets the tap threshold used by CategoryAdapter. Text that is not a
                            // number, or a missing field, falls back to 4.
                            AdConfig.adCountTag= Integer.valueOf(getData.result.adcounttag);
                        } catch(Exception exception) {
                            AdConfig.adCountTag= 4;
                        }
                        // Page replies are appended and never written to the database, so only the
                        // first page is cached.
                        if (!getData.result.status.equals("0")) {
                            fragment.showCategories(getData.result.categories, true);
                        }
                    } catch(NullPointerException e) { e.printStackTrace();
                    } catch(JsonSyntaxException jsonParseException) {  jsonParseException.printStackTrace();
                    } catch(Exception e) {  e.printStackTrace();  }
                } else {
                    // The spinner stops whatever the answer; showCategories runs only on status "1".
                    fragment.swipeRefresh.setRefreshing(false);
                    try {
                        GetData getData= new Gson().fromJson(response, GetData.class);
                        try {
                            StoreFragment.searchWord= getData.result.word;
                        } catch(Exception exception) {   StoreFragment.searchWord= "Funny+Sticker";  }
                        try {
                            AdConfig.adCountTag= Integer.valueOf(getData.result.adcounttag);
                        } catch(Exception exception) {   AdConfig.adCountTag= 4; }
                        // Only status "1" is cached and shown. The raw reply goes under id "3",
                        // updating the row when it existed at the start of the load and inserting
                        // one otherwise.
                        if (getData.result.status.equals("1")) {
                            SQLiteDatabase db = fragment.responseDb.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("id", "3");
                            values.put("store_response", response);
                            if (pageType.equals("true")) {
                                db.update("response", values, "id= ?", new String[]{"3"});
                            } else {
                                db.insert("response", null, values);
                            }
                            // Replaces every row with the fresh first page.
                            fragment.showCategories(getData.result.categories, false);
                        }
                    } catch(NullPointerException nullPointerException) {
                        nullPointerException.printStackTrace();
                    } catch(JsonSyntaxException jsonParseException) {
                        jsonParseException.printStackTrace();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts the next page load when the scroll view reaches its very bottom, with a loading row
     * as the indicator.
     */
    public final class ScrollListener implements ScrollListeners.ScrollViewListener {

        private StoreFragment fragment;
        ScrollListener(StoreFragment fragment) {
            this.fragment= fragment;
        }

        @Override
        public final void onScrollChanged(ScrollViewExt scrollView) {
            // The last child of the scroll view holds the content, and its bottom edge is compared
            // with the visible area.
            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
            // For example, a child bottom of 3000 px, a view height of 1800 px and scrollY of 1200
            // px give 3000 - (1800 + 1200) = 0, which means the bottom has been reached.
            int difference = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            // if diff is zero, then the bottom has been reached
            if (difference == 0 && fragment.loadingTask == null && (fragment.categories.size() % 20) == 0) {
                // get activity as context
                FragmentActivity activity = fragment.getActivity();
                // A loading row is added after the categories to show that the next page is being
                // fetched.
                View layout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_loading, categoryContainer, false);
                // The page number requested is the category count plus one. For example, with 20
                // categories the page is "21" and the id is 222 + 21 = 243, the same id
                // onPostExecute looks up. The modulo test above lets a request start only while
                // the count is a multiple of 20.
                layout.setId(fragment.loadingIdBase + (fragment.categories.size() + 1));
                categoryContainer.addView(layout);
                // Scrolls down so the new loading row can be seen.
                fragment.scrollView.fullScroll(View.FOCUS_DOWN);
                // The task is kept so that more scroll events do nothing until its reply clears
                // it.
                fragment.loadingTask = (StoreLoadTask) (new StoreLoadTask(fragment)).execute(new String[] {
                    fragment.categories.size() + 1 + "", "isPage"
                });                // request next page of category data
            }
        }
    }

    /**
     * Fills the search grid. filterStickers swaps its list for the matching packs. A tap opens the
     * download screen directly, with no ad step.
     */
    static final class StickerAdapter extends RecyclerView.Adapter {
        ArrayList<Data> stickers;
        final Context context;
        private CircularProgressDrawable progressDrawable;

        public StickerAdapter(Context context, ArrayList<Data> stickers) {
            this.context= context;
            this.stickers= stickers;
            progressDrawable = new CircularProgressDrawable(context);
            progressDrawable.setStrokeWidth( 5 );
            progressDrawable.setCenterRadius( 55 );
        }

        public final int getItemCount() {
            // Shows an empty grid instead of failing when no list has been set.
            return stickers != null ? stickers.size() : 0;
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_see_all_item, parent, false);
            return new StickerPackRowHolder(view);
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            StickerPackRowHolder holder= (StickerPackRowHolder) viewHolder;
            // Grid items show the sticker count where category rows show the publisher.
            holder.authorView.setText(stickers.get(position).stickerCount + " Stickers");
            progressDrawable.start();
            holder.titleView.setText(stickers.get(position).name);
            Glide.with(context).load(stickers.get(position).imageUrl).apply(new RequestOptions().placeholder(progressDrawable).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.itemImage);
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Opened from the adapter's context, which showCategories sets to the
                    // fragment's activity.
                    context.startActivity(new Intent(context, DownloadingData_B.class)
                            .putExtra("title", stickers.get(position).name)
                            .putExtra("id", stickers.get(position).id)
                    );
                }
            });
        }
    }
    /**
     * Posted to the refresh layout in onCreateView, so the first network load starts after the
     * view is laid out.
     */
    final class RefreshRunnable implements Runnable {
        private StoreFragment fragment;
        RefreshRunnable(StoreFragment store) {
            this.fragment= store;
        }
        public final void run() {
            // The fragment may have detached before this ran, and the network check and toast both
            // need the activity.
            if (fragment.getActivity() == null) {
                return;
            }
            if (StickerAppState.isNetworkAvailable(fragment.getActivity())) {
                fragment.swipeRefresh.setRefreshing(true);
                // loadStoreData checks the network again and chooses insert or update for the
                // cache.
                loadStoreData(fragment);
            } else {
                fragment.swipeRefresh.setRefreshing(false);
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Matching is a case-insensitive substring test on the pack name. Before showCategories has
     * run nothing matches. An empty query or no match brings back the category rows.
     */
    public static void filterStickers(String query) {
        ArrayList list= new ArrayList();
        String filter= query.toLowerCase();
        // Matching ignores case. For example, the query "Cat" becomes "cat" and matches both "Cats
        // Pack" and "Bobcat".
        if( !filter.equals("") && allStickers != null ) {
            for (int i= 0; i < allStickers.size (); i++) {
                Data data = allStickers.get(i);
                if( data.name.toLowerCase().contains(filter) ) {
                    list.add(data);
                }
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            categoryContainer.setVisibility(View.VISIBLE);
        }
        // Results replace the category rows only when at least one pack matched.
        if (list.size() > 0) {
            // A fresh list is given to the adapter and allStickers is left unchanged, so the next
            // query again searches every pack.
            stickerAdapter.stickers= new ArrayList();
            stickerAdapter.stickers.addAll(list);
            stickerAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            categoryContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            categoryContainer.setVisibility(View.VISIBLE);
        }
    }
}
