/*
 * Runs the pack-list screens against the real sticker provider: page 0 of MainActivity, the
 * details activity, the downloaded-packs fragment, and the dialogs shown around adding a pack.
 * setUp prepares the host and starts the provider. Tests that read packs directly first wait for
 * the unzip, and two of them rewrite contents.json to drop the third sticker so that validation
 * fails. Asynchronous loads are awaited with waitFor on view state, and started activities are
 * read from shadow records rather than launched. A test provider registered under the
 * whitelist-check authority answers which packs count as added.
 */
package com.cynozo.srickers.wastickerapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cynozo.diwali.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;
import com.cynozo.diwali.TestHost;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Page 0 lists the installed packs; a pack's details screen hands it to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackListTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestHost.prepare();
        TestHost.startStickerProvider();
    }

    /**
     * Searches the fragments currently attached to MainActivity; throwing AssertionError fails the
     * test when page 0 is not among them.
     */
    private static StickerPackListFragment pageZero(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StickerPackListFragment) {
                return (StickerPackListFragment) fragment;
            }
        }
        throw new AssertionError("page 0 is not shown");
    }

    private StickerPackDetailsActivity openDetails() throws Exception {
        // fetchStickerPacks reads the unzipped files, so the unzip must finish first. Fresco is
        // initialised before views that use it are inflated.
        StickerContentProviderTest.waitForShippedPack(app.getContentResolver());
        Fresco.initialize(app);
        // The pack travels as the parcelable extra "sticker_pack", the same key that page 0's row
        // click uses.
        Intent intent = new Intent(app, StickerPackDetailsActivity.class)
                .putExtra("sticker_pack", StickerPackLoader.fetchStickerPacks(app).get(0));
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, intent).setup().get();
    }

    /** Fresh install: MainActivity starts while the provider may still be unzipping. */
    @Test
    public void pageZeroShowsShippedPackAndTapOpensDetails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final StickerPackListFragment page = pageZero(activity);
        // Both conditions are needed: the provider may still be unzipping when the activity
        // starts, so the adapter and its single row can appear late.
        waitFor(() -> page.recyclerView.getAdapter() != null && page.recyclerView.getChildCount() == 1);

        View row = page.recyclerView.getChildAt(0);
        assertEquals("Diwali Lights", ((TextView) row.findViewById(R.id.sticker_pack_title)).getText().toString());
        assertEquals("Cynozo", ((TextView) row.findViewById(R.id.sticker_pack_publisher)).getText().toString());
        row.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), started.getComponent().getClassName());
        StickerPack pack = started.getParcelableExtra("sticker_pack");
        assertEquals("diwali_lights", pack.identifier);
        // The parcelled pack carries all three stickers.
        assertEquals(3, pack.stickers.size());
    }

    /** validateStickerPack refuses a pack of two stickers; the page shows the error text instead of a list. */
    @Test
    public void pageZeroShowsErrorForInvalidPack() throws Exception {
        StickerContentProviderTest.waitForShippedPack(app.getContentResolver());
        File contents = new File(app.getFilesDir(), "wasticker_stickers/contents.json");
        String json = new String(Files.readAllBytes(contents.toPath()), StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(contents)) {
            // replaceFirst removes the comma and the sticker object whose image_file is "03.webp",
            // leaving two stickers. The pattern expects a space after the colon, as in the shipped
            // file's formatting.
            out.write(json.replaceFirst(",\\s*\\{\"image_file\": \"03.webp\"[^}]*\\}", "").getBytes(StandardCharsets.UTF_8));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView error = pageZero(activity).getView().findViewById(R.id.error_message);
        waitFor(() -> error.getText().toString().contains("between 3 and 30 stickers"));
        // The list never gets an adapter when validation fails.
        assertNull(pageZero(activity).recyclerView.getAdapter());
    }

    @Test
    public void detailsShowPackAndAddSendsItToWhatsApp() throws Exception {
        StickerPackDetailsActivity activity = openDetails();
        assertEquals("Diwali Lights", ((TextView) activity.findViewById(R.id.pack_name)).getText().toString());
        // The author field shows the sticker count rather than the publisher.
        assertEquals("3 Stickers", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.sticker_list)).getAdapter().getItemCount());

        activity.findViewById(R.id.add_to_whatsapp_button).performClick();

        // The request is started for a result with request code 200.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        Intent sent = request.intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("diwali_lights", sent.getStringExtra("sticker_pack_id"));
        // The authority sent is this app's sticker provider, so WhatsApp can query it back.
        assertEquals("com.cynozo.diwali.wastickerapps.stickercontentprovider", sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Diwali Lights", sent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void addWithoutWhatsAppShowsErrorToast() throws Exception {
        StickerPackDetailsActivity activity = openDetails();
        // checkActivities(true) makes the shadow application throw ActivityNotFoundException for
        // intents that no activity resolves, as when WhatsApp is missing; the toast shows how the
        // activity handles this.
        shadowOf(app).checkActivities(true);

        activity.findViewById(R.id.add_to_whatsapp_button).performClick();

        assertEquals(app.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
    }

    /** Stands in for WhatsApp's whitelist-check provider: every pack is reported as added. */
    public static class AddedEverywhereProvider extends TestHost.QueryProvider {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"result"});
            // One row in a "result" column: 1 when the identifier query parameter is
            // diwali_lights, otherwise 0.
            cursor.addRow(new Object[] {"diwali_lights".equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }
    }

    @Test
    public void packWhatsAppReportsAddedShowsAlreadyAdded() throws Exception {
        TestHost.installWhatsApp(452574);
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.whatsapp.provider.sticker_whitelist_check";
        // Registering under this authority makes the details activity's added-check query reach
        // AddedEverywhereProvider.
        Robolectric.buildContentProvider(AddedEverywhereProvider.class).create(info);

        final StickerPackDetailsActivity activity = openDetails();
        // The check completes asynchronously, so the test waits for already_added_text; the add
        // button is then gone.
        waitFor(() -> activity.findViewById(R.id.already_added_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.add_to_whatsapp_button).getVisibility());
    }

    /** The downloaded-packs list: rows from the provider, preview columns set by GlobalLayoutListener. */
    @Test
    public void downloadedPacksListFillsPreviewColumns() throws Exception {
        Fresco.initialize(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadedPacksFragment fragment = new DownloadedPacksFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = fragment.getView().findViewById(R.id.sticker_pack_list);
        // columnCount becomes positive only after layout, so the wait covers it as well as the
        // adapter and the row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1
                && ((DownloadedPacksAdapter) list.getAdapter()).columnCount > 0);

        // packs is a static list on the fragment, readable without the adapter.
        assertEquals("diwali_lights", DownloadedPacksFragment.packs.get(0).identifier);
        // The row fits more preview columns than the pack has stickers, so all three show.
        waitFor(() -> ((LinearLayout) list.getChildAt(0).findViewById(R.id.sticker_packs_list_item_image_list)).getChildCount() == 3);
    }

    /** After WhatsApp's answer: with no WhatsApp installed, "open WhatsApp" falls back to its store page. */
    @Test
    public void whatsAppDialogFallsBackToStoreAndOffersBatteryHelp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No WhatsApp is installed in this test, which drives the fallback.
        new WhatsAppDialog().showWhatsAppDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.help).performClick();
        // The help button shows a BatteryOptimizationDialog on top.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BatteryOptimizationDialog);

        dialog.findViewById(R.id.frmOk).performClick();
        // With WhatsApp missing, OK starts a market URI for the com.whatsapp package and dismisses
        // the dialog.
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(!dialog.isShowing());
    }

    /** In the battery help text, an image tag naming no image stays as text. */
    @Test
    public void imageTagWithNoSuchImageStaysAsText() {
        TextViewWithImages text = new TextViewWithImages(app);
        text.setText("Find ( [img src=no_such_image/] Diwali)");
        // The tag names no image, so the text stays exactly as given, brackets included.
        assertEquals("Find ( [img src=no_such_image/] Diwali)", text.getText().toString());
    }

    /** Page 0 closed while its invalid pack still loads: the error lands on its view, the app carries on. */
    @Test
    public void pageZeroRemovedBeforeItsLoadFailsKeepsRunning() throws Exception {
        StickerContentProviderTest.waitForShippedPack(app.getContentResolver());
        File contents = new File(app.getFilesDir(), "wasticker_stickers/contents.json");
        String json = new String(Files.readAllBytes(contents.toPath()), StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(contents)) {
            out.write(json.replaceFirst(",\\s*\\{\"image_file\": \"03.webp\"[^}]*\\}", "").getBytes(StandardCharsets.UTF_8));
        }
        // A plain FragmentActivity hosts the page on its own, without MainActivity's pager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StickerPackListFragment page = new StickerPackListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The error view is captured before removal; the TextView object still receives text after
        // its fragment is gone.
        final TextView error = page.getView().findViewById(R.id.error_message);
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();

        // Passing means the late failure set the error text on the detached view without crashing.
        waitFor(() -> error.getText().toString().contains("between 3 and 30 stickers"));
    }

    @Test
    public void detailsOpenOnlineWithPack1Name3SwitchTheNativeMode() throws Exception {
        // With the network on, pack id "1" and name "3", opening details stores "2" under
        // MODENATIVE in the "HOME" preferences; the default "1" applies if nothing is written.
        TestHost.setNetwork(true);
        StickerAppState.selectedPackId = "1";
        StickerAppState.selectedPackName = "3";
        try {
            openDetails();
            assertEquals("2", app.getSharedPreferences("HOME", 0).getString("MODENATIVE", "1"));
        } finally {
            // The static selection is reset in finally so that later tests in the same process
            // start from empty values.
            StickerAppState.selectedPackId = "";
            StickerAppState.selectedPackName = "";
        }
    }
}
