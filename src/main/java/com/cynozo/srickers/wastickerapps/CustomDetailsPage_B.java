/*
 * Shows a user-built sticker pack from image paths passed in the launching intent, checks whether
 * it is already enabled, and when asked converts the images into a pack folder, splices the pack
 * into contents.json and asks WhatsApp to enable it. Pack records persist in the "PACK"
 * SharedPreferences as a Gson-encoded Store list under "SList", with an "id" counter for new
 * packs. The add flow runs addStickerPack, then TrayImageTask and AddToWhatsAppTask. The enable
 * intent's result comes back to onActivityResult, which starts a fresh PackCheckTask whose result
 * toggles the add button. A native banner ad falls back to a regular banner and then to an AdMob
 * banner when each one fails.
 */
package com.cynozo.srickers.wastickerapps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;
import com.cynozo.srickers.model.Store;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomDetailsPage_B extends AppCompatActivity {
    /**
     * Kept so anonymous listeners and delayed runnables can reach the activity as a Context.
     */
    Context context=this;

    /**
     * Replaced in onCreate by the intent's "list" extra; the adapter, tray image and add flow all
     * read this same list.
     */
    ArrayList<String> stickerFiles =new ArrayList<>();
    private ImageView trayImageView;
    private TextView packNameView;
    private TextView author;
    private TextView packSizeView;
    private ImageView alreadyAddedView;
    private RecyclerView stickerList;
    RelativeLayout progressLayout;

    private GridLayoutManager layoutManager;
    private StickerAdapter stickerAdapter;
    private int spanCount;// Will always have at least one span. This is needed as we can't show zero cards on screen, ever.
    private PackCheckTask packCheckTask;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutWidthListener(this);

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Null after onCreate when "SList" was never saved, so every reader checks for null first;
     * addStickerPack creates the list on first use.
     */
    private List<Store> storedPacks = new ArrayList<>();

    /**
     * True when a stored pack matches the intent's name, which makes the add button re-enable that
     * stored id instead of always rebuilding.
     */
    boolean packAdded = false;
    String packId = "";
    String packName = "";
    /**
     * Set when the intent carries a real id (anything other than the text "null"); the add button
     * then only sends the enable intent for that id.
     */
    boolean hasPackId = false;

    RelativeLayout nativeLayout;
    RelativeLayout bannerContainer;
    NativeBannerAd nativeBannerAd;
    LinearLayout bannerAdView;


    /**
     * Builds the screen from the intent's "list", "name" and "id" extras. "list" must hold at
     * least one path, because the first one becomes the tray preview. It then picks which pack id
     * to check: the intent id, or the id of the first stored pack with the same name.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sticker_pack_details1);
        // Portrait is forced only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Zero animation resources make the transition into this screen instant.
        overridePendingTransition(0, 0);

        stickerFiles = getIntent().getStringArrayListExtra("list");

        prefs = getSharedPreferences("PACK", MODE_PRIVATE);
        // The editor comes from the same "PACK" file as prefs, so writes made through it are
        // visible to later prefs reads.
        prefsEditor = getSharedPreferences("PACK", MODE_PRIVATE).edit();
        String json = prefs.getString("SList", null);
        if (json != null) {
            Store[] storeArray = new Gson().fromJson(json, Store[].class);
            storedPacks = new ArrayList<>(Arrays.asList(storeArray));
        } else {
            storedPacks = null;
        }
        if(MainActivity.updateAvailable)
        {
            MainActivity.showAppUpdateDialog(context);
        }

        // Ads are requested only when a network is available; otherwise the ad container is
        // hidden.
        if (StickerAppState.isNetworkAvailable(context)) {
            nativeLayout = findViewById(R.id.native_layout);
            nativeBannerAd = new NativeBannerAd(this, ConstantDataAds.fbNativeBannerId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                // First fallback: when the native banner fails, a plain banner is added to the
                // same container.
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, ConstantDataAds.fbBannerId.toString().trim(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        nativeLayout.addView(adView);

                        adView.setAdListener(new com.facebook.ads.AdListener() {

                            // Second fallback: when that banner also fails, an AdMob banner is
                            // added. The container becomes visible only when one of the banners
                            // loads.
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Fall back to an AdMob banner
                                AdView bannerView = new AdView(context);
                                bannerView.setAdSize(AdSize.BANNER);
                                bannerView.setAdUnitId(ConstantDataAds.admobBannerId);
                                bannerView.loadAd(new AdRequest.Builder().build());
                                nativeLayout.addView(bannerView);
                                bannerView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        nativeLayout.setVisibility(View.VISIBLE);
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                    }
                                });
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                nativeLayout.setVisibility(View.VISIBLE);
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
                    // Ignores callbacks for any ad object other than the one this activity
                    // currently holds.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    nativeBannerAd.unregisterView();

                    // Add the Ad view into the ad container.
                    bannerContainer = nativeLayout;
                    LayoutInflater inflater = LayoutInflater.from(CustomDetailsPage_B.this);
                    // Inflated with attachToRoot false and then added by hand, so the ad view is
                    // placed into nativeLayout exactly once.
                    bannerAdView = (LinearLayout) inflater.inflate(R.layout.fb_banner_ad_layout, bannerContainer, false);
                    bannerContainer.addView(bannerAdView);

                    // Add the AdChoicesView
                    RelativeLayout adChoicesContainer = bannerAdView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(CustomDetailsPage_B.this, nativeBannerAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
                    AdIconView nativeAdIconView = bannerAdView.findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    nativeAdCallToAction.setVisibility(
                            nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // Only the title and call-to-action button are registered as click targets;
                    // the icon view is passed separately as the ad icon.
                    nativeBannerAd.registerViewForInteraction(
                            bannerAdView,
                            nativeAdIconView,
                            clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // load the ad
            nativeBannerAd.loadAd();
        } else {
            nativeLayout = findViewById(R.id.native_layout);
            nativeLayout.setVisibility(View.GONE);
        }



        // Starts with one column; the global layout listener adds the columns that fit once the
        // list has a width.
        int cols = 1;
        layoutManager = new GridLayoutManager(CustomDetailsPage_B.this, cols);
        stickerList = findViewById(R.id.sticker_list);

        progressLayout = findViewById(R.id.layout_progress);

        stickerList.setLayoutManager(layoutManager);
        // The listener fires on every layout pass, so the column count is recomputed after size
        // changes such as rotation.
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        stickerAdapter = new StickerAdapter(this, stickerFiles, getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size), getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding));
        stickerList.setAdapter(stickerAdapter);

        packNameView = findViewById(R.id.pack_name);
        alreadyAddedView = findViewById(R.id.already_added_text);
        trayImageView = findViewById(R.id.tray_image);
        author = findViewById(R.id.author);
        packSizeView = findViewById(R.id.pack_size);

        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStrokeWidth(5.0f);
        progressDrawable.setCenterRadius(55.0f);
        progressDrawable.start();


        // Uses the first sticker as the tray preview, with a spinning placeholder until Glide
        // finishes loading.
        Glide.with(this).load(stickerFiles.get(0)).apply(new RequestOptions().placeholder(progressDrawable))
                .into(trayImageView);
        packNameView.setText(getIntent().getStringExtra("name"));
        author.setText("You");
        packSizeView.setText(stickerFiles.size() + " Stickers");

        // The footer appears only above 30 stickers, because the pack build keeps just the first
        // 30 images.
        if(stickerFiles.size()>30){
            View layoutFooter = findViewById(R.id.layout_footer);
            layoutFooter.setVisibility(View.VISIBLE);
        }

        alreadyAddedView.setOnClickListener(new AddClickListener(this));

        if (!StickerAppState.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        } else if (StickerAppState.selectedPackId.equals("1")) {
            if (StickerAppState.selectedPackName.equals("1")) {

            } else if (StickerAppState.selectedPackName.equals("2")) {

            } else if (StickerAppState.selectedPackName.equals("3")) {
                SharedPreferences prefs = getSharedPreferences("HOME", MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                String mode = prefs.getString("MODENATIVE", "1");
                prefsEditor.putString("MODENATIVE", mode.equals("1")?"2":"1");
                prefsEditor.apply();
            }
        }

        packCheckTask = new PackCheckTask(this);

        // The id extra must be present, because equals is called on it directly; the literal text
        // "null" marks a pack that has no id yet.
        if(!getIntent().getStringExtra("id").equals("null")){
            hasPackId = true;
            packId = getIntent().getStringExtra("id");
            packName = getIntent().getStringExtra("name");
            // Here the pack is only checked, not marked packAdded, so the add button relies on
            // hasPackId instead.
            packCheckTask.execute(getIntent().getStringExtra("id"));

        }else{
            // Only the first stored pack with a matching name is used. The break also keeps the
            // single-use AsyncTask from being executed twice.
            if(storedPacks != null){
                for(int i=0; i < storedPacks.size();i++) {
                    if (storedPacks.get(i).name.equals(getIntent().getStringExtra("name"))) {
                        packCheckTask.execute(storedPacks.get(i).id);
                        packAdded = true;
                        packId = storedPacks.get(i).id;
                        packName = storedPacks.get(i).name;
                        break;

                    }
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Changes the grid only when the column count really changes, so repeated layout passes with
     * the same width do not rebind every item.
     */
    static void updateSpanCount(CustomDetailsPage_B activity, int cols) {
        if (activity.spanCount != cols) {
            activity.layoutManager.setSpanCount(cols);
            activity.spanCount = cols;
            if (activity.stickerAdapter != null) {
                activity.stickerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * alreadyAdded is the check result: true (pack already in WhatsApp) hides the add button, and
     * false shows it. The progress layout is hidden either way.
     */
    static void setAlreadyAddedVisibility(CustomDetailsPage_B activity, Boolean alreadyAdded) {
        // The progress overlay shown by PackCheckTask is cleared here whatever the result.
        activity.progressLayout.setVisibility(View.GONE);
        if (alreadyAdded) {
            activity.alreadyAddedView.setVisibility(View.GONE);
        } else {
            activity.alreadyAddedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the column count to the list width divided by the sticker cell size, rounded down; for
     * example, 1080 px / 300 px gives 3 columns.
     */
    final class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private CustomDetailsPage_B activity;
        private CustomDetailsPage_B outerActivity = CustomDetailsPage_B.this;

        LayoutWidthListener(CustomDetailsPage_B activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            updateSpanCount(activity, activity.stickerList.getWidth() / activity.stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size));
        }
    }

    /**
     * Runs PackChecker.isPackAdded for the id passed to execute off the UI thread, with the
     * progress overlay visible until onPostExecute. An AsyncTask can run only once, so each check
     * needs a new instance.
     */
    final class PackCheckTask extends AsyncTask<String, Void, Boolean> {
        private CustomDetailsPage_B activity;
        private CustomDetailsPage_B outerActivity = CustomDetailsPage_B.this;

        PackCheckTask(CustomDetailsPage_B activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the sticker pack id given to execute.
            return PackChecker.isPackAdded(activity, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean added) {
            setAlreadyAddedVisibility(activity, added);
        }
    }

    /**
     * Decides what the add button does. An intent-supplied id is only enabled. A pack never stored
     * is built. A stored pack with fewer than 30 stickers is rebuilt under a new id. A stored pack
     * with 30 or more is enabled with its existing id.
     */
    final class AddClickListener implements View.OnClickListener {

        private CustomDetailsPage_B activity;
        private CustomDetailsPage_B outerActivity = CustomDetailsPage_B.this;

        AddClickListener(CustomDetailsPage_B activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if(activity.hasPackId){
                Intent intent = new Intent();
                // Asks WhatsApp to enable the pack served by this app's sticker content provider
                // authority; request code 200 is the one onActivityResult looks for.
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", activity.packId);
                intent.putExtra("sticker_pack_authority", "com.cynozo.diwali.wastickerapps.stickercontentprovider");
                intent.putExtra("sticker_pack_name", activity.packName);
                try {
                    activity.startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                }
            }
            else{
                if(!activity.packAdded){
                    activity.addStickerPack();
                }else{
                    // With exactly 30 stickers this takes the else branch and re-enables the
                    // stored pack instead of rebuilding it.
                    if(activity.stickerFiles.size()<30){
                        activity.addStickerPack();
                    }else{
                        Intent intent = new Intent();
                        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                        intent.putExtra("sticker_pack_id", activity.packId);
                        intent.putExtra("sticker_pack_authority", "com.cynozo.diwali.wastickerapps.stickercontentprovider");
                        intent.putExtra("sticker_pack_name", activity.packName);
                        try {
                            activity.startActivityForResult(intent, 200);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                        }
                    }

                }

            }

        }
    }

    /**
     * Saves a new pack record and starts building its files. It needs at least 3 stickers; with
     * fewer it only shows a toast.
     */
    final void addStickerPack(){
        if(stickerFiles.size()>=3){
            if (storedPacks == null) {
                storedPacks = new ArrayList<>();
            } else  {
                // Drops earlier records with the same name so the rebuilt pack replaces them in
                // "SList".
                for(int i =0; i < storedPacks.size(); i++){
                    if(storedPacks.get(i).name.equals(getIntent().getStringExtra("name"))){
                        storedPacks.remove(i);
                    }
                }
            }
            // The counter is stored as "00" plus the next number. With no "id" yet it gives "0" +
            // 1 = "001". The next call parses "001" as 1 and writes "002", and after "009" it
            // writes "0010".
            int nextId = Integer.parseInt(prefs.getString("id", "0"))+1;
            String id = "00"+nextId;
            prefsEditor.putString("id", id);
            prefsEditor.apply();
            Store store = new Store();
            store.name = getIntent().getStringExtra("name");
            store.id = id;
            // Saved with added false; nothing in this class changes that flag later.
            store.added = false;
            storedPacks.add(store);

            String json = new Gson().toJson(storedPacks);
            prefsEditor.putString("SList", json);
            prefsEditor.apply();

            // Both tasks use execute(), which runs AsyncTasks one at a time in submission order,
            // so tray.png is written before the stickers and contents.json are built. Both receive
            // the new id so they write into the same pack folder.
            new TrayImageTask(this).execute(stickerFiles.get(0), id);
            new AddToWhatsAppTask(this, stickerFiles).execute(id, getIntent().getStringExtra("name"));
        }else{
            Toast.makeText(this, "Minimum 3 Sticker required ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the tray image of a sticker pack in the background.
     */
    final class TrayImageTask extends AsyncTask<String, Void,String> {

        /**
         * Both fields refer to the activity that created the task; createTrayImage uses
         * ownerActivity to find the files directory.
         */
        private CustomDetailsPage_B activity;
        private CustomDetailsPage_B ownerActivity;


        TrayImageTask(CustomDetailsPage_B ownerActivity) {
            this.activity = CustomDetailsPage_B.this;
            this.ownerActivity = ownerActivity;
        }

        /**
         * Draws the image at imgpath into a 96x96 ARGB tray.png in the pack folder and returns its
         * path, or null when the image cannot be decoded or the file cannot be opened or written.
         */
        private String createTrayImage(String imgpath, String id) {
            try {
                // The pack folder is filesDir/wasticker_stickers/<id>; mkdirs also creates the
                // parent folder the first time.
                File file = new File(ownerActivity.getFilesDir()
                        .getPath() + File.separator + "wasticker_stickers", id);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String path = file.getAbsolutePath()+"/"+"tray.png";
                Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
                if (bitmap == null) {
                    return null;
                }


                // The tray is a fixed 96×96 square.
                final int TRAY_WIDTH = 96;

                Bitmap output = Bitmap.createBitmap(TRAY_WIDTH, TRAY_WIDTH, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);


                Paint paint = new Paint();
                // Gives the canvas a transparent background, so areas that the scaled image does
                // not cover stay transparent.
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(0.0F, 0.0F, TRAY_WIDTH, TRAY_WIDTH, paint);


                Matrix currentMatrix = new Matrix();
                // Scales the image to fit with its aspect ratio kept and centres it. For example,
                // a 200×100 source scales by 0.48 to 96×48 and starts 24 px down.
                currentMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, TRAY_WIDTH, TRAY_WIDTH),
                        Matrix.ScaleToFit.CENTER);

                canvas.drawBitmap(bitmap, currentMatrix, null);

                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream( path));
                try {
                    // PNG is lossless, so the quality value 60 has no effect on the output.
                    output.compress(Bitmap.CompressFormat.PNG, 60, outputStream);

                    outputStream.flush();
                } finally {
                    outputStream.close();
                }

                return path;

            } catch (FileNotFoundException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the source image path and params[1] the pack id.
            return createTrayImage(params[0], params[1]);
        }
    }

    /**
     * Static, so it reaches the activity only through the reference passed in. doInBackground
     * writes the webp stickers and builds this pack's JSON fragment in contentsJson.
     * onPostExecute, on the UI thread, splices that fragment into the shared contents.json and
     * sends the enable intent, with a blocking progress dialog shown in between.
     */
    final static class AddToWhatsAppTask extends AsyncTask<String, Void, String> {

        private StringBuilder contentsJson;
        private ArrayList<String> stickerPaths;
        private CustomDetailsPage_B activity;
        private ProgressDialog progressDialog;
        private String identifier = "";
        private String packTitle = "";


        public AddToWhatsAppTask(CustomDetailsPage_B ownerActivity, ArrayList<String> stickerImages) {
            this.activity = ownerActivity;
            this.stickerPaths = stickerImages;
            contentsJson = new StringBuilder();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled by the user and stays up until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(activity, R.style.MyDialogTheme);
            progressDialog.setMessage("Adding to WhatsApp...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // One contents.json sits at the root of wasticker_stickers and lists every pack, while
            // each pack's images live in their own id subfolder.
            String contentPath = activity.getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json";

            try {
                enableInWhatsApp(contentPath, contentsJson.toString());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
            }
            // Dismissed after enableInWhatsApp returns or fails, so the dialog closes on both
            // paths.
            progressDialog.dismiss();
        }

        /**
         * Scales a bitmap to fit a 512×512 transparent square, keeping its aspect ratio and
         * centring it. For example, 1024×768 scales by 0.5 to 512×384, drawn 64 px from the top. A
         * null bitmap throws inside the try, so the method returns null.
         */
        static Bitmap scaleTo512(Bitmap bitmap) {
            try {
                Bitmap output = Bitmap.createBitmap
                        (512, 512, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(0.0F, 0.0F, 512.0F, 512.0F, paint);

                Matrix currentMatrix = new Matrix();
                currentMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, 512.0F, 512.0F), Matrix.ScaleToFit.CENTER);

                // FILTER_BITMAP_FLAG smooths the image when it is scaled down or up.
                canvas.drawBitmap(bitmap, currentMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));

                return output;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Writes one sticker as <filename>.webp in the pack's id folder at quality 70 and returns
         * its path. It returns null when the image cannot be decoded, because scaleTo512 then
         * returns null, or when the file cannot be written.
         */
        private String saveWebpSticker(String imgpath, String filename, String id) {
            try {
                File file = new File(activity.getFilesDir()
                        .getPath() + File.separator + "wasticker_stickers", id);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String path = file.getAbsolutePath() + "/" + filename + ".webp";
                Bitmap bitmap = BitmapFactory.decodeFile(imgpath);

                Bitmap output = scaleTo512(bitmap);

                if (output == null) {
                    return null;
                }

                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(path));
                try {
                    output.compress(Bitmap.CompressFormat.WEBP, 70, outputStream);

                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                return path;

            } catch (FileNotFoundException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * params[0] is the pack id and params[1] the pack name. The fragment starts with a comma
         * so it can follow an existing pack entry in the list. It ends with "]}" to close this
         * pack's sticker array and object.
         */
        private String buildContentsJson(String... params) {
            identifier = params[0];
            packTitle = params[1];
            // The pack name is escaped so it cannot break the JSON document
            contentsJson.append(",{\"identifier\": \"" + identifier + "\",\"name\":\"" + String.valueOf(packTitle).replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"publisher\":" + "\"You\"" + "," + "\"tray_image_file\":\"tray.png\"" + ",\"publisher_email\":\"\",\"publisher_website\":\"\",\"privacy_policy_website\":\"\",\"license_agreement_website\":\"\",\"stickers\":[");

            // Stickers are numbered by their position in the list, starting at 1, so the files are
            // 1.webp, 2.webp and so on.
            for (int i = 0; i < stickerPaths.size(); i++) {

                int limit = 30;
                // Only the first 30 paths are converted; any later ones are skipped.
                if (i < limit) {

                    String path = saveWebpSticker(stickerPaths.get(i), "" + (i + 1), params[0]);
                    // A sticker that fails to convert is left out of the JSON, so the pack can
                    // list fewer stickers than were passed in.
                    if (path != null) {

                        File file = new File(path);
                        int size = (int) file.length();
                        byte[] bytes = new byte[size];

                        try {
                            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                            buf.read(bytes, 0, bytes.length);
                            buf.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        // Only the first entry written is without a leading comma.
                        contentsJson.append((contentsJson.charAt(contentsJson.length() - 1) == '[' ? "{" : ",{"));

                        // Only the file name is stored, because the entry is resolved inside the
                        // pack's own folder; every sticker gets the same two fixed emoji codes.
                        contentsJson.append("\"image_file\":\"" + path.substring(path.lastIndexOf("/") + 1) + "\",\"emojis\": [\"\u2615\",\"" + "\uD83D\uDE42" + "\"]" + "}");
                    }
                }
            }

            // If no sticker converted, this still closes the JSON, leaving an empty sticker array.
            contentsJson.append("]}");

            // The result is carried in the contentsJson field, not in the returned value.
            return null;
        }

        /**
         * Reads contents.json, splices content into it, writes it back and then asks WhatsApp to
         * enable the pack. Runs from onPostExecute, so it is on the UI thread. On IO failures the
         * intent is not sent and an error toast is shown.
         */
        private void enableInWhatsApp(String path, String content) throws Throwable {
            String contentLoaded = "";
            try (BufferedReader br = new BufferedReader(new FileReader(path))) {
                StringBuilder sb = new StringBuilder();
                String line = br.readLine();
                String newLineChar = System.getProperty("line.separator");

                while (line != null) {
                    sb.append(line);
                    sb.append(newLineChar);
                    line = br.readLine();
                }

                // Drops the last character, which is the separator added after the last line when
                // that separator is one character long. An empty file makes this index -1, which
                // throws; onPostExecute catches that and shows the error toast.
                sb.deleteCharAt(sb.length() - 1);
                contentLoaded = sb.toString();
                br.close();

                // Insert the new pack before the closing brackets of the pack list
                sb.insert(sb.length() - 3, content);
                contentLoaded = sb.toString();
                BufferedWriter wr;

                try {
                    // FileWriter replaces the whole file with the spliced text instead of
                    // appending to it.
                    wr = new BufferedWriter(new FileWriter(new File(path)));
                    try {
                        wr.write(contentLoaded);
                        wr.close();

                        // Calls insert on the provider's authority URI with no values; this runs
                        // only after the new file is written, before WhatsApp is asked to enable
                        // the pack.
                        activity.getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, null);

                        Intent intent = new Intent();
                        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                        // Uses the identifier and packTitle saved by buildContentsJson, so these
                        // match the entry that was just written.
                        intent.putExtra("sticker_pack_id", identifier);
                        intent.putExtra("sticker_pack_authority", "com.cynozo.diwali.wastickerapps.stickercontentprovider");
                        intent.putExtra("sticker_pack_name", packTitle);
                        try {
                            activity.startActivityForResult(intent, 200);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                        }


                    } catch (Throwable th) {
                        wr.close();
                        throw th;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            } catch (IOException e) {
                // Read and write failures end here. The enable intent is not sent, and the toast
                // is shown instead.
                e.printStackTrace();
                Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings must hold the id then the name, as passed by addStickerPack.
            return buildContentsJson(strings);
        }
    }

    /**
     * Binds one square image cell per sticker path, each loaded with Glide at the configured image
     * size and padding.
     */
    final static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        private CustomDetailsPage_B activity;
        private ArrayList<String> stickers;
        private final int imageSize;
        private int imagePadding;
        int counter = 0;
        /**
         * A single spinning drawable serves as the placeholder for all cells.
         */
        private CircularProgressDrawable progressDrawable;

        public StickerAdapter(CustomDetailsPage_B activity, ArrayList<String> stickers, int imageSize, int imagePadding) {
            this.activity = activity;
            this.stickers = stickers;
            this.imageSize = imageSize;
            this.imagePadding = imagePadding;
            progressDrawable = new CircularProgressDrawable(activity);
            progressDrawable.setStrokeWidth(5.0f);
            progressDrawable.setCenterRadius(55.0f);
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(R.layout.sticker_image_custom, parent, false);
            StickerViewHolder stickerViewHolder = new StickerViewHolder(this, itemView);
            // Sets the preview to a fixed square of imageSize pixels with even padding on all
            // sides, matching the size used to compute the column count.
            ViewGroup.LayoutParams layoutParams = stickerViewHolder.stickerPreview.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            stickerViewHolder.stickerPreview.setLayoutParams(layoutParams);
            stickerViewHolder.stickerPreview.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            return new StickerViewHolder(this, itemView);
        }

        @Override
        public int getItemCount() {
            // Counts the activity's stickerFiles, the same list that was passed to the constructor
            // as stickers.
            return activity.stickerFiles.size();
        }


        @Override
        public void onBindViewHolder(StickerViewHolder viewHolder, int position) {
            // One progress drawable is shared as the placeholder for every item.
            progressDrawable.start();
            Glide.with(activity).load(stickers.get(position)).apply(new RequestOptions().placeholder(progressDrawable))
                    .into(viewHolder.stickerPreview);
        }

        /**
         * Holds the sticker preview ImageView found in each inflated item view.
         */
        final class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView stickerPreview;
            private StickerAdapter owner;
            private StickerAdapter adapter;


            public StickerViewHolder(StickerAdapter owner, View itemView) {
                super(itemView);
                this.adapter = StickerAdapter.this;
                this.owner = owner;
                this.stickerPreview = itemView.findViewById(R.id.sticker_preview);

            }
        }
    }

    /**
     * Cancelling stops the pending check, and onPostExecute then does not run for it. It is done
     * at destroy, since nothing starts the check again after a pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the background check if it is still running.
        if (packCheckTask != null && !packCheckTask.isCancelled())
            packCheckTask.cancel(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request 200 that came back OK with data are handled, and only for the
        // first stored pack with this name. storedPacks is null when no custom pack was saved.
        if (requestCode == 200 && resultCode == RESULT_OK && intent != null) {
            // A new task is needed because the one from onCreate has already run and cannot run
            // again.
            packCheckTask = new PackCheckTask(this);
            for (int i = 0; storedPacks != null && i < storedPacks.size(); i++) {
                // The pack is matched by the intent's name, so a pack enabled by its intent id
                // alone is checked here only if a stored pack has the same name.
                if (storedPacks.get(i).name.equals(getIntent().getStringExtra("name"))) {
                    packCheckTask.execute(storedPacks.get(i).id);

                    int result = 0; //0 no result, 1 success, 2 already added

                    if (resultCode == RESULT_OK) {
                        Bundle extras = intent.getExtras();
                        // WhatsApp reports the outcome through extra keys; only the key names
                        // matter, not their values. If both keys are present, the one read last
                        // decides the result.
                        for (String str : extras.keySet()) {
                            extras.get(str);
                            if (str.equals("add_successful")) {
                                result = 1;
                            } else if (str.equals("already_added")) {
                                result = 2;
                            }
                        }

                        if (result == 1) {
                            // After a new add, the dialog is shown 3500 ms later. Any exception
                            // while showing it is swallowed, for example when the activity is gone
                            // by then.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                        try{
                                            new WhatsAppDialog().showWhatsAppDialog(context);
                                        }catch (Exception e){

                                        }
                                        }
                                    },
                                    3500);
                        }
                        if (result == 2) {
                            // When the pack was already added, the dialog is shown at once.
                            new WhatsAppDialog().showWhatsAppDialog(context);
                        }
                    }
                    // Returns after the first matching stored pack, so only one check and at most
                    // one dialog are started.
                    return;

                }
            }

        }
    }




}
