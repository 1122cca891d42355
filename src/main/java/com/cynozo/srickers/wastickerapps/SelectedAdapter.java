/*
 * Shows MyApplication.selectedImages as a grid, loading each image path with Glide, and lets the
 * user drop an image with its remove button while expanded is true. The list lives in the shared
 * application object, so getItemCount and binding always read it live. A removal goes through
 * MyApplication.removeSelectedImage, after which the whole grid is rebound and the optional
 * listener is told.
 */
package com.cynozo.srickers.wastickerapps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cynozo.diwali.ImageSelectionActivity;
import com.cynozo.diwali.R;
import com.cynozo.view.MyApplication;

/**
 * Grid of the images picked so far (MyApplication.selectedImages), in picking order. While the
 * panel is expanded each cell shows a remove button.
 */
public final class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedViewHolder> {

    public SelectionListener<Object> listener;
    public boolean expanded;
    private final MyApplication application = MyApplication.getInstance();
    private final RequestManager imageLoader;
    private final LayoutInflater inflater;

    public SelectedAdapter(ImageSelectionActivity activity) {
        this.imageLoader = Glide.with(activity);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(inflater.inflate(R.layout.grid_selected_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedViewHolder holder, int position) {
        StickerPackLoader2 image = application.selectedImages.get(position);
        imageLoader.load(image.imagePath).into(holder.imageView);
        // expanded is read only at bind time, so after changing it the caller must rebind, for
        // example with notifyDataSetChanged.
        holder.removeView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier removals shift the rows;
                // NO_POSITION means the holder is no longer tied to a row, so the click is
                // ignored.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                application.removeSelectedImage(current);
                // A full refresh rebinds every cell so that each cell's position and image match
                // the shortened list.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return application.selectedImages.size();
    }

    static final class SelectedViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView removeView;

        SelectedViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView1);
            removeView = itemView.findViewById(R.id.ivRemove);
        }
    }
}
