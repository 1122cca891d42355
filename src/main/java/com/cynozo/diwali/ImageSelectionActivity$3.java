package com.cynozo.diwali;

/**
 * Scrolls the album strip to the given position when it is run.
 */
public final class ImageSelectionActivity$3 implements Runnable {
    private ImageSelectionActivity activity;
    private int position;


    public ImageSelectionActivity$3(ImageSelectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.albumList.scrollToPosition(position);
    }
}
