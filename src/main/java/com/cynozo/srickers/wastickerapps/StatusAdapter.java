/*
 * Lists status files as thumbnails and marks which ones already have a copy in a save directory.
 * Each bind builds a FileProvider content URI for Glide and shows the play icon for .mp4 files. It
 * also picks the done or download icon by checking whether a file of the same name exists in dir.
 * Tapping a thumbnail opens StatusList with the whole file list and the tapped index. The saved
 * state is checked on every bind, so a notify call after saving a file is enough to flip its
 * icons.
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

public final class StatusAdapter extends RecyclerView.Adapter {


    Context context;
    private View.OnClickListener clickListener;
    ArrayList<File> files;
    private String fileName;
    /**
     * Save directory, compared by file name during each bind.
     */
    private File dir;
    /**
     * Overwritten on each bind and read only within that call; fileName works the same way.
     */
    private String currentPath;

    public StatusAdapter(Context context, ArrayList<File> files, File dir, View.OnClickListener clickListener) {
        this.context = context;
        this.files = files;
        this.clickListener = clickListener;
        this.dir = dir;

    }

    @Override
    public final int getItemViewType(final int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }


    final class StatusViewHolder extends RecyclerView.ViewHolder {
        private StatusAdapter adapter;
        SimpleDraweeView image;
        ImageView downloadIcon, doneIcon;
        ImageView playIcon;


        public StatusViewHolder(View itemView) {
            super(itemView);
            adapter = StatusAdapter.this;
            image = itemView.findViewById(R.id.iview);
            doneIcon = itemView.findViewById(R.id.btndone);
            playIcon = itemView.findViewById(R.id.btnPlay);
            downloadIcon = itemView.findViewById(R.id.btndownlaod);

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_adapter, parent, false);
        return new StatusViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
        Uri.fromFile(files.get(position));
        // The authority must match a registered FileProvider whose paths include the file, or
        // getUriForFile throws IllegalArgumentException.
        Uri photoUri = FileProvider.getUriForFile(context, "com.cynozo.diwali.provider", files.get(position));
        Glide.with(context)
                .load(photoUri)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(statusViewHolder.image);


        currentPath = files.get(position).getAbsolutePath();
        // "/s/a.mp4" yields ".mp4" and shows the play icon, and any other extension hides it. Both
        // branches set visibility because recycled rows keep their old state.
        if (currentPath.substring(currentPath.lastIndexOf(".")).equals(".mp4")) {
            statusViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            statusViewHolder.playIcon.setVisibility(View.GONE);


        }

        // a file with the same name in dir means the status was already saved
        fileName = files.get(position).getName();
        File downloadedFile = new File(dir, fileName);
        // For "a.jpg", an existing dir/a.jpg shows the done icon and hides the download icon. The
        // two icons are always set as a pair, so a recycled row never shows both.
        if (downloadedFile.exists()) {
            statusViewHolder.doneIcon.setVisibility(View.VISIBLE);
            statusViewHolder.downloadIcon.setVisibility(View.GONE);
        } else {

            statusViewHolder.doneIcon.setVisibility(View.GONE);
            statusViewHolder.downloadIcon.setVisibility(View.VISIBLE);
        }

        statusViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, StatusList.class);
                // The whole list goes as a Serializable extra under these keys, so the receiver
                // can start from the tapped index.
                i.putExtra("listttt", files);
                i.putExtra("current_position", position);
                context.startActivity(i);


            }
        });


        statusViewHolder.image.requestLayout();


    }


}
