/*
 * Crops a bitmap to the smallest rectangle holding every pixel whose colour value is not zero,
 * scanning all pixels once and returning the original bitmap when none qualify.
 */
package com.cynozo.srickers.wastickerapps;

import android.graphics.Bitmap;

public final class BitmapTrimmer {

    public static Bitmap trimTransparent(Bitmap bitmap) {
        // Bounds start inverted (top at the height, left at the width) so the first kept pixel
        // sets each of them.
        int top = bitmap.getHeight();
        int bottom = 0;
        int left = bitmap.getWidth();
        int right = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    if (top > y) top = y;
                    if (bottom < y) bottom = y;
                    if (left > x) left = x;
                    if (right < x) right = x;
                }
            }
        }
        // Bounds are inclusive, so the last column and row count too
        int width = right - left + 1;
        int height = bottom - top + 1;
        if (width > 0 && height > 0)
            bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        return bitmap;
    }

}
