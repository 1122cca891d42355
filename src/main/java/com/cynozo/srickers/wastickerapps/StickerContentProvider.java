/*
 * Serves sticker pack data through a ContentProvider. The data is read from contents.json under
 * the app's files directory. query returns metadata cursors, and openAssetFile returns read-only
 * descriptors for tray and sticker images. On creation the provider fills three URL preferences on
 * first run, copies them into static fields and registers URI patterns in a static UriMatcher. If
 * contents.json is missing, it first unzips the bundled asset zip on a background task, and that
 * task does the registration instead. getStickerPacks re-reads the JSON on every query and file
 * open.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StickerContentProvider extends ContentProvider {

    /**
     * This field, packDetailsUrl and categoryUrl are set by onCreate from the stored preferences,
     * so they are null until the provider has been created.
     */
    public static String storeListUrl;
    public static String packDetailsUrl;
    /**
     * SharedPreferences keys for the three URLs. readStoredUrl1, readUrl2 and readUrl3 read their
     * values back.
     */
    private static String urlKey3 = "stickerurl3";
    private static String urlKey2 = "stickerurl2";
    private static String urlKey1 = "stickerurl1";
    /**
     * Built from the provider's authority plus the single path "metadata", so it matches code 1,
     * all packs.
     */
    public static Uri AUTHORITY_URI = new Uri.Builder().scheme("content").authority("com.cynozo.diwali.wastickerapps.stickercontentprovider").appendPath("metadata").build();
    public static int version = 0;
    public static String categoryUrl;
    /**
     * Unmatched URIs give UriMatcher.NO_MATCH. Codes are 1 for all packs, 2 for one pack, 3
     * for a pack's stickers, 4 for a sticker image and 5 for a tray icon. Because it is static,
     * both registerUris and UnzipAndRegisterTask add to the same matcher.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Overwritten by every loadStickerPacks call.
     */
    private List<StickerPack> stickerPacks;
    private Context appContext;

    /**
     * Writes other than insert are refused with UnsupportedOperationException.
     */
    public int delete(Uri uri, String str, String[] strArr) {
        throw new UnsupportedOperationException("Not supported");
    }

    public String getType(Uri uri) {
        // Codes 1 and 3 are directory types and 2 is an item type. Sticker images are served as
        // webp and tray icons as png.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.example.srickers.wastickerapps.stickercontentprovider.metadata";
            case 2:
                return "vnd.android.cursor.item/vnd.com.example.srickers.wastickerapps.stickercontentprovider.metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd.com.example.srickers.wastickerapps.stickercontentprovider.stickers";
            case 4:
                return "image/webp";
            case 5:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Nothing from contentValues is stored. The call notifies observers of uri, reaching cursors
     * that set it as their notification URI. It then runs registerUris again, which adds the same
     * patterns once more to the shared matcher.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        getContext().getContentResolver().notifyChange(uri, null, false);
        registerUris();
        return uri;
    }

    private Cursor buildPackCursor(Uri uri) {
        // Lists the stickers of every pack whose identifier equals the last path segment. For
        // example, "stickers/p1" gives one row per sticker of pack "p1", with emojis "a" and "b"
        // joined as "a,b". An unknown identifier gives an empty cursor.
        String lastPathSegment = uri.getLastPathSegment();
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"sticker_file_name", "sticker_emoji"});
        for (StickerPack stickerPack : getStickerPacks()) {
            if (lastPathSegment.equals(stickerPack.identifier)) {
                for (Sticker sticker : stickerPack.stickers) {
                    matrixCursor.addRow(new Object[] {sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
        }
        matrixCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return matrixCursor;
    }

    private Cursor buildPacksCursor(Uri uri, List<StickerPack> list) {
        // Ten columns in a fixed order that the row builder below must follow. The tray image file
        // name fills the "sticker_pack_icon" column.
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
        for (StickerPack stickerPack : list) {
            MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
            newRow.add(stickerPack.identifier);
            newRow.add(stickerPack.name);
            newRow.add(stickerPack.publisher);
            newRow.add(stickerPack.trayImageFile);
            newRow.add(stickerPack.androidPlayStoreLink);
            newRow.add(stickerPack.iosAppLink);
            newRow.add(stickerPack.publisherEmail);
            newRow.add(stickerPack.publisherWebsite);
            newRow.add(stickerPack.privacyPolicyWebsite);
            newRow.add(stickerPack.licenseAgreementWebsite);
        }
        matrixCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return matrixCursor;
    }

    private void loadStickerPacks(Context context) {
        // try-with-resources closes the stream. Any failure, including a missing file, is rethrown
        // as a RuntimeException naming the path, so callers such as query fail instead of getting
        // an empty list.
        try (InputStream inputStream = new FileInputStream(context.getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json")) {
            this.stickerPacks = StickerPackLoader2.readStickerPacksSafely(inputStream);
            return;
        } catch (Throwable throwable) {
            throw new RuntimeException(context.getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json file has some issues: " + throwable.getMessage(), throwable);
        }
    }

    private boolean unzipAssets(String extractTo, String fileName) {

        try (ZipInputStream stream = new ZipInputStream(new BufferedInputStream(getContext().getAssets().open(fileName)))) {
            ZipEntry entry;
            // Each entry name is appended directly to extractTo, so extractTo must end with a
            // separator; the task passes the files directory plus "/".
            byte buffer[] = new byte[64000];

            while ((entry = stream.getNextEntry()) != null) {
                String entryName = entry.getName();
                // A file entry needs its parent folder to exist already, made by an earlier
                // directory entry in the zip. Otherwise FileOutputStream throws and extraction
                // stops with false, keeping the entries written so far.
                if (!entry.isDirectory()) {

                    try (FileOutputStream fileOutputStream = new FileOutputStream(extractTo + entryName)) {
                        int count = -1;
                        // Copies in chunks of up to 64000 bytes until read returns -1 at the end
                        // of the entry.
                        while ((count = stream.read(buffer)) != -1)
                            fileOutputStream.write(buffer, 0, count);
                    }
                    stream.closeEntry();

                } else
                    new File(extractTo + entryName).mkdirs();
            }
            return true;
        } catch (IOException e) {

            e.printStackTrace();
        }

        return false;
    }

    // Unzips the bundled stickers first if they are missing; otherwise registers the content URIs.
    private void registerUris() {
        if (!new File(getContext().getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json").exists()) {
            new UnzipAndRegisterTask(this).execute();
            return;
        }
        // The package name must be a prefix of the authority; otherwise creating the provider
        // fails with IllegalStateException.
        if (!"com.cynozo.diwali.wastickerapps.stickercontentprovider".startsWith(getContext().getPackageName())) {
            throw new IllegalStateException("your authority (com.example.srickers.wastickerapps.stickercontentprovider) for the content provider should start with your package name: " + getContext().getPackageName());
        } else {
            uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "metadata", 1);
            uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "metadata/*", 2);
            uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "stickers/*", 3);
            StringBuilder stringBuilder = null;
            for (StickerPack localStickerPack : getStickerPacks()) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(" --------->>> ");
                stringBuilder.append(localStickerPack.identifier);
                // Each pack gets exact-path patterns. For pack "p1" with tray "t.png" and sticker
                // "s1.webp", stickers_asset/p1/t.png is registered as 5 and
                // stickers_asset/p1/s1.webp as 4, so only files listed in contents.json match.
                uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "stickers_asset/" + localStickerPack.identifier + "/" + localStickerPack.trayImageFile, 5);
                for (Sticker localSticker : localStickerPack.stickers) {
                    uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "stickers_asset/" + localStickerPack.identifier + "/" + localSticker.imageFileName, 4);
                }
            }
            return;
        }
    }

    /**
     * Runs unzipAssets off the main thread, then registers the URIs in onPostExecute on the main
     * thread. It keeps the provider to reach its context and pack list.
     */
    public static final class UnzipAndRegisterTask extends AsyncTask {
        private StickerContentProvider provider;

        public UnzipAndRegisterTask(StickerContentProvider provider) {
            this.provider = provider;
        }

        @Override
        protected final Object doInBackground(Object[] args) {
            provider.unzipAssets(provider.getContext().getFilesDir() + "/", "wasticker_stickers.zip");
            return null;
        }

        @Override
        protected final void onPostExecute(Object object) {
            super.onPostExecute(object);

            // If extraction did not produce contents.json, nothing is registered and every URI
            // stays NO_MATCH. query then throws and openAssetFile returns null.
            if (!new File(provider.getContext().getFilesDir() + File.separator + "wasticker_stickers" + File.separator + "contents.json").exists()) {
                return;
            } else {
                // Repeats the authority check and the patterns of registerUris.
                if (!"com.cynozo.diwali.wastickerapps.stickercontentprovider".startsWith(provider.getContext().getPackageName())) {
                    throw new IllegalStateException("your authority (com.example.srickers.wastickerapps.stickercontentprovider) for the content provider should start with your package name: " + provider.getContext().getPackageName());
                } else {
                    uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "metadata", 1);
                    uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "metadata/*", 2);
                    uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "stickers/*", 3);

                    for (StickerPack localStickerPack : provider.getStickerPacks()) {

                        uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "stickers_asset/" + localStickerPack.identifier + "/" + localStickerPack.trayImageFile, 5);
                        for (Sticker localSticker : localStickerPack.stickers) {
                            uriMatcher.addURI("com.cynozo.diwali.wastickerapps.stickercontentprovider", "stickers_asset/" + localStickerPack.identifier + "/" + localSticker.imageFileName, 4);
                        }
                    }
                    return;

                }
            }
        }
    }

    /**
     * Parses contents.json on every call, so edits to the file show up on the next query, and a
     * broken file makes every call throw.
     */
    public final List<StickerPack> getStickerPacks() {
        loadStickerPacks(getContext());
        return this.stickerPacks;
    }

    private AssetFileDescriptor openStickerFile(String filename, String identifier) {
        // The image is looked up at filesDir/wasticker_stickers/<identifier>/<filename>; a missing
        // file gives null instead of an exception.
        File in = new File(String.valueOf(getContext().getFilesDir()) + File.separator + "wasticker_stickers" + File.separator + identifier + "/" + filename);

        try {
            return new MyAssetFileDescriptor(ParcelFileDescriptor.open(in, ParcelFileDescriptor.MODE_READ_ONLY), in.length());
        } catch (FileNotFoundException ex) {
            return null;
        }
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {

        String identifier;
        StickerPack stickerPack;
        switch (uriMatcher.match(uri)) {
            // Code 4 falls through to 5, so sticker and tray images are opened the same way.
            case 4:

            case 5:
                Context context = getContext();
                context.getAssets();
                List<String> pathSegments = uri.getPathSegments();
                // Exactly three segments are expected. For example, stickers_asset/p1/s1.webp
                // gives identifier "p1" and file "s1.webp".
                if (pathSegments.size() != 3) {
                    throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
                } else {
                    String imageFileName = pathSegments.get(pathSegments.size() - 1);
                    identifier = pathSegments.get(pathSegments.size() - 2);
                    if (TextUtils.isEmpty(identifier)) {
                        throw new IllegalArgumentException("identifier is empty, uri: " + uri);
                    } else if (TextUtils.isEmpty(imageFileName)) {
                        throw new IllegalArgumentException("file name is empty, uri: " + uri);
                    } else {
                        Iterator localIterator = getStickerPacks().iterator();
                        stickerPack = null;
                        while (localIterator.hasNext()) {
                            stickerPack = (StickerPack) localIterator.next();
                            // A file is served only if it is the tray image or a listed sticker of
                            // the matching pack; any other name, or an unknown pack, ends in null.
                            if (identifier.equals(stickerPack.identifier)) {
                                if (imageFileName.equals(stickerPack.trayImageFile))
                                    return this.openStickerFile(imageFileName, identifier);

                                for (Sticker sticker: stickerPack.stickers) {
                                    if (imageFileName.equals(sticker.imageFileName))
                                        return this.openStickerFile(imageFileName, identifier);
                                }
                            }
                        }
                        return null;
                    }
                }
            default:
                return null;
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<StickerPack> stickerPackList = new ArrayList();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 1:
                cursor = this.buildPacksCursor(uri, getStickerPacks());
                break;
            case 2:
                // If no pack has this identifier, stickerPackList stays empty and the cursor has
                // no rows.
                String identifier = uri.getLastPathSegment();

                for (StickerPack stickerPack: getStickerPacks()) {
                    if (identifier.equals(stickerPack.identifier)) {
                        stickerPackList = Collections.singletonList(stickerPack);
                        break;
                    }
                }

                cursor = this.buildPacksCursor(uri, stickerPackList);
                break;
            case 3:
                cursor = this.buildPackCursor(uri);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);

        }

        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * The URL preferences and static fields are filled before registerUris, which can throw if
     * contents.json is unreadable or the authority check fails.
     */
    public boolean onCreate() {
        this.appContext = this.getContext();

        // "ffff" marks a URL that has not been decrypted and stored yet
        String str1 = KeyParts.keyPart1 + KeyParts.keyPart2;
        this.appContext = this.getContext();
        // The two parts are joined, passed through decryptKey twice and committed synchronously.
        // Later launches skip this step because the key no longer holds its default.
        if (readStoredUrl1(appContext).equals("ffff")) {
            String str2 = decryptKey(decryptKey(str1));
            appContext.getSharedPreferences(appContext.getPackageName(),
                    Context.MODE_PRIVATE).edit().putString(urlKey1, str2).commit();

        }

        String str3 = KeyParts.keyPart3 + KeyParts.keyPart4;
        this.appContext = this.getContext();
        // Same steps for the second key.
        if (readUrl2(appContext).equals("ffff")) {
            String str4 = decryptKey(decryptKey(str3));
            appContext.getSharedPreferences(appContext.getPackageName(),
                    Context.MODE_PRIVATE).edit().putString(urlKey2, str4).commit();
        }

        String str5 = KeyParts.keyPart5 + KeyParts.keyPart6;
        this.appContext = this.getContext();
        // Same steps for the third key.
        if (readUrl3(appContext).equals("ffff")) {
            String str6 = decryptKey(decryptKey(str5));
            appContext.getSharedPreferences(appContext.getPackageName(),
                    Context.MODE_PRIVATE).edit().putString(urlKey3, str6).commit();
        }
        // urlKey1 holds the store list address, urlKey2 the pack details and urlKey3 the category.
        storeListUrl = readStoredUrl1(appContext);
        packDetailsUrl = readUrl2(appContext);
        categoryUrl = StickerContentProvider.readUrl3(appContext);
        registerUris();
        return true;
    }

    // Base64-decodes and AES-decrypts the given text; returns null on any failure.
    private static String decryptKey(String paramString) {
        try {
            // The key bytes come from CipherConfig.key in the platform default charset. Mode 2 is
            // Cipher.DECRYPT_MODE, and Base64 flag 0 is Base64.DEFAULT. With the bare name "AES",
            // the provider's default mode and padding apply.
            byte[] decrypt = CipherConfig.key.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(decrypt, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(Base64.decode(paramString, 0)), "UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Each of the three readers opens the preferences file named after the package and returns
     * "ffff" when its key is absent.
     */
    private static String readStoredUrl1(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(urlKey1, "ffff");
    }

    private static String readUrl2(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(urlKey2, "ffff");
    }

    private static String readUrl3(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(urlKey3, "ffff");
    }
}
