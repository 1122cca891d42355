/*
 * Shows a swipeable pager of GIF items handed over in the launching intent, and lets the user
 * save, share or "set as" the item on screen, while loading ads around it. onCreate wires the
 * header views and starts interstitial and native banner loads when the network is up. It then
 * fills the pager and installs the click handlers, while the page listener keeps currentPosition
 * in step with the visible page. The save, share and set-as paths all build the name
 * "Image<position>.gif" inside imageFolder and pass it through the shared fields fileName,
 * imageFile and fileReady, which their download-completion listeners read back later. A failed
 * native banner falls back to a banner view, and a failed banner falls back to a banner from the
 * other ad library; leaving the screen shows the preloaded interstitial or requests one that shows
 * as soon as it loads.
 */
package com.cynozo.diwali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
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
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cynozo.srickers.wastickerapps.DownloadCompleteListener;
import com.cynozo.srickers.wastickerapps.DownloadPriority;
import com.cynozo.srickers.wastickerapps.DownloadProgressListener;
import com.cynozo.srickers.wastickerapps.FileDownloadRequest;
import com.cynozo.srickers.wastickerapps.FileDownloader;
import com.cynozo.srickers.wastickerapps.ImageItem;
import com.cynozo.srickers.wastickerapps.ImagePagerAdapter;
import com.cynozo.srickers.wastickerapps.NetworkUtils;
import com.cynozo.srickers.wastickerapps.StickerAppState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The static nested listener classes below get this activity passed in and read or write its
 * package-private fields directly, so those fields are the shared state between a tap and its
 * later download callback.
 */
public class GifList extends AppCompatActivity {
    /**
     * Replaced in onCreate by the list from the intent; the empty list only exists until then.
     */
    ArrayList<ImageItem> imageList = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ImageView downloadButton, shareButton, setAsButton;
    private ImageView backButton, setButton;
    private TextView countText, titleText;
    /**
     * imageFolder is fixed in onCreate; imageFile is overwritten by every save, share or set-as
     * tap and points at that tap's target file.
     */
    File imageFile, imageFolder;
    /**
     * Holds the "Image<position>.gif" name of the latest tap. Completion listeners read it when
     * the download ends, not when it was requested, so a newer tap in between changes the name
     * they use.
     */
    String fileName;
    /**
     * Index into imageList of the page the handlers act on.
     */
    int currentPosition;
    /**
     * Set to true only when the requested file already exists at tap time, telling share and
     * set-as to act at once instead of waiting for a download.
     */
    boolean fileReady;
    /**
     * Receives the native banner or any fallback banners; hidden when there is no network.
     */
    RelativeLayout nativeAdLayout;
    /**
     * The field initializer runs at construction, so context is always this activity.
     */
    Context context = this;
    LinearLayout bannerAdView;
    /**
     * Compared by identity in NativeBannerListener.onAdLoaded to ignore callbacks for any other
     * ad.
     */
    NativeBannerAd nativeBannerAd;
    RelativeLayout adContainer;
    private com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_image_list);
        // The screen uses its own header views (back arrow, title, set icon) in place of the
        // action bar.
        getSupportActionBar().hide();

        // The static flag lives in MainActivity; the dialog is shown over this screen.
        if (MainActivity.updateAvailable)
            MainActivity.showAppUpdateDialog(context);

        // Final copy so the anonymous back-button listener can capture it.
        final Activity activity = this;
        backButton = findViewById(R.id.backimg);
        countText = findViewById(R.id.textcount);
        titleText = findViewById(R.id.titlename);
        setButton = findViewById(R.id.setimg);
        setButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                NetworkUtils.shareApp(context);
            }
        });

        // The header shows no item count here, only a back arrow and the app name as title.
        countText.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        titleText.setText(getResources().getString(R.string.app_name));
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                activity.onBackPressed();
            }
        });

        // Ads are requested only when the network is available; offline the ad area is hidden so
        // it takes no space.
        if (StickerAppState.isNetworkAvailable(context)) {
            nativeAdLayout = findViewById(R.id.native_layout);

            // Any exception while creating or loading the interstitial, including a null id making
            // trim throw, is swallowed; interstitialAd may then stay null, which onBackPressed
            // checks before use.
            try {
                interstitialAd = new com.facebook.ads.InterstitialAd(context, ConstantDataAds.facebookInterstitialId.trim());
                interstitialAd.setAdListener(new InterstitialListener(this));

                interstitialAd.loadAd();
            } catch (Exception ignored) {
            }

            // What appears in nativeAdLayout is decided later by NativeBannerListener, on load or
            // on error.
            nativeBannerAd = new NativeBannerAd(this, ConstantDataAds.fbNativeBannerId);
            nativeBannerAd.setAdListener(new NativeBannerListener(this));

            nativeBannerAd.loadAd();
        } else {
            // Both branches look up the same layout; here no ad is ever requested, so it stays
            // hidden.
            nativeAdLayout = findViewById(R.id.native_layout);
            nativeAdLayout.setVisibility(View.GONE);
        }

        Toast.makeText(context, "Double Tap To Zoom", Toast.LENGTH_SHORT).show();
        viewPager = findViewById(R.id.viewpager_imagelist);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a missing "current_position" key gives 0, opening the first page.
        int receivedIntegerValue = getIntent().getExtras().getInt("current_position");

        // The intent must carry a serializable ArrayList of ImageItem under "listttt"; the cast is
        // unchecked, so any other list type fails only when an element is read.
        imageList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("listttt");
        downloadButton = findViewById(R.id.download_image);
        shareButton = findViewById(R.id.share_image);

        setAsButton = findViewById(R.id.set_as_image);

        //this is the folder which we are preferring to store. you can change as your need
        imageFolder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + File.separator + "imgfolder");
        pagerAdapter = new ImagePagerAdapter(getApplicationContext(), imageList);
        viewPager.setAdapter(pagerAdapter);
        //displaying received position
        viewPager.setCurrentItem(receivedIntegerValue);
        // Read back right after setCurrentItem so it matches the opened page even if the user
        // never swipes; an extra of 5 gives currentPosition 5.
        currentPosition = viewPager.getCurrentItem();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly while a page moves; when a swipe settles, the final call
                // reports the page now shown, which the save, share and set-as handlers then use.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int i) {
            }
        });

        setAsButton.setOnClickListener(new SetAsClickListener(this));

        downloadButton.setOnClickListener(new View.OnClickListener() {
            //download file
            @Override
            public void onClick(View v) {
                // Uses the tracked index, so the save acts on the page currently displayed.
                ImageItem item = imageList.get(currentPosition);
                // Spaces are percent-encoded before download, e.g. "my gif.gif" becomes
                // "my%20gif.gif"; no other characters are touched.
                String imageUrl = item.url.replaceAll(" ", "%20");
                // One-element arrays let SaveCompleteListener write results back from its
                // callback; nothing in this method reads them after the download starts.
                final File[] imageFile = {null};
                final String[] imagePath = {null};

                // The name depends only on the position, e.g. page 3 saves as "Image3.gif", so the
                // share and set-as handlers find this file later for the same page.
                fileName = "Image" + currentPosition + ".gif";
                //if folder is not exist ==> create it
                if (!imageFolder.exists())
                    imageFolder.mkdirs();

                //download file
                Toast.makeText(getApplicationContext(), "Downloading Gif ..... ", Toast.LENGTH_SHORT).show();
                FileDownloadRequest.Builder request = FileDownloader.download(imageUrl, imageFolder.getAbsolutePath(), fileName);
                // Same tag and priority as the share and set-as downloads.
                request.tag = "downloadTest";
                request.priority = DownloadPriority.MEDIUM;
                FileDownloadRequest downloadRequest = request.build();
                // The progress listener ignores all progress.
                downloadRequest.progressListener = new SaveProgressListener(GifList.this);

                // Completion goes to SaveCompleteListener, which rebuilds the path from the
                // activity's imageFolder and fileName as they are when the download ends.
                downloadRequest.start(new SaveCompleteListener(GifList.this, imageFile, imagePath));

                // imageFile points at the target path at once, whether or not the download has
                // finished.
                GifList.this.imageFile = new File(imageFolder, fileName);
            }
        });

        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the ad is shown or requested after it.
        super.onBackPressed();
        // A preloaded interstitial is shown only once it has loaded. Otherwise a fallback
        // interstitial is requested now, and FallbackInterstitialListener shows it when it
        // arrives.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            try {
                // Any failure building or loading the fallback is swallowed, so back navigation is
                // never blocked by ads.
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd admobInterstitial = new InterstitialAd(context);
                admobInterstitial.setAdUnitId(ConstantDataAds.admobInterstitialId);
                admobInterstitial.loadAd(adRequest);
                admobInterstitial.setAdListener(new FallbackInterstitialListener(this, admobInterstitial));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Last step of the banner fallback chain: a failure here is ignored and the layout keeps its
     * current visibility, while a load reveals it.
     */
    static final class AdMobBannerListener extends AdListener {
        private GifList activity;
        private RelativeLayout layout;

        AdMobBannerListener(GifList gifList, RelativeLayout relativeLayout) {
            activity = gifList;
            layout = relativeLayout;
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
        }

        @Override
        public final void onAdLoaded() {
            layout.setVisibility(View.VISIBLE);
            super.onAdLoaded();
        }
    }

    /**
     * Listener for the fallback banner added by NativeBannerListener. A load reveals the layout.
     * An error adds another banner to the same layout, with AdMobBannerListener as its listener.
     */
    static final class FacebookBannerListener implements com.facebook.ads.AdListener {
        private GifList activity;
        private RelativeLayout layout;

        FacebookBannerListener(GifList gifList, RelativeLayout relativeLayout) {
            activity = gifList;
            layout = relativeLayout;
        }

        @Override
        public final void onAdClicked(Ad ad) {
        }

        @Override
        public final void onError(Ad ad, AdError error) {
            // The replacement banner is appended to the same layout; the earlier failed view stays
            // as a child, and only a later successful load changes visibility.
            AdView adView = new AdView(activity.context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ConstantDataAds.admobBannerId);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            layout.addView(adView);
            // The listener is attached after loadAd; it reveals the layout on load and does
            // nothing on failure.
            adView.setAdListener(new AdMobBannerListener(activity, layout));
        }

        @Override
        public final void onAdLoaded(Ad ad) {
            // Only a successful load makes the layout visible.
            layout.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * Every callback is empty; the interstitial's state is only checked through isAdLoaded in
     * onBackPressed.
     */
    static final class InterstitialListener implements InterstitialAdListener {
        private GifList activity;

        InterstitialListener(GifList gifList) {
            activity = gifList;
        }

        @Override
        public final void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public final void onInterstitialDismissed(Ad ad) {
        }

        @Override
        public final void onError(Ad ad, AdError adError) {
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
    }

    /**
     * Shows the fallback interstitial as soon as it loads; failures and closing do nothing.
     */
    static final class FallbackInterstitialListener extends AdListener {
        private GifList activity;
        private InterstitialAd admobInterstitial;

        FallbackInterstitialListener(GifList gifList, InterstitialAd admobInterstitial) {
            activity = gifList;
            this.admobInterstitial = admobInterstitial;
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
        }

        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdLoaded() {
            // Shows the ad instance this listener was created with.
            admobInterstitial.show();
        }
    }

    /**
     * Set-as button handler, following the same flow as sharing. An existing "Image<position>.gif" is
     * sent at once with ATTACH_DATA. Otherwise the file is downloaded and SetAsDownloadListener sends
     * it on completion.
     */
    static final class SetAsClickListener implements View.OnClickListener {
        final GifList activity;

        SetAsClickListener(GifList gifList) {
            activity = gifList;
        }

        @Override
        public final void onClick(View v) {
            // The name is rebuilt from the current page and fileReady reset on every tap, so a
            // previous tap's result never carries over.
            activity.fileName = "Image" + activity.currentPosition + ".gif";
            activity.fileReady = false;
            Toast.makeText(activity.getApplicationContext(), "Setting As Wallpaper .... ", Toast.LENGTH_SHORT).show();
            // file and imageFile name the same path; file is used for the existence check.
            File file = new File(activity.imageFolder, activity.fileName);
            activity.imageFile = new File(activity.imageFolder, activity.fileName);
            // Any file already at that name counts, including one saved earlier by the save, share
            // or set-as handlers for the same page, so no second download happens.
            if (file.exists()) {
                activity.fileReady = true;
            } else {
                ImageItem item = activity.imageList.get(activity.currentPosition);
                String imageUrl = item.url.replaceAll(" ", "%20");
                // Reassigns the same value computed above; the name is unchanged.
                activity.fileName = "Image" + activity.currentPosition + ".gif";
                //if folder is not exist ==> create it
                if (!activity.imageFolder.exists()) {
                    activity.imageFolder.mkdirs();
                }
                //download file
                FileDownloadRequest.Builder request = FileDownloader.download(imageUrl, activity.imageFolder.getAbsolutePath(), activity.fileName);
                request.tag = "downloadTest";
                request.priority = DownloadPriority.MEDIUM;
                FileDownloadRequest downloadRequest = request.build();
                // Progress is ignored for this download.
                downloadRequest.progressListener = new DownloadProgressListener() {
                    @Override
                    public final void onProgress(long downloadedBytes, long totalBytes) {
                    }
                };
                // fileReady stays false on this branch, so the block below does nothing for this
                // tap; SetAsDownloadListener sends the intent when the download completes.
                downloadRequest.start(new SetAsDownloadListener(this));
            }
            // Exceptions are swallowed, such as getUriForFile throwing IllegalArgumentException
            // when the path is outside the provider's configured paths, or no app being able to
            // handle the chooser.
            try {
                if (activity.fileReady) {
                    // The file is exposed as a content URI through FileProvider under this
                    // authority, and the read-grant flag below lets the chosen app open it.
                    Uri wallPaperUri = FileProvider.getUriForFile(activity.context, "com.cynozo.diwali.provider", activity.imageFile);
                    // ATTACH_DATA with the DEFAULT category lists apps that accept data to attach
                    // to something, shown in a chooser titled "Set as:".
                    Intent wallIntent = new Intent("android.intent.action.ATTACH_DATA");
                    wallIntent.addCategory("android.intent.category.DEFAULT");
                    String mimeType = null;
                    // The MIME type comes from the file extension, e.g. ".../Image3.gif" gives
                    // "gif" and then "image/gif"; an unknown extension leaves the type null.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(activity.imageFile.getAbsolutePath());
                    if (extension != null) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    }
                    wallIntent.setDataAndType(wallPaperUri, mimeType);
                    wallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(wallIntent, "Set as:"));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Completion callback for a set-as download; reaches the activity through the click listener
     * that started it.
     */
    static final class SetAsDownloadListener implements DownloadCompleteListener {
        private SetAsClickListener owner;

        SetAsDownloadListener(SetAsClickListener r2) {
            this.owner = r2;
        }

        @Override
        public final void onDownloadComplete() {
            // Rebuilt from imageFolder and fileName as they are when the download ends, not when
            // it started.
            this.owner.activity.imageFile = new File(this.owner.activity.imageFolder, this.owner.activity.fileName);
            // create an return new uri from a file
            Uri wallPaperUri = FileProvider.getUriForFile(owner.activity.context, "com.cynozo.diwali.provider", this.owner.activity.imageFile);
            // create an intent
            Intent wallIntent = new Intent("android.intent.action.ATTACH_DATA");
            // add intent category
            wallIntent.addCategory("android.intent.category.DEFAULT");

            // get mime type with absolute file path from returned file
            String mimeType = null;
            // Same extension-to-MIME derivation as in SetAsClickListener.onClick.
            String extension = MimeTypeMap.getFileExtensionFromUrl(this.owner.activity.imageFile.getAbsolutePath());
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }

            // set image data and mime type
            wallIntent.setDataAndType(wallPaperUri, mimeType);
            // set intenet flag
            wallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //start activity and set wallpaper
            this.owner.activity.startActivity(Intent.createChooser(wallIntent, "Set as:"));
        }
    }

    /**
     * Share button handler. If "Image<position>.gif" already exists it is shared at once. Otherwise it
     * is downloaded first and ShareDownloadListener shares it on completion.
     */
    static final class ShareClickListener implements View.OnClickListener {
        final GifList activity;

        ShareClickListener(GifList gifList) {
            activity = gifList;
        }

        @Override
        public final void onClick(View v) {
            // Same reset as the set-as handler: the name comes from the current page and fileReady
            // starts false on each tap.
            activity.fileName = "Image" + activity.currentPosition + ".gif";
            activity.fileReady = false;
            Toast.makeText(activity.getApplicationContext(), "Sharing Gif ..... ", Toast.LENGTH_SHORT).show();
            File file = new File(activity.imageFolder, activity.fileName);
            activity.imageFile = new File(activity.imageFolder, activity.fileName);
            // An existing file at this name is shared without downloading again.
            if (file.exists()) {
                activity.fileReady = true;
            } else {
                ImageItem item = activity.imageList.get(activity.currentPosition);
                String imageUrl = item.url.replaceAll(" ", "%20");
                activity.fileName = "Image" + activity.currentPosition + ".gif";
                //if folder is not exist ==> create it
                if (!activity.imageFolder.exists()) {
                    activity.imageFolder.mkdirs();
                }
                //download file
                FileDownloadRequest.Builder request = FileDownloader.download(imageUrl, activity.imageFolder.getAbsolutePath(), activity.fileName);
                request.tag = "downloadTest";
                request.priority = DownloadPriority.MEDIUM;
                FileDownloadRequest downloadRequest = request.build();
                downloadRequest.progressListener = new DownloadProgressListener() {
                    @Override
                    public final void onProgress(long downloadedBytes, long totalBytes) {
                    }
                };
                // fileReady stays false here, so sharing happens later in ShareDownloadListener
                // instead of in the block below.
                downloadRequest.start(new ShareDownloadListener(this));
            }
            // Exceptions from building the URI or starting the chooser are swallowed.
            try {
                if (activity.fileReady) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    Uri imageUri = FileProvider.getUriForFile(activity.context, "com.cynozo.diwali.provider", activity.imageFile);
                    // The type is fixed as "image/gif" instead of being derived from the
                    // extension, and the file travels as the STREAM extra with a read grant.
                    shareIntent.setType("image/gif");
                    shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Image File"));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Completion callback for a share download; reaches the activity through the click listener
     * that started it.
     */
    static final class ShareDownloadListener implements DownloadCompleteListener {
        private ShareClickListener owner;

        ShareDownloadListener(ShareClickListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onDownloadComplete() {
            // Path rebuilt from the activity's fields at completion time, then shared exactly as
            // in ShareClickListener.onClick.
            this.owner.activity.imageFile = new File(this.owner.activity.imageFolder, this.owner.activity.fileName);
            Intent shareIntent = new Intent("android.intent.action.SEND");
            Uri imageUri = FileProvider.getUriForFile(owner.activity.context, "com.cynozo.diwali.provider", this.owner.activity.imageFile);
            shareIntent.setType("image/gif");
            shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.owner.activity.startActivity(Intent.createChooser(shareIntent, "Share Image File"));
        }
    }

    /**
     * Fills the one-element holder arrays created by the save handler for a single tap, always
     * writing index 0.
     */
    static final class SaveCompleteListener implements DownloadCompleteListener {
        private File[] fileHolder;
        private String[] pathHolder;
        private GifList activity;

        SaveCompleteListener(GifList gifList, File[] fileArr, String[] strArr) {
            activity = gifList;
            fileHolder = fileArr;
            pathHolder = strArr;
        }

        @Override
        public final void onDownloadComplete() {
            //file downloaded ==> create file
            fileHolder[0] = new File(activity.imageFolder, activity.fileName);
            // The path is stored alongside the File so both holders describe the same saved file.
            pathHolder[0] = fileHolder[0].getAbsolutePath();
            // The toast shows the full absolute path of the saved file.
            Toast.makeText(activity.getApplicationContext(), "Gif SAVED at " + fileHolder[0].getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    static final class SaveProgressListener implements DownloadProgressListener {
        private GifList activity;

        SaveProgressListener(GifList gifList) {
            activity = gifList;
        }

        @Override
        public final void onProgress(long downloadedBytes, long totalBytes) {
        }
    }

    /**
     * First step of the banner chain: a load fills nativeAdLayout with the native banner layout,
     * and an error starts the banner fallback.
     */
    static final class NativeBannerListener implements NativeAdListener {
        private GifList activity;

        NativeBannerListener(GifList gifList) {
            activity = gifList;
        }

        @Override
        public final void onMediaDownloaded(Ad ad) {
        }

        @Override
        public final void onError(Ad ad, AdError adError) {
            try {
                // The fallback banner goes into the same layout, and FacebookBannerListener reveals it once
                // it loads. Any exception here, including a null banner id, is ignored so the screen
                // keeps working.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity.context, ConstantDataAds.fbBannerId.trim(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                // The banner view is added to the layout before it loads, and the layout becomes
                // visible only when FacebookBannerListener sees a load.
                activity.nativeAdLayout.addView(adView);
                adView.setAdListener(new FacebookBannerListener(activity, activity.nativeAdLayout));
                // loadAd is called after the listener is attached, so the result of the load
                // reaches FacebookBannerListener.
                adView.loadAd();
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onAdLoaded(Ad ad) {
            // Handles only the ad this activity created, ignoring any other ad reported here.
            if (activity.nativeBannerAd != null &&
                    activity.nativeBannerAd == ad) {
                // Clears any earlier registration before the views are registered again at the end
                // of this method.
                activity.nativeBannerAd.unregisterView();
                // Add the Ad view into the ad container.
                activity.adContainer = activity.nativeAdLayout;
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflate the Ad view.
                activity.bannerAdView = (LinearLayout) inflater.inflate(R.layout.fb_banner_ad_layout, activity.adContainer, false);
                // Inflated with attachToRoot false and then added explicitly, so the banner view
                // is added exactly once per load.
                activity.adContainer.addView(activity.bannerAdView);

                // Create native UI using the ad metadata.
                // Adchoices
                RelativeLayout adChoicesContainer = activity.bannerAdView.findViewById(R.id.ad_choices_container);
                // The AdChoices view is inserted at index 0 of its container, ahead of any other
                // children.
                AdChoicesView adChoicesView = new AdChoicesView(activity, activity.nativeBannerAd, true);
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
                // The button is shown only when the ad has a call to action; INVISIBLE keeps its
                // space in the layout.
                nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(activity.nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

                // You can use the following to specify the clickable areas.
                List<View> clickableViews = new ArrayList();
                // Only the title and the call-to-action button are clickable; the icon view is
                // passed to registerViewForInteraction separately.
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
}
