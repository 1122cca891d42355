package com.cynozo.srickers.wastickerapps;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageSaver {
	private static String extension = ".png";
	private static String folderName = AdPreferences.appFolderName;

	/**
	 * Writes a PNG under the app folder on external storage and registers it with MediaStore.
	 * Returns the file path, or null on any exception.
	 */
	public static String saveBitmap(Bitmap bitmap, String fileName,Context context) {
		File sdCardDirectory = new File(Environment.getExternalStorageDirectory()
				+ File.separator + folderName + File.separator);
		if (!sdCardDirectory.exists())sdCardDirectory.mkdirs();
		// An existing file with the same name is overwritten.
		File image = new File(sdCardDirectory, fileName+extension);
		try {
			FileOutputStream outputStream = new FileOutputStream(image);

			// PNG is lossless, so the quality value 80 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
			outputStream.flush();
			outputStream.close();

			ContentValues values = new ContentValues();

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
