/*
 * Lets the user pick images from device albums into a selection held by MyApplication, then turns
 * 3 to 30 of them into a custom sticker pack. onCreate wires three lists (albums, the chosen
 * album's images and the selected images) whose listeners refresh one another and the count label,
 * plus a sliding panel whose expanded state the selected list's adapter mirrors. The create click
 * checks the name and count, stores a new pack id and the Store list in the "PACK" preferences,
 * then starts one task that writes a 96-pixel tray PNG and another that writes 512-pixel WebP
 * stickers, splices a pack entry into contents.json and sends an enable-pack intent with request
 * code 200. The result of that request ends this screen and returns the pack id and name.
 */
package com.cynozo.diwali;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cynozo.srickers.model.Store;
import com.cynozo.srickers.wastickerapps.FolderAdapter;
import com.cynozo.srickers.wastickerapps.ImageListAdapter;
import com.cynozo.srickers.wastickerapps.SelectedAdapter;
import com.cynozo.srickers.wastickerapps.SelectionListener;
import com.cynozo.srickers.wastickerapps.NetworkUtils;
import com.cynozo.srickers.wastickerapps.StickerContentProvider;
import com.cynozo.srickers.wastickerapps.StickerPackLoader2;
import com.cynozo.view.EmptyRecyclerView;
import com.cynozo.view.ExpandIconView;
import com.cynozo.view.MyApplication;
import com.cynozo.view.VerticalSlidingPanel;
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

/**
 * Listens to its own sliding panel, so panel movement drives the home panel's visibility and the
 * selected adapter's expanded flag.
 */
public class ImageSelectionActivity extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener {

    public static ArrayList<StickerPackLoader2> stickerList = new ArrayList<>();
    public static boolean isStickersReady;
    public boolean fromCameraNotification = false;
    public boolean fromPreview = false;
    public RecyclerView albumList;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    ImageListAdapter imageAdapter;
    SelectedAdapter selectedAdapter;
    TextView countText;
    MyApplication app;
    private FolderAdapter albumAdapter;
    private Button clearButton;
    private int dragHeight;
    private VerticalSlidingPanel slidingPanel;
    private ExpandIconView expandIcon;
    private View homeScreenPanel;
    private RecyclerView imageList;
    private EmptyRecyclerView selectedList;
    private boolean paused = false;
    private AppCompatTextView clearView, doneView;


    /**
     * Kept as a field so the static listener classes can reach this activity as a Context for
     * their dialogs.
     */
    Context context = this;
    /**
     * Every custom pack created from this screen, loaded from and saved back to the "SList"
     * preference as a JSON array of Store.
     */
    List<Store> packStores = new ArrayList<>();
    /**
     * Filled in by AddStickerPackTask just before it sends the enable request, so that
     * onActivityResult can return them for request 200.
     */
    String packId = "", packName = "";

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_select_activity_gr);

        overridePendingTransition(0, 0);
        // Both the reader and the editor point at the same private "PACK" file, which holds the
        // last pack id under "id" and the pack list under "SList".
        prefs = getSharedPreferences("PACK", Context.MODE_PRIVATE);
        prefsEditor = getSharedPreferences("PACK", Context.MODE_PRIVATE).edit();
        String temp = prefs.getString("SList", null);

        // The saved JSON is copied into a new ArrayList because Arrays.asList returns a fixed-size
        // list and add() is later called on packStores.
        packStores = temp != null ? new ArrayList<>(Arrays.asList(new Gson().fromJson(temp, Store[].class))) : null;

        if (packStores == null)
            packStores = new ArrayList<>();


        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar_pack, null);
        getSupportActionBar().setCustomView(mCustomView);
        AppCompatEditText text = mCustomView.findViewById(R.id.edt_pack);


        mCustomView.findViewById(R.id.setimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                NetworkUtils.shareApp(context);

            }
        });
        // Creating a pack needs the pack-name field from the custom action bar, so the listener
        // keeps a reference to it.
        mCustomView.findViewById(R.id.img_done).setOnClickListener(new CreatePackClickListener(this, text));

        app = MyApplication.getInstance();
        // These flags depend only on whether the extras are present, not on their values, and they
        // decide what Back and the Ok button do.
        fromPreview = getIntent().hasExtra("extra_from_preview");
        fromCameraNotification = getIntent().hasExtra("isFromCameraNotification");
        countText = findViewById(R.id.tvImageCount);
        expandIcon = findViewById(R.id.settings_drag_arrow);
        albumList = findViewById(R.id.rvAlbum);
        imageList = findViewById(R.id.rvImageAlbum);
        selectedList = findViewById(R.id.rvSelectedImagesList);
        slidingPanel = findViewById(R.id.overview_panel);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.settings_pane_header));
        slidingPanel.setPanelSlideListener(this);
        homeScreenPanel = findViewById(R.id.default_home_screen_panel);
        clearButton = findViewById(R.id.btnClear);

        // Reloads the album data only when the screen was opened from the camera notification.
        if (fromCameraNotification) {
            app.reloadAlbums();
        }

        albumAdapter = new FolderAdapter(this);
        imageAdapter = new ImageListAdapter(this);
        selectedAdapter = new SelectedAdapter(this);
        albumList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        albumList.setItemAnimator(new DefaultItemAnimator());
        albumList.setAdapter(albumAdapter);
        // The image grid and the selected grid both use four columns; the album strip scrolls
        // horizontally.
        imageList.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(imageAdapter);
        selectedList.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
        selectedList.setItemAnimator(new DefaultItemAnimator());
        selectedList.setAdapter(selectedAdapter);
        selectedList.setEmptyView(findViewById(R.id.list_empty));

        // These calls come after the earlier ones that turned home-as-up off, so the bar ends up
        // showing the up button, which onOptionsItemSelected turns into onBackPressed.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The selection lives in MyApplication rather than in this activity, so a selection
        // already made before the screen opened shows up in the count at once.
        countText.setText(String.valueOf(app.selectedImages.size()));
        clearButton.setOnClickListener(new ClearClickListener(this));

        // Each adapter gets a listener that refreshes the other views when its own selection
        // changes; see the listener classes at the end of the class.
        albumAdapter.listener = new AlbumChangeListener(this);
        imageAdapter.listener = new ImagePickListener(this);
        selectedAdapter.listener = new SelectedChangeListener(this);
    }

    /**
     * Handles two requests: 999 swaps in an edited image at the selection's edit position, and 200
     * is the enable-pack request sent by AddStickerPackTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999 && resultCode == RESULT_OK) {
            // The item is removed and a new one is put at the same index, so the list keeps its
            // order; data is expected to be non-null with an "ImgPath" extra whenever the result
            // is OK.
            app.selectedImages.remove(MyApplication.editPosition);
            StickerPackLoader2 newdata = new StickerPackLoader2();
            newdata.setImagePath(data.getExtras().getString("ImgPath"));
            app.selectedImages.add(MyApplication.editPosition, newdata);
            // The selected grid gets a new adapter so it shows the replaced item. It takes the
            // listener set in onCreate and the panel's state, as the old one had.
            selectedAdapter = new SelectedAdapter(this);
            selectedAdapter.listener = new SelectedChangeListener(this);
            selectedAdapter.expanded = slidingPanel.isExpanded();
            selectedList.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
            selectedList.setItemAnimator(new DefaultItemAnimator());
            selectedList.setAdapter(selectedAdapter);
            selectedList.setEmptyView(findViewById(R.id.list_empty));
        }

        // Both outcomes return the id and name of the pack just written and finish; only the
        // result code tells whether the enable request reported success.
        switch (requestCode) {
            case 200: {
                if (resultCode == RESULT_OK && data != null) {
                    Intent result = new Intent();
                    result.putExtra("id", packId);
                    result.putExtra("name", packName);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    Intent result = new Intent();
                    result.putExtra("id", packId);
                    result.putExtra("name", packName);
                    setResult(RESULT_CANCELED, result);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only after a pause: another screen may have changed the shared selection in the
        // meantime, so the count and both grids are refreshed from it.
        if (paused) {
            paused = false;
            countText.setText(String.valueOf(app.selectedImages.size()));
            imageAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    /**
     * The Clear and Ok items use text action views styled here instead of icons; both click
     * handlers work on the shared selection.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        prefsEditor = getSharedPreferences("PACK", Context.MODE_PRIVATE).edit();
        clearView = (AppCompatTextView) menu.findItem(R.id.menu_clear).getActionView();
        clearView.setText("Clear");
        clearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        clearView.setGravity(Gravity.CENTER);
        clearView.setPadding(0, 0, (int) getResources().getDimension(R.dimen._10dp), 0);
        clearView.setTextColor(ContextCompat.getColor(ImageSelectionActivity.this, R.color.white));
        doneView = (AppCompatTextView) menu.findItem(R.id.menu_done).getActionView();
        doneView.setText(" Ok ");
        doneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        doneView.setGravity(Gravity.CENTER);
        doneView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_4), 0);
        doneView.setTextColor(ContextCompat.getColor(ImageSelectionActivity.this, R.color.white));
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Removes from the last index down to 0 so each index stays valid while the list
                // shrinks; with 3 items it removes index 2, then 1, then 0, and an empty list
                // skips the loop.
                int i = app.selectedImages.size() - 1;
                if (i >= 0) {
                    do {
                        app.removeSelectedImage(i--);
                    } while (i >= 0);
                }

                countText.setText("0");
                selectedAdapter.notifyDataSetChanged();
                imageAdapter.notifyDataSetChanged();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Ok needs at least 3 selected images; with enough images it closes the screen
                // with RESULT_OK only when the screen was opened from a preview.
                dragHeight = 40;
                if (app.selectedImages.size() > 2) {
                    if (fromPreview) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    Toast.makeText(ImageSelectionActivity.this, R.string.too_few_stickers, Toast.LENGTH_LONG).show();
                }
            }
        });

        // From a preview, only Ok is shown, so the selection cannot be cleared from here.
        if (fromPreview) {
            menu.removeItem(R.id.menu_clear);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Routes the toolbar's up button through onBackPressed so it gets the same panel and exit
     * handling as the Back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) ImageSelectionActivity.this.onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * An expanded panel takes the first Back press and collapses; only a second press leaves the
     * screen, and the way it leaves depends on how the screen was opened.
     */
    @Override
    public void onBackPressed() {
        if (slidingPanel.isExpanded()) {
            slidingPanel.collapsePanel(0);
            return;
        }
        if (fromCameraNotification) {
            // Opened from the camera notification, it starts the app's launcher screen,
            // MainActivity, and drops the selection.
            startActivity(new Intent(this, MainActivity.class));
            app.resetSelection();
            finish();
        } else if (fromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            // On a normal exit the cached album images and the selection are both cleared before
            // the activity closes.
            app.allAlbumImages.clear();
            app.resetSelection();
            MainActivity.pendingCount = 1;
            super.onBackPressed();
        }
    }

    /**
     * The expand arrow follows the slide fraction directly; the home panel is shown once the
     * offset reaches 0.005 and hidden below it, so 0.004 hides it and 0.006 shows it.
     */
    @Override
    public final void onPanelSlide(float slideOffset) {
        if (expandIcon != null) {
            expandIcon.setFraction(slideOffset, false);
        }

        if (slideOffset >= 0.005f) {
            if (homeScreenPanel != null
                    && homeScreenPanel.getVisibility() != View.VISIBLE) {
                homeScreenPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if (homeScreenPanel != null
                    && homeScreenPanel.getVisibility() == View.VISIBLE) {
                homeScreenPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On collapse and on expand the adapter's expanded flag is updated and the whole grid rebinds
     * so every item reflects the new state.
     */
    @Override
    public void onPanelCollapsed(View panel) {
        if (homeScreenPanel != null) {
            homeScreenPanel.setVisibility(View.VISIBLE);
        }
        selectedAdapter.expanded = false;
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelExpanded(View panel) {
        if (homeScreenPanel != null) {
            homeScreenPanel.setVisibility(View.GONE);
        }
        selectedAdapter.expanded = true;
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPanelAnchored(View panel) {
    }

    public void onPanelShown(View panel) {
    }

    /**
     * Takes a String array of image path and pack folder and returns the written tray path, or
     * null, as the task result.
     */
    final class TrayImageTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] args) {
            return this.createTrayImage(((String[]) args)[0], ((String[]) args)[1]);
        }

        /**
         * Draws the image onto a 96 by 96 transparent canvas with setRectToRect and CENTER, which
         * keeps the aspect ratio; a 200 by 100 image scales by 0.48 to 96 by 48 and is drawn 24
         * pixels from the top.
         */
        private String createTrayImage(String imagePath, String folder) {
            try {
                // Sits in the same per-pack folder under files/wasticker_stickers that
                // saveWebpSticker writes the stickers into, which is where the tray.png named in
                // the pack JSON is found.
                File file = new File(getBaseContext().getFilesDir().getPath() + File.separator + "wasticker_stickers", folder);

                if (!file.exists()) {
                    file.mkdirs();
                }
                String destinationPath = file.getAbsolutePath() + "/tray.png";
                Bitmap sticker = BitmapFactory.decodeFile(imagePath);
                // An image that cannot be decoded gives a null path, as a file that cannot be
                // created does.
                if (sticker == null) {
                    return null;
                }
                Bitmap outputBitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(outputBitmap);
                Paint blankPaint = new Paint();
                blankPaint.setColor(Color.TRANSPARENT);
                canvas.drawRect(0, 0, 96, 96, blankPaint);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(new RectF(0, 0, sticker.getWidth(), sticker.getHeight()), new RectF(0, 0, 96, 96), Matrix.ScaleToFit.CENTER);
                canvas.drawBitmap(sticker, matrix, null);
                // The finally block closes the stream even when compress or flush throws; the
                // IOException then reaches the outer catch, which logs it and returns null.
                OutputStream output = new BufferedOutputStream(new FileOutputStream(destinationPath));
                try {
                    outputBitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
                    output.flush();
                } finally {
                    output.close();
                }

                return destinationPath;
            } catch (FileNotFoundException e) {
                return null;
            } catch (IOException e) {
                Log.e("debug_log", e.toString());
                return null;
            }
        }

        /**
         * Both fields are set in the constructor, where activity always takes the enclosing
         * instance and owner takes the argument, which the create click passes as null.
         */
        private ImageSelectionActivity activity;

        private ImageSelectionActivity owner;

        TrayImageTask(ImageSelectionActivity activity) {
            this.activity = ImageSelectionActivity.this;
            this.owner = activity;
        }
    }

    /**
     * Writes the pack's stickers and JSON on a background thread, then in onPostExecute on the UI
     * thread updates contents.json and sends the enable request; the json builder and the packId
     * and packName fields carry state between the two stages.
     */
    final class AddStickerPackTask extends AsyncTask {
        /**
         * Runs after buildPackJson has filled json, so the splice always uses the complete entry;
         * any failure inside is only printed, and the progress dialog is still dismissed.
         */
        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            File path = new File(getBaseContext().getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json");

            try
            {
                writeContentsAndEnable(path.toString(), json.toString());
            } catch (Throwable e)
            {
                e.printStackTrace();
            }

            progressDialog.dismiss();
        }

        /**
         * Same fit-and-center scaling as the tray image but to 512 by 512; a 1024 by 512 source
         * scales by 0.5 to 512 by 256, drawn 128 pixels down, with bitmap filtering to smooth it.
         */
        private Bitmap resizeBitmap(Bitmap bitmap) {
            try {
                Bitmap mutableBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mutableBitmap);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(0, 0, 512, 512, paint);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, 512, 512), Matrix.ScaleToFit.CENTER);
                canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));

                return mutableBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Set by buildPackJson in the background and read by writeContentsAndEnable in
         * onPostExecute; these shadow the activity's fields of the same names, which that method
         * sets from them.
         */
        private String packId = "";
        private String packName = "";
        /**
         * Writes <fileName>.webp into the pack's folder and returns the full path, or null when
         * decoding, scaling or opening the file fails.
         */
        private String saveWebpSticker(String imagePath, String fileName, String packId) {
            try {
                File file = new File(getBaseContext().getFilesDir().getPath() + File.separator + "wasticker_stickers", packId);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String destinationPath = file.getAbsolutePath()+"/" + fileName + ".webp";

                Bitmap sticker = resizeBitmap(BitmapFactory.decodeFile(imagePath));
                if (sticker != null) {
                    OutputStream output = new BufferedOutputStream(new FileOutputStream(destinationPath));
                    try {
                        sticker.compress(Bitmap.CompressFormat.WEBP, 80, output);
                        output.flush();
                    } finally {
                        output.close();
                    }

                    return destinationPath;
                } else {
                    return null;
                }
            } catch (FileNotFoundException e) {
                return null;
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Expects packDetails as {packId, packName}; it appends one pack object to json and
         * returns null, so the task's result carries nothing and onPostExecute reads json instead.
         */
        private String buildPackJson(String... packDetails) {
            packId = packDetails[0];
            packName = packDetails[1];

            // The pack name is user input and must not break the JSON string
            String escapedName = packName.replace("\\", "\\\\").replace("\"", "\\\"");

            // The entry starts with a comma so it can follow a pack that is already in the file's
            // array.
            json.append(",{\"identifier\": \"" + packId + "\","
                    + "\"name\":\"" + escapedName + "\","
                    + "\"publisher\":\"You\","
                    + "\"tray_image_file\":\"tray.png\","
                    + "\"publisher_email\":\"\","
                    + "\"publisher_website\":\"\","
                    + "\"privacy_policy_website\":\"\","
                    + "\"license_agreement_website\":\"\","
                    + "\"stickers\":[");

            // Only the first 30 images become stickers; the create click already rejects more than
            // 30, so normally every selected image is tried.
            for (int i = 0; i < stickers.size(); ++i) {
                if (i < 30) {
                    // Files are named after their 1-based index in the selection, so if the second
                    // image fails the pack holds 1.webp and 3.webp, with a gap.
                    String imagePath = saveWebpSticker(stickers.get(i).imagePath, "" + (i + 1), packDetails[0]);

                    if (imagePath != null) {
                        File file = new File(imagePath);
                        int size = (int) file.length();
                        // The file length is cast to int to size the buffer, and the file is read
                        // into it in a single read call.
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
                        // The first sticker written follows the array's opening bracket, even
                        // when an earlier one was left out.
                        if (json.charAt(json.length() - 1) == '[') {
                            json.append("{");
                        } else {
                            json.append(",{");
                        }

                        // Only the bare file name goes into the JSON, since the files sit in the
                        // pack's own folder next to tray.png.
                        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);

                        // Every sticker gets the same two fixed emoji escapes.
                        json.append("\"image_file\":\""+ fileName + "\","
                                + "\"emojis\": [\"\u2615\",\"\ud83d\ude42\"]}");
                    }
                }
            }

            // Closes the stickers array and the pack object; if no sticker was written the array
            // stays empty.
            json.append("]}");

            return null;
        }

        /**
         * Reads contents.json, splices packJson into it and writes it back. Only after a successful
         * write does it notify the provider and send the enable request. When the file is missing,
         * the reader throws an IOException, which is caught, and nothing is written or sent.
         */
        private void writeContentsAndEnable(String filename, String packJson) throws Throwable {

            // Declared outside the try so that the reader opened inside can be closed once the
            // lines are read.
            BufferedReader bufferedReader = null;

            try {
                bufferedReader = new BufferedReader(new FileReader(filename));

                StringBuilder content = new StringBuilder();

                String line;
                // Each line gets the platform separator appended, so the rebuilt text may use
                // different line endings from the file on disk.
                String newLine = System.getProperty("line.separator");

                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line);
                    content.append(newLine);

                }
                // With a one-character separator such as "\n" this drops the separator added after
                // the last line, so the insert offset below counts back from the file's own last
                // character; an empty file leaves content empty and this throws.
                content.deleteCharAt(content.length() - 1);
                bufferedReader.close();
                // Splices the new pack entry in just before the closing brackets of the file
                content.insert(content.length() - 3, packJson);


                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(new File(filename)));
                    try {
                        writer.write(content.toString());
                        writer.close();
                        // The provider call and the enable request happen only once the new
                        // contents have been written and closed.
                        context.getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, null);
                        // Copies the pack id and name onto the activity so onActivityResult can
                        // return them once request 200 comes back.
                        context.packId = packId;
                        context.packName = packName;

                        Intent intent = new Intent();
                        // The extras give the pack id, the content provider authority and the pack
                        // name; with no activity to handle the action, a toast is shown instead
                        // and the activity is not finished.
                        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                        intent.putExtra("sticker_pack_id", packId);
                        intent.putExtra("sticker_pack_authority", "com.cynozo.diwali.wastickerapps.stickercontentprovider");
                        intent.putExtra("sticker_pack_name", packName);
                        try {
                            context.startActivityForResult(intent, 200);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                        }
                    } catch (Throwable e) {
                        writer.close();
                        throw e;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Created and shown in onPreExecute and dismissed in onPostExecute; it cannot be
         * cancelled, so the user waits until the task is done.
         */
        private ProgressDialog progressDialog;
        private ImageSelectionActivity context;
        private ArrayList<StickerPackLoader2> stickers;
        /**
         * Starts empty for each task, so every run builds exactly one pack entry.
         */
        private StringBuilder json;

        private ImageSelectionActivity activity;

        /**
         * activity always takes the enclosing instance, while context takes the argument, which
         * the create click passes as the same activity.
         */
        AddStickerPackTask(ImageSelectionActivity activity, ArrayList<StickerPackLoader2> stickers) {
            this.activity = ImageSelectionActivity.this;
            this.context = activity;
            this.stickers = stickers;
            this.json = new StringBuilder();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, R.style.MyDialogTheme);
            progressDialog.setMessage("Adding to WhatsApp...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return this.buildPackJson((String[]) params);
        }
    }

    /**
     * Handles the create button: it checks the name and count, records the new pack in
     * preferences, and then starts both tasks.
     */
    static final class CreatePackClickListener implements View.OnClickListener {
        final ImageSelectionActivity activity;
        final AppCompatEditText text;
        private ImageSelectionActivity host;

        CreatePackClickListener(ImageSelectionActivity activity, AppCompatEditText text) {
            this.activity = activity;
            this.text = text;
            this.host = null;
        }

        @Override
        public final void onClick(View it) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(it.getWindowToken(), 0);
            // An empty name shows a dialog whose Ok button refocuses the name field; a selection
            // of fewer than 3 or more than 30 shows a dialog that only closes itself.
            if (text.getText().toString().equals("")) {
                new AlertDialog.Builder(activity.context, R.style.AlertDialogTheme)
                        .setTitle(activity.getResources().getString(R.string.app_name))
                        .setMessage("Sticker pack name is empty")
                        .setPositiveButton("Ok", new RefocusClickListener(this)).show();
            } else if (activity.app.selectedImages.size() < 3 || activity.app.selectedImages.size() > 30) {
                new AlertDialog.Builder(activity.context, R.style.AlertDialogTheme)
                        .setTitle(activity.getResources().getString(R.string.app_name))
                        .setMessage("Sticker pack sticker count should be between 3 to 30 inclusive, it currently has " + activity.app.selectedImages.size() + ".")
                        .setPositiveButton("Ok", new DismissClickListener(this)).show();
            } else {
                // Ids grow from the stored value: the default "0" gives 1 and so "001", and the
                // next run parses "001" as 1 and stores "002"; from 10 on the result has more
                // digits, e.g. "0010".
                int id = Integer.parseInt(activity.prefs
                        .getString("id", "0")) + 1;
                String packId = "00" + id;
                activity.prefsEditor.putString("id", packId);
                activity.prefsEditor.apply();

                // The Store records the pack as custom and is written to "SList" with the rest of
                // the list, which onCreate loads next time.
                Store store = new Store();
                store.name = text.getText().toString();
                store.id = packId;
                store.isCustom = true;
                activity.packStores.add(store);

                activity.prefsEditor.putString("SList", new Gson().toJson(activity.packStores));
                activity.prefsEditor.apply();

                // The first selected image becomes the tray icon; with AsyncTask's default serial
                // executor, this task finishes before the pack task that follows.
                activity.new TrayImageTask(null).execute(new String[]{activity.app.selectedImages.get(0).imagePath, packId});
                activity.new AddStickerPackTask(activity, activity.app.selectedImages).
                        execute(new String[]{packId, text.getText().toString()});
            }
        }

        /**
         * Puts focus back on the pack-name field and forces the keyboard open, then closes the
         * dialog.
         */
        private final class RefocusClickListener implements DialogInterface.OnClickListener {
            private CreatePackClickListener outer;
            private View.OnClickListener listener;

            RefocusClickListener(View.OnClickListener listener) {
                outer = CreatePackClickListener.this;
                this.listener = listener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {

                outer.text.requestFocus();
                InputMethodManager imm = (InputMethodManager) outer.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                dialog.dismiss();
            }
        }

        /**
         * Only closes the dialog, leaving the selection unchanged so the user can adjust it.
         */
        private final class DismissClickListener implements DialogInterface.OnClickListener {
            private CreatePackClickListener outer;
            private View.OnClickListener listener;

            DismissClickListener(View.OnClickListener listener) {
                outer = CreatePackClickListener.this;
                this.listener = listener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Scrolls the horizontal album strip to the given index when run.
     */
    public static final class ScrollToPositionRunnable implements Runnable {
        private ImageSelectionActivity activity;
        private int position;


        public ScrollToPositionRunnable(ImageSelectionActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public final void run() {
            activity.albumList.scrollToPosition(position);
        }
    }

    /**
     * Same clearing loop as the menu's Clear item: it removes from the highest index down, then
     * resets the count and rebinds both grids.
     */
    static final class ClearClickListener implements View.OnClickListener {
        private ImageSelectionActivity activity;

        ClearClickListener(ImageSelectionActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View it) {
            int i = activity.app.selectedImages.size() - 1;
            if (i >= 0) {
                do {
                    activity.app.removeSelectedImage(i--);
                } while (i >= 0);
            }

            activity.countText.setText("0");
            activity.selectedAdapter.notifyDataSetChanged();
            activity.imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A new album selection changes what the image grid shows, so that grid is rebound.
     */
    static final class AlbumChangeListener implements SelectionListener<Object> {
        private ImageSelectionActivity activity;

        AlbumChangeListener(ImageSelectionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectionChanged() {
            activity.imageAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Picking or unpicking in the image grid changes the shared selection, so the count label and
     * the selected grid are refreshed.
     */
    static final class ImagePickListener implements SelectionListener<Object> {
        private ImageSelectionActivity activity;

        ImagePickListener(ImageSelectionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectionChanged() {
            activity.countText.setText(String.valueOf(activity.app.selectedImages.size()));
            activity.selectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A change made from the selected grid is mirrored back to the count label and to the image
     * grid, which shows the same selection.
     */
    static final class SelectedChangeListener implements SelectionListener<Object> {
        private ImageSelectionActivity activity;

        SelectedChangeListener(ImageSelectionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectionChanged() {
            activity.countText.setText(String.valueOf(activity.app.selectedImages.size()));
            activity.imageAdapter.notifyDataSetChanged();
        }
    }
}
