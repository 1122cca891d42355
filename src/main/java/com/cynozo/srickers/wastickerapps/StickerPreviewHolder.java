/*
 * Holds the single ImageView of one sticker preview cell, looked up once when the holder is
 * created.
 */
package com.cynozo.srickers.wastickerapps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cynozo.diwali.R;

public final class StickerPreviewHolder extends RecyclerView.ViewHolder {
    public ImageView previewImage;

    public StickerPreviewHolder(View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(R.id.sticker_preview);
    }
}
