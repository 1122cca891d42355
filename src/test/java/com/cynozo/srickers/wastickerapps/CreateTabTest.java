/*
 * Tests the second and third pages of MainActivity, the image picker and the pack details page
 * under Robolectric. setUp prepares the host, grants both storage permissions, empties
 * FakeMediaProvider's static row list and registers it as the "media" authority. placeImage then
 * both writes a real image file and adds a matching media row. Tests drive the screens by clicks,
 * feed captured started-for-result intents back with receiveResult, and use waitFor while
 * background loads finish. Built packs are checked through the sticker content provider with
 * assertServed: metadata by id, and one row per sticker.
 */
package com.cynozo.srickers.wastickerapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.cynozo.diwali.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynozo.diwali.ImageSelectionActivity;
import com.cynozo.diwali.MainActivity;
import com.cynozo.diwali.R;
import com.cynozo.diwali.TestHost;
import com.cynozo.view.MyApplication;
import com.yalantis.ucrop.UCropActivity;

import myy.photocutpaste.crop.CropScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages 2 and 3 of the main screen and the custom-pack builder.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTabTest {

    /**
     * The authority TestHost registers the sticker provider under; assertServed builds its content
     * URIs from it.
     */
    private static final String AUTHORITY = TestHost.STICKER_AUTHORITY;

    /** Plays the device's media store: one row per image placed by the test. */
    public static class FakeMediaProvider extends TestHost.QueryProvider {
        /**
         * Static, so tests can add rows before any provider instance exists; setUp clears it
         * because it lives on from one test to the next. Each row holds the COLUMNS values in
         * order: path, bucket id, bucket name, mime type.
         */
        static final List<String[]> rows = new ArrayList<>();
        private static final List<String> COLUMNS = Arrays.asList("_data", "bucket_id", "bucket_display_name", "mime_type");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                // Whenever a selection is given, only the mime type in row[3] filters: a row is
                // kept when selectionArgs contains it, and the selection text itself is never
                // parsed. With args {"image/png", "image/webp"}, a row whose type is "image/jpeg"
                // is dropped.
                if (selection != null && !Arrays.asList(selectionArgs).contains(row[3])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A projected column the row does not hold gets null, so any projection is
                    // answered; for example "bucket_display_name" maps to row[2].
                    int column = COLUMNS.indexOf(projection[i]);
                    values[i] = column >= 0 ? row[column] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        // prepare() also empties FileProvider's static root cache, which each test needs because
        // each test gets another storage folder.
        shadowOf(TestHost.prepare()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaProvider.rows.clear();
        // Registering under "media" routes the app's media queries to FakeMediaProvider for this
        // test.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    @Test
    public void createTabShowsImageFoldersAsPacksAndATapOpensThePack() {
        // Cats gets two PNGs and a WebP, Download one PNG, and Camera one JPEG. The expected list
        // has only Cats (3 stickers) and Download, so the JPEG-only folder gives no pack.
        placeImage("Pictures/Cats", "a.png", "image/png");
        placeImage("Pictures/Cats", "b.png", "image/png");
        placeImage("Pictures/Cats", "c.webp", "image/webp");
        placeImage("Download", "d.png", "image/png");
        placeImage("DCIM/Camera", "e.jpg", "image/jpeg");
        MainActivity main = startMain();
        StickerCreateFragment create = showPage(main, 2, StickerCreateFragment.class);
        RecyclerView list = create.getView().findViewById(R.id.list_result);

        // Folders load off the main thread; waitFor idles the looper in 20 ms steps and fails
        // after 15 seconds.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Cats", "Download"), texts(list, R.id.sticker_pack_title));
        assertEquals("3 Stickers", texts(list, R.id.sticker_pack_filesize).get(0));

        // Tapping the Cats row starts CustomDetailsPage_B. peekNextStartedActivity does not remove
        // the intent, so getNextStartedActivity can still take it.
        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomDetailsPage_B.class.getName(), details.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the captured intent is
        // built into a page by hand to read the name and count it shows.
        CustomDetailsPage_B page = Robolectric.buildActivity(CustomDetailsPage_B.class, details).setup().get();
        assertEquals("Cats", ((TextView) page.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("3 Stickers", ((TextView) page.findViewById(R.id.pack_size)).getText().toString());
    }

    @Test
    public void threePickedImagesAndANameBuildAPackThatIsServedAndSentToWhatsApp() {
        placeImage("Pictures/Cats", "a.png", "image/png");
        placeImage("Pictures/Cats", "b.png", "image/png");
        placeImage("Pictures/Cats", "c.png", "image/png");
        MainActivity main = startMain();
        StickerCreateFragment create = showPage(main, 2, StickerCreateFragment.class);
        // The create button is clicked only after the fragment's stickerAdapter has been set.
        waitFor(() -> create.stickerAdapter != null);
        create.getView().findViewById(R.id.action_create).performClick();
        // The picker's intent is kept so the picker's own result can be handed back to main under
        // it later.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class, pick).setup().get();

        // With three images and a typed name, Done must start the WhatsApp ENABLE_STICKER_PACK
        // request with id "001", this authority and request code 200. The provider must then serve
        // the pack with 3 stickers.
        pickImages(picker, 3);
        View bar = picker.getSupportActionBar().getCustomView();
        ((TextView) bar.findViewById(R.id.edt_pack)).setText("My pack");
        bar.findViewById(R.id.img_done).performClick();

        waitFor(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult add = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.intent.getAction());
        assertEquals("001", add.intent.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, add.intent.getStringExtra("sticker_pack_authority"));
        assertEquals(200, add.requestCode);
        assertServed("001", "My pack", 3);

        // WhatsApp answers, the picker returns the pack and page 2 puts it on top.
        shadowOf(picker).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        // Main receives whatever result code and intent the picker set after WhatsApp's answer.
        // Advancing the looper clock by 1600 ms runs anything posted with a delay up to that,
        // before packList is read.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("My pack", create.packList.get(0).name);
        assertEquals(3, create.packList.get(0).images.size());
    }

    @Test
    public void withoutPngOrWebpImagesTheCreateTabStillShowsANewPack() {
        // Only a JPEG is placed, so no PNG or WebP pack is found. The progress bar going to GONE
        // marks the scan as done before the create button is used.
        placeImage("DCIM/Camera", "e.jpg", "image/jpeg");
        MainActivity main = startMain();
        StickerCreateFragment create = showPage(main, 2, StickerCreateFragment.class);
        RecyclerView list = create.getView().findViewById(R.id.list_result);
        waitFor(() -> create.progressBar.getVisibility() == View.GONE);

        create.getView().findViewById(R.id.action_create).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker's result is supplied directly as just a name and id, without building the
        // picker. Page 2 must then list "Mine" as its only row.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "Mine").putExtra("id", "001"));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Mine"), texts(list, R.id.sticker_pack_title));
    }

    @Test
    public void anEmptyNameOrTwoImagesGiveTheDialogAndBuildNothing() {
        placeImage("Pictures/Cats", "a.png", "image/png");
        placeImage("Pictures/Cats", "b.png", "image/png");
        // The picker is built without MainActivity, so loadStickers is called directly before it
        // starts.
        MyApplication.getInstance().loadStickers();
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        View bar = picker.getSupportActionBar().getCustomView();
        pickImages(picker, 2);

        // Done with no name must show the empty-name dialog; dialogMessage dismisses it before the
        // next check.
        bar.findViewById(R.id.img_done).performClick();
        assertEquals("Sticker pack name is empty", dialogMessage());

        ((TextView) bar.findViewById(R.id.edt_pack)).setText("Two");
        // With a name but only two images, the message reports the count of 2. Neither attempt may
        // start a WhatsApp request or write SList into the PACK preferences.
        bar.findViewById(R.id.img_done).performClick();
        assertTrue(dialogMessage().contains("it currently has 2."));
        // Idling first lets any posted start show up before checking that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(picker).getNextStartedActivityForResult());
        assertEquals(null, picker.getSharedPreferences("PACK", 0).getString("SList", null));
    }

    @Test
    public void newStickerFromTheCameraGoesThroughUCropToTheCropScreen() {
        MainActivity main = startMain();
        StickerCreateFragment create = showPage(main, 2, StickerCreateFragment.class);
        // The sticker button opens a chooser whose negative button is Gallery; the positive button
        // leads to the camera request.
        create.getView().findViewById(R.id.action_create_sticker).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gallery", chooser.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The camera's output is supplied by writing a PNG to the fragment's photoFile before
        // RESULT_OK is returned.
        writeImage(create.photoFile, Bitmap.CompressFormat.PNG);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The camera result starts UCrop. That activity is built and its result code and intent
        // are passed back to main, which must then start CropScreen and leave
        // StickerPackLoader2.trayBitmap set.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        UCropActivity uCrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(main).receiveResult(crop.intent, shadowOf(uCrop).getResultCode(), shadowOf(uCrop).getResultIntent());

        Intent cropScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(CropScreen.class.getName(), cropScreen.getComponent().getClassName());
        assertNotNull(StickerPackLoader2.trayBitmap);
    }

    @Test
    public void whatsAppTabListsTheStickersFolderInPacksOf30KeepingTheLastSticker() {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Stickers");
        folder.mkdirs();
        // 31 stickers fill one pack of 30, Hola_Sticker_1, and leave one sticker for
        // Hola_Sticker_2. Each file's modification time is 1 s newer than the one before.
        for (int i = 0; i < 31; i++) {
            // s0 is the oldest, so it sorts last.
            writeImage(new File(folder, "s" + i + ".webp"), Bitmap.CompressFormat.WEBP).setLastModified(1_000_000L + i * 1000L);
        }
        // The .nomedia folder is not one of the counted stickers, since the two packs add up to
        // exactly 31.
        new File(folder, ".nomedia").mkdir();
        MainActivity main = startMain();
        StickerListFragment tab = showPage(main, 3, StickerListFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.list_result);

        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Hola_Sticker_1", "Hola_Sticker_2"), texts(list, R.id.sticker_pack_title));
        assertEquals(Arrays.asList("30 Stickers", "1 Stickers"), texts(list, R.id.sticker_pack_filesize));

        // Adding the second pack must open details holding only s0, the oldest file, with the id
        // extra set to the text "null".
        list.getChildAt(1).findViewById(R.id.add_button_on_list).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomDetailsPage_B.class.getName(), details.getComponent().getClassName());
        assertEquals(Arrays.asList(new File(folder, "s0.webp").getAbsolutePath()), details.getStringArrayListExtra("list"));
        assertEquals("null", details.getStringExtra("id"));
    }

    @Test
    public void detailsAddBuildsAPackFromThreeStickersAndRefusesTwo() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three WebP files in the cache directory; the details page gets them by path through
            // the "list" extra.
            paths.add(writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".webp"), Bitmap.CompressFormat.WEBP).getAbsolutePath());
        }
        startMain();

        // With two stickers, add only shows the minimum-3 toast and starts nothing.
        CustomDetailsPage_B two = openDetails(new ArrayList<>(paths.subList(0, 2)), "Hola_Sticker_1");
        two.findViewById(R.id.already_added_text).performClick();
        assertEquals("Minimum 3 Sticker required ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(two).getNextStartedActivityForResult());

        // With three stickers, add must start the WhatsApp request with id "001" and leave the
        // provider serving 3 stickers under that id.
        CustomDetailsPage_B three = openDetails(paths, "Hola_Sticker_2");
        three.findViewById(R.id.already_added_text).performClick();
        waitFor(() -> shadowOf(three).peekNextStartedActivityForResult() != null);
        Intent add = shadowOf(three).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("001", add.getStringExtra("sticker_pack_id"));
        assertServed("001", "Hola_Sticker_2", 3);
    }

    // ---------------------------------------------------------------------------------------

    private CustomDetailsPage_B openDetails(ArrayList<String> paths, String name) {
        // The extras match the intent the WhatsApp tab sends: a path list, a name, and id as the
        // text "null".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDetailsPage_B.class)
                .putStringArrayListExtra("list", paths).putExtra("name", name).putExtra("id", "null");
        return Robolectric.buildActivity(CustomDetailsPage_B.class, intent).setup().get();
    }

    private static void assertServed(String id, String name, int stickers) {
        Uri base = Uri.parse("content://" + AUTHORITY);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // metadata/<id> must give a first row whose sticker_pack_name equals the name.
        // stickers/<id> must give one row per sticker, so a three-image pack gives 3 rows.
        try (Cursor pack = resolver.query(Uri.withAppendedPath(base, "metadata/" + id), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            assertEquals(name, pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        }
        try (Cursor files = resolver.query(Uri.withAppendedPath(base, "stickers/" + id), null, null, null, null)) {
            assertEquals(stickers, files.getCount());
        }
    }

    private static void pickImages(ImageSelectionActivity picker, int count) {
        RecyclerView grid = picker.findViewById(R.id.rvImageAlbum);
        // A cell can only be picked once its image has loaded.
        waitFor(() -> {
            if (grid.getChildCount() < count) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                // A null drawable means the cell's image has not loaded yet, so the cell cannot be
                // picked.
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.imageView1)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // Clicks the first count cells in order; the counter must then read the same number, for
        // example "3".
        for (int i = 0; i < count; i++) {
            grid.getChildAt(i).findViewById(R.id.clickableView).performClick();
        }
        assertEquals(String.valueOf(count), ((TextView) picker.findViewById(R.id.tvImageCount)).getText().toString());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Reads the platform message view of the latest dialog, then dismisses it so the next step
        // starts with no dialog open.
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        dialog.dismiss();
        return text;
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One idle runs what the activity posted during start-up before a page is switched.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Fragment> T showPage(MainActivity main, int page, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("page " + page + " has no " + type.getSimpleName());
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void placeImage(String dir, String name, String mime) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = writeImage(new File(folder, name), mime.equals("image/webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.PNG);
        // The bucket id is the hash of the folder's path and the bucket name is the folder's last
        // part, so files in one folder share a bucket. Only "image/webp" gets WebP data; every
        // other type, the JPEG included, is written as PNG.
        FakeMediaProvider.rows.add(new String[]{file.getAbsolutePath(), String.valueOf(folder.getAbsolutePath().hashCode()), folder.getName(), mime});
    }

    private static File writeImage(File file, Bitmap.CompressFormat format) {
        // A 64x48 bitmap of a single colour, compressed at quality 90, gives a small real image
        // for the app to decode.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The storage button's permission check: one permission, or more than two, each counts. */
    @Test
    public void hasPermissionsChecksEachPermissionAsked() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // setUp grants both storage permissions but not CAMERA. So the single READ check passes,
        // and the three-permission check fails on CAMERA alone.
        assertTrue(StickerAppState.hasPermissions(app, Manifest.permission.READ_EXTERNAL_STORAGE));
        assertFalse(StickerAppState.hasPermissions(app, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA));
    }

    @Test
    public void backOnThePickerOpenedFromTheCameraNotificationOpensTheMainScreen() {
        placeImage("Pictures/Cats", "a.png", "image/png");
        MyApplication.getInstance().loadStickers();
        // Opened as from the camera notification, back must start MainActivity and finish the
        // picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class).putExtra("isFromCameraNotification", true);
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();

        picker.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFirstStickerThatCannotBeReadLeavesTheOthersInAReadablePack() {
        startMain();
        for (String name : new String[]{"a.png", "b.png", "c.png", "d.png"}) {
            placeImage("Pictures/Cats", name, "image/png");
        }
        MyApplication.getInstance().loadStickers();
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        pickImages(picker, 4);
        // The first picked image is removed from the device before the pack is built.
        assertTrue(new File(MyApplication.getInstance().selectedImages.get(0).imagePath).delete());
        View bar = picker.getSupportActionBar().getCustomView();
        ((TextView) bar.findViewById(R.id.edt_pack)).setText("Three left");
        bar.findViewById(R.id.img_done).performClick();

        waitFor(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        // Four were picked and one was deleted, so the pack must still be built and served with
        // the three readable stickers under id "001".
        assertServed("001", "Three left", 3);
    }

    @Test
    public void afterEditingASelectedImageRemovingOneStillUpdatesTheCount() {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            placeImage("Pictures/Cats", name, "image/png");
        }
        MyApplication.getInstance().loadStickers();
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        pickImages(picker, 3);
        // Marks the first selected image as the one being edited. The path of the second one is
        // then fed back as the edited result, with request code 999.
        MyApplication.editPosition = 0;
        picker.onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("ImgPath", MyApplication.getInstance().selectedImages.get(1).imagePath));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView selected = picker.findViewById(R.id.rvSelectedImagesList);
        // After the edit, the selected list still shows three rows; removing the first must drop
        // the counter to "2".
        waitFor(() -> selected.getChildCount() == 3);
        selected.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        assertEquals("2", ((TextView) picker.findViewById(R.id.tvImageCount)).getText().toString());
    }

    @Test
    public void inEditModeTheFixedFolderIsTheHighlightedOneEvenWhenAnotherSortsFirst() {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File other = new File(Environment.getExternalStorageDirectory(), "Download");
        other.mkdirs();
        // Rows are added by hand so their bucket ids can be set directly. The Camera row carries
        // the id expected in selectedFolder, and the Download row carries -1000.
        FakeMediaProvider.rows.add(new String[]{writeImage(new File(folder, "a.png"), Bitmap.CompressFormat.PNG).getAbsolutePath(), "-1739773001", "Camera", "image/png"});
        FakeMediaProvider.rows.add(new String[]{writeImage(new File(other, "b.png"), Bitmap.CompressFormat.PNG).getAbsolutePath(), "-1000", "Download", "image/png"});
        MyApplication.getInstance().loadStickers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectionActivity.class).putExtra("extra_from_preview", true);
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();

        RecyclerView albums = picker.findViewById(R.id.rvAlbum);
        // With extra_from_preview set, selectedFolder must hold the Camera bucket id. The first
        // album cell has no background, and the second, the fixed folder, has the highlight
        // background.
        waitFor(() -> albums.getChildCount() == 2);
        assertEquals("-1739773001", MyApplication.getInstance().selectedFolder);
        assertEquals(null, albums.getChildAt(0).findViewById(R.id.imageView1).getBackground());
        assertNotNull(albums.getChildAt(1).findViewById(R.id.imageView1).getBackground());
    }

    @Test
    public void thePickerOpensOnADeviceWithoutImages() {
        // No rows were placed, so the album list must be empty and the counter must read "0".
        MyApplication.getInstance().loadStickers();
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rvAlbum)).getAdapter().getItemCount());
        assertEquals("0", ((TextView) picker.findViewById(R.id.tvImageCount)).getText().toString());
    }

    @Test
    public void aCancelledCameraStartsNoCrop() {
        MainActivity main = startMain();
        StickerCreateFragment create = showPage(main, 2, StickerCreateFragment.class);
        create.getView().findViewById(R.id.action_create_sticker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled camera with no data intent must start no crop activity.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }

    /** Plays a media store that refuses reads, as a device does without the storage permission. */
    public static class DeniedMediaProvider extends TestHost.QueryProvider {
        /**
         * volatile because the flag may be set on whatever thread runs the query while waitFor
         * reads it on the test thread.
         */
        static volatile boolean asked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            asked = true;
            throw new SecurityException("Permission Denial: reading media");
        }
    }

    @Test
    public void aPackBuiltAfterTheImageScanFailedIsAddedWithoutACrash() {
        DeniedMediaProvider.asked = false;
        // Replaces the provider registered in setUp with one that throws SecurityException on
        // every query.
        Robolectric.setupContentProvider(DeniedMediaProvider.class, "media");
        MainActivity main = startMain();
        StickerCreateFragment create = showPage(main, 2, StickerCreateFragment.class);
        // Waits until the scan has reached the refusing provider, so the pack result below arrives
        // after the scan has failed.
        waitFor(() -> DeniedMediaProvider.asked);

        create.getView().findViewById(R.id.action_create).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "Mine").putExtra("id", "001"));
        // Advancing 1600 ms runs delayed work before packList is read; the new pack must still be
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("Mine", create.packList.get(0).name);
    }

    @Test
    public void detailsOpenOnlineWithPack1Name3SwitchTheNativeMode() {
        TestHost.setNetwork(true);
        // Static selection state is set to pack id "1" and name "3", and reset in finally so later
        // tests start with empty values.
        StickerAppState.selectedPackId = "1";
        StickerAppState.selectedPackName = "3";
        try {
            ArrayList<String> paths = new ArrayList<>(Arrays.asList(writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "0.webp"), Bitmap.CompressFormat.WEBP).getAbsolutePath()));
            openDetails(paths, "Mine");
            // Opening details online with that selection must write MODENATIVE "2" into the HOME
            // preferences; reading the default "1" would mean nothing was written.
            assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("HOME", 0).getString("MODENATIVE", "1"));
        } finally {
            StickerAppState.selectedPackId = "";
            StickerAppState.selectedPackName = "";
        }
    }

    @Test
    public void whatsAppAnswerForAPackWithAnIdNeedsNoSavedPacks() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".webp"), Bitmap.CompressFormat.WEBP).getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDetailsPage_B.class)
                .putStringArrayListExtra("list", paths).putExtra("name", "Mine").putExtra("id", "001");
        CustomDetailsPage_B page = Robolectric.buildActivity(CustomDetailsPage_B.class, intent).setup().get();
        page.findViewById(R.id.already_added_text).performClick();
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("001", add.getStringExtra("sticker_pack_id"));

        // The test passes if handling an add_successful answer does not throw, with no packs saved
        // before it.
        shadowOf(page).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("add_successful", true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUndecodableFirstStickerGivesNoTrayImage() throws Exception {
        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.webp");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            // Plain text bytes, so decoding this file as an image fails.
            out.write("not an image".getBytes());
        }
        CustomDetailsPage_B page = openDetails(new ArrayList<>(Arrays.asList(bad.getAbsolutePath())), "Bad");

        // TrayImageTask is an inner class, so it is created through the page. Its background step
        // is called directly on the test thread, and for an undecodable first sticker it must
        // return null.
        assertEquals(null, page.new TrayImageTask(page).doInBackground(bad.getAbsolutePath(), "009"));
    }
}
