/*
 * Lists one tile per folder key from the application's images-by-folder map, sorted
 * case-insensitively, each showing its first image and that image's folder name. The selected
 * folder is shared through application.selectedFolder. A tap writes the folder key there, then
 * calls the listener, stores the position and rebinds every tile so only the chosen tile shows the
 * highlight box. The constructor picks the first selection: in preview mode the fixed folder key,
 * which is then scrolled to after a short delay; otherwise the first sorted key.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cynozo.diwali.ImageSelectionActivity;
import com.cynozo.diwali.R;
import com.cynozo.view.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FolderAdapter extends RecyclerView.Adapter {

	 /**
	  * Keys copied from the map once in the constructor, so later changes to the map do not appear
	  * here; positions index this sorted copy.
	  */
	 private ArrayList<String> folderNames;
	private RequestManager imageLoader;
	MyApplication application;
	private LayoutInflater inflater;
     /**
      * Index in folderNames of the tile that gets the highlight box; set by the constructor and by
      * each tap.
      */
     int selectedPosition = 0;
     private ImageSelectionActivity activity;
	public SelectionListener<Object> listener;

	@Override
	public void onBindViewHolder(
			android.support.v7.widget.RecyclerView.ViewHolder holder, final int position) {

		FolderViewHolder viewHolder = (FolderViewHolder) holder;

		final String folderName = folderNames.get(position);
		// The thumbnail and label both come from the folder's first image, so the label is that
		// image's folderName field rather than the map key.
		final StickerPackLoader2 folderImage = application.getImagesByFolder(folderName).get(
				0);

		viewHolder.nameView.setSelected(true);
		viewHolder.nameView.setText(folderImage.folderName);
		imageLoader.load(folderImage.imagePath).into(viewHolder.imageView);

		// Holders are recycled, so the background must also be cleared with 0; otherwise a reused
		// view would keep the box.
		if (selectedPosition == position) {
			viewHolder.imageView.setBackgroundResource(R.drawable.selectimages_box);
		} else {
			viewHolder.imageView.setBackgroundResource(0);
		}
		viewHolder.clickableView.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// The folder is stored before the listener runs so the listener reads the new
			// selection.
			application.selectedFolder = folderName;
			if(listener != null) {
				listener.onSelectionChanged();
			}
			selectedPosition = position;
			// A full rebind is needed because the tile that held the box must lose it, and its
			// position is not tracked separately.
			notifyDataSetChanged();
			
		}
	});
	}

	public FolderAdapter(Context context) {
		imageLoader = Glide.with(context);
		application = MyApplication.getInstance();
		folderNames = new ArrayList<String>(application.imagesByFolder.keySet());
	 	activity = (ImageSelectionActivity) context;
		// Case-insensitive order puts "apple", "Banana", "cat" in that order, where plain
		// compareTo would put "Banana" first.
		Collections.sort(folderNames, new Comparator<String>(){
		   @Override
		   public int compare(String s1, String s2) {
		      return s1.compareToIgnoreCase(s2);
		   }
		});
		
		if(activity.fromPreview){
			// in edit mode the fixed folder key is preselected and scrolled to
			application.selectedFolder = "-1739773001";
			int initialPosition = findInitialPosition();
			selectedPosition = initialPosition;
				// The scroll is posted 300 ms later rather than run at once, giving the list time
				// to be laid out first.
				activity.albumList.postDelayed(new ImageSelectionActivity.ScrollToPositionRunnable(activity, initialPosition), 300);
			
		} else{
			// Outside edit mode the alphabetically first folder is selected. With no folder at all
			// none is selected and the grid stays empty.
			application.selectedFolder = folderNames.isEmpty() ? "" : folderNames.get(0);
		}
		inflater = LayoutInflater.from(context);

	}

    /**
     * Linear search for the fixed folder key; returns 0 when it is absent, the same result as a
     * match at index 0.
     */
    private int findInitialPosition(){
        int i = 0;
        while(i < folderNames.size()){
            if(folderNames.get(i).equals("-1739773001")){
                return i;
            }
            i++;
        }
        return 0;
    }

	@Override
	public int getItemCount() {
		return folderNames.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
// A quarter of the parent's width, so four tiles fit across; a 1080 px parent gives 270 px tiles,
// and an unmeasured parent of width 0 gives 0.
final int itemWidth = parent.getWidth() / 4;
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_gr, parent, false);
		final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		layoutParams.width = itemWidth;
		itemView.setLayoutParams(layoutParams);

		return new FolderViewHolder(itemView);
	}

	public final class FolderViewHolder extends RecyclerView.ViewHolder {

		private View itemView;
		private FolderAdapter adapter;
		private View clickableView;
		ImageView imageView;
		TextView nameView;

		public FolderViewHolder(View itemView) {
			super(itemView);
			this.adapter = FolderAdapter.this;
			this.itemView = itemView;

			imageView = itemView.findViewById(R.id.imageView1);
			nameView = itemView.findViewById(R.id.textView1);
			clickableView = itemView.findViewById(R.id.clickableView);

		}
	}
}
