/*
 * Holds the preview image view of one sticker cell. The view is found once by id, so binding does
 * not repeat the lookup.
 */
package com.cynozo.srickers.wastickerapps;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynozo.diwali.R;

public final class StickerImageViewHolder extends RecyclerView.ViewHolder {


    public SimpleDraweeView preview;


    StickerImageViewHolder(View itemView) {
        super(itemView);
        preview = itemView.findViewById(R.id.sticker_preview);


    }
}
