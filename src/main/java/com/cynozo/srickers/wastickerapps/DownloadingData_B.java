/*
 * Shows one sticker pack, chosen by the intent's "id" extra, and lets the user download it and
 * hand it to an external sticker app. onCreate first looks the id up in
 * StickerAppState.stickerPacks. A match is shown from files on disk, and StickerCheckTask decides
 * whether the add layout appears; a miss starts FetchPackDetailsTask, which parses the server JSON
 * into packData, fills stickerUrls and shows remote previews. Tapping the download layout runs
 * PackWriteTask, which saves each URL under files/wasticker_stickers/identifier through
 * downloadSticker, builds a JSON pack entry and has appendPackToFile splice it into contents.json.
 * That triggers a provider insert and, one second later, FetchPacksTask and CheckAddedTask.
 * Tapping the add layout sends the enable intent, whose result reruns the check and may show
 * WhatsAppDialog; ads load alongside when a network is present.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;
import com.cynozo.srickers.model.Data;
import com.cynozo.srickers.model.GetData;
import com.cynozo.srickers.model.Stickers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONObject;

public class DownloadingData_B extends AppCompatActivity {

    /**
     * Recomputes the grid column count on every global layout pass of the sticker list. It is
     * registered in onCreate only after stickerList and gridManager exist, because onGlobalLayout
     * reads both.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ColumnCountListener(this);
    RelativeLayout downloadLayout;
    WaveLoadingView waveView;
    ProgressBar progressBar;
    /**
     * Parsed server answer for a pack not found locally, set only in
     * FetchPackDetailsTask.onPostExecute. The add listener reads it only when packId is empty, and
     * the download listener reads it only once stickerUrls is non-empty, which happens after
     * packData is assigned.
     */
    GetData packData;
    TextView packNameView, authorView, packSizeView, percentView;
    RelativeLayout nativeLayout;
    NativeBannerAd nativeBannerAd;
    RelativeLayout adContainer;
    LinearLayout adView;
    /**
     * Set when the activity object is built. It is used for the update dialog, the ad views,
     * WhatsAppDialog and the progress drawable of PackStickerAdapter.
     */
    Context context = DownloadingData_B.this;
    private RelativeLayout addLayout;
    private GridLayoutManager gridManager;
    private RecyclerView stickerList;
    /**
     * Starts empty. For a locally found pack, onCreate points it at the stickers list held by
     * StickerAppState.stickerPacks, and LocalStickerAdapter receives that same list reference.
     */
    private ArrayList<Stickers> stickers = new ArrayList<>();
    private PackStickerAdapter packAdapter;
    private LocalStickerAdapter localAdapter;
    /**
     * Starts at 0 while gridManager is built with 1 column, so the first computed count other than
     * 0 is applied through updateSpanCount.
     */
    private int spanCount;
    /**
     * The running pack download, created by DownloadClickListener and cancelled in onDestroy if
     * still active.
     */
    private PackWriteTask downloadTask;
    /**
     * The latest added-state check. onPause cancels it, and onResume replaces it only when it is
     * in the cancelled state.
     */
    private StickerCheckTask checkTask;
    /**
     * Filled only when the pack is found in AppState.stickerPacks. An empty packId makes the add
     * button fall back to packData; packName is the pack's name.
     */
    String packId = "", packName = "";
    /**
     * Holds the tray image URL at index 0, then each sticker URL in server order. PackWriteTask
     * names each saved file after its index here, so the order decides the file names.
     */
    List<String> stickerUrls = new ArrayList<>();

    /**
     * The download layout is always hidden. The add layout is shown only when isAdded says the
     * pack is not yet added.
     */
    static void showAddState(DownloadingData_B detail, Boolean isAdded) {
        detail.downloadLayout.setVisibility(View.GONE);
        if (isAdded) detail.addLayout.setVisibility(View.GONE);
        else detail.addLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the external sticker app to enable the pack, passing this app's content provider
     * authority with the pack id and name so the receiver can find the pack. The answer comes back
     * in onActivityResult under request code 200. When no installed activity handles the action,
     * only a toast is shown.
     */
    static void sendAddPackIntent(DownloadingData_B detail, String packName, String packId) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");

        intent.putExtra("sticker_pack_id", packId);
        intent.putExtra("sticker_pack_authority", "com.cynozo.diwali.wastickerapps.stickercontentprovider");
        intent.putExtra("sticker_pack_name", packName);

        try {
            detail.startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(detail, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Touches the grid only when the column count actually changes, so repeated layout passes at
     * the same width do no work. Both adapters are refreshed because either one may be the adapter
     * attached to the list.
     */
    static void updateSpanCount(DownloadingData_B detail, int cnt) {

        if (detail.spanCount != cnt) {

            detail.gridManager.setSpanCount(cnt);
            detail.spanCount = cnt;
            if (detail.packAdapter != null) {
                detail.packAdapter.notifyDataSetChanged();
            }
            if (detail.localAdapter != null) {
                detail.localAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Adds a pack by editing the file as text, not by parsing it: the whole file is read, the new
     * text is inserted three characters before its end, and the file is rewritten. After a
     * successful write the provider is called, packs are reloaded a second later, and the add
     * layout replaces the download layout. Read failures and write failures are only printed.
     */
    public final void appendPackToFile(String filePath, String newPack) {

        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            // Every line is re-joined with the platform line separator, so the rebuilt text uses
            // that separator throughout regardless of what the file held.
            String ls = System.getProperty("line.separator");
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(ls);
            }
            // delete the last new line separator
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            br.close();

            // insert the new pack before the closing brackets of the packs list
            stringBuilder.insert((stringBuilder.length() - 3), newPack);

            BufferedWriter writer;
            try {
                writer = new BufferedWriter(new FileWriter(new File(filePath)));
                try {
                    writer.write(stringBuilder.toString());
                    writer.close();
                    // Runs only after the writer is closed, so the file on disk is complete when
                    // the provider receives the insert on its authority URI.
                    getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, null);
                    // DelayedFetchRunnable starts FetchPacksTask after one second. That task
                    // reloads every pack and then runs CheckAddedTask, which either rechecks the
                    // added state or shows the download layout again.
                    new Handler().postDelayed(new DelayedFetchRunnable(this), 1000);
                    // The add layout is shown at once, before the delayed reload has finished.
                    addLayout.setVisibility(View.VISIBLE);
                    downloadLayout.setVisibility(View.GONE);
                } catch (Throwable th) {
                    // A failed write still closes the writer before the error is rethrown to the
                    // outer handler.
                    writer.close();
                    throw th;
                }
            } catch (Throwable th2) {
                // The error is rethrown and caught again at once, so a write failure is printed
                // and the method returns normally, leaving the layouts unchanged.
                try {
                    throw th2;
                } catch (Throwable th3) {
                    th3.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves one URL to files/wasticker_stickers/identifier/fileName. Returns true when the file is
     * saved or already present, false on a non-OK answer or any exception.
     */
    public final boolean downloadSticker(String stickerUrl, String fileName, String identifier) {

        boolean transDone;

        try {

            // The URL is parsed before any folder is made, so a malformed URL is caught below as
            // an IOException and returns false without touching the disk.
            URL url = new URL(stickerUrl);

            File stickersDir = new File(getFilesDir().toString(), "wasticker_stickers");
            // A single mkdir is enough because the files directory returned by getFilesDir already
            // exists.
            if (!stickersDir.exists()) stickersDir.mkdir();

            File packDir = new File(stickersDir, identifier);
            File stickerFile = new File(packDir, fileName);

            // The identifier comes from the server JSON and the file name from the URL's
            // extension. A value such as "../x" that resolves outside its parent folder makes the
            // method return false before the pack folder or the file is created.
            if (!isInsideFolder(stickersDir, packDir) || !isInsideFolder(packDir, stickerFile)) return false;

            if (!packDir.exists()) packDir.mkdir();

            if (stickerFile.exists()) return true; // It means already downloaded

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            byte[] bArr;
            int read;
            InputStream inputStream = null;

            // A non-OK answer writes no file, so a later run fetches it again.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            } else {
                connection.disconnect();
                return false;
            }

            OutputStream fileOutput = new FileOutputStream(stickerFile);

            try {
                // Copies in 64000-byte chunks until read reports the end of the stream.
                bArr = new byte[64000];
                while (true) {
                    read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutput.write(bArr, 0, read);
                }
            } catch (IOException e) {
                // A part-written file would also count as downloaded on a later run.
                stickerFile.delete();
                throw e;
            } finally {
                // Streams and connection are released on success and on failure alike. A caught
                // IOException is rethrown after cleanup and turned into false by the outer
                // handler.
                fileOutput.close();
                inputStream.close();
                connection.disconnect();
            }

            transDone = true;

        } catch (IOException e3) {
            e3.printStackTrace();
            transDone = false;
        } catch (Exception e) {
            e.printStackTrace();
            transDone = false;
        }

        return transDone;

    }

    /**
     * The separator appended to the base keeps a sibling folder from passing as inside. With base
     * /x/a, the path /x/ab/f does not start with "/x/a/", so it is rejected, while /x/a/f is
     * accepted.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String alreadyAddedKey = "already_added";
        String addSuccessfulKey = "add_successful";
        // 200 is the request code from sendAddPackIntent. Cancelled results and results with no
        // data are ignored.
        if (requestCode == 200 && resultCode == RESULT_OK && intent != null) {
            // 0 means neither key is present, 1 means add_successful is present and 2 means
            // already_added is present. When both keys are present, whichever the iteration
            // reaches last decides the value.
            int addState = 0;
            // The added-state check runs again, so the add layout hides once PackChecker reports
            // the pack as added.
            this.checkTask = new StickerCheckTask(this);
            this.checkTask.execute(new String[]{getIntent().getStringExtra("id")});
            if (resultCode == RESULT_OK) {
                Bundle extras = intent.getExtras();
                Iterator it = extras.keySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String key = (String) it.next();
                    extras.get(key);
                    if (key.equals(addSuccessfulKey)) {
                        addState = 1;
                    } else if (key.equals(alreadyAddedKey)) {
                        addState = 2;
                    }
                }
                // After a successful add the dialog waits 3.5 seconds, and any exception while
                // showing it is swallowed.
                if (addState == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                new WhatsAppDialog().showWhatsAppDialog(DownloadingData_B.this.context);
                            } catch (Exception e) {
                            }
                        }
                    }, 3500);
                }
                // When the pack was already added, the dialog is shown at once with no delay.
                if (addState == 2) {
                    new WhatsAppDialog().showWhatsAppDialog(context);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sticker_pack_details2);

        // Below API level 26 the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Zero enter and exit animations, so this screen opens with no transition.
        overridePendingTransition(0, 0);

        // The update prompt appears whenever MainActivity has flagged an update.
        if (MainActivity.updateAvailable) MainActivity.showAppUpdateDialog(context);

        // Ads are requested only with a network. Without one, the ad container is hidden, and
        // later the sticker list is loaded only if the pack is local.
        if (StickerAppState.isNetworkAvailable(context)) {
            nativeLayout = (RelativeLayout) findViewById(R.id.native_layout);
            // Ads fall back in a chain. The native banner goes first; on its error a
            // com.facebook.ads banner is built; on that banner's error a Google Mobile Ads banner
            // is built. This code makes the container visible only in the two banner load
            // callbacks.
            nativeBannerAd = new NativeBannerAd(this, ConstantDataAds.fbNativeBannerId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    final RelativeLayout bannerContainer = nativeLayout;
                    final Context context = DownloadingData_B.this.context;
                    try {
                        // The banner id is trimmed before use. Any exception while building this
                        // fallback is swallowed, which leaves the container as it was.
                        final AdView adView = new AdView(context, ConstantDataAds.fbBannerId.trim(), AdSize.BANNER_HEIGHT_50);
                        bannerContainer.addView(adView);
                        adView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // This is the last fallback, and its failure callback does
                                // nothing.
                                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                                adView.setAdUnitId(ConstantDataAds.admobBannerId);
                                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                                adView.loadAd(builder.build());
                                bannerContainer.addView(adView);
                                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        bannerContainer.setVisibility(RelativeLayout.VISIBLE);
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }
                                });
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                bannerContainer.setVisibility(RelativeLayout.VISIBLE);
                            }
                        });
                        adView.loadAd();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only the ad object this activity created is handled. unregisterView runs
                    // before the layout is inflated and registered again.
                    if (nativeBannerAd != null && nativeBannerAd == ad) {
                        nativeBannerAd.unregisterView();

                        adContainer = nativeLayout;
                        adView = (LinearLayout) LayoutInflater.from(DownloadingData_B.this).inflate(R.layout.fb_banner_ad_layout, adContainer, false);
                        adContainer.addView(adView);

                        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(DownloadingData_B.this, nativeBannerAd, true);
                        adChoicesContainer.addView(adChoicesView, 0);

                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                        // With no call to action the button becomes INVISIBLE rather than GONE, so
                        // it keeps its space in the layout.
                        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE
                                : View.INVISIBLE);
                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                        // Only the title and the call-to-action button are registered as click
                        // targets. The icon view is passed separately for the ad's image.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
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
            nativeBannerAd.loadAd();
        } else {
            nativeLayout = (RelativeLayout) findViewById(R.id.native_layout);
            nativeLayout.setVisibility(RelativeLayout.GONE);
        }

        if (!StickerAppState.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        } else {
            if (StickerAppState.selectedPackId.equals("1") && !StickerAppState.selectedPackName.equals("1") && !StickerAppState.selectedPackName.equals("2") && StickerAppState.selectedPackName.equals("3")) {
                // Flips MODENATIVE in the HOME preferences between "1" and "2". A missing value
                // counts as "1", so the first flip stores "2".
                SharedPreferences preferences = getSharedPreferences("HOME", MODE_PRIVATE);
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putString("MODENATIVE", (preferences.getString("MODENATIVE", "1").equals("1") ? "2" : "1"));
                preferencesEditor.apply();
            }
        }

        // Starts with one column. ColumnCountListener sets the real count once the list has a
        // width.
        gridManager = new GridLayoutManager(this, 1);
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(gridManager);
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        progressBar = findViewById(R.id.progress_download);
        packNameView = findViewById(R.id.pack_name);
        authorView = findViewById(R.id.author);
        packSizeView = findViewById(R.id.pack_size);
        percentView = findViewById(R.id.txt_per);
        // Idle look before any download, with the titles "Download" and "Now". PackWriteTask later
        // replaces both titles with percentages.
        waveView = (WaveLoadingView) findViewById(R.id.progress_1);
        waveView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        waveView.setCenterTitleColor(getResources().getColor(R.color.colorPrimary));
        waveView.setBottomTitleColor(getResources().getColor(R.color.colorPrimary));
        waveView.setCenterTitle("Download");
        waveView.setCenterTitleSize(11);
        waveView.setBottomTitle("Now");
        waveView.setBottomTitleSize(14);
        waveView.setProgressValue(0);

        waveView.setBorderWidth(5);
        waveView.setAmplitudeRatio(60);
        waveView.setWaveColor(getResources().getColor(R.color.colorPrimary));
        waveView.setBorderColor(getResources().getColor(R.color.colorPrimary));
        waveView.setAnimDuration(5000);

        downloadLayout = findViewById(R.id.layout_download);
        addLayout = findViewById(R.id.layout_add);

        // Both layouts are their own click targets. Which one is visible is decided later by
        // StickerCheckTask, CheckAddedTask or FetchPackDetailsTask.
        findViewById(R.id.layout_download).setOnClickListener(new DownloadClickListener(this));
        findViewById(R.id.layout_add).setOnClickListener(new AddPackClickListener(this));

        packNameView.setText(getIntent().getStringExtra("title"));

        // The first pack whose identifier equals the intent's "id" fills packId, packName,
        // stickers, the author and the size label. It also loads the tray image from disk.
        boolean foundImage = false;
        for (int i = 0; i < StickerAppState.stickerPacks.size(); i++) {
            if (StickerAppState.stickerPacks.get(i).identifier.equals(getIntent().getStringExtra("id"))) {
                packId = StickerAppState.stickerPacks.get(i).identifier;
                packName = StickerAppState.stickerPacks.get(i).name;
                stickers = StickerAppState.stickerPacks.get(i).stickers;
                authorView.setText(StickerAppState.stickerPacks.get(i).publisher);
                packSizeView.setText(StickerAppState.stickerPacks.get(i).stickers.size() + " Stickers");
                // The tray path is filesDir/wasticker_stickers/identifier/trayImageFile, the same
                // folder layout that downloadSticker writes to.
                Glide.with(this).load((getFilesDir() + File.separator + "wasticker_stickers" + File.separator + StickerAppState.stickerPacks.get(i).identifier + File.separator + StickerAppState.stickerPacks.get(i).trayImageFile))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into((ImageView) findViewById(R.id.tray_image));
                foundImage = true;
                break;
            }
        }

        // Local pack: the progress bar is hidden, no server fetch happens, and the added-state
        // check decides whether the add layout appears.
        if (foundImage) {

            progressBar.setVisibility(View.GONE);

            checkTask = new StickerCheckTask(this);
            checkTask.execute(new String[]{getIntent().getStringExtra("id")});

            // The adapter builds each image path from the root passed here, the intent id and the
            // sticker's file name.
            localAdapter = new LocalStickerAdapter(this, stickers, getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size), getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), getIntent().getStringExtra("id"), String.valueOf(getFilesDir()) + File.separator + "wasticker_stickers");
            stickerList.setAdapter(localAdapter);

        } else {
            // Unknown pack: FetchPackDetailsTask fills packData and stickerUrls, which the
            // download button needs before it does anything.
            if (StickerAppState.isNetworkAvailable(this)) {
                new FetchPackDetailsTask(this).execute(getIntent().getStringExtra("id"));
            } else {
                Toast.makeText(this, "Sorry No Internet Connection Found...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A running download is interrupted when the screen is destroyed. A cancelled AsyncTask
        // skips onPostExecute, so contents.json is not edited for that run.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // The added-state check is cancelled on pause. onResume starts it again.
        if (checkTask != null && !checkTask.isCancelled()) {
            checkTask.cancel(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a check that onPause cancelled is restarted. A null task or a check still running
        // is left alone.
        if (checkTask != null && checkTask.isCancelled()) {
            checkTask = new StickerCheckTask(this);
            checkTask.execute(new String[]{getIntent().getStringExtra("id")});
        }
    }

    final class AddPackClickListener implements View.OnClickListener {

        private DownloadingData_B activity;

        AddPackClickListener(DownloadingData_B detail) {
            activity = detail;
        }

        @Override
        public void onClick(View v) {

            // A pack found locally uses packName and packId. A pack fetched from the network
            // uses the name and identifier from packData.
            sendAddPackIntent(activity, activity.packId.equals("") ? activity.packData.pack.info.name : activity.packName, activity.packId.equals("") ? activity.packData.pack.info.identifier : activity.packId);

        }

    }

    final class DownloadClickListener implements View.OnClickListener {

        private DownloadingData_B activity;

        DownloadClickListener(DownloadingData_B detail) {
            activity = detail;
        }

        @Override
        public void onClick(View v) {

            // Nothing starts until FetchPackDetailsTask has filled the URL list. Clickability is
            // never restored in this class, so a second tap cannot start a second download.
            if (activity.stickerUrls.size() != 0) {
                v.setClickable(false);
                activity.downloadTask = new PackWriteTask(activity, activity.stickerUrls);
                // The parameters are identifier, name and publisher in that order, and
                // PackWriteTask reads them by index.
                activity.downloadTask.execute(new String[]{activity.packData.pack.info.identifier, activity.packData.pack.info.name, activity.packData.pack.info.publisher});
            }

        }

    }

    final class ColumnCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private DownloadingData_B activity;

        ColumnCountListener(DownloadingData_B detail) {
            activity = detail;
        }

        @Override
        public void onGlobalLayout() {
            // Columns equal the list width divided by the image size in pixels, using integer
            // division. For example, 1080 px divided by 300 px gives 3 columns.
            updateSpanCount(activity, (activity.stickerList.getWidth() / activity.stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size)));
        }
    }

    /**
     * Shows a downloaded pack's stickers from disk, each in a square cell sized by imageSize with
     * padding on all sides.
     */
    final class LocalStickerAdapter extends RecyclerView.Adapter<StickerPreviewHolder> {

        private final int imageSize;
        private int padding;
        private int offset = 0;
        private ArrayList<Stickers> stickers;
        private DownloadingData_B activity;
        private String packId;
        private String stickersRoot;

        public LocalStickerAdapter(DownloadingData_B detail, ArrayList<Stickers> data, int size, int pad, String identifier, String root) {

            activity = detail;
            stickers = data;
            imageSize = size;
            padding = pad;
            packId = identifier;
            stickersRoot = root;

        }

        @Override
        public StickerPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            StickerPreviewHolder holder;
            ViewGroup.LayoutParams layoutParams;

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
            View viewRoot = inflater.inflate(R.layout.sticker_image_custom, parent, false);
            holder = new StickerPreviewHolder(viewRoot);

            // set item height and width
            layoutParams = holder.previewImage.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            holder.previewImage.setLayoutParams(layoutParams);
            holder.previewImage.setPadding(padding, padding, padding, padding);

            return holder;

        }

        @Override
        public void onBindViewHolder(StickerPreviewHolder holder, int position) {

            new StringBuilder().append(stickersRoot).append(File.separator).append(packId).append(File.separator).append(stickers.get(position).imageFile);

            // The path is root/packId/imageFile, and Glide loads it from the local file.
            Glide.with(activity).load(stickersRoot + File.separator + packId + File.separator + stickers.get(position).imageFile).into(holder.previewImage);

        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

    }

    /**
     * Shows stickers straight from their remote URLs while the pack is not yet downloaded. The
     * spinning progressDrawable serves as the placeholder.
     */
    final class PackStickerAdapter extends RecyclerView.Adapter<StickerPreviewHolder> {

        private final int imageSize;
        private int padding;
        private int offset = 0;
        private ArrayList<Data> dataList;
        private DownloadingData_B activity;
        private CircularProgressDrawable progressDrawable;

        public PackStickerAdapter(DownloadingData_B detail, ArrayList<Data> data, int size, int pad) {

            activity = detail;
            dataList = data;
            imageSize = size;
            padding = pad;
            // One drawable is shared by every cell, so all placeholders show the same spinner.
            progressDrawable = new CircularProgressDrawable(context);
            progressDrawable.setStrokeWidth(5.0f);
            progressDrawable.setCenterRadius(55.0f);

        }

        @Override
        public StickerPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            StickerPreviewHolder holder;
            ViewGroup.LayoutParams layoutParams;

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
            View viewRoot = inflater.inflate(R.layout.sticker_image_custom, parent, false);
            holder = new StickerPreviewHolder(viewRoot);

            // set item height and width
            layoutParams = holder.previewImage.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            holder.previewImage.setLayoutParams(layoutParams);
            holder.previewImage.setPadding(padding, padding, padding, padding);

            return holder;

        }

        @Override
        public void onBindViewHolder(StickerPreviewHolder holder, int position) {

            // The shared progress drawable is started again on every bind.
            progressDrawable.start();
            Glide.with(activity).load(dataList.get(position).imageUrl).apply(new RequestOptions().placeholder(progressDrawable)).into(holder.previewImage);

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

    }

    /**
     * Looks for the intent's pack id in DownloadedPacksFragment.packs off the main thread. A null
     * or empty list yields false.
     */
    final class CheckAddedTask extends AsyncTask<Object, Object, Object> {

        private String label = "";
        private DownloadingData_B activity;

        CheckAddedTask(DownloadingData_B detail) {
            activity = detail;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            String id = ((String[]) params)[0];

            boolean result = false;
            if (DownloadedPacksFragment.packs != null && DownloadedPacksFragment.packs.size() != 0) {
                for (int i = 0; i < DownloadedPacksFragment.packs.size(); i++) {
                    // The loop does not stop at the first match, and a duplicate id still yields
                    // true.
                    if (DownloadedPacksFragment.packs.get(i).identifier.equals(id)) {
                        result = true;
                    }
                }
            }

            return result;

        }

        @Override
        protected void onPostExecute(Object obj) {

            super.onPostExecute(obj);

            Boolean isAlreadyAdded = (Boolean) obj;

            // Found: StickerCheckTask runs and shows or hides the add layout. Not found: the
            // download layout is shown.
            if (isAlreadyAdded) {
                activity.checkTask = new StickerCheckTask(activity);
                activity.checkTask.execute(new String[]{activity.getIntent().getStringExtra("id")});
            } else {
                activity.downloadLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Reloads every pack through StickerPackLoader after contents.json changes. The Pair holds
     * either an error message in first or the list in second, never both.
     */
    final class FetchPacksTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {

        private DownloadingData_B activity;

        FetchPacksTask(DownloadingData_B detail) {
            activity = detail;
        }

        private Pair<String, ArrayList<StickerPack>> loadStickerPacks() {

            try {

                if (activity != null) {

                    ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(activity);

                    // An empty list is reported as an error, and the shared list is then left
                    // unchanged.
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }

                    for (StickerPack stickerPack : stickerPackList) {
                        // An exception from validating any one pack turns the whole result into
                        // that exception's message, and the list is dropped.
                        StickerPackLoader2.validateStickerPack(activity, stickerPack);
                    }

                    return new Pair<>(null, stickerPackList);

                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }

            } catch (Exception e) {
                // An exception with no message falls back to its toString text.
                return new Pair<>(e.getMessage() != null ? e.getMessage() : e.toString(), null);
            }

        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void[] params) {
            return loadStickerPacks();
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> packResult) {

            super.onPostExecute(packResult);

            // Error results are ignored here, with no message shown to the user.
            if (activity != null && packResult.first == null) {

                try {

                    // The shared list is replaced rather than merged. The added check then runs
                    // against the new list.
                    DownloadedPacksFragment.packs.clear();
                    DownloadedPacksFragment.packs = packResult.second;

                    new CheckAddedTask(activity).execute(new String[]{activity.getIntent().getStringExtra("id")});

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Posts a check request for the intent id to StickerContentProvider.packDetailsUrl and hands
     * the JSON body to onPostExecute.
     */
    final class FetchPackDetailsTask extends AsyncTask<String, Integer, String> {

        private String id;
        private DownloadingData_B activity;

        FetchPackDetailsTask(DownloadingData_B detail) {
            activity = detail;
        }

        private String fetchPackJson(String... params) {

            String jsonString = null;

            try {

                id = params[0];
                JSONObject jsonObject = StickerPackLoader2.buildCheckRequestWithCid("1", "0", id);
                String urlString = null;

                try {
                    urlString = StickerContentProvider.packDetailsUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    jsonString = PrefsNetwork.postJson(urlString, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from postJson returns "-1". An exception earlier in the method
                    // leaves the result null.
                    return "-1";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonString;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The progress bar stays visible until a usable response arrives.
            activity.progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(Integer[] params) {
            super.onProgressUpdate(params);
        }

        @Override
        protected String doInBackground(String[] params) {
            return fetchPackJson(params);
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);

            // A null or "-1" result leaves the progress bar showing. Any other result is parsed,
            // and parse failures are only logged.
            if (response != null && !response.equals("-1")) {

                activity.progressBar.setVisibility(View.GONE);

                try {

                    // The download layout is shown before parsing, so it appears even when parsing
                    // throws. In that case stickerUrls may stay empty and taps do nothing.
                    activity.downloadLayout.setVisibility(View.VISIBLE);
                    activity.packData = new Gson().fromJson(response, GetData.class);

                    // The tray image goes first, so PackWriteTask saves it as file 0 and later
                    // detects it as the only .png.
                    activity.stickerUrls.add(activity.packData.pack.trayImageUrl);

                    for (int i = 0; i < activity.packData.pack.stickers.size(); i++) {
                        activity.stickerUrls.add(activity.packData.pack.stickers.get(i).imageUrl);
                    }

                    Glide.with(activity).load(activity.packData.pack.trayImageUrl)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into((ImageView) activity.findViewById(R.id.tray_image));

                    activity.authorView.setText(activity.packData.pack.info.publisher);
                    activity.packSizeView.setText(activity.packData.pack.stickers.size() + " Stickers");

                    activity.packAdapter = new PackStickerAdapter(activity, activity.packData.pack.stickers, activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size), activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding));
                    activity.stickerList.setAdapter(activity.packAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Posted by appendPackToFile, so FetchPacksTask starts one second after the file is rewritten.
     */
    final class DelayedFetchRunnable implements Runnable {

        private DownloadingData_B activity;

        DelayedFetchRunnable(DownloadingData_B detail) {
            activity = detail;
        }

        @Override
        public void run() {
            new FetchPacksTask(activity).execute();
        }

    }

    /**
     * Downloads every URL in order into the pack folder and reports the percent done. It then
     * lists the folder, builds a pack JSON entry and appends it to contents.json.
     */
    final class PackWriteTask extends AsyncTask<String, Integer, String> {

        private List<String> stickerUrls;
        private DownloadingData_B activity;
        private String packName = "", publisher = "";

        PackWriteTask(DownloadingData_B detail, List<String> urls) {
            activity = detail;
            stickerUrls = urls;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Resets the label and the gauge to 0% with white centre text before the first file.
            activity.percentView.setText("0%");

            activity.waveView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
            activity.waveView.setCenterTitleColor(Color.WHITE);
            activity.waveView.setCenterTitle("0%");
            activity.waveView.setCenterTitleSize(18);
            activity.waveView.setProgressValue(0);

        }


        @Override
        protected void onProgressUpdate(Integer[] updates) {

            super.onProgressUpdate(updates);

            new StringBuilder(" --->>> ").append(updates[0]);

            activity.percentView.setText(updates[0] + "%");

            activity.waveView.setCenterTitle(updates[0] + "%");
            activity.waveView.setBottomTitle(updates[0] + "%");
            // The same percentage drives the label, both titles and the wave fill level.
            activity.waveView.setProgressValue(updates[0]);

        }

        @Override
        protected String doInBackground(String[] params) {

            packName = params[1];
            publisher = params[2];

            for (int i = 0; i < stickerUrls.size(); i++) {

                // The file name is the list index plus the URL's text from its last dot. A tray
                // URL ending "tray.png" at index 0 becomes "0.png", and a sticker URL ending
                // ".webp" at index 3 becomes "3.webp".
                String ext = stickerUrls.get(i).substring(stickerUrls.get(i).lastIndexOf("."));
                boolean gotFile = activity.downloadSticker(stickerUrls.get(i), i + "" + ext, params[0]);

                if (gotFile) {

                    new StringBuilder(" ------->>>> ").append(stickerUrls.get(i));

                    int total = i + 1;

                    // Progress reflects the position of the last file saved. With 8 URLs, success
                    // at index 3 publishes 4*100/8 = 50. A failed file publishes nothing and is
                    // absent from the folder.
                    publishProgress(total * 100 / stickerUrls.size());

                }

            }

            // The identifier is returned whether or not every file arrived, because onPostExecute
            // works from what is in the folder.
            return params[0];

        }

        @Override
        protected void onPostExecute(String res) {

            super.onPostExecute(res);

            if (res != null && !res.equals("")) {

                String dir = activity.getFilesDir().toString() + File.separator + "wasticker_stickers" + File.separator + res;
                File f = new File(dir);

                if (f.exists()) {

                    List<String> stickerFiles = new ArrayList<>();
                    boolean trayImageFound = false;
                    String trayImage = "";

                    // The order listFiles returns becomes the sticker order in the JSON entry.
                    File lister[] = new File(dir).listFiles();

                    for (int i = 0; i < lister.length; i++) {

                        // Each file is passed to the media scanner, and its completion callback
                        // does nothing.
                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{lister[i].toString()}, null, new ScanCompletionListener(this));

                        // the png file is the tray image, the others are the stickers
                        if (lister[i].getAbsolutePath().substring(lister[i].getAbsolutePath().lastIndexOf(".")).equalsIgnoreCase(".png")) {
                            // Keeps only the name after the last "/". If several .png files are
                            // listed, the last one becomes the tray image.
                            trayImage = lister[i].getAbsolutePath().substring(lister[i].getAbsolutePath().lastIndexOf("/") + 1);
                            trayImageFound = true;
                        } else {
                            stickerFiles.add(lister[i].getAbsolutePath());
                        }

                    }

                    // Without a .png file nothing is written, so the pack never reaches
                    // contents.json.
                    if (trayImageFound) {

                        StringBuilder str = new StringBuilder();
                        str.append(",");
                        // The leading comma makes this text an extra array element for
                        // appendPackToFile. Identifier, name and publisher go through
                        // JSONObject.quote for escaping, while the tray file name and the four
                        // empty contact fields are written as they are.
                        str.append("{" + "\"identifier\": " + JSONObject.quote(res) + "," + "\"name\":" + JSONObject.quote(packName) + "," + "\"publisher\":" + JSONObject.quote(publisher) + "," + "\"tray_image_file\":" + "\"" + trayImage + "\"," + "\"publisher_email\":" + "\"" + "\"" + "," + "\"publisher_website\":" + "\"" + "\"" + "," + "\"privacy_policy_website\":" + "\"" + "\"" + "," + "\"license_agreement_website\":" + "\"" + "\"" + "," + "\"stickers\":" + "[");

                        for (int i = 0; i < stickerFiles.size(); i++) {
                            // Commas go only between sticker objects: the first object opens with
                            // "{" and later ones with ",{".
                            str.append(i == 0 ? "{" : ",{");
                            // Every sticker gets the same fixed two-entry emojis array, with only
                            // the file name after the last "/" as image_file.
                            str.append("\"" + "image_file\":" + "\"" + stickerFiles.get(i).substring(stickerFiles.get(i).lastIndexOf("/") + 1) + "\"," + "\"emojis\": " + "[\"\u2615\",\"\uD83D\uDE42\"]" + "}");
                        }

                        str.append("]}");

                        // contents.json sits in the same wasticker_stickers folder as the pack
                        // folders.
                        activity.appendPackToFile(activity.getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json", str.toString());

                    }

                }

            }

        }

        final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

            private PackWriteTask task;
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }

            ScanCompletionListener(PackWriteTask task) {
                this.task = task;
            }
        }

    }

    /**
     * Asks PackChecker off the main thread whether the pack id is added, then sets the layouts
     * through showAddState.
     */
    final class StickerCheckTask extends AsyncTask<Object, Object, Object> {

        private DownloadingData_B activity;

        StickerCheckTask(DownloadingData_B detail) {
            activity = detail;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            String id = ((String[]) params)[0];

            return PackChecker.isPackAdded(activity, id);

        }

        @Override
        protected void onPostExecute(Object obj) {

            Boolean isAlreadyAdded = (Boolean) obj;

            // The download layout is hidden in both cases. The add layout shows only when the pack
            // is not yet added.
            DownloadingData_B.showAddState(activity, isAlreadyAdded);

        }

    }

}
