/*
 * Rebuilds the full pack list from StickerContentProvider in three stages: one query for every
 * pack row, one query per pack for its sticker rows, then one file open per sticker to learn its
 * byte length. Sticker queries start only after the pack cursor is closed, and sizes need the
 * sticker file names from the second stage. getStickerAssetUri builds the URI that the size check
 * opens and that the list rows use for previews.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the installed sticker packs back through StickerContentProvider, the same way WhatsApp
 * reads them.
 */
public final class StickerPackLoader {
    /**
     * The authority for the sticker and asset URIs. The pack query uses
     * StickerContentProvider.AUTHORITY_URI instead, so both must name the same provider for the
     * results to match.
     */
    private static final String AUTHORITY = "com.cynozo.diwali.wastickerapps.stickercontentprovider";

    /**
     * All packs with their stickers; each sticker's fileSize and each pack's totalSize come from
     * the served files. Throws IllegalStateException when the provider gives no cursor or a file
     * cannot be opened.
     */
    public static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IllegalStateException {
        ContentResolver contentResolver = context.getContentResolver();
        // A null projection asks for every column. Any column name read below that is missing
        // makes getColumnIndexOrThrow throw IllegalArgumentException, not IllegalStateException.
        Cursor cursor = contentResolver.query(StickerContentProvider.AUTHORITY_URI, null, null, null, null);
        if (cursor == null) {
            throw new IllegalStateException("could not fetch from content provider, " + AUTHORITY);
        }
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                StickerPack stickerPack = new StickerPack(
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_identifier")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_email")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_website")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_privacy_policy_website")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_license_agreement_website")));
                // The store links come from their own columns and are set after construction,
                // because the constructor does not take them.
                stickerPack.androidPlayStoreLink = cursor.getString(cursor.getColumnIndexOrThrow("android_play_store_link"));
                stickerPack.iosAppLink = cursor.getString(cursor.getColumnIndexOrThrow("ios_app_download_link"));
                stickerPacks.add(stickerPack);
            }
        } finally {
            // The finally block closes the cursor even when a column lookup throws partway through
            // the rows.
            cursor.close();
        }
        // Stickers are fetched in a second loop after the pack cursor is closed, so each sticker
        // cursor is open on its own.
        for (StickerPack stickerPack : stickerPacks) {
            stickerPack.stickers = fetchStickers(contentResolver, stickerPack.identifier);
            // Sizes add up in a long. For example, stickers of 12000, 15000 and 9000 bytes give a
            // totalSize of 36000.
            long totalSize = 0;
            for (Sticker sticker : stickerPack.stickers) {
                sticker.fileSize = fetchFileSize(contentResolver, stickerPack.identifier, sticker.imageFileName);
                totalSize += sticker.fileSize;
            }
            stickerPack.totalSize = totalSize;
        }
        return stickerPacks;
    }

    private static List<Sticker> fetchStickers(ContentResolver contentResolver, String identifier) {
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).appendPath("stickers").appendPath(identifier).build();
        List<Sticker> stickers = new ArrayList<>();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        // Unlike the pack query, a null cursor here gives an empty list instead of an error; that
        // pack then has no stickers and a totalSize of 0.
        if (cursor == null) {
            return stickers;
        }
        try {
            while (cursor.moveToNext()) {
                // The emoji column is one comma-separated string. For example, "X,Y" becomes two
                // entries. An empty or null value becomes an empty list, and spaces after commas
                // are kept.
                String emojis = cursor.getString(cursor.getColumnIndexOrThrow("sticker_emoji"));
                stickers.add(new Sticker(cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name")),
                        TextUtils.isEmpty(emojis) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(emojis.split(",")))));
            }
        } finally {
            cursor.close();
        }
        return stickers;
    }

    private static long fetchFileSize(ContentResolver contentResolver, String identifier, String fileName) {
        try {
            // The file is opened read-only just to read its length, and the descriptor is closed
            // right after.
            AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(getStickerAssetUri(identifier, fileName), "r");
            if (descriptor == null) {
                throw new IllegalStateException("cannot open sticker file " + identifier + "/" + fileName);
            }
            // getLength returns AssetFileDescriptor.UNKNOWN_LENGTH (-1) when the provider does not
            // know the size. That value is stored and summed as is, and the validator rejects any
            // fileSize of 0 or less.
            long length = descriptor.getLength();
            descriptor.close();
            return length;
        } catch (IOException e) {
            // Any IOException, including a file not found, is rewrapped so callers only need to
            // catch IllegalStateException.
            throw new IllegalStateException("cannot open sticker file " + identifier + "/" + fileName, e);
        }
    }

    /** content://<authority>/stickers_asset/<identifier>/<file> */
    public static Uri getStickerAssetUri(String identifier, String stickerName) {
        // Each argument becomes a single encoded path segment, so a '/' inside a name is escaped
        // rather than splitting the path.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).appendPath("stickers_asset").appendPath(identifier).appendPath(stickerName).build();
    }
}
