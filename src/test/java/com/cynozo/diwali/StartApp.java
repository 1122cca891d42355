/*
 * Runs the app once under Robolectric and prints what the main screen shows; nothing is asserted.
 * The host is prepared through TestHost first: native library folder, validated network, a
 * WhatsApp package and storage grants. The store server is then started and the store preferences
 * are pointed at it, all before MainActivity is built. After each settle the current page, bottom
 * bar and dialog state are printed. A tap on the nav_3 item is followed by a second settle and
 * print, and the activity and server are shut down last.
 */
package com.cynozo.diwali;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.cynozo.srickers.wastickerapps.FragmentListPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import storeserver.StoreServer;

/**
 * The start command (mvn -q test -Dtest=StartApp). Plays the host under Robolectric: sets what a
 * device sets (nativeLibraryDir, a validated network, WhatsApp installed, storage granted by the
 * user, the store setting pointed at the stand-in store server), launches
 * MainActivity as Android would and prints what the screen shows; then taps a bottom-bar item.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = TestHost.prepare();
        TestHost.setNetwork(true);
        // Installs a package named com.whatsapp with this version code, so a package manager
        // lookup for com.whatsapp finds it.
        TestHost.installWhatsApp(452574);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Must come before the activity is built, because pointStoreAt writes the store
        // preferences and starts the sticker provider that reads them when it starts.
        StoreServer store = startStoreServer();

        // setup() drives create, start and resume and makes the activity visible, as a normal
        // launch does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Work posted by the activity or by background threads only reaches the screen once the
        // main looper is idled, so the screen is read after settling.
        settle();

        ViewPager pager = main.findViewById(R.id.viewpager);
        BottomNavigationView bottomBar = main.findViewById(R.id.navigation);
        System.out.println();
        System.out.println("=== " + app.getString(R.string.app_name) + " started: " + main.getClass().getName());
        System.out.println("Title:      " + ((TextView) main.findViewById(R.id.titlename)).getText());
        printPage(main, pager, bottomBar);
        StringBuilder items = new StringBuilder();
        Menu menu = bottomBar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are joined with " | " and the checked item gets " [x]"; for three items with
            // the first checked, this gives "A [x] | B | C".
            items.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle())
                    .append(menu.getItem(i).isChecked() ? " [x]" : "");
        }
        System.out.println("Bottom bar: " + items);
        // Only the most recent dialog Robolectric has recorded is looked at, and it counts only
        // while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog:     " + (dialog != null && dialog.isShowing() ? "shown" : "none"));

        View tapped = bottomBar.findViewById(R.id.nav_3);
        System.out.println();
        System.out.println("--- tap bottom-bar item \"" + bottomBar.getMenu().findItem(R.id.nav_3).getTitle() + "\"");
        // The click goes to the bottom bar's own item view, so its selection listener runs as on a
        // device; settling then lets the pager switch before the page is printed again.
        tapped.performClick();
        settle();
        printPage(main, pager, bottomBar);
        System.out.println();

        // The activity is taken through the rest of its lifecycle first, then the store server is
        // stopped.
        controller.pause().stop().destroy();
        store.stop();
    }

    /** The stand-in store server (stubs/storeserver), and the store setting pointing at it. */
    private static StoreServer startStoreServer() throws IOException {
        StoreServer store = StoreServer.start();
        TestHost.pointStoreAt(store.storeListUrl(), store.packDetailsUrl(), store.categoryUrl());
        System.out.println("Store setting: " + store.storeListUrl());
        return store;
    }

    private static void printPage(MainActivity main, ViewPager pager, BottomNavigationView bottomBar) {
        int page = pager.getCurrentItem();
        // The fragment comes from the adapter at the pager's current index, and the title comes
        // from the menu item at that same index. The printed number is one-based, so index 2 of 4
        // prints "3 of 4".
        Fragment fragment = ((FragmentListPagerAdapter) pager.getAdapter()).getItem(page);
        System.out.println("Page shown: " + (page + 1) + " of " + pager.getAdapter().getCount() + " \""
                + bottomBar.getMenu().getItem(page).getTitle() + "\" ("
                + fragment.getClass().getSimpleName() + ")"
                + (main.findViewById(R.id.imgsearch).getVisibility() == View.VISIBLE ? ", search box in the header" : ""));
    }

    /** Lets the main looper and the app's background work run for a moment. */
    private static void settle() throws InterruptedException {
        // 25 rounds of idling, each followed by a 20 ms sleep, give background threads about half
        // a second to post their results to the main looper.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
