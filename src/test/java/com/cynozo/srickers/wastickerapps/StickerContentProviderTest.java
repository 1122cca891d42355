/*
 * Checks the sticker content provider through the app's ContentResolver, as an outside reader
 * would: metadata and stickers queries, asset file descriptors and MIME types. The provider unzips
 * the shipped asset in the background. Most tests therefore first call waitForShippedPack, which
 * StickerPackListTest also uses. It waits until a metadata query succeeds and every zip entry sits
 * in the files folder at full size. One test edits contents.json on disk and calls insert so the
 * new pack becomes servable. Another recreates the provider to check the addresses it copies from
 * shared preferences into static fields.
 */
package com.cynozo.srickers.wastickerapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import com.cynozo.diwali.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The provider WhatsApp reads: the shipped pack after the first unzip, a pack added later, the store settings. */
@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * Base of every query URI; the paths "metadata", "metadata/<id>" and "stickers/<id>" are
     * appended to it.
     */
    static final String AUTHORITY = "content://" + TestHost.STICKER_AUTHORITY + "/";
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = TestHost.prepare();
        resolver = app.getContentResolver();
    }

    /** The provider unzips the asset in the background on first start; waits until every file is out and it serves. */
    static void waitForShippedPack(ContentResolver resolver) {
        // Takes the application from RuntimeEnvironment because this static helper receives only a
        // resolver from its callers.
        Application app = RuntimeEnvironment.getApplication();
        TestHost.waitFor(() -> {
            try {
                // The cursor is closed at once; only whether the query throws matters here.
                resolver.query(Uri.parse(AUTHORITY + "metadata"), null, null, null, null).close();
            } catch (RuntimeException notYet) {
                // Unknown URI until the task has registered the URIs; no contents.json yet when the
                // matcher is kept from an earlier test.
                return false;
            }
            // A query can succeed before the unzip ends, so the files on disk are also compared.
            return unzipped(app);
        });
    }

    /**
     * Reads each zip entry to its end to count its uncompressed bytes, then compares that count
     * with the same-named file under the files folder; directories are skipped. A missing file has
     * length 0, so any non-empty entry fails. For example, a 1200-byte entry with 800 bytes on
     * disk returns false.
     */
    private static boolean unzipped(Context context) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("wasticker_stickers.zip"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                long size = 0;
                // read returns -1 at the end of each entry, which ends the loop. A fresh buffer is
                // fine because only the counts are used.
                for (int n; (n = zip.read(new byte[4096])) > 0; ) {
                    size += n;
                }
                if (!entry.isDirectory() && new File(context.getFilesDir(), entry.getName()).length() != size) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A file the provider does not serve gives null (or FileNotFoundException, by resolver version). */
    private AssetFileDescriptor open(Uri uri) {
        try {
            return resolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    @Test
    public void servesShippedPackAfterUnzip() throws Exception {
        waitForShippedPack(resolver);
        Cursor packs = resolver.query(Uri.parse(AUTHORITY + "metadata"), null, null, null, null);
        // Exactly one pack exists before any is added.
        assertEquals(1, packs.getCount());
        packs.moveToFirst();
        assertEquals("diwali_lights", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier")));
        assertEquals("Diwali Lights", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("tray.png", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon")));
        // metadata/<id> narrows the cursor to that one pack's row.
        assertEquals(1, resolver.query(Uri.parse(AUTHORITY + "metadata/diwali_lights"), null, null, null, null).getCount());

        Cursor stickers = resolver.query(Uri.parse(AUTHORITY + "stickers/diwali_lights"), null, null, null, null);
        // The shipped pack has three stickers; the first row's file name and its comma-joined
        // emoji string are checked exactly as stored.
        assertEquals(3, stickers.getCount());
        stickers.moveToFirst();
        assertEquals("01.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        assertEquals("\uD83E\uDE94,\u2728", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));

        AssetFileDescriptor sticker = resolver.openAssetFileDescriptor(StickerPackLoader.getStickerAssetUri("diwali_lights", "03.webp"), "r");
        // The descriptor length must equal the unzipped file's size, so the whole file on disk is
        // served.
        assertEquals(new File(app.getFilesDir(), "wasticker_stickers/diwali_lights/03.webp").length(), sticker.getLength());
        assertTrue(sticker.getLength() > 0);
        sticker.close();
        assertEquals("image/png", resolver.getType(StickerPackLoader.getStickerAssetUri("diwali_lights", "tray.png")));
    }

    @Test
    public void unknownPackGivesEmptyCursorsAndNoFile() throws Exception {
        waitForShippedPack(resolver);
        // Unknown identifiers give empty cursors rather than exceptions, and no file descriptor.
        assertEquals(0, resolver.query(Uri.parse(AUTHORITY + "metadata/no_such_pack"), null, null, null, null).getCount());
        assertEquals(0, resolver.query(Uri.parse(AUTHORITY + "stickers/no_such_pack"), null, null, null, null).getCount());
        assertNull(open(StickerPackLoader.getStickerAssetUri("no_such_pack", "01.webp")));
    }

    /** The way the store download and the pack builder add a pack: splice into contents.json, then insert. */
    @Test
    public void insertMakesAPackWrittenLaterServable() throws Exception {
        waitForShippedPack(resolver);
        // The new pack is laid out like the shipped one: a folder named after its identifier under
        // wasticker_stickers.
        File root = new File(app.getFilesDir(), "wasticker_stickers");
        File packDir = new File(root, "later_pack");
        packDir.mkdirs();
        // Copies one shipped webp as the tray and three stickers. Three is the smallest count the
        // pack list accepts, per the "between 3 and 30 stickers" error in StickerPackListTest.
        for (String name : new String[] {"0.png", "1.webp", "2.webp", "3.webp"}) {
            Files.copy(new File(root, "diwali_lights/01.webp").toPath(), new File(packDir, name).toPath());
        }
        File contents = new File(root, "contents.json");
        String json = new String(Files.readAllBytes(contents.toPath()), StandardCharsets.UTF_8);
        String entry = ",{\"identifier\":\"later_pack\",\"name\":\"Later\",\"publisher\":\"Me\",\"tray_image_file\":\"0.png\","
                + "\"stickers\":[{\"image_file\":\"1.webp\",\"emojis\":[\"x\"]},{\"image_file\":\"2.webp\",\"emojis\":[]},{\"image_file\":\"3.webp\",\"emojis\":[]}]}";
        // The splice depends on the file ending in "]\n}". Inserting at length - 3 puts the entry
        // just before "]", and its leading comma joins it to the last pack in the array.
        assertTrue(json.endsWith("]\n}"));
        try (FileOutputStream out = new FileOutputStream(contents)) {
            out.write(new StringBuilder(json).insert(json.length() - 3, entry).toString().getBytes(StandardCharsets.UTF_8));
        }
        Uri laterSticker = StickerPackLoader.getStickerAssetUri("later_pack", "2.webp");
        // Before insert, the new file is not served, even though it exists and is listed in
        // contents.json.
        assertNull(open(laterSticker));

        // After this insert on the authority URI with null values, metadata has two rows, the new
        // sticker opens, and fetchStickerPacks finds two packs.
        resolver.insert(StickerContentProvider.AUTHORITY_URI, null);

        assertEquals(2, resolver.query(Uri.parse(AUTHORITY + "metadata"), null, null, null, null).getCount());
        assertTrue(resolver.openAssetFileDescriptor(laterSticker, "r").getLength() > 0);
        assertEquals(2, StickerPackLoader.fetchStickerPacks(app).size());
    }

    /** Stored store addresses are used as they are; without them the placeholder key leaves "ffff". */
    @Test
    public void storeAddressesComeFromStoredSettings() {
        Robolectric.buildContentProvider(StickerContentProvider.class).create();
        // A fresh provider with no stored settings leaves storeListUrl as "ffff".
        assertEquals("ffff", StickerContentProvider.storeListUrl);

        // The keys stickerurl1 to stickerurl3 go in the preferences named after the package.
        // commit writes synchronously, so they are stored before the next create.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("stickerurl1", "http://127.0.0.1:8080/store")
                .putString("stickerurl2", "http://127.0.0.1:8080/pack")
                .putString("stickerurl3", "http://127.0.0.1:8080/category").commit();
        // The URLs are static fields filled at create, so a second provider instance replaces the
        // values the first one set.
        Robolectric.buildContentProvider(StickerContentProvider.class).create();
        assertEquals("http://127.0.0.1:8080/store", StickerContentProvider.storeListUrl);
        assertEquals("http://127.0.0.1:8080/pack", StickerContentProvider.packDetailsUrl);
        assertEquals("http://127.0.0.1:8080/category", StickerContentProvider.categoryUrl);
    }

    /** A sticker file WhatsApp opens stays as it is on disk: the descriptor it gets is read-only. */
    @Test
    public void servedStickerFileCannotBeWrittenThroughItsDescriptor() throws Exception {
        waitForShippedPack(resolver);
        File file = new File(app.getFilesDir(), "wasticker_stickers/diwali_lights/03.webp");
        byte[] before = Files.readAllBytes(file.toPath());
        AssetFileDescriptor sticker = resolver.openAssetFileDescriptor(StickerPackLoader.getStickerAssetUri("diwali_lights", "03.webp"), "r");
        // Zeros of the file's length are written through the descriptor; an IOException here is
        // caught as one accepted outcome.
        try (FileOutputStream out = sticker.createOutputStream()) {
            out.write(new byte[before.length]);
        } catch (IOException refused) {
            // a read-only descriptor refuses the write
        }
        // Either way, the bytes on disk must match those read before the attempt.
        assertTrue(Arrays.equals(before, Files.readAllBytes(file.toPath())));
    }
}
