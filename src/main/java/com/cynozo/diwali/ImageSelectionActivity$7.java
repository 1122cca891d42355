package com.cynozo.diwali;

import com.cynozo.srickers.wastickerapps.SelectionListener;

/**
 * When the selected list changes, the count and the image grid are updated to match it.
 */
final class ImageSelectionActivity$7 implements SelectionListener<Object> {
    private ImageSelectionActivity activity;

    ImageSelectionActivity$7(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        activity.countText.setText(String.valueOf(activity.app.selectedImages.size()));
        activity.imageAdapter.notifyDataSetChanged();
    }
}
