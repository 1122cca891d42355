/*
 * Exercises the app's sticker store under Robolectric against a local HTTP store server: the
 * category rows on MainActivity's store page, search, the "See all" screen, a pack's details and
 * download, and paging of the store list. setUp starts a fresh server, points the app's store URLs
 * at it and waits until the sticker provider has unpacked its shipped pack; tearDown stops
 * whichever server is current. Some tests swap in a java HttpServer that records each request body
 * so they can check what the app asks for, and one uses a raw socket to send a cut-off reply.
 * Results arrive asynchronously, so most checks poll with TestHost.waitFor instead of asserting at
 * once.
 */
package com.cynozo.srickers.wastickerapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cynozo.diwali.TestHost.setNetwork;
import static com.cynozo.diwali.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;
import com.cynozo.diwali.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import storeserver.StoreServer;

/** The store (page 1 of MainActivity), "See all" and a pack's download, against the stand-in store server. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Used to build the provider's metadata URI and to check the authority extra of the add
     * intent.
     */
    private static final String AUTHORITY = TestHost.STICKER_AUTHORITY;
    private Application app;
    /**
     * Replaced in failedCategoryFetchIsNotCached, so tearDown stops the server started last, not
     * necessarily the one from setUp.
     */
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        app = TestHost.prepare();
        // The server must be running before pointAppAt, which reads its URLs.
        server = StoreServer.start();
        pointAppAt(server);
        // The network is on by default; the offline tests switch it off themselves.
        setNetwork(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The store setting; then waits for the provider it starts to unpack the shipped pack. */
    private void pointAppAt(StoreServer store) {
        TestHost.pointStoreAt(store.storeListUrl(), store.packDetailsUrl(), store.categoryUrl());
        // Later checks read contents.json, so it must exist first; when the file is already there,
        // as on the second call in failedCategoryFetchIsNotCached, this returns at once.
        waitFor(() -> new File(app.getFilesDir(), "wasticker_stickers/contents.json").exists());
    }

    private static void layOut(View view) {
        // A RecyclerView creates its view holders only during layout, so without this
        // findViewHolderForAdapterPosition returns null for every position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View view, int id) {
        // A missing id or a view that is not a TextView ends in an exception, not an assertion
        // failure.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Starts the app, turns to the store page and waits for the server's categories. */
    private MainActivity openStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        LinearLayout rows = main.findViewById(R.id.layout_inflate);
        // The server's store list has two categories, so two inflated rows mean the fetch has been
        // shown.
        waitFor(() -> rows.getChildCount() == 2);
        return main;
    }

    private static View categoryRow(MainActivity main, int index) {
        // Row order follows the order of the server's categories: 0 is Diwali, 1 is Greetings.
        return ((ViewGroup) main.findViewById(R.id.layout_inflate)).getChildAt(index);
    }

    @Test
    public void storeShowsItsCategories() {
        MainActivity main = openStore();

        assertEquals("Diwali", text(categoryRow(main, 0), R.id.txt_cat_title));
        assertEquals("Greetings", text(categoryRow(main, 1), R.id.txt_cat_title));
        RecyclerView packs = categoryRow(main, 0).findViewById(R.id.rcv_list);
        // The Diwali category carries two packs.
        assertEquals(2, packs.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersPacksByNameAndEmptyQueryBringsCategoriesBack() {
        MainActivity main = openStore();
        SearchView search = main.findViewById(R.id.imgsearch);
        LinearLayout rows = main.findViewById(R.id.layout_inflate);

        // The upper-case query still finds "Rangoli Colours", so the filter must ignore case;
        // false only sets the text without submitting it.
        search.setQuery("RANGOLI", false);
        assertEquals(View.VISIBLE, StoreFragment.recyclerView.getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(1, StoreFragment.recyclerView.getAdapter().getItemCount());
        // The search list is static on StoreFragment and must be laid out before its first holder
        // can be read.
        layOut(StoreFragment.recyclerView);
        assertEquals("Rangoli Colours", text(StoreFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.item_pack_title));

        // An empty query must hide the search list again and bring back the category rows.
        search.setQuery("", false);
        assertEquals(View.GONE, StoreFragment.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void seeAllShowsTheCategoryPacks() {
        MainActivity main = openStore();
        categoryRow(main, 1).findViewById(R.id.txt_see_all).performClick();
        // Robolectric does not launch the activity; the started intent is taken and replayed by
        // hand below.
        Intent seeAll = shadowOf(main).getNextStartedActivity();
        assertEquals(SeeAllPackges_B.class.getName(), seeAll.getComponent().getClassName());

        SeeAllPackges_B screen = Robolectric.buildActivity(SeeAllPackges_B.class, seeAll).setup().get();
        // The title sits in the action bar's custom view, and isShown also requires every parent
        // to be visible.
        TextView title = screen.getSupportActionBar().getCustomView().findViewById(R.id.txt_title_ac);
        assertTrue(title.isShown());
        assertEquals("Greetings", title.getText().toString());
        RecyclerView grid = screen.findViewById(R.id.rcv_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        layOut(grid);
        assertEquals("Sweets Box", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.item_pack_title));
        assertEquals("Fireworks Night", text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.item_pack_title));
    }

    /** A failed category fetch must not be cached: the next open fetches again and shows the packs. */
    @Test
    public void failedCategoryFetchIsNotCached() throws Exception {
        // The same extras the "See all" row would send for Greetings, so the screen can be opened
        // without the store page.
        Intent seeAll = new Intent(app, SeeAllPackges_B.class).putExtra("cid", "12").putExtra("name", "Greetings");
        server.stop();
        SeeAllPackges_B failed = Robolectric.buildActivity(SeeAllPackges_B.class, seeAll).setup().get();
        // The spinner going away marks the end of the failed attempt; with the server down no
        // adapter is set.
        waitFor(() -> failed.findViewById(R.id.progress_see_all).getVisibility() == View.GONE);
        assertNull(((RecyclerView) failed.findViewById(R.id.rcv_list)).getAdapter());

        server = StoreServer.start();
        // The new server listens on a new port, so the app has to be pointed at it again before
        // the second open.
        pointAppAt(server);
        SeeAllPackges_B again = Robolectric.buildActivity(SeeAllPackges_B.class, seeAll).setup().get();
        RecyclerView grid = again.findViewById(R.id.rcv_list);
        // Only a fresh fetch can fill this adapter; a remembered failure would leave it null.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void packDownloadWritesFilesListsThePackAndSendsTheAddIntent() throws Exception {
        MainActivity main = openStore();
        RecyclerView packs = categoryRow(main, 0).findViewById(R.id.rcv_list);
        layOut(packs);
        packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_row).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The first pack of the Diwali row is store_diya.
        assertEquals("store_diya", open.getStringExtra("id"));

        DownloadingData_B details = Robolectric.buildActivity(DownloadingData_B.class, open).setup().get();
        View download = details.findViewById(R.id.layout_download);
        // Waiting on both the button and the URL list: the pack has four files to fetch while the
        // label below counts three stickers, one of the four being the 0.png listed after
        // download.
        waitFor(() -> download.getVisibility() == View.VISIBLE && details.stickerUrls.size() == 4);
        assertEquals("3 Stickers", text(details.getWindow().getDecorView(), R.id.pack_size));

        download.performClick();
        waitFor(() -> details.findViewById(R.id.layout_add).getVisibility() == View.VISIBLE);
        String[] files = new File(app.getFilesDir(), "wasticker_stickers/store_diya").list();
        // File.list gives no order, so the names are sorted before comparing.
        Arrays.sort(files);
        assertArrayEquals(new String[]{"0.png", "1.webp", "2.webp", "3.webp"}, files);
        for (String file : files) {
            // Each file must have content, not merely exist.
            assertTrue(file, new File(app.getFilesDir(), "wasticker_stickers/store_diya/" + file).length() > 0);
        }
        String contents = new String(Files.readAllBytes(new File(app.getFilesDir(), "wasticker_stickers/contents.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(contents.contains("\"store_diya\""));
        boolean listed = false;
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/metadata"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Every row is scanned, since the shipped pack is listed as well.
                listed |= "store_diya".equals(cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_identifier")));
            }
        }
        assertTrue(listed);

        details.findViewById(R.id.layout_add).performClick();
        // The add intent is started for a result, so it shows up in the for-result queue, not in
        // getNextStartedActivity.
        Intent add = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("store_diya", add.getStringExtra("sticker_pack_id"));
        assertEquals("Diya Lights", add.getStringExtra("sticker_pack_name"));
        assertEquals(AUTHORITY, add.getStringExtra("sticker_pack_authority"));
    }

    @Test
    public void noNetworkShowsCheckInternetToast() {
        // Offline from the start, so the store page never fetches.
        setNetwork(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Runs the work posted to the main looper, where the toast is shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast(app.getString(R.string.check_internet)));
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.layout_inflate)).getChildCount());
    }

    /** A store list answer: the status and that many categories without packs. */
    private static String storeList(String status, int categories) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < categories; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(30 + i).append("\",\"name\":\"Category ").append(i).append("\",\"packs\":[]}");
        }
        return "{\"result\":{\"status\":\"" + status + "\",\"categories\":[" + list + "]}}";
    }

    /** Points the store list at a server that records each request body and answers it; answers after the first wait for release. */
    private HttpServer serveStoreList(String answer, List<String> bodies, CountDownLatch release) throws Exception {
        // Port 0 lets the system choose a free port, read back when the app is pointed at it.
        HttpServer list = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        list.createContext("/", exchange -> {
            // The body is stored before any waiting, so a test can see that the second request
            // arrived while its answer is still held.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                // Only the second and later requests wait; with a latch of zero, await returns at
                // once and every answer goes straight out.
                if (bodies.size() > 1) release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        list.start();
        // Only the store list moves to this server; pack details and categories still come from
        // the main server.
        TestHost.pointStoreAt("http://" + list.getAddress().getAddress().getHostAddress() + ":" + list.getAddress().getPort() + "/store", server.packDetailsUrl(), server.categoryUrl());
        return list;
    }

    /** Opens the store, waits for its 20 categories and scrolls to the bottom, which asks for the next page. */
    private StoreFragment scrollStoreToBottom(ActivityController<MainActivity> controller, List<String> bodies) {
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        // The page's fragment is taken from the pager adapter so its fields can be read directly.
        StoreFragment store = (StoreFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(1);
        waitFor(() -> store.categories != null && store.categories.size() == 20);
        layOut(store.scrollView);
        // Scrolls so the last pixel of the content meets the bottom edge; the wait below then
        // requires a second request.
        store.scrollView.scrollTo(0, store.scrollView.getChildAt(0).getBottom() - store.scrollView.getHeight());
        waitFor(() -> bodies.size() == 2);
        return store;
    }

    @Test
    public void nextStorePageAsksForItsPage() throws Exception {
        // The list is synchronized because the server thread adds to it while the test thread
        // polls it.
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        HttpServer list = serveStoreList(storeList("1", 20), bodies, new CountDownLatch(0));
        try {
            scrollStoreToBottom(Robolectric.buildActivity(MainActivity.class).setup(), bodies);
            // With 20 categories loaded, the next request names page 21.
            assertTrue(bodies.get(1), bodies.get(1).contains("\"page\":\"21\""));
        } finally {
            list.stop(0);
        }
    }

    @Test
    public void nextStorePageArrivingAfterTheUserLeftIsDropped() throws Exception {
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch release = new CountDownLatch(1);
        HttpServer list = serveStoreList(storeList("1", 20), bodies, release);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The task of the page that was asked for, whose answer is still held by the latch.
            StoreFragment.StoreLoadTask page = scrollStoreToBottom(controller, bodies).loadingTask;
            // The activity is torn down before the answer is let through, so the page arrives
            // after the user has left; the test then requires the task to reach FINISHED.
            controller.pause().stop().destroy();
            release.countDown();
            waitFor(() -> page.getStatus() == AsyncTask.Status.FINISHED);
        } finally {
            // Also frees the server thread if something failed before the first countDown;
            // counting down a latch already at zero does nothing.
            release.countDown();
            list.stop(0);
        }
    }

    @Test
    public void storeListWithoutDataStopsTheRefreshSpinner() throws Exception {
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        // Status "0" with no categories is an answer that carries no data.
        HttpServer list = serveStoreList(storeList("0", 0), bodies, new CountDownLatch(0));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
            SwipeRefreshLayout spinner = main.findViewById(R.id.swipe_container);
            // Waiting for the request first, so the spinner check below cannot pass before the
            // fetch has even begun.
            waitFor(() -> bodies.size() == 1);
            waitFor(() -> !spinner.isRefreshing());
        } finally {
            list.stop(0);
        }
    }

    @Test
    public void searchBeforeTheStoreLoadedFindsNothing() throws Exception {
        Field allStickers = StoreFragment.class.getDeclaredField("allStickers");
        allStickers.setAccessible(true);
        // allStickers is private and static; it is emptied by reflection so no earlier test's
        // packs remain.
        allStickers.set(null, null); // as in a fresh process
        // Offline, so nothing loads before the search runs.
        setNetwork(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);

        ((SearchView) main.findViewById(R.id.imgsearch)).setQuery("diya", false);
        // A search with no loaded packs must leave the category view in place.
        assertEquals(View.GONE, StoreFragment.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_inflate).getVisibility());
    }

    @Test
    public void packDetailsOpenOnlineWithPack1Name3SwitchTheNativeMode() {
        StickerAppState.selectedPackId = "1";
        StickerAppState.selectedPackName = "3";
        try {
            Robolectric.buildActivity(DownloadingData_B.class, new Intent(app, DownloadingData_B.class).putExtra("id", "store_diya")).setup();
            // The preference defaults to "1" when absent, so "2" shows that opening the details
            // screen wrote it.
            assertEquals("2", app.getSharedPreferences("HOME", 0).getString("MODENATIVE", "1"));
        } finally {
            // The fields are static, so they are reset to keep the values from reaching later
            // tests.
            StickerAppState.selectedPackId = "";
            StickerAppState.selectedPackName = "";
        }
    }

    /** A sticker the server refuses, or sends only in part, leaves no file, so the next try fetches it. */
    @Test
    public void failedStickerDownloadIsFetchedAgain() throws Exception {
        DownloadingData_B details = Robolectric.buildActivity(DownloadingData_B.class, new Intent(app, DownloadingData_B.class).putExtra("id", "store_diya")).setup().get();
        File sticker = new File(app.getFilesDir(), "wasticker_stickers/store_diya/1.webp");

        // A path the server has no file for must return false and leave nothing on disk.
        assertFalse(details.downloadSticker(server.baseUrl() + "images/missing.webp", "1.webp", "store_diya"));
        assertFalse(sticker.exists());

        // Backlog 1 on the loopback address; a single connection is expected.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads and discards request lines until the blank line that ends the headers.
                    while (!request.readLine().isEmpty()) {
                        // the request's headers
                    }
                    // A chunked reply with one 5-byte chunk and never the zero-length chunk that
                    // ends the body; closing the socket then cuts the body short.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nRIFF0\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    // the test's assertions show what went wrong
                }
            }).start();
            // A body that ends early must be reported as a failed download.
            assertFalse(details.downloadSticker("http://127.0.0.1:" + cut.getLocalPort() + "/1.webp", "1.webp", "store_diya"));
        }
        // The partial body must not be left as a file.
        assertFalse(sticker.exists());

        // After both failures the same file name downloads normally, so neither failure left
        // anything that blocks a later try.
        assertTrue(details.downloadSticker(server.baseUrl() + "images/store_diya/1.webp", "1.webp", "store_diya"));
        assertTrue(sticker.length() > 0);
    }
}
