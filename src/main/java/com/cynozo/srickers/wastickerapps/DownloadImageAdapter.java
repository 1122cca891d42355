/*
 * Binds a list of image file paths to RecyclerView rows, each showing the image and three icons
 * for delete, share and WhatsApp. Glide loads the image through a FileProvider content URI. All
 * three icons share one click listener supplied by the caller, which tells rows apart by the
 * adapter position stored in each icon's tag and actions apart by the clicked view's id.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynozo.diwali.R;

import java.io.File;
import java.util.ArrayList;

public final class DownloadImageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size directly, so the caller must
     * notify the adapter after changing it.
     */
    private ArrayList<String> paths;
    private View.OnClickListener clickListener;
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder=(ImageViewHolder)holder;
        File file=new File(paths.get(position));
        Uri uri=Uri.fromFile(file);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority's provider in the manifest.
        Uri contentUri = FileProvider.getUriForFile(context,"com.cynozo.diwali.provider",file);
        Glide.with(context).load(contentUri).into(imageViewHolder.image);

        imageViewHolder.deleteButton.setOnClickListener(clickListener);
        // The tag is the bound position boxed as an Integer; it goes stale if items are removed
        // without rebinding, so the listener should check it against the list.
        imageViewHolder.deleteButton.setTag(position);

        imageViewHolder.shareButton.setOnClickListener(clickListener);
        imageViewHolder.shareButton.setTag(position);

        imageViewHolder.whatsappButton.setOnClickListener(clickListener);
        imageViewHolder.whatsappButton.setTag(position);
    }


    public DownloadImageAdapter(Context context, ArrayList<String> paths,View.OnClickListener clickListener){
        this.context=context;
        this.paths=paths;
        this.clickListener=clickListener;
    }
    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.downloadimage_adapter,parent,false));
    }
    /**
     * Caches the four views looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    final class ImageViewHolder  extends RecyclerView.ViewHolder {
        ImageView image,deleteButton,shareButton,whatsappButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.imagesdownload);
            deleteButton=(ImageView)itemView.findViewById(R.id.dowload_delete);
            shareButton=(ImageView)itemView.findViewById(R.id.download_share);
            whatsappButton=(ImageView)itemView.findViewById(R.id.whatsapp_download);

        }
    }
}
