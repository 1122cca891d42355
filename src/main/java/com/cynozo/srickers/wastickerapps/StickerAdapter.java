/*
 * Binds a mixed list whose elements are GetPngs or ListImages into sticker pack rows. nameOf and
 * imagesOf pick the name and image paths from either type, up to five previews are loaded with
 * Glide, and the add icon shows whether the name matches a saved custom pack. The saved packs are
 * parsed from JSON once in the constructor and kept in packs, so isSaved sees only what was saved
 * before the adapter was made.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cynozo.diwali.R;
import com.cynozo.srickers.model.GetPngs;
import com.cynozo.srickers.model.ListImages;
import com.cynozo.srickers.model.Store;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pack rows for the create tab (GetPngs: gallery folders and custom packs) and the WhatsApp-folder
 * tab (ListImages). Each row and its add button carry their position as tag and report taps to the
 * fragment. A pack whose name is among the saved custom packs (prefs "PACK", "SList") shows as
 * added.
 */
public final class StickerAdapter extends RecyclerView.Adapter<StickerPackHolder> {

    private static final int MAX_PREVIEWS = 5;

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ArrayList<Store> packs;
    private final List<?> packList;
    private final View.OnClickListener clickListener;

    public StickerAdapter(FragmentActivity activity, List<?> packList, View.OnClickListener clickListener) {
        this.context = activity;
        this.packList = packList;
        this.clickListener = clickListener;
        this.preferences = context.getSharedPreferences("PACK", Context.MODE_PRIVATE);
        this.packs = loadPacks();
    }

    /**
     * The saved custom packs, or an empty list when none were saved.
     */
    ArrayList<Store> loadPacks() {
        String json = preferences.getString("SList", null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Gson turns the stored JSON array into Store objects, and the fixed-size Arrays.asList
        // view is copied into a resizable ArrayList.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, Store[].class)));
    }

    private static String nameOf(Object pack) {
        // Anything that is not a GetPngs is cast to ListImages, so any other element type throws
        // ClassCastException.
        return pack instanceof GetPngs ? ((GetPngs) pack).name : ((ListImages) pack).name;
    }

    private static List<String> imagesOf(Object pack) {
        return pack instanceof GetPngs ? ((GetPngs) pack).images : ((ListImages) pack).stickerPaths;
    }

    private boolean isSaved(String name) {
        for (Store store : packs) {
            // Stores with no name are skipped, and the match is exact and case-sensitive.
            if (store.name != null && store.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public StickerPackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
        return new StickerPackHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StickerPackHolder holder, int position) {
        Object pack = packList.get(position);
        String name = nameOf(pack);
        List<String> images = imagesOf(pack);
        int count = images.size();
        holder.titleView.setText(name);
        holder.publisherView.setText("You");
        holder.fileSizeView.setText(count + " Stickers");

        // A recycled holder still holds the previews of its previous row, so they are cleared
        // before new ones are added.
        holder.imageList.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Capped at MAX_PREVIEWS: a pack of 12 images shows 5 previews, one of 3 shows 3, and an
        // empty pack shows none.
        for (int i = 0; i < Math.min(MAX_PREVIEWS, count); i++) {
            ImageView preview = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The gap after each preview is an eighth of its size, for example 10 px for an 80 px
            // preview.
            params.rightMargin = size / 8;
            preview.setLayoutParams(params);
            preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(images.get(i))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(preview);
            holder.imageList.addView(preview);
        }

        holder.addButton.setImageResource(isSaved(name) ? R.drawable.sticker_3rdparty_added : R.drawable.sticker_3rdparty_add);
        // The tag is the bound position, which the shared click listener uses to find the pack; it
        // stays correct only while the list is unchanged or has been rebound.
        holder.rootView.setTag(position);
        holder.rootView.setOnClickListener(clickListener);
        holder.addButton.setTag(position);
        holder.addButton.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return packList.size();
    }
}
