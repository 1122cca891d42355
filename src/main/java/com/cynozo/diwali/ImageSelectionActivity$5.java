package com.cynozo.diwali;

import com.cynozo.srickers.wastickerapps.SelectionListener;

/**
 * When the album changes, the image grid is redrawn for the newly chosen album.
 */
final class ImageSelectionActivity$5 implements SelectionListener<Object> {
    private ImageSelectionActivity activity;

    ImageSelectionActivity$5(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        activity.imageAdapter.notifyDataSetChanged();

    }
}
