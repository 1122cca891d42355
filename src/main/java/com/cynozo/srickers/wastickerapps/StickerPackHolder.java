/*
 * Caches the views of one sticker pack row, so binding does not search the layout each time. The
 * lookups happen once, in the constructor, and the fields are public for callers to fill.
 */
package com.cynozo.srickers.wastickerapps;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynozo.diwali.R;

public final class StickerPackHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView titleView;
    public TextView publisherView;
    public TextView fileSizeView;
    public ImageView addButton;
    /**
     * Its measured width decides how many preview columns
     * DownloadedPacksFragment.updateColumnCount allows.
     */
    public LinearLayout imageList;
    private LinearLayout addLayout;

    /**
     * The suppression only silences the lint check that types match the layout; a wrong type still
     * throws ClassCastException here.
     */
    @SuppressLint("WrongViewCast")
    public StickerPackHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.titleView = rootView.findViewById(R.id.sticker_pack_title);
        this.publisherView = rootView.findViewById(R.id.sticker_pack_publisher);
        this.fileSizeView = rootView.findViewById(R.id.sticker_pack_filesize);
        this.addButton = rootView.findViewById(R.id.add_button_on_list);
        this.imageList = rootView.findViewById(R.id.sticker_packs_list_item_image_list);
        this.addLayout = rootView.findViewById(R.id.layout_add);
    }
}
