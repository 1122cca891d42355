package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynozo.diwali.R;

import java.util.List;

/**
 * Rows of the installed packs on page 0: name, publisher, size, a strip of sticker previews and
 * the add button. The row and its add button carry their position as tag and report clicks to
 * the listener (StickerPackListFragment).
 */
public final class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackHolder> {
    public List<StickerPack> stickerPacks;
    private final Context context;
    private final View.OnClickListener listener;
    private int maxColumns;

    public StickerPackListAdapter(Context context, List<StickerPack> stickerPacks, View.OnClickListener listener) {
        this.context = context;
        this.stickerPacks = stickerPacks;
        this.listener = listener;
    }

    @Override
    public StickerPackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerPackHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerPackHolder holder, int position) {
        bindPackRow(context, holder, stickerPacks.get(position), maxColumns);
        holder.rootView.setTag(position);
        holder.addButton.setTag(position);
        holder.rootView.setOnClickListener(listener);
        holder.addButton.setOnClickListener(listener);
    }

    /**
     * Fills a pack row; shared with DownloadedPacksAdapter. The preview strip shows the first
     * maxColumns stickers, and the add button shows whether WhatsApp has the pack.
     */
    static void bindPackRow(Context context, StickerPackHolder holder, StickerPack pack, int maxColumns) {
        holder.titleView.setText(pack.name);
        holder.publisherView.setText(pack.publisher);
        holder.fileSizeView.setText(Formatter.formatShortFileSize(context, pack.totalSize));
        holder.imageList.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int count = Math.min(maxColumns, pack.stickers.size());
        for (int i = 0; i < count; i++) {
            SimpleDraweeView preview = new SimpleDraweeView(context);
            preview.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            preview.setImageURI(StickerPackLoader.getStickerAssetUri(pack.identifier, pack.stickers.get(i).imageFileName));
            holder.imageList.addView(preview);
        }
        holder.addButton.setImageResource(pack.isWhitelisted ? R.drawable.sticker_3rdparty_added : R.drawable.sticker_3rdparty_add);
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    /** Called from the fragment's layout pass; only a changed count redraws the rows. */
    public void setMaxColumns(int maxColumns) {
        if (this.maxColumns != maxColumns) {
            this.maxColumns = maxColumns;
            notifyDataSetChanged();
        }
    }
}
