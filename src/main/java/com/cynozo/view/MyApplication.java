package com.cynozo.view;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cynozo.srickers.wastickerapps.StickerPackLoader2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application object. It holds the device's gallery images grouped by folder (bucket id) and
 * the images picked for a custom pack, so the picker screens and their adapters share one
 * selection.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Index in selectedImages of the image being edited (request 999). */
    public static int editPosition;

    /** Bucket id of the folder whose images the picker grid shows. */
    public String selectedFolder = "";
    /** Bucket id to that folder's images, newest first. */
    public HashMap<String, ArrayList<StickerPackLoader2>> imagesByFolder = new HashMap<>();
    public ArrayList<StickerPackLoader2> allAlbumImages = new ArrayList<>();
    /** Picked images in order; one image may appear more than once. */
    public ArrayList<StickerPackLoader2> selectedImages = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Scans the device's images through MediaStore and groups them by folder. Needs the storage
     * permission; without it (or without a media provider) the albums stay empty.
     */
    public void loadStickers() {
        HashMap<String, ArrayList<StickerPackLoader2>> folders = new HashMap<>();
        ArrayList<StickerPackLoader2> images = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    StickerPackLoader2 image = new StickerPackLoader2();
                    image.imagePath = cursor.getString(dataColumn);
                    image.folderName = cursor.getString(bucketNameColumn);
                    String folderId = cursor.getString(bucketIdColumn);
                    if (image.imagePath == null || folderId == null) {
                        continue;
                    }
                    ArrayList<StickerPackLoader2> folder = folders.get(folderId);
                    if (folder == null) {
                        folder = new ArrayList<>();
                        folders.put(folderId, folder);
                    }
                    folder.add(image);
                    images.add(image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        imagesByFolder = folders;
        allAlbumImages = images;
    }

    /** Scans again, e.g. after the camera added an image. The selection is kept. */
    public void reloadAlbums() {
        loadStickers();
    }

    public ArrayList<StickerPackLoader2> getImagesByFolder(String folderId) {
        ArrayList<StickerPackLoader2> folder = imagesByFolder.get(folderId);
        return folder != null ? folder : new ArrayList<StickerPackLoader2>();
    }

    public void addSelectedImage(StickerPackLoader2 image) {
        selectedImages.add(image);
        image.imageCount++;
    }

    public void removeSelectedImage(int position) {
        if (position >= 0 && position < selectedImages.size()) {
            StickerPackLoader2 image = selectedImages.remove(position);
            if (image.imageCount > 0) {
                image.imageCount--;
            }
        }
    }

    public void resetSelection() {
        for (StickerPackLoader2 image : selectedImages) {
            image.imageCount = 0;
        }
        selectedImages.clear();
    }
}
