/*
 * Binds a list of StickerPack objects into sticker pack rows. Each row is drawn through the shared
 * StickerPackListAdapter.bindPackRow with the current columnCount. Both the row and its add button
 * open StickerPackDetailsActivity for that pack.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynozo.diwali.R;

import java.util.List;

/**
 * Rows of the downloaded packs (DownloadedPacksFragment). A tap on a row or its add button opens
 * the pack's details screen.
 */
public final class DownloadedPacksAdapter extends RecyclerView.Adapter<StickerPackHolder> {
    /** Preview columns per row; DownloadedPacksFragment.updateColumnCount sets it. */
    public int columnCount;
    private final Context context;
    private final List<StickerPack> stickerPacks;

    public DownloadedPacksAdapter(Context context, List<StickerPack> stickerPacks) {
        this.context = context;
        // The list is kept by reference, so the caller owns it and must notify the adapter after
        // changing it.
        this.stickerPacks = stickerPacks;
    }

    @Override
    public StickerPackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerPackHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerPackHolder holder, int position) {
        final StickerPack pack = stickerPacks.get(position);
        StickerPackListAdapter.bindPackRow(context, holder, pack, columnCount);
        // A new listener is made on every bind, so a recycled holder opens the pack now bound to
        // it rather than the one it showed before.
        View.OnClickListener openDetails = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StickerPackDetailsActivity.class);
                intent.putExtra("show_up_button", true);
                // The pack travels inside the Intent, so this putExtra needs StickerPack to be
                // Parcelable or Serializable.
                intent.putExtra("sticker_pack", pack);
                context.startActivity(intent);
            }
        };
        holder.rootView.setOnClickListener(openDetails);
        holder.addButton.setOnClickListener(openDetails);
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }
}
