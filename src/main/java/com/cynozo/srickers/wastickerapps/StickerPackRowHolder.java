package com.cynozo.srickers.wastickerapps;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynozo.diwali.R;

/**
 * Caches the views of one sticker pack row. The fields must match the view types in the row layout,
 * or construction throws ClassCastException.
 */
public final class StickerPackRowHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rowLayout;
    public ImageView itemImage;
    public AppCompatTextView titleView;
    public AppCompatTextView authorView;

    public StickerPackRowHolder(View itemView) {
        super(itemView);
        
        this.rowLayout = itemView.findViewById(R.id.layout_row);
        this.itemImage = itemView.findViewById(R.id.item_view);
        this.titleView = itemView.findViewById(R.id.item_pack_title);
        this.authorView = itemView.findViewById(R.id.item_pack_athor);
    }
}
