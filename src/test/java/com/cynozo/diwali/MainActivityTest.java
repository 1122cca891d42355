/*
 * Drives MainActivity under Robolectric through page navigation, the WhatsApp version check, the
 * storage permission flow, the back-press chain (drawer, rate dialog, exit screen) and the rate
 * dialog's star threshold. setUp clears the static appInfoList, turns the network on and installs
 * WhatsApp at version code 452574. start() builds the activity, idles the main looper and clears
 * the started activities, so each test sees only the intents its own actions cause. FakeMediaStore
 * answers media queries with two Camera images for the permission tests.
 */
package com.cynozo.diwali;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cynozo.diwali.TestHost.installWhatsApp;
import static com.cynozo.diwali.TestHost.setNetwork;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynozo.srickers.wastickerapps.RateDialogConfig;
import com.cynozo.view.MyApplication;

import extra.com.Exit_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: assertArrayEquals compares the request with this array position by position.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = TestHost.prepare();
        // The list is static and outlives a test, so it is cleared here to keep one test's
        // promoted apps out of another's back press.
        MainActivity.appInfoList = null;
        setNetwork(true);
        // The baseline version, which draws no update dialog; anOldWhatsAppGetsTheUpdateDialog
        // installs one lower.
        installWhatsApp(452574);
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during creation, and clearing drops the intents started
        // then.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The device's media store with two images in the Camera folder. */
    public static class FakeMediaStore extends TestHost.QueryProvider {
        /**
         * Ignores the uri, selection, arguments and order, and returns two rows for whatever
         * columns are asked: DATA gets a Camera path, BUCKET_ID the fixed bucket id, and any other
         * column "Camera".
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String file : new String[]{"a.jpg", "b.jpg"}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (projection[i].equals(MediaStore.Images.Media.DATA)) row[i] = "/sdcard/DCIM/Camera/" + file;
                    else if (projection[i].equals(MediaStore.Images.Media.BUCKET_ID)) row[i] = "-1739773001";
                    else row[i] = "Camera";
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void headerShareAndBottomBarAndDrawerItemsSelectTheirPages() {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.viewpager);
        BottomNavigationView bottomBar = main.findViewById(R.id.navigation);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        int[] bottomIds = {R.id.nav_1, R.id.nav_2, R.id.nav_3, R.id.nav_4, R.id.nav_5};
        int[] drawerIds = {R.id.dr_1, R.id.dr_2, R.id.dr_3, R.id.dr_4, R.id.dr_5};
        // The header button shares the app from the first page on.
        main.findViewById(R.id.setimg).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // Counting down from 4 makes every click change the page, since the pager starts on 0;
        // counting up would first click the page already shown.
        for (int page = 4; page >= 0; page--) {
            bottomBar.findViewById(bottomIds[page]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // The bottom bar's own checked item must follow the page too.
            assertTrue(bottomBar.getMenu().getItem(page).isChecked());
        }
        for (int page = 4; page >= 0; page--) {
            // performIdentifierAction runs the drawer item as if the user had tapped it, with no
            // flags.
            drawer.getMenu().performIdentifierAction(drawerIds[page], 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        // Only the store page swaps the header's share button for the search box.
        bottomBar.findViewById(R.id.nav_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // nav_2 is page 1, the only page where the search box is shown instead of the share
        // button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgsearch).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setimg).getVisibility());
    }

    @Test
    public void anOldWhatsAppGetsTheUpdateDialog() {
        // One below the baseline from setUp, enough to draw the update dialog.
        installWhatsApp(452573);
        MainActivity main = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update Whatsapp", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens WhatsApp's page through a market URI.
        assertEquals("market://details?id=com.whatsapp", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void withStoragePermissionTheImagesLoadAtStart() {
        // Registering under MediaStore.AUTHORITY routes the app's media queries to FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = start();
        // With the permissions already granted, no request is made.
        assertNull(shadowOf(main).getLastRequestedPermission());
        // Both fake rows share this bucket id, so the folder holds 2 images.
        assertEquals(2, MyApplication.getInstance().getImagesByFolder("-1739773001").size());
    }

    @Test
    public void withoutStoragePermissionTheAppAsksAndLoadsOnceGranted() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // The map lives in the application singleton, so it is cleared first; the empty check
        // below then reflects this run only.
        MyApplication.getInstance().imagesByFolder.clear();
        MainActivity main = start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 123 is the one the test passes back to onRequestPermissionsResult.
        assertEquals(123, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertTrue(MyApplication.getInstance().imagesByFolder.isEmpty());

        // Calling the callback directly plays the part of the user's answer.
        main.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(2, MyApplication.getInstance().getImagesByFolder("-1739773001").size());
    }

    @Test
    public void deniedStoragePermissionOffersTheAppSettings() {
        MainActivity main = start();
        main.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's button is found by its text in the decor view.
        ViewGroup dialogView = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestHost.withText(dialogView, "Click Here").performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens for this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerElseShowsTheRateDialogWhoseExitCloses() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Counting the dialogs shown proves that the first back press closes the drawer without
        // opening any dialog.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();

        main.onBackPressed();
        // The drawer slides shut; a device's frames drive the slide, here the clock and one step do.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the clock moves a second, one computeScroll step finishes the slide.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size());

        // With the drawer shut, back goes on to the rate dialog.
        main.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(findRatingBar(rate.getWindow().getDecorView()));
        // The negative button exits, so the activity must be finishing.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsTheRateDialogWhenTheAppStartedOffline() {
        // The network is off only while the activity starts and is back on before the back press;
        // the rate dialog still appears.
        setNetwork(false);
        MainActivity main = start();
        setNetwork(true);
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findRatingBar(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void rateDialogOpensTheStoreOnlyForEnoughStars() {
        MainActivity main = start();
        // The builder's config has starCount set to 4, so 4 is the threshold.
        RateDialogConfig config = new RateDialogConfig.RateDialogBuilder().config;
        config.starCount = 4;
        // 3 falls below the threshold and 4 meets it, covering both sides.
        for (int stars : new int[]{3, 4}) {
            // Each inner RateDialog built on main shows a new dialog, fetched next as the latest.
            config.new RateDialog(main);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            RatingBar bar = findRatingBar(dialog.getWindow().getDecorView());
            bar.setRating(stars);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (stars < 4) {
                // Below the threshold no activity starts at all.
                assertNull(started);
            } else {
                assertEquals("market://details?id=" + app.getPackageName(), started.getDataString());
            }
        }
    }

    private static RatingBar findRatingBar(View view) {
        // Walks the view tree for the first RatingBar.
        return (RatingBar) TestHost.find(view, v -> v instanceof RatingBar);
    }

    @Test
    public void backWithPromotedAppsOpensTheExitScreenWithItsGrid() {
        MainActivity main = start();
        // Set after start, so the back press sees exactly these two entries.
        MainActivity.appInfoList = new ArrayList<>();
        for (String name : new String[]{"First App", "Second App"}) {
            HashMap<String, String> appInfo = new HashMap<>();
            appInfo.put(MainActivity.nameKey, name);
            appInfo.put(MainActivity.linkKey, "com.example.app");
            // Empty icon and button values are enough for the grid to build its cells.
            appInfo.put(MainActivity.iconKey, "");
            appInfo.put(MainActivity.downloadButtonKey, "");
            MainActivity.appInfoList.add(appInfo);
        }
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        // With promoted apps present, back starts Exit_Activity instead of showing the rate
        // dialog.
        assertEquals(Exit_Activity.class.getName(), exit.getComponent().getClassName());

        // The exit screen is launched with the very intent that back produced.
        Exit_Activity exitScreen = Robolectric.buildActivity(Exit_Activity.class, exit).setup().get();
        GridView grid = exitScreen.findViewById(R.id.gridView1);
        // The list view is hidden and the grid holds one cell per promoted app.
        assertEquals(View.GONE, exitScreen.findViewById(R.id.list_exit).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 must show the second app's name, so cells follow the list's order.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Second App", ((TextView) cell.findViewById(R.id.appname1)).getText().toString());
    }
}
