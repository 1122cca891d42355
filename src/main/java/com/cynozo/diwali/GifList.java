package com.cynozo.diwali;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cynozo.srickers.wastickerapps.DownloadPriority;
import com.cynozo.srickers.wastickerapps.FileDownloadRequest;
import com.cynozo.srickers.wastickerapps.FileDownloader;
import com.cynozo.srickers.wastickerapps.ImageItem;
import com.cynozo.srickers.wastickerapps.ImagePagerAdapter;
import com.cynozo.srickers.wastickerapps.NetworkUtils;
import com.cynozo.srickers.wastickerapps.StickerAppState;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the ImageItem list passed in the intent. The download, share and set-as
 * buttons act on the page shown, and each saves to "Image<position>.gif" in imageFolder.
 */
public class GifList extends AppCompatActivity {
    ArrayList<ImageItem> imageList = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ImageView downloadButton, shareButton, setAsButton;
    private ImageView backButton, setButton;
    private TextView countText, titleText;
    File imageFile, imageFolder;
    String fileName;
    /**
     * Index of the page shown. The button handlers use it for both the list item and the file
     * name, so position 3 maps to "Image3.gif".
     */
    int currentPosition;
    /**
     * Set by the share and set-as handlers. It is true only when the target file already existed
     * at the time of the click.
     */
    boolean fileReady;
    RelativeLayout nativeAdLayout;
    Context context = this;
    LinearLayout bannerAdView;
    NativeBannerAd nativeBannerAd;
    RelativeLayout adContainer;
    private com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_image_list);
        getSupportActionBar().hide();

        if (MainActivity.updateAvailable)
            MainActivity.showAppUpdateDialog(context);

        final Activity activity = this;
        backButton = (ImageView) (findViewById(R.id.backimg));
        countText = (TextView) (findViewById(R.id.textcount));
        titleText = (TextView) (findViewById(R.id.titlename));
        setButton = (ImageView) (findViewById(R.id.setimg));
        setButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                NetworkUtils.shareApp(context);
            }
        });

        countText.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        titleText.setText(getResources().getString(R.string.app_name));
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                activity.onBackPressed();
            }
        });

        // Ads are requested only when a network is available. Otherwise the ad area is set to GONE
        // so it takes no layout space.
        if (StickerAppState.isNetworkAvailable(context)) {
            nativeAdLayout = findViewById(R.id.native_layout);

            try {
                // Any failure creating or loading this interstitial is swallowed so the screen
                // still opens. onBackPressed then falls back to the other interstitial.
                interstitialAd = new com.facebook.ads.InterstitialAd(context, ConstantDataAds.facebookInterstitialId.toString().trim());
                interstitialAd.setAdListener(new GifList$4(this));

                interstitialAd.loadAd();
            } catch (Exception ignored) {
            }

            // If this native banner fails, its listener puts a plain banner into the same layout
            // instead.
            nativeBannerAd = new NativeBannerAd(this, ConstantDataAds.fbNativeBannerId);
            nativeBannerAd.setAdListener(new GifList$13(this));

            nativeBannerAd.loadAd();
        } else {
            nativeAdLayout = findViewById(R.id.native_layout);
            nativeAdLayout.setVisibility(View.GONE);
        }

        Toast.makeText(context, "Double Tap To Zoom", Toast.LENGTH_SHORT).show();
        viewPager = (ViewPager) findViewById(R.id.viewpager_imagelist);
        // The caller must supply both the "current_position" and "listttt" extras.
        int receivedIntegerValue = getIntent().getExtras().getInt("current_position");

        imageList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("listttt");
        downloadButton = (ImageView) findViewById(R.id.download_image);
        shareButton = (ImageView) findViewById(R.id.share_image);

        setAsButton = (ImageView) findViewById(R.id.set_as_image);

        //this is the folder which we are preferring to store. you can change as your need
        imageFolder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + File.separator + "imgfolder");
        pagerAdapter = new ImagePagerAdapter(getApplicationContext(), imageList);
        viewPager.setAdapter(pagerAdapter);
        //displaying received position
        viewPager.setCurrentItem(receivedIntegerValue);
        currentPosition = viewPager.getCurrentItem();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The button handlers read currentPosition, so this assignment is what ties them
                // to the page reported here.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int i) {
            }
        });

        setAsButton.setOnClickListener(new GifList$8(this));

        downloadButton.setOnClickListener(new View.OnClickListener() {
            //download file
            @Override
            public void onClick(View v) {
                ImageItem item = imageList.get(currentPosition);
                String imageUrl = item.url.replaceAll(" ", "%20");
                final File[] imageFile = {null};
                final String[] imagePath = {null};

                // The name depends only on the position, so a page always maps to the same file.
                // The share and set-as handlers use the same name and reuse a GIF saved here.
                fileName = "Image" + currentPosition + ".gif";
                //if folder is not exist ==> create it
                if (!imageFolder.exists())
                    imageFolder.mkdirs();

                //download file
                Toast.makeText(getApplicationContext(), "Downloading Gif ..... ", Toast.LENGTH_SHORT).show();
                // The download runs asynchronously. Its completion listener only reports where the
                // file was saved.
                FileDownloadRequest.Builder request = FileDownloader.download(imageUrl, imageFolder.getAbsolutePath(), fileName);
                request.tag = "downloadTest";
                request.priority = DownloadPriority.MEDIUM;
                FileDownloadRequest downloadRequest = request.build();
                downloadRequest.progressListener = new GifList$12(GifList.this);

                downloadRequest.start(new GifList$11(GifList.this, imageFile, imagePath));

                // Set right after the download starts, so imageFile names the target before the
                // file exists.
                GifList.this.imageFile = new File(imageFolder, fileName);
            }
        });

        shareButton.setOnClickListener(new GifList$10(this));
    }

    @Override
    public void onBackPressed() {
        // The activity is asked to finish first, and the interstitial is shown after that.
        super.onBackPressed();
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            // Fallback interstitial, used when the first one is not loaded. Its listener shows it
            // once it loads, and any exception here is ignored.
            try {
                AdRequest build = new AdRequest.Builder().build();
                InterstitialAd adManager = new InterstitialAd(context);
                adManager.setAdUnitId(ConstantDataAds.admobInterstitialId);
                adManager.loadAd(build);
                adManager.setAdListener(new GifList$5(this, adManager));
            } catch (Exception ignored) {
            }
        }
    }
}
