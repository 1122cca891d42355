/*
 * Holds the SimpleDraweeView found under R.id.sticker_preview, so StickerGridAdapter can size and
 * fill it without looking it up again on each bind.
 */
package com.cynozo.srickers.wastickerapps;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynozo.diwali.R;

public final class StickerGridViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public SimpleDraweeView preview;

    StickerGridViewHolder(@NonNull View itemView) {
        super(itemView);
        this.preview = itemView.findViewById(R.id.sticker_preview);
    }
}
