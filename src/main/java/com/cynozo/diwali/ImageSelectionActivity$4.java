package com.cynozo.diwali;

import android.view.View;

/**
 * Clears every selected image, last index first so the remaining positions stay valid, then resets
 * the count.
 */
final class ImageSelectionActivity$4 implements View.OnClickListener {
    private ImageSelectionActivity activity;

    ImageSelectionActivity$4(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int i = activity.app.selectedImages.size() - 1;
        if (i >= 0) {
            do {
                int posi = i--;
                activity.app.removeSelectedImage(posi);
            } while (i >= 0);
        }

        activity.countText.setText("0");
        activity.selectedAdapter.notifyDataSetChanged();
        activity.imageAdapter.notifyDataSetChanged();
    }
}
