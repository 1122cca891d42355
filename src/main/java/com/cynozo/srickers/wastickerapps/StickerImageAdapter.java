/*
 * Shows every sticker of one pack as a square image in a recycler view. Each cell is sized and
 * padded once, when its holder is created. Each bind first sets an error drawable and then the
 * sticker's asset URI, which StickerPackLoader builds from the pack identifier and the sticker's
 * file name.
 */
package com.cynozo.srickers.wastickerapps;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynozo.diwali.R;

public final class StickerImageAdapter extends RecyclerView.Adapter<StickerImageViewHolder> {

    private final LayoutInflater inflater;
    /**
     * imageSize is the cell edge in pixels and is used for both width and height. errorImageResId
     * is the placeholder drawable shown before the URI is set.
     */
    private final int imageSize,errorImageResId;
    private int padding;
    private int selectedIndex;

    private StickerPack stickerPack;

    public StickerImageAdapter(LayoutInflater inflater, int selectedIndex, int imageSize, int imagePadding, StickerPack stickerPack) {
        this.imageSize = imageSize;
        this.padding = imagePadding;
        this.selectedIndex = 0;
        this.inflater = inflater;
        this.errorImageResId = R.drawable.sticker_error;
        this.stickerPack = stickerPack;
    }

    @Override

    public int getItemCount() {
        // The count follows the pack's sticker list, so each position given to onBindViewHolder
        // indexes that same list.
        return stickerPack.stickers.size();
    }

    @Override
    public StickerImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sticker_image, parent, false);
        StickerImageViewHolder viewHolder = new StickerImageViewHolder(view);
        ViewGroup.LayoutParams layoutParams = viewHolder.preview.getLayoutParams();
        layoutParams.height = imageSize;
        layoutParams.width = imageSize;
        viewHolder.preview.setLayoutParams(layoutParams);
        viewHolder.preview.setPadding(padding, padding, padding, padding);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StickerImageViewHolder holder, int position) {
        // The error drawable is set first so that a recycled holder does not keep showing the
        // previous sticker's image; setImageURI then replaces it.
        holder.preview.setImageResource(errorImageResId);
        Uri uri = StickerPackLoader.getStickerAssetUri(stickerPack.identifier, stickerPack.stickers.get(position).imageFileName);
        holder.preview.setImageURI(uri);

    }


}
