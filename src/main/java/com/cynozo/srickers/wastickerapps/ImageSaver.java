/*
 * Writes a bitmap as a PNG into a shared pictures folder and registers it with the media store,
 * returning the written file's path or null on any failure. The Android 10+ branch lets the store
 * choose the file location; older versions write to a folder under the external storage root and
 * then register that path.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageSaver {
	private static String extension = ".png";
	private static String folderName = AdPreferences.appFolderName;

	public static String saveBitmap(Bitmap bitmap, String fileName,Context context) {
		// From Android 10 the media store refuses a file path (_data): the image is registered
		// first, under Pictures/<folder>, and written to the path the store gives it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName+extension);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
				values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
				Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// The _data column of the inserted row holds the file path the store chose, and
				// the PNG is then written straight to that file.
				Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				cursor.moveToFirst();
				File image = new File(cursor.getString(0));
				cursor.close();
				image.getParentFile().mkdirs();
				try (FileOutputStream outputStream = new FileOutputStream(image)) {
					// PNG is lossless, so the compressor ignores the quality value 80.
					bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
					outputStream.flush();
				}
				return image.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception, from the insert through the write, is printed and yields null instead
			// of a path.
			return null;
		}
		File sdCardDirectory = new File(Environment.getExternalStorageDirectory()
				+ File.separator + folderName + File.separator);
		if (!sdCardDirectory.exists())sdCardDirectory.mkdirs();
		File image = new File(sdCardDirectory, fileName+extension);
		try (FileOutputStream outputStream = new FileOutputStream(image)) {

			bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
			outputStream.flush();
			outputStream.close();

			ContentValues values = new ContentValues();

			// Registering the absolute path after the write indexes the existing file in the media
			// store so other apps can find it.
			values.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

			context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			return image.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
