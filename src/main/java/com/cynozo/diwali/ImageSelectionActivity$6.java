package com.cynozo.diwali;

import com.cynozo.srickers.wastickerapps.SelectionListener;

/**
 * When an image is picked or unpicked, the count and the selected grid are updated.
 */
final class ImageSelectionActivity$6 implements SelectionListener<Object> {
    private ImageSelectionActivity activity;

    ImageSelectionActivity$6(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        activity.countText.setText(String.valueOf(activity.app.selectedImages.size()));
        activity.selectedAdapter.notifyDataSetChanged();
    }
}
