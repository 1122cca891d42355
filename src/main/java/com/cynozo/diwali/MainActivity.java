/*
 * Builds and runs the app's main screen: a five-page ViewPager kept in step with a bottom
 * navigation bar and a side drawer, plus a custom header whose share button and search box change
 * with the page. onCreate checks the com.whatsapp packages, asks for storage permission before
 * loading stickers, counts a session for the rate dialog and starts two network tasks when online.
 * AppInfoLoader fills static fields (update details, server status and the appInfoList of other
 * apps) on a background thread. onBackPressed reads that list to choose between opening
 * Exit_Activity and the rate dialog. onResume reloads the stored sticker pack list from a JSON
 * file.
 */
package com.cynozo.diwali;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.cynozo.srickers.model.WAStickerPack;
import com.cynozo.srickers.wastickerapps.ActivityHolder;
import com.cynozo.srickers.wastickerapps.AlertDialogBuilder;
import com.cynozo.srickers.wastickerapps.CipherConfig;
import com.cynozo.srickers.wastickerapps.FragmentListPagerAdapter;
import com.cynozo.srickers.wastickerapps.LicenseChecker;
import com.cynozo.srickers.wastickerapps.NetworkUtils;
import com.cynozo.srickers.wastickerapps.PrefsNetwork;
import com.cynozo.srickers.wastickerapps.RateDialogConfig;
import com.cynozo.srickers.wastickerapps.StatusesFragment;
import com.cynozo.srickers.wastickerapps.StickerAppState;
import com.cynozo.srickers.wastickerapps.StickerContentProvider;
import com.cynozo.srickers.wastickerapps.StickerCreateFragment;
import com.cynozo.srickers.wastickerapps.StickerListFragment;
import com.cynozo.srickers.wastickerapps.StickerPackListFragment;
import com.cynozo.srickers.wastickerapps.StickerPackLoader2;
import com.cynozo.srickers.wastickerapps.StoreFragment;
import com.google.gson.Gson;
import com.cynozo.view.MyApplication;
import com.rom4ek.arcnavigationview.ArcNavigationView;

import extra.com.Exit_Activity;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's static fields outlive it and are written from AppInfoLoader's background thread,
 * so other screens can read them after the load ends.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Set by AppInfoLoader when the server's version string differs from this app's versionName;
     * it stays false if the server sends "null".
     */
    public static boolean updateAvailable;
    /**
     * Message and target package for showAppUpdateDialog, both filled from the server's
     * "version_desc" and "Update_Package" fields.
     */
    public static String versionDescription = "";
    public static String updatePackage = "";

    /**
     * Holds one map per entry of the server's "appinfo" array. onCreate replaces it with an empty
     * list before each load, and onBackPressed opens Exit_Activity only when it is non-empty.
     */
    public static ArrayList<HashMap<String, String>> appInfoList;

    /**
     * These strings are both the JSON field names read from each "appinfo" entry and the keys of
     * every map stored in appInfoList.
     */
    public static String iconKey = "app_icon";
    public static String linkKey = "app_link";
    public static String nameKey = "app_name";
    public static String newKey = "is_new_for_grid";
    public static String downloadCountKey = "download_count";
    public static String downloadButtonKey = "downloadbutton";
    /**
     * Copied from the server's "result.status" and "result.msg"; they stay null if the response
     * lacks them.
     */
    public static String serverStatus;
    public static String serverMessage;

    public static int pendingCount;

    BottomNavigationView bottomNavigation;
    ViewPager viewPager;
    private TextView titleView, countView;
    /**
     * The bottom bar item checked last, so onPageSelected can uncheck it before checking the new
     * one; it is null until the first page change.
     */
    MenuItem navigationMenuItem;
    DrawerLayout drawerLayout;
    ArcNavigationView navigationView;

    private ImageView backImage;


    /**
     * Raw "appinfo" array from the last response, kept on the activity by AppInfoLoader.
     */
    JSONArray appInfoArray = null;
    /**
     * The activity itself, stored once so anonymous listeners and dialogs can use it without
     * writing MainActivity.this.
     */
    Context context = this;


    /**
     * Built once in onCreate and read by showRateDialogIfDue on back press.
     */
    private RateDialogConfig rateConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be set up before setContentView, so views in the layout that use it can be
        // inflated.
        Fresco.initialize(this);
        setContentView(R.layout.activity_main);

        // Shows the update dialog in two cases: the com.whatsapp package is enabled with a
        // versionCode below 452574, or neither com.whatsapp nor com.whatsapp.w4b is enabled. An
        // enabled w4b package alone shows nothing, and a failed package lookup is ignored.
        if (isAppEnabled("com.whatsapp")) {
            try {
                final int APP_VERSION = 452574;
                PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.whatsapp", 0);
                if (APP_VERSION > pInfo.versionCode) {
                    showWhatsAppUpdateDialog(context);
                }
            } catch (Exception ignored) {
            }
        } else if (!isAppEnabled("com.whatsapp.w4b")) {
            showWhatsAppUpdateDialog(context);
        }


        // The layout supplies its own header (backimg, titlename, textcount), so the default
        // action bar is hidden.
        getSupportActionBar().hide();


        // && binds tighter than ||, so the test reads "below Android M, or both storage
        // permissions granted". Before M, install-time permissions are enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MyApplication.getInstance().loadStickers();
        } else {
            // The rationale dialog is shown only when both permissions want one. Otherwise the
            // system request with code 123 is sent straight away, and its answer is handled in
            // onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showStoragePermissionDialog();
            } else {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            }
        }

        // Assigns this activity to ActivityHolder.activity inside the expression.
        // showRateDialogIfDue later reads preferences through that holder, so the assignment has
        // to happen first.
        SharedPreferences sharedPreferences = (ActivityHolder.activity = context).getSharedPreferences("stolen_preferences", Context.MODE_PRIVATE);
        int rateSessionCount;
        if (sharedPreferences == null) {
            rateSessionCount = 0;
        } else {
            rateSessionCount = sharedPreferences.getInt("PREFERENCE_RATE_SESSION", 0);
        }
        // sessionCount gets the stored count from the last run, and setSessionCount receives that
        // number plus one. Each launch therefore counts as one more session toward minSessions.
        RateDialogConfig.sessionCount = rateSessionCount;
        RateDialogConfig.setSessionCount(rateSessionCount + 1);
        int positiveButtonColor = context.getResources().getColor(R.color.colorPrimary);
        int titleColor = context.getResources().getColor(R.color.colorPrimary);

        // The builder's config is filled in field by field and then kept as rateConfig.
        RateDialogConfig.RateDialogBuilder rateDialogBuilder = new RateDialogConfig.RateDialogBuilder();
        String title = getResources().getString(R.string.app_name);
        rateDialogBuilder.config.title = title;
        rateDialogBuilder.config.titleColor = titleColor;
        rateDialogBuilder.config.positiveButtonColor = positiveButtonColor;
        rateDialogBuilder.config.negativeButtonColor = positiveButtonColor;
        // With alwaysShow true, showRateDialogIfDue skips both the day and session checks, so the
        // dialog appears on every back press that reaches it.
        rateDialogBuilder.config.alwaysShow = true;
        rateDialogBuilder.config.starCount = 4;
        rateConfig = rateDialogBuilder.config;


        // The license check and the app-info load run only when StickerAppState reports a network.
        // Each is also checked again against the connectivity service.
        if (StickerAppState.isNetworkAvailable(context)) {
            LicenseChecker licenseChecker = new LicenseChecker(context);
            String checkPackageName = getPackageName();
            // The preference file is named after the package. Once LicenseChecker.downloadFlagKey
            // is true there, the VerifyTask is not started again.
            Context checkerContext = licenseChecker.context;
            // Run the check only until it has been recorded as done
            if (!checkerContext.getSharedPreferences(checkerContext.getPackageName(), 0).getBoolean(LicenseChecker.downloadFlagKey, false)) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) licenseChecker.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    try {
                        // Any exception while creating or starting the task is swallowed, so a
                        // failed check never stops the screen from opening.
                        licenseChecker.new VerifyTask("1", checkPackageName).execute();
                    } catch (Exception e) {
                    }
                }
            }

            if (isNetworkAvailable()) {
                try {

                    // The list is reset before the task starts. Until the background fetch adds
                    // entries, onBackPressed sees an empty list and falls back to the rate dialog.
                    appInfoList = new ArrayList<HashMap<String, String>>();
                    String packageName = getApplicationContext().getPackageName();
                    AppInfoLoader versionLoader = new AppInfoLoader("1", packageName);
                    versionLoader.execute();
                } catch (Exception e) {
                }
            }
        }

        backImage = findViewById(R.id.backimg);
        countView = findViewById(R.id.textcount);
        titleView = findViewById(R.id.titlename);
        // The header starts with the count hidden and the drawer icon shown on backimg, which
        // later toggles the left drawer.
        countView.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(R.drawable.ic_menu_drwer);
        titleView.setText(getResources().getString(R.string.app_name));


        navigationView = findViewById(R.id.nav_view);
        // Drawer items dr_1 to dr_5 jump to pages 0 to 4 in the order fragments are added to the
        // adapter. The remaining items open share, rate, more-apps or privacy screens. Every
        // choice closes the start drawer and returns true, so the tapped item is shown as
        // selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.dr_1) {
                    viewPager.setCurrentItem(0);
                } else if (id == R.id.dr_2) {
                    viewPager.setCurrentItem(1);

                } else if (id == R.id.dr_3) {
                    viewPager.setCurrentItem(2);

                } else if (id == R.id.dr_4) {
                    viewPager.setCurrentItem(3);

                } else if (id == R.id.dr_5) {
                    viewPager.setCurrentItem(4);

                } else if (id == R.id.nav_share) {
                    NetworkUtils.shareApp(context);
                } else if (id == R.id.nav_rate) {
                    NetworkUtils.rateApp(context);
                } else if (id == R.id.nav_more) {
                    NetworkUtils.openMoreApps(context);

                } else if (id == R.id.nav_privavy) {
                    NetworkUtils.openPrivacyPolicy(context);
                }
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
                return true;
            }
        });

        // Marks the first drawer entry to match page 0, which is shown first.
        navigationView.getMenu().getItem(0).setChecked(true);

        bottomNavigation = findViewById(R.id.navigation);
        viewPager = findViewById(R.id.viewpager);


        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each bottom item checks the drawer entry with the same index and moves the
                // pager. Ids with no case change nothing.
                switch (item.getItemId()) {
                    case R.id.nav_1:
                        navigationView.getMenu().getItem(0).setChecked(true);
                        viewPager.setCurrentItem(0);

                        // Returning false stops the view from marking the tapped item itself. The
                        // page-change listener marks item i when the page changes.
                        return false;
                    case R.id.nav_2:
                        navigationView.getMenu().getItem(1).setChecked(true);
                        viewPager.setCurrentItem(1);
                        return false;
                    case R.id.nav_3:
                        navigationView.getMenu().getItem(2).setChecked(true);
                        viewPager.setCurrentItem(2);
                        return false;
                    case R.id.nav_4:
                        navigationView.getMenu().getItem(3).setChecked(true);
                        viewPager.setCurrentItem(3);
                        return false;
                    case R.id.nav_5:
                        navigationView.getMenu().getItem(4).setChecked(true);
                        viewPager.setCurrentItem(4);
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });

        // The pager's single listener keeps the header, the bottom bar and shared state in step
        // with the visible page. Only onPageSelected does any work.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int pixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Unchecks the previous bottom item. On the first call nothing is stored yet, so
                // item 0 is unchecked instead.
                if (navigationMenuItem != null) {
                    navigationMenuItem.setChecked(false);
                } else {
                    bottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                Log.d("page", "onPageSelected: " + i);
                // Publishes the current page index through the static
                // StickerContentProvider.version, so code outside this activity can read it.
                StickerContentProvider.version = i;

                // These views are looked up, restyled and given fresh listeners on every page
                // change. Each new listener replaces the one set before.
                final ImageView setImageView = findViewById(R.id.setimg);
                final SearchView searchView = findViewById(R.id.imgsearch);
                EditText editText = searchView.findViewById(R.id.search_src_text);
                editText.setTextColor(getResources().getColor(R.color.white));
                editText.setHintTextColor(getResources().getColor(R.color.white));
                ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
                closeButton.setImageResource(R.drawable.ic_close);

                ImageView searchbutton = searchView.findViewById(R.id.search_button);
                searchbutton.setImageResource(R.drawable.ic_search);
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // Closing search hides StoreFragment's result list and shows its category
                        // container again, through static fields of that fragment.
                        StoreFragment.recyclerView.setVisibility(View.GONE);
                        StoreFragment.categoryContainer.setVisibility(View.VISIBLE);
                        searchView.onActionViewCollapsed();
                        return true;
                    }
                });

                // Index 1 is the store page, the second fragment added. Only there is the
                // share image swapped for the search box.
                if (i == 1) {
                    setImageView.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    setImageView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                }
                // Outside the store page the header image acts as a share button for the app.
                setImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetworkUtils.shareApp(context);
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to SearchView's default handling.
                        // Filtering happens on each text change instead.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Every keystroke, including clearing the text, passes the full query to
                        // StoreFragment.filterStickers.
                        StoreFragment.filterStickers(newText);
                        return true;
                    }
                });

                // Item i of the bottom menu is checked and remembered. The menu therefore needs at
                // least as many items as the adapter has pages, or getItem throws.
                bottomNavigation.getMenu().getItem(i).setChecked(true);
                navigationMenuItem = bottomNavigation.getMenu().getItem(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);


        // Insertion order sets the page indices (0 pack list, 1 store, 2 create, 3 sticker list, 4
        // statuses). The drawer, the bottom bar and the i == 1 search test all depend on this
        // order.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new StickerPackListFragment());
        adapter.addFragment(new StoreFragment());

        adapter.addFragment(new StickerCreateFragment());
        adapter.addFragment(new StickerListFragment());
        adapter.addFragment(new StatusesFragment());
        viewPager.setAdapter(adapter);
        // ViewPager reports no selection for its first page, so the header is set up for it here.
        pageChangeListener.onPageSelected(0);


        drawerLayout = findViewById(R.id.drawer_layout);
        // The header image toggles the left drawer. onOptionsItemSelected toggles the right one.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }


    /**
     * A one-button, non-cancelable dialog that opens this app's system settings page, for when the
     * system will no longer show the permission prompt.
     */
    private void showSettingsDialog(String message) {
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 0);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setButtonText("Click Here");
        alertDialogBuilder.setTitle("Permission Needed")
                .setMessage(message)
                .listener = new AlertDialogBuilder.SaveDialogListener() {
            @Override
            public void onSave(AlertDialogBuilder dialogBuilder) {
                // A "package:" URI with ACTION_APPLICATION_DETAILS_SETTINGS opens the details
                // screen of this package.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dialogBuilder.dismiss();
            }
        };
        alertDialogBuilder.show();
    }

    /**
     * Explains why storage is needed, then repeats the request with code 123 once the user taps
     * the button.
     */
    private void showStoragePermissionDialog() {
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 0);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setButtonText("Click Here");
        alertDialogBuilder.setTitle("Permission Needed")
                .setMessage(context.getString(R.string.permission_rationale))
                .listener = new AlertDialogBuilder.SaveDialogListener() {
            @Override
            public void onSave(AlertDialogBuilder dialogBuilder) {
                // The dialog is dismissed before the system prompt appears, so the two never show
                // at the same time.
                dialogBuilder.dismiss();
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            }
        };
        alertDialogBuilder.show();
    }

    /**
     * Asks again for storage and camera together with code 111. The camera result is then at index
     * 2 of grantResults.
     */
    private void showRetryPermissionDialog(String message) {
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, 0);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setButtonText("Click Here");
        alertDialogBuilder.setTitle("Permission Needed")
                .setMessage(message)
                .listener = new AlertDialogBuilder.SaveDialogListener() {
            @Override
            public void onSave(AlertDialogBuilder dialogBuilder) {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 111);
                dialogBuilder.dismiss();
            }
        };
        alertDialogBuilder.show();
    }

    /**
     * Code 123 comes from the launch-time storage request. Code 111 comes from
     * showRetryPermissionDialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // An empty grantResults means the request was cancelled, and nothing is done.
                if (grantResults.length > 0) {
                    // grantResults[0] matches the first permission requested,
                    // WRITE_EXTERNAL_STORAGE. Granting it loads stickers. Refusing it shows the
                    // retry dialog when the system still gives a rationale for both storage
                    // permissions, and otherwise a toast plus the settings dialog.
                    if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Arrays.asList(permissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showRetryPermissionDialog("Storage permission is needed for fetching images from Gallery");
                            } else {
                                Toast.makeText(context, "Go to settings->Apps->permission and enable Storage permission", Toast.LENGTH_LONG).show();
                                showSettingsDialog("Go to permission and enable Storage permission");
                            }
                        } else {
                            MyApplication.getInstance().loadStickers();

                        }
                    } else if (Arrays.asList(permissions).contains(Manifest.permission.CAMERA))
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            // Reached only when the result lists CAMERA without both storage
                            // permissions and the first result was refused.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.CAMERA)) {
                                showRetryPermissionDialog("Camera Permission is needed for Capture Image");
                            } else {
                                Toast.makeText(context, "Go to settings->Apps->permission and enable Camera permission", Toast.LENGTH_LONG).show();
                                showSettingsDialog("Go to permission and enable Camera permission");
                            }

                        }

                    // Index 2 holds CAMERA in the three-permission array that
                    // showRetryPermissionDialog sends. This check runs after the storage branch,
                    // so one result can show two dialogs.
                    if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.CAMERA)) {
                            showRetryPermissionDialog("Camera Permission is needed for Capture Image");
                        } else {
                            Toast.makeText(context, "Go to settings->Apps->permission and enable Camera permission", Toast.LENGTH_LONG).show();
                            showSettingsDialog("Go to permission and enable Camera permission");
                        }

                    }
                }
                break;
            case 123:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Only the first result, for WRITE_EXTERNAL_STORAGE, decides whether stickers
                    // load.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        MyApplication.getInstance().loadStickers();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showStoragePermissionDialog();
                        } else {
                            Toast.makeText(context, "Go to settings->Apps->permission and enable Storage permission", Toast.LENGTH_LONG).show();
                            showSettingsDialog("Go to permission and enable Storage permission");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Back first closes whichever drawer is open, start before end. super.onBackPressed is never
     * called, so back alone does not close the activity in the other branches.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {

            // Any exception while choosing the exit path is swallowed, so back then does nothing.
            try {
                if (isNetworkAvailable()) {
                    // A non-empty app list while online sends the user to Exit_Activity.
                    // CLEAR_TASK with NEW_TASK clears the current task, this activity included.
                    if (appInfoList != null && appInfoList.size() > 0) {
                        Intent intent = new Intent(MainActivity.this, Exit_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // Offline, or with no app entries loaded yet, the rate dialog is offered
                        // instead.
                        showRateDialogIfDue();
                    }
                } else {
                    showRateDialogIfDue();
                }
            } catch (Exception e) {
            }

        }
    }

    // Shows the rate dialog once enough days and sessions have passed since the last prompt
    private void showRateDialogIfDue() {
        // The checks apply only when alwaysShow is false. neverShow then blocks the dialog
        // outright.
        RateDialogConfig config = this.rateConfig;
        boolean showDialog = true;
        if (!config.alwaysShow) {
            if (!config.neverShow) {
                SharedPreferences sharedPreferences = ActivityHolder.activity.getSharedPreferences("stolen_preferences", Context.MODE_PRIVATE);
                long rateDay;
                // -100 marks a day never stored. In that case today is both used and saved as the
                // start of the waiting period, so the first check gives zero elapsed days.
                if (sharedPreferences == null) {
                    rateDay = -100L;
                } else {
                    rateDay = sharedPreferences.getLong("PREFERENCE_RATE_DAY", -100L);
                }
                if (rateDay == -100L) {
                    rateDay = RateDialogConfig.todayKey();
                    RateDialogConfig.setRateDay(RateDialogConfig.todayKey());
                }
                // The day is stored as yyyyMMdd-style number
                int year = (int) (rateDay / 10000L);
                // The month is the remainder after removing the year, divided by 100. The day is
                // the last two digits. Both go straight into Calendar fields, whose MONTH counts
                // from zero.
                int month = (int) (rateDay % 10000L / 100L);
                int day = (int) (rateDay % 100L);
                // Only the date fields are replaced, so the calendar keeps the current time of day
                // and the difference is whole days.
                Calendar rateCalendar = Calendar.getInstance();
                rateCalendar.set(Calendar.DAY_OF_MONTH, day);
                rateCalendar.set(Calendar.MONTH, month);
                rateCalendar.set(Calendar.YEAR, year);
                // Integer division drops partial days: 36 hours gives 1. The dialog is skipped if
                // fewer than minDays have passed or fewer than minSessions sessions have been
                // counted. Both limits must be met.
                if ((int) ((Calendar.getInstance().getTimeInMillis() - rateCalendar.getTimeInMillis())
                        / DateUtils.DAY_IN_MILLIS) < config.minDays || RateDialogConfig.sessionCount < config.minSessions) {
                    showDialog = false;
                }
            } else {
                showDialog = false;
            }
        }
        if (showDialog) {
            // Creates the config's inner RateDialog bound to this activity. After showing, the
            // session count and the start day are reset, so the waiting period starts over.
            config.new RateDialog(this);
            RateDialogConfig.setSessionCount(0);
            RateDialogConfig.setRateDay(RateDialogConfig.todayKey());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates R.menu.main. onOptionsItemSelected handles its action_right_menu item.
        getMenuInflater().inflate(R.menu.main, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The right-menu action toggles the end drawer. Other items go to the superclass.
        if (id == R.id.action_right_menu) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns false both when the package is not installed (NameNotFoundException) and when it is
     * installed but disabled.
     */
    private boolean isAppEnabled(String packageName) {
        boolean appStatus;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(packageName, 0);
            if (ai != null) {
                appStatus = ai.enabled;
            } else {
                appStatus = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            appStatus = false;
        }
        return appStatus;
    }

    /**
     * True when the active network is connected or connecting. With no active network the result
     * is false.
     */
    private boolean isNetworkAvailable() {
        boolean isAvailable = false;
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();
        if (nInfo != null && nInfo.isConnectedOrConnecting())
            isAvailable = true;
        return isAvailable;
    }

    /**
     * Static and non-cancelable. It works only through the context it is given.
     */
    private static void showWhatsAppUpdateDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyDialogTheme).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Update Whatsapp");
        alertDialog.setMessage("Whatsapp Sticker Availble in only Latest Version of Whatsapp please Update Your Whatsapp");
        alertDialog.setButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                final String appPackageName = "com.whatsapp";
                try {
                    // The market: scheme opens the Play Store app. If no activity handles it, the
                    // web URL of the same listing is opened.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        alertDialog.setButton2("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Reads versionDescription and updatePackage, which AppInfoLoader fills. Called before that
     * load ends, it shows an empty message and an empty package id.
     */
    public static void showAppUpdateDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyDialogTheme).create();

        alertDialog.setTitle("Update This App");
        alertDialog.setMessage(versionDescription);
        alertDialog.setButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                final String appPackageName = updatePackage;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * An inner class, so it keeps the enclosing activity alive while it runs. All its results go
     * into static fields and the activity's appInfoArray, not through onPostExecute.
     */
    final class AppInfoLoader extends AsyncTask<Void, Void, Void> {


        private MainActivity activity;
        private String requestType = "";
        private String packageName = "";

        /**
         * requestType and packageName are passed to StickerPackLoader2.buildCheckRequestString to
         * form the request payload.
         */
        private AppInfoLoader(String requestType, String packageName) {
            this.activity = MainActivity.this;
            this.requestType = requestType;
            this.packageName = packageName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchAppInfo();

        }

        /**
         * Runs on the worker thread. It builds the request, fetches the response, and updates the
         * static fields and appInfoList in the order the JSON is read.
         */
        private Void fetchAppInfo() {
            String urlString = StickerPackLoader2.buildCheckRequestString(requestType, packageName);
            // If the fetch throws IOException, "-1" stays as the response. It is not a JSON
            // object, so parsing raises JSONException, which is caught, and nothing is updated.
            String response = "-1";
            try {
                String authKey = null;
                try {
                    // The endpoint prefix is decrypted from a literal joined with two string
                    // resources. The resources enc1 and enc2 must keep their order.
                    authKey = decryptString("DtOTQWuTSbo2E34ZTN01SHiwj/otlZMFvWhZeMVu+YxCmZ2AmSnZITDAHTCP"
                            + activity.getResources().getString(R.string.enc1)
                            + activity.getResources().getString(R.string.enc2)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The request string is URL-encoded as UTF-8 and sent as the "str" query parameter
                // after the decrypted prefix.
                String url = authKey + "str=" + URLEncoder.encode(urlString, "utf-8");
                response = PrefsNetwork.fetchUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null response skips parsing entirely. A response without a "result" object changes
            // nothing.
            if (response != null) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.has("result")) {
                        JSONObject resultObj = responseObj.getJSONObject("result");
                        if (resultObj.has("status")) {
                            serverStatus = resultObj.getString("status");
                            if (resultObj.has("msg")) {
                                serverMessage = resultObj.getString("msg");
                            }
                        }
                        // The version is compared for equality only: any difference from this
                        // app's versionName, older or newer, sets updateAvailable. A JSON null
                        // comes back from getString as "null" and means no update.
                        if (resultObj.has("version")) {
                            try {
                                PackageInfo pInfo = activity.context.getPackageManager().getPackageInfo(activity.context.getPackageName(), 0);
                                String myVersion = pInfo.versionName;
                                String serverVersion = resultObj.getString("version").toString();


                                // A failed package lookup is swallowed and leaves updateAvailable
                                // at its last value.
                                if (serverVersion.equals("null")) {
                                    updateAvailable = false;
                                } else {
                                    if (!myVersion.equals(serverVersion)) {
                                        updateAvailable = true;
                                    } else {
                                        updateAvailable = false;
                                    }
                                }

                            } catch (Exception e) {
                            }
                        }

                        if (resultObj.has("version_desc")) {
                            versionDescription = resultObj.getString("version_desc");
                        }
                        if (resultObj.has("Update_Package")) {
                            updatePackage = resultObj.getString("Update_Package");
                        }

                        // A missing "appinfo" array throws here. Fields already read are kept, but
                        // no apps are added.
                        activity.appInfoArray = resultObj.getJSONArray("appinfo");


                        // Each entry must have all six keys. A missing key throws and ends the
                        // loop, and the entries added before it stay in appInfoList.
                        for (int i = 0; i < activity.appInfoArray.length(); i++) {
                            JSONObject reason = activity.appInfoArray.getJSONObject(i);


                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(nameKey, reason.getString(nameKey));
                            map.put(linkKey, reason.getString(linkKey));
                            map.put(downloadCountKey, reason.getString(downloadCountKey));
                            map.put(iconKey, reason.getString(iconKey));
                            map.put(newKey, reason.getString(newKey));
                            map.put(downloadButtonKey, reason.getString(downloadButtonKey));
                            // The list is changed off the UI thread. Readers such as onBackPressed
                            // see entries as they arrive.
                            appInfoList.add(map);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Base64-decodes the input and decrypts it with AES, using CipherConfig.key's bytes in the
         * platform charset and the provider's default mode and padding. The result is read as
         * UTF-8. Any failure returns null.
         */
        private String decryptString(String encryptedData) {
            try {
                byte[] raw = CipherConfig.key.getBytes();
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);

                byte[] decrypted = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT));
                return new String(decrypted, "UTF-8");
            } catch (Exception e) {
                return null;
            }
        }


        /**
         * Nothing is done on the UI thread afterward. Callers read the static fields later.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored pack list lives at files/wasticker_stickers/contents.json inside the app's
        // private storage.
        String filename = getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json";


        File file = new File(filename);


        // Without the file, StickerAppState.stickerPacks keeps whatever it held before. Each
        // resume re-reads the file, so changes made by other screens show up on return.
        if (file.exists()) {
            try {
                String jsonString = StickerPackLoader2.readFileText(filename);
                // Gson maps the whole file onto WAStickerPack, and only its stickerPacks list is
                // published. A read error is printed and leaves the old list in place.
                WAStickerPack stickerPack = new Gson().fromJson(jsonString, WAStickerPack.class);
                StickerAppState.stickerPacks = stickerPack.stickerPacks;
            } catch (IOException e) {
                e.printStackTrace();
            }
            new StringBuilder().append("mWAStickerArray -------------->>>>  ").append(StickerAppState.stickerPacks.size());
        }


    }
}
