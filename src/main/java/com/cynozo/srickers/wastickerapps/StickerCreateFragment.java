/*
 * Lists the device's PNG and WebP images as sticker packs grouped by folder, opens a pack's
 * details behind an interstitial-ad gate, and runs the create-sticker and create-pack flows.
 * StickerLoadTask calls queryImageGroups off the main thread and installs a new StickerAdapter
 * with the result. A tap sets position, and openPackDetails then runs either at once or after an
 * ad closes. A new sticker goes from camera (4) or gallery (5) to uCrop and then to CropScreen
 * (786), after which packs are reloaded; a new pack returns from ImageSelectionActivity (102) and
 * addPack inserts it.
 */
package com.cynozo.srickers.wastickerapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.cynozo.diwali.ConstantDataAds;
import com.cynozo.diwali.ImageSelectionActivity;
import com.cynozo.diwali.R;
import com.cynozo.srickers.model.GetPngs;
import com.cynozo.srickers.model.ListImages;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

import myy.photocutpaste.crop.CropScreen;

/**
 * Request codes used here: 4 camera capture, 5 gallery pick, UCrop.REQUEST_CROP crop, 786
 * CropScreen, 102 ImageSelectionActivity, and 101 for the storage permission request;
 * onActivityResult and onRequestPermissionsResult dispatch on these.
 */
public final class StickerCreateFragment extends Fragment implements View.OnClickListener {

    // ========================================================================
    //                             PARAMETERS
    // ========================================================================

    private ArrayList<String> pendingPaths = new ArrayList<>();
    private ArrayList<ListImages> imageList = new ArrayList<>();
    /**
     * Packs shown and opened; openPackDetails reads packList.get(position). Each successful
     * StickerLoadTask replaces this list with a new one, so packs that addPack put at index 0 are
     * not carried into the new list.
     */
    ArrayList<GetPngs> packList = new ArrayList<>();
    /* Activity */
    Context context;
    /* Variable */
    StickerAdapter stickerAdapter;
    /**
     * Target file for the camera photo. The create-sticker click sets it before the chooser opens,
     * and CameraChoiceListener wraps it in a FileProvider Uri, so it must be set before the camera
     * choice runs.
     */
    File photoFile;
    private RelativeLayout addPackLayout;
    private long timeoutMillis = 100;
    /* Index */
    private int position;
    /* Uri */
    Uri captureUri;
    private View rootView;
    /**
     * Created and loaded once in onCreateView, and stays null if creation threw.
     * showInterstitialAd shows it only when isAdLoaded() is true, and AdDismissListener opens the
     * pack once it is dismissed.
     */
    InterstitialAd interstitialAd;
    /* Views */
    RecyclerView resultList;
    /**
     * Hidden from the start; its click handler is the path that checks the storage permissions and
     * requests them with code 101.
     */
    AppCompatButton searchButton;
    ProgressBar progressBar;
    FrameLayout floatingLayout;

    // ==========================================================================
    //                           ON CLICK FUNCTION
    // ==========================================================================
    public final void onClick(View view) {
        // Each view routed here must carry its pack index as an Integer tag; a null or non-Integer
        // tag throws here, outside every try. The index is kept in a field because openPackDetails
        // may run later, when an ad closes.
        position = (int) view.getTag();
        // All three cases apply the same ad rule. Offline, the pack opens and the counter is
        // untouched. Below AdConfig.adClickInterval the pack opens and the counter rises by one. At or
        // above it an ad is shown and the counter restarts at 1. With adClickInterval 3 and counter 1,
        // taps go: open (2), open (3), ad (1).
        switch (view.getId()) {
            case R.id.add_button_on_list:
                // An exception anywhere in this block is swallowed, and the rest of the branch is
                // skipped.
                try {
                    if (!StickerAppState.isNetworkAvailable(getActivity())) {
                        openPackDetails();
                    } else if (AdPreferences.getAdClickCount(getActivity()) < AdConfig.adClickInterval) {
                        openPackDetails();
                        AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);
                    } else {
                        // Shows the Facebook ad if it has loaded, or else requests a Google one;
                        // in this branch the pack opens only when that ad is dismissed, closed or
                        // fails to load.
                        showInterstitialAd();
                        AdPreferences.setAdClickCount(getActivity(), 1);
                    }
                } catch (Exception ignored) {
                }
                break;
            case R.id.sticker_store_row_container:
                try {
                    if (!StickerAppState.isNetworkAvailable(getActivity())) {
                        openPackDetails();
                    } else if (AdPreferences.getAdClickCount(getActivity()) < AdConfig.adClickInterval) {
                        openPackDetails();
                        AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);
                    } else {
                        showInterstitialAd();
                        AdPreferences.setAdClickCount(getActivity(), 1);
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                // Unlike the two cases above, this branch has no try, so an exception from the
                // checks reaches the caller. Its test is written as >=, but it picks the same
                // branch as the < tests above.
                if (!StickerAppState.isNetworkAvailable(getActivity())) {
                    openPackDetails();
                } else if (AdPreferences.getAdClickCount(getActivity()) >= AdConfig.adClickInterval) {
                    showInterstitialAd();
                    AdPreferences.setAdClickCount(getActivity(), 1);
                } else {
                    openPackDetails();
                    AdPreferences.setAdClickCount(getActivity(), AdPreferences.getAdClickCount(getActivity()) + 1);
                }
        }
    }


    // ==========================================================================
    //                            OPEN INNER ACTIVITY
    // ==========================================================================
    void openPackDetails() {
        // position comes from the last onClick. With an empty packList or a stale index, get
        // throws and the catch drops the tap silently; for example, position 0 with no packs opens
        // nothing.
        try {
            // CustomDetailsPage_B receives the pack's image paths as "list", its name as "name"
            // and its id as "id".
            Intent detailsPage = new Intent(getActivity(), CustomDetailsPage_B.class);
            detailsPage.putStringArrayListExtra("list", packList.get(position).images).putExtra("name",
                    packList.get(position).name).putExtra("id", packList.get(position).id);
            startActivity(detailsPage);
        } catch (Exception e) {
            return;
        }
    }


    // ==========================================================================
    //                              ADD NEW PACK
    // ==========================================================================
    private void addPack(String... values) {
        // values must hold the pack name at index 0 and its id at index 1; the id names the pack's
        // folder under filesDir/wasticker_stickers.
        ArrayList<String> paths = new ArrayList<>();
        GetPngs newPack = new GetPngs();
        newPack.name = values[0];
        newPack.images = paths;
        newPack.id = values[1];
        String packDir = this.getActivity().getFilesDir() + File.separator + "wasticker_stickers" + File.separator + values[1];
        // With no folder for the id yet, the pack is added with an empty image list.
        if (new File(packDir).exists()) {
            File[] allFiles = new File(packDir).listFiles();
            // Only files whose names do not contain ".png" become sticker paths, in the order
            // listFiles returns; for example, a folder with a.webp and tray.png yields just
            // a.webp.
            for (File file : allFiles) {
                if (!file.getName().contains(".png"))
                    paths.add(file.getAbsolutePath());
            }
            newPack.images = paths;
        }
        // Inserted at index 0, so the new pack comes first in packList.
        packList.add(0, newPack);
        // The redraw is posted 1500 ms later on this thread's looper rather than done at once.
        new Handler().postDelayed(new AdapterRefreshTask(this), 1500);
    }

    // ==========================================================================
    //                          ADAPTER REFRESH TASK
    // ==========================================================================
    final class AdapterRefreshTask implements Runnable {
        private StickerCreateFragment owner = StickerCreateFragment.this;
        private StickerCreateFragment fragment;


        /**
         * addPack passes itself, so the refresh targets this fragment's current stickerAdapter
         * when the task runs.
         */
        AdapterRefreshTask(StickerCreateFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Does nothing until a load has set stickerAdapter.
         */
        public final void run() {
            if (this.fragment.stickerAdapter != null)
                this.fragment.stickerAdapter.notifyDataSetChanged();
        }
    }

    // ==========================================================================
    //                          LOAD IMAGE GROUPS
    // ==========================================================================
    public ArrayList<GetPngs> queryImageGroups() {
        // Any exception is printed and the method returns null, which StickerLoadTask treats as a
        // failed load. This covers a null cursor, and a null getActivity() when the fragment is
        // detached during the background run.
        try {
            ArrayList<GetPngs> imageGroupsList = new ArrayList<>() ;
            String path;
            int groupPosition = 0;
            boolean found = true;
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // _data holds each image's file path and bucket_display_name its folder name, which
            // becomes the group name.
            String[] projection = new String[]{"_data", "bucket_display_name"};
            String selection = "mime_type=? or mime_type=?";
            String[] selectionArgs = new String[]{"image/png", "image/webp"};
            // Because rows come newest first, groups appear in the order of their newest image,
            // and images within a group stay newest first.
            String order = "datetaken DESC";
            ArrayList<String> pendingListImages = new ArrayList<>();
            Cursor cursor = this.getActivity().getContentResolver().query(imagesUri, projection, selection, selectionArgs, order);
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            int bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
            while (cursor.moveToNext()) {
                path = cursor.getString(dataColumn);
                found = false;
                // Linear search over the groups found so far; groupPosition keeps the index of the
                // match.
                for (int j = 0; j < imageGroupsList.size(); j++) {
                    if (imageGroupsList.get(j).getName().equals(cursor.getString(bucketColumn))) {
                        found = true;
                        groupPosition = j;
                        break;
                    }
                }
                if (found) {
                    // The group's list is copied into a new one with the path appended and then
                    // set back, which amounts to appending at the end, so images keep the cursor's
                    // order.
                    pendingListImages = new ArrayList<>();
                    if (imageGroupsList.get(groupPosition).images.size() > 0) {
                        pendingListImages.addAll(imageGroupsList.get(groupPosition).getImages());
                    }
                    pendingListImages.add(path);
                    imageGroupsList.get(groupPosition).setImages(pendingListImages);
                } else {
                    pendingListImages = new ArrayList<>();
                    pendingListImages.add(path);
                    GetPngs folder = new GetPngs();
                    // The id is the four-letter string "null", not a null reference.
                    folder.id = "null";
                    folder.setName(cursor.getString(bucketColumn));
                    folder.setImages(pendingListImages);
                    imageGroupsList.add(folder);
                }
            }
            cursor.close();

            // Split folders with more than 30 images into numbered packs of 30
            for (int i = 0; i < imageGroupsList.size(); i++) {
                int size = imageGroupsList.get(i).images.size();
                int chunkNumber;
                int count = (int) Math.ceil(size / 30f);
                ArrayList<String> pendingList = new ArrayList<>();
                ArrayList<GetPngs> pendingGroup = new ArrayList<>(count);
                GetPngs temp = new GetPngs();
                // Example with 75 images in folder Camera: at j = 30, images 0-29 become Camera1,
                // held in temp; at j = 60, images 30-59 become Camera2, appended; after the loop,
                // images 60-74 become Camera3, appended; then Camera1 replaces the original group
                // at index i. A folder with exactly 30 images stays one group under its plain
                // name.
                if (size > 30) {
                    chunkNumber = 1;
                    for (int j = 0; j < imageGroupsList.get(i).images.size(); j++) {
                        // A chunk is closed when j reaches 30, 60 and so on, before image j is
                        // added, so each closed chunk holds exactly 30 images.
                        if (j % 30 == 0 && j != 0) {
                            GetPngs folder = new GetPngs();
                            folder.name = imageGroupsList.get(i).name.concat(String.valueOf(chunkNumber));
                            folder.id = "null";
                            folder.images = pendingList;
                            // The first chunk is held back rather than appended because it takes
                            // the original group's slot at index i below.
                            if (chunkNumber == 1) {
                                temp = folder;
                            } else {
                                imageGroupsList.add(folder);
                            }
                            chunkNumber++;
                            pendingList = new ArrayList<>();
                        }

                        pendingList.add(imageGroupsList.get(i).images.get(j));
                    }
                    // The last chunk, holding the 1 to 30 images left over, is always appended.
                    GetPngs folder = new GetPngs();
                    folder.name = imageGroupsList.get(i).name.concat(String.valueOf(chunkNumber));
                    folder.id = "null";
                    folder.images = pendingList;
                    imageGroupsList.add(folder);
                    // Removing and then inserting at i replaces the group in place, so the indices
                    // of the other groups do not shift.
                    imageGroupsList.remove(i);
                    imageGroupsList.add(i, temp);
                }
            }
            return imageGroupsList;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    // ==========================================================================
    //                            LOAD SELECTED LAYOUT
    // ==========================================================================
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment system adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_create, container, false);
        setHasOptionsMenu(true);
        // The host activity, kept for CameraChoiceListener, the crop steps and onActivityResult,
        // which read it later.
        context = getActivity();

        // ==========================================================================
        //                           FACEBOOK INTERSTITIIAL
        // ==========================================================================
        try {
            // A failure here is ignored. It leaves interstitialAd null if construction threw, or
            // not loaded if loading threw; showInterstitialAd then falls back to a Google Mobile
            // Ads interstitial.
            interstitialAd = new InterstitialAd(getActivity(), ConstantDataAds.facebookInterstitialId.toString().trim());
            interstitialAd.setAdListener(new AdDismissListener(this));
            interstitialAd.loadAd();
        } catch (Exception ignored) {
        }


        //Floating Menu
        floatingLayout = rootView.findViewById(R.id.layout_floating);
        addPackLayout = rootView.findViewById(R.id.layout_new_add_pack);
        searchButton = rootView.findViewById(R.id.sticker_search);
        progressBar = rootView.findViewById(R.id.progress_circular);
        resultList = rootView.findViewById(R.id.list_result);

        // create Recycler view
        resultList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        // The search button starts hidden. Packs load at once below without a permission check;
        // the permission request is made only from that button's handler.
        searchButton.setVisibility(View.GONE);
        floatingLayout.setVisibility(View.VISIBLE);
        // Starts the first load; the spinner stays until queryImageGroups returns a non-null list.
        new StickerLoadTask(this).execute(new String[0]);
        searchButton.setOnClickListener(new StickerCreateFragment.PermissionClickListener(this));

        // Search Pack
        this.rootView.findViewById(R.id.action_search).setOnClickListener(new SearchClickListener(this));

        // Create Pack
        this.rootView.findViewById(R.id.action_create).setOnClickListener(new CreateClickListener(this));

        // Create Sticker
        this.rootView.findViewById(R.id.action_create_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // The photo goes to piip.jpg at the root of external storage when it is
                    // mounted, and otherwise into the app's files directory.
                    // FileProvider.getUriForFile throws IllegalArgumentException for a path its
                    // configured roots do not cover.
                    photoFile = new File(Environment.getExternalStorageDirectory(), "piip.jpg");
                } else {
                    photoFile = new File(context.getFilesDir(), "piip.jpg");
                }

                // Both listeners are set before show(), so the two buttons lead to request codes 5
                // and 4.
                final ChooserDialog mDialog = new ChooserDialog(getActivity(), 4).setTitleText("Choose Image From").setGalleryButtonText("Gallery").setCameraButtonText("Camera").showGalleryButton(true);
                mDialog.galleryListener = new GalleryChoiceListener(StickerCreateFragment.this);
                mDialog.cameraListener = new CameraChoiceListener(StickerCreateFragment.this);
                mDialog.show();
            }
        });

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from CropScreen, whatever the result code. Packs reload in the background while
        // onResume refreshes the current adapter at once; when the task finishes, it replaces that
        // adapter with a new one.
        if (requestCode == 786) {
            new StickerLoadTask(this).execute();
            onResume();
        }
        // uCrop returns here with UCrop.REQUEST_CROP after case 4 or 5 below started it;
        // UCrop.getOutput gives the Uri of the cropped file in the cache directory.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri result = UCrop.getOutput(data);
            try {
                // The cropped image is handed to CropScreen through the static trayBitmap, not
                // through the intent.
                StickerPackLoader2.trayBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), result);
                ExifInterface ei = new ExifInterface(result.getPath());
                // A missing orientation tag reads as ORIENTATION_NORMAL, which skips rotation;
                // mirrored and transposed values also fall through without rotation.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                    if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                        StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 0);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 270);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 180);
                    }
                }
                // CropScreen is opened only after trayBitmap is set, and its return arrives as
                // 786.
                Intent intent = new Intent(getActivity(), CropScreen.class);
                startActivityForResult(intent, 786);
            } catch (IOException e) {
                // Reached when getBitmap or the EXIF read throws IOException. The bitmap is
                // decoded again through a file descriptor and the EXIF read is retried; if that
                // read fails a second time, CropScreen is not opened.
                e.printStackTrace();
                StickerPackLoader2.trayBitmap = this.loadBitmapFromUri(result);
                try {
                    ExifInterface ei = new ExifInterface(result.getPath());
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                            StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 0);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 270);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 90);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            StickerPackLoader2.trayBitmap = rotateBitmap(StickerPackLoader2.trayBitmap, 180);
                        }
                    }
                    Intent intent = new Intent(getActivity(), CropScreen.class);
                    startActivityForResult(intent, 786);
                } catch (IOException ignored) {
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
        }
        Uri sourceUri;
        Uri resultUri;
        String outputName;
        // Cases 4 and 5 both crop into cacheDir/SampleCropImage.jpg; only the toolbar and
        // status-bar colors differ.
        switch (requestCode) {
            case 4:
                // A cancelled capture starts no crop.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // The capture intent was given captureUri as its output, so the photo is read from
                // that Uri rather than from data.
                sourceUri = captureUri;
                outputName = "SampleCropImage" + ".jpg";
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(context, R.color.black));
                options.setStatusBarColor(ContextCompat.getColor(context, R.color.black));
                resultUri = Uri.fromFile(new File(context.getCacheDir(), outputName));
                // start(activity, fragment) delivers the crop result to this fragment's
                // onActivityResult as UCrop.REQUEST_CROP.
                UCrop.of(sourceUri, resultUri).withOptions(options).start(getActivity(), StickerCreateFragment.this);
                break;
            case 5:
                // A cancelled pick, or a result without data, starts no crop.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }
                // The picked image's content Uri becomes the crop source.
                sourceUri = data.getData();
                outputName = "SampleCropImage" + ".jpg";
                UCrop.Options options2;
                options2 = new UCrop.Options();
                options2.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                options2.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                resultUri = Uri.fromFile(new File(context.getCacheDir(), outputName));
                UCrop.of(sourceUri, resultUri).withOptions(options2).start(getActivity(), StickerCreateFragment.this);

        }

        // Back from ImageSelectionActivity. OK and CANCELED both add a pack when data came back,
        // so a cancel that carries data still creates one; with null data nothing is added.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // getStringExtra gives null for a missing extra, and a null id still builds a
                // folder path ending in "null" inside addPack.
                this.addPack(data.getStringExtra("name"), data.getStringExtra("id"));
                return;
            }

            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                this.addPack(data.getStringExtra("name"), data.getStringExtra("id"));
                return;
            }

            return;
        }
    }

    // ==========================================================================
    //                         BITMAP FROM URI
    // ==========================================================================

    private Bitmap loadBitmapFromUri(Uri path) {
        // Opens the Uri read-only and decodes the whole image at full size; an IOException, or
        // data that BitmapFactory cannot decode, yields null.
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(path, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        // Returns a new bitmap rotated clockwise by angle; with 90 or 270 the sides swap, so
        // 400x300 becomes 300x400. Passing true filters the resampled pixels.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 comes from PermissionClickListener. Only the first result, the read permission,
        // is checked, and a denial does nothing further, so the search button stays hidden.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Refresh sticker packs
                floatingLayout.setVisibility(View.VISIBLE);
                new StickerLoadTask(this).execute();
            }
        }
    }

    // ========================================================================
    //                             ON RESUME
    // ========================================================================
    public final void onResume() {
        super.onResume();
        // Needs a host activity and an adapter from a finished load, so nothing happens before the
        // first load. onActivityResult also calls this directly after CropScreen returns.
        if (getActivity() != null && this.stickerAdapter != null) {
            // The adapter's preferences and editor are fetched again from the PACK file before
            // loadPacks rebuilds its packs.
            this.stickerAdapter.preferences = stickerAdapter.context.getSharedPreferences("PACK", Context.MODE_PRIVATE);
            this.stickerAdapter.editor = stickerAdapter.context.getSharedPreferences("PACK", Context.MODE_PRIVATE).edit();
            if (this.stickerAdapter.packs != null) {
                this.stickerAdapter.packs.clear();
            }
            this.stickerAdapter.packs = new ArrayList<>();
            this.stickerAdapter.packs = this.stickerAdapter.loadPacks();
            this.stickerAdapter.notifyDataSetChanged();
        }
    }


    // ========================================================================
    //                             STICKER PACK LOADER
    // ========================================================================
    final class StickerLoadTask extends AsyncTask {
        private StickerCreateFragment owner = StickerCreateFragment.this;
        private int attempts = 0;
        private StickerCreateFragment fragment;

        /**
         * The task updates this fragment's views and adapter, so it must run after onCreateView
         * has found them.
         */
        StickerLoadTask(StickerCreateFragment fragment) {
            this.fragment = fragment;
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            // Changes a view, so execute must be called on the main thread, where onPreExecute
            // runs.
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }

        protected final Object doInBackground(Object[] voids) {
            // Runs on a background thread, and all view changes wait for onPostExecute on the main
            // thread.
            return this.fragment.queryImageGroups();
        }

        protected final void onPostExecute(Object localStickerPacks) {
            // The raw AsyncTask hands back an Object, which is the list, or null, from
            // queryImageGroups.
            ArrayList<GetPngs> stickerPacks = (ArrayList) localStickerPacks;
            super.onPostExecute(stickerPacks);
            // The spinner is hidden once the query ran, even when it found no group, so an adapter
            // exists for packs added later. On null (the query failed) it stays visible and the
            // old list is kept.
            if (stickerPacks != null) {
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.resultList.setVisibility(View.VISIBLE);
                this.fragment.packList = stickerPacks;
                // Each successful load builds a fresh adapter over the new packList and sets it on
                // the RecyclerView, dropping the previous one.
                this.fragment.stickerAdapter = new StickerAdapter(fragment.getActivity(), fragment.packList, fragment);
                this.fragment.resultList.setAdapter(this.fragment.stickerAdapter);
            }

        }
    }


    // ========================================================================
    //                             BUTTON CLICKS
    // ========================================================================
    final class PermissionClickListener implements View.OnClickListener {
        private StickerCreateFragment owner = StickerCreateFragment.this;
        private StickerCreateFragment fragment;

        PermissionClickListener(StickerCreateFragment fragment) {
            this.fragment = fragment;
        }

        public final void onClick(View v) {
            // Hidden first, whatever the outcome below.
            this.fragment.searchButton.setVisibility(View.GONE);
            // With both storage permissions held, packs load at once. Otherwise, from API level M
            // up, a request with code 101 is made; below M nothing more happens.
            if (StickerAppState.hasPermissions(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                owner.new StickerLoadTask(this.fragment).execute();
                this.fragment.floatingLayout.setVisibility(View.VISIBLE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.fragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);

                }
            }

        }
    }

    // ========================================================================
    //                             BUTTON CLICKS
    // ========================================================================

    final class SearchClickListener implements View.OnClickListener {
        private StickerCreateFragment owner = StickerCreateFragment.this;
        private StickerCreateFragment fragment;

        SearchClickListener(StickerCreateFragment fragment) {
            this.fragment = fragment;
        }

        public final void onClick(View v) {
            // Opens an image search in the browser, with StoreFragment.searchWord used as both q and
            // oq.
            String search = "https://www.google.com/search?tbs=itp%3Aclipart%2Csur%3Afc%2Cic%3Atrans&tbm=isch&sa=1&q=" + StoreFragment.searchWord + "&oq=" + StoreFragment.searchWord;
            // searchWord is placed into the URL as is, and the VIEW intent goes to whichever app
            // handles https links.
            Intent searchIntent = new Intent("android.intent.action.VIEW", Uri.parse(search));
            this.fragment.startActivity(searchIntent);
        }
    }

    // ========================================================================
    //                             BUTTON CLICKS
    // ========================================================================
    final class CreateClickListener implements View.OnClickListener {
        private StickerCreateFragment owner = StickerCreateFragment.this;
        private StickerCreateFragment fragment;

        CreateClickListener(StickerCreateFragment fragment) {
            this.fragment = fragment;
        }

        public final void onClick(View v) {
            // The result comes back to this fragment's onActivityResult with code 102, where
            // addPack reads the "name" and "id" extras.
            owner.startActivityForResult(new Intent(owner.getActivity(), ImageSelectionActivity.class), 102);
        }
    }

    private void showInterstitialAd() {
        // The Facebook ad is used only when it exists and has finished loading; otherwise a Google
        // Mobile Ads interstitial is requested, and AdLoadCallback shows it once it loads.
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            // The same loading dialog AdLoadCallback builds: a transparent window background,
            // fixed text, and no cancelling by back or outside touch.
            Dialog loadingdialog = new Dialog(getActivity(), R.style.progress_dialog);
            loadingdialog.setContentView(R.layout.dialog);
            loadingdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView loadingMsg = loadingdialog.findViewById(R.id.id_tv_loadingmsg);
            loadingMsg.setText("Loading ..");
            loadingdialog.setCancelable(false);
            loadingdialog.show();
            // The ad is shown 2000 ms after the dialog appears, and the dialog is then dismissed;
            // exceptions in this step are swallowed.
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    try {
                        interstitialAd.show();
                        loadingdialog.dismiss();
                    } catch (Exception e) {
                    }

                }
            }, 2000);
        } else {
            loadAd(getActivity(), ConstantDataAds.admobInterstitialId);
        }

    }

    private void loadAd(Context context, String id) {
        try {
            // A new Google interstitial is built on each call, and AdLoadCallback keeps it as
            // loader so DialogDismissTask can show it; any exception here is swallowed.
            AdRequest request = new AdRequest.Builder().build();
            com.google.android.gms.ads.InterstitialAd loader = new com.google.android.gms.ads.InterstitialAd(context);
            loader.setAdUnitId(id);
            loader.loadAd(request);
            loader.setAdListener(new AdLoadCallback(this, context, loader));
        } catch (Exception e) {
        }
    }

}
