/*
 * Shows every sticker of one StickerPack as a square preview of imageSize pixels with the same
 * padding on all sides. Size and padding are fixed per holder when it is created; binding only
 * swaps the image, requesting it by the asset URI built from the pack identifier and the sticker's
 * file name. The item count follows the pack's sticker list.
 */
package com.cynozo.srickers.wastickerapps;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cynozo.diwali.R;

public final class StickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private final LayoutInflater inflater;
    /**
     * Side length in pixels, used for both width and height of each preview.
     */
    private final int imageSize;
    private int imagePadding;
    private final int placeholderResId;
    @NonNull
    private StickerPack stickerPack;
    private int count = 0;

    StickerGridAdapter(@NonNull LayoutInflater inflater, int imageSize, int imagePadding, @NonNull StickerPack stickerPack) {
        this.imageSize = imageSize;
        this.imagePadding = imagePadding;
        this.inflater = inflater;
        this.placeholderResId = R.drawable.sticker_error;
        this.stickerPack = stickerPack;
    }

    @Override
    public final int getItemCount() {
        return this.stickerPack.stickers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Size and padding are the same for every item, so they are set once here and not on each
        // bind.
        StickerGridViewHolder viewHolder = new StickerGridViewHolder(this.inflater.inflate(R.layout.sticker_image, parent, false));
        ViewGroup.LayoutParams lp = viewHolder.preview.getLayoutParams();
        lp.height = this.imageSize;
        lp.width = this.imageSize;
        viewHolder.preview.setLayoutParams(lp);
        viewHolder.preview.setPadding(this.imagePadding, this.imagePadding, this.imagePadding, this.imagePadding);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Sticker sticker = this.stickerPack.stickers.get(position);
        StickerGridViewHolder viewHolder = (StickerGridViewHolder)holder;

        // The error drawable replaces whatever a recycled holder showed before the sticker's asset
        // URI is requested.
        viewHolder.preview.setImageResource(R.drawable.sticker_error);
            viewHolder.preview.setImageURI(StickerPackLoader.getStickerAssetUri(this.stickerPack.identifier, sticker.imageFileName));
    }
}
