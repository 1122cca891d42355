package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Sticker helpers: reads contents.json into packs, checks a pack against WhatsApp's rules and
 * builds the request bodies for the servers. It also holds the bitmaps handed between the crop
 * screens, and an instance is one gallery image of the image picker.
 */
public class StickerPackLoader2 {

    /** The image being cut; the crop screens read it and put the cut result back. */
    public static Bitmap trayBitmap;
    /** The last cut result, trimmed of its transparent border. */
    public static Bitmap previewBitmap;

    // Gallery image item
    public String folderName;
    public String imagePath;
    /** Selection number shown on the image, 0 when it is not selected. */
    public int imageCount;

    public StickerPackLoader2() {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Parses a contents.json stream: a root object whose "sticker_packs" array holds the packs.
     * The root's store links are copied onto every pack. A pack without identifier, name,
     * publisher or tray file makes the whole read fail.
     */
    public static List<StickerPack> readStickerPacksSafely(InputStream inputStream) throws IOException, JSONException {
        JSONObject root = new JSONObject(readStreamText(inputStream));
        String androidPlayStoreLink = root.optString("android_play_store_link", "");
        String iosAppLink = root.optString("ios_app_store_link", "");
        JSONArray packs = root.getJSONArray("sticker_packs");
        List<StickerPack> stickerPacks = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            StickerPack stickerPack = new StickerPack(
                    requireText(pack, "identifier"),
                    requireText(pack, "name"),
                    requireText(pack, "publisher"),
                    requireText(pack, "tray_image_file"),
                    pack.optString("publisher_email", ""),
                    pack.optString("publisher_website", ""),
                    pack.optString("privacy_policy_website", ""),
                    pack.optString("license_agreement_website", ""));
            stickerPack.androidPlayStoreLink = androidPlayStoreLink;
            stickerPack.iosAppLink = iosAppLink;
            List<Sticker> stickers = new ArrayList<>();
            JSONArray stickerArray = pack.getJSONArray("stickers");
            for (int j = 0; j < stickerArray.length(); j++) {
                JSONObject sticker = stickerArray.getJSONObject(j);
                List<String> emojis = new ArrayList<>();
                JSONArray emojiArray = sticker.optJSONArray("emojis");
                if (emojiArray != null) {
                    for (int k = 0; k < emojiArray.length(); k++) {
                        emojis.add(emojiArray.getString(k));
                    }
                }
                stickers.add(new Sticker(requireText(sticker, "image_file"), emojis));
            }
            stickerPack.stickers = stickers;
            stickerPacks.add(stickerPack);
        }
        return stickerPacks;
    }

    private static String requireText(JSONObject object, String key) throws JSONException {
        String value = object.getString(key);
        if (TextUtils.isEmpty(value)) {
            throw new JSONException(key + " is empty");
        }
        return value;
    }

    public static String readFileText(String path) throws IOException {
        InputStream inputStream = new FileInputStream(path);
        try {
            return readStreamText(inputStream);
        } finally {
            inputStream.close();
        }
    }

    private static String readStreamText(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            text.append(buffer, 0, read);
        }
        return text.toString();
    }

    /**
     * Throws IllegalStateException when WhatsApp would refuse the pack: empty or over-long texts,
     * an identifier with other than letters, digits, '_', '-', '.' and spaces, fewer than 3 or
     * more than 30 stickers, a sticker with no file or more than 3 emojis, or an empty sticker
     * file.
     */
    public static void validateStickerPack(Context context, StickerPack stickerPack) throws IllegalStateException {
        if (TextUtils.isEmpty(stickerPack.identifier) || stickerPack.identifier.length() > 128) {
            throw new IllegalStateException("sticker pack identifier is empty or longer than 128 characters");
        }
        if (!stickerPack.identifier.matches("[\\w\\-. ]+")) {
            throw new IllegalStateException(stickerPack.identifier + " contains invalid characters");
        }
        if (TextUtils.isEmpty(stickerPack.name) || stickerPack.name.length() > 128) {
            throw new IllegalStateException("sticker pack name is empty or too long, identifier: " + stickerPack.identifier);
        }
        if (TextUtils.isEmpty(stickerPack.publisher) || stickerPack.publisher.length() > 128) {
            throw new IllegalStateException("sticker pack publisher is empty or too long, identifier: " + stickerPack.identifier);
        }
        if (TextUtils.isEmpty(stickerPack.trayImageFile)) {
            throw new IllegalStateException("sticker pack tray id is empty, identifier: " + stickerPack.identifier);
        }
        if (stickerPack.stickers.size() < 3 || stickerPack.stickers.size() > 30) {
            throw new IllegalStateException("sticker pack should have between 3 and 30 stickers, identifier: " + stickerPack.identifier);
        }
        for (Sticker sticker : stickerPack.stickers) {
            if (TextUtils.isEmpty(sticker.imageFileName)) {
                throw new IllegalStateException("no file path for sticker, identifier: " + stickerPack.identifier);
            }
            if (sticker.emojis.size() > 3) {
                throw new IllegalStateException("emoji count exceed limit, sticker: " + sticker.imageFileName);
            }
            if (sticker.fileSize <= 0) {
                throw new IllegalStateException("sticker file is empty: " + sticker.imageFileName);
            }
        }
    }

    /** The request text of the app-info and licence checks: {"type": type, "package": packageName}. */
    public static String buildCheckRequestString(String type, String packageName) {
        try {
            return new JSONObject().put("type", type).put("package", packageName).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The POST body of the category and pack-details requests: {"type", "page", "cid"}. */
    public static JSONObject buildCheckRequestWithCid(String type, String page, String cid) throws JSONException {
        return new JSONObject().put("type", type).put("page", page).put("cid", cid);
    }

    /**
     * A bitmap with the rotation, in degrees, it is shown at.
     */
    public static class RotatedBitmap {
        private Bitmap bitmap;
        private int rotation;

        public RotatedBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        /** Rotates about the bitmap's centre, then moves the result back to the origin. */
        public Matrix createMatrix() {
            Matrix matrix = new Matrix();
            if (rotation != 0) {
                int cx = bitmap.getWidth() / 2;
                int cy = bitmap.getHeight() / 2;
                matrix.preTranslate(-cx, -cy);
                matrix.postRotate(rotation);
                matrix.postTranslate(getDisplayWidth() / 2f, getDisplayHeight() / 2f);
            }
            return matrix;
        }

        private boolean isOrientationChanged() {
            return (rotation / 90) % 2 != 0;
        }

        public int getDisplayWidth() {
            return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
        }

        public int getDisplayHeight() {
            return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
        }
    }
}
