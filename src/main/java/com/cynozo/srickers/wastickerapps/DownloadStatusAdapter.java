/*
 * Shows saved status files as thumbnails in a RecyclerView and opens a full-screen list when one
 * is tapped. Each bind turns the file at that position into a content URI through FileProvider,
 * loads it with Glide, shows the play icon only for .mp4 files, and wires a click that passes the
 * whole file list and the tapped index to DownloadStatusList. The adapter keeps the list it was
 * given without copying it, so changes the caller makes appear after a notify call.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cynozo.diwali.R;

import java.io.File;
import java.util.ArrayList;

public final class DownloadStatusAdapter extends RecyclerView.Adapter {
    Context context;

    /**
     * Backing list: its size is the item count, and each index maps to one row.
     */
    ArrayList<File> files;

    /**
     * Scratch value overwritten on every bind and read only within the same onBindViewHolder call.
     */
    private String currentPath;

    @Override
    public final int getItemViewType(final int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }


    final class DownloadViewHolder extends RecyclerView.ViewHolder {
        private DownloadStatusAdapter adapter;
        SimpleDraweeView image;
        private ImageView downloadIcon, doneIcon;
        ImageView playIcon;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            adapter = DownloadStatusAdapter.this;
            image = itemView.findViewById(R.id.iview);
            doneIcon = itemView.findViewById(R.id.btndone);
            playIcon = itemView.findViewById(R.id.btnPlay);
            downloadIcon = itemView.findViewById(R.id.btndownlaod);

        }
    }
    public DownloadStatusAdapter(Context context, ArrayList<File> files) {

        this.context = context;
        this.files = files;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.down_status_adapter, parent, false);
        return new DownloadViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
        Uri.fromFile(files.get(position));
        // getUriForFile needs a FileProvider registered under this authority whose paths cover the
        // file; otherwise it throws IllegalArgumentException.
        Uri photoUri = FileProvider.getUriForFile(context, "com.cynozo.diwali.provider", files.get(position));
        Glide.with(context)
                .load(photoUri)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(downloadViewHolder.image);


        currentPath = files.get(position).getAbsolutePath();
        // Takes the text from the last dot on, so "/x/clip.mp4" gives ".mp4" and shows the play
        // icon, while "/x/pic.jpg" gives ".jpg" and hides it. Both branches set visibility because
        // recycled rows keep the previous row's state.
        if (currentPath.substring(currentPath.lastIndexOf(".")).equals(".mp4")) {
            downloadViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            downloadViewHolder.playIcon.setVisibility(View.GONE);


        }


        downloadViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, DownloadStatusList.class);
                // ArrayList<File> is Serializable, so the list travels as an extra, and the
                // receiver must read the same "listttt" and "current_position" keys.
                i.putExtra("listttt", files);
                i.putExtra("current_position", position);
                context.startActivity(i);

            }
        });


        downloadViewHolder.image.requestLayout();


    }



}
