/*
 * Shows the images of whichever folder application.selectedFolder names, looking the list up on
 * every count and bind, so changing that field and notifying the adapter switches the grid. Each
 * tile shows its thumbnail and, when imageCount is not zero, that count over a dark band. A tap
 * passes the image to application.addSelectedImage, rebinds that tile and calls the listener. In
 * preview mode the constructor points the static stickerList at selectedImages and sets
 * isStickersReady, which turns on highlighting of images already selected.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cynozo.diwali.ImageSelectionActivity;
import com.cynozo.diwali.R;
import com.cynozo.view.MyApplication;

public final class ImageListAdapter extends RecyclerView.Adapter {

	public SelectionListener<Object> listener;
	private LayoutInflater inflater;
	private RequestManager imageLoader;
	ImageSelectionActivity activity;
	MyApplication application = MyApplication.getInstance();
	Context context;

	@Override
	public void onBindViewHolder(
			RecyclerView.ViewHolder holder, int position) {
		// getItemCount does the same lookup, so count and positions agree as long as
		// selectedFolder does not change between them.
		final StickerPackLoader2 image = application.getImagesByFolder(application.selectedFolder).get(
				position);
		final ImageViewHolder imageHolder = (ImageViewHolder) holder;
		imageHolder.textView.setSelected(true);
		// "%01d" adds no padding: a count of 3 shows "3" and 12 shows "12"; zero shows an empty
		// label.
		imageHolder.textView.setText(image.imageCount == 0 ? ""
				: String.format("%01d", image.imageCount));
		imageLoader.load(image.imagePath).into(
				imageHolder.imageView);
		// Colour 0 clears the band on zero counts, so a recycled holder does not keep a previous
		// tile's band.
		imageHolder.textView.setBackgroundColor(image.imageCount == 0 ? 0
				: context.getResources().getColor(R.color.transparent_black));


		// Once the shared sticker list is empty the static ready flag is cleared, which switches
		// off the highlighting below until a new adapter sets it again.
		if (ImageSelectionActivity.stickerList.size() == 0) {
			ImageSelectionActivity.isStickersReady = false;
		}


		// in edit mode, highlight images that are already selected
		if (activity.fromPreview && ImageSelectionActivity.isStickersReady) {
			// Any selected entry with the same path gives this tile the dark band; the label text
			// is left as set above.
			for (int i = 0; i < application.selectedImages.size(); i++) {
				if (application.selectedImages.get(i).imagePath.equals(image.imagePath)) {
					imageHolder.textView.setBackgroundColor(context
                            .getResources().getColor(R.color.transparent_black));
				}
			}
		}



		imageHolder.clickableView.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// With no drawable in the image view, the tap only shows a toast and selects nothing.
			if (imageHolder.imageView.getDrawable() == null) {

				Toast.makeText(application, "Image currpted or not support.",
						Toast.LENGTH_LONG).show();

			} else {
				// In preview mode an image already in selectedImages is added again as that
				// selected entry, showing its count plus one at once (2 becomes "3"); the return
				// skips the plain add below.
				if (activity.fromPreview) {
					for (int i = 0; i < application.selectedImages.size(); i++) {
						StickerPackLoader2 selectedImage = application.selectedImages.get(i);
						if (selectedImage.imagePath.equals(image.imagePath)) {
							imageHolder.textView.setText(String.format("%01d",
									selectedImage.imageCount + 1));
							imageHolder.textView.setBackgroundColor(context
									.getResources().getColor(
											R.color.transparent_black));
							application.addSelectedImage(selectedImage);
							notifyItemChanged(position);
							if (listener != null) {
								listener.onSelectionChanged();
							}

							return;
						}

					}

				}
				// Otherwise the folder's own entry for this tile is added.
				application.addSelectedImage(image);
				notifyItemChanged(position);
				if (listener != null) {
					listener.onSelectionChanged();
				}
			}
		}
	});

	}

	public ImageListAdapter(Context context) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = Glide.with(context);
		activity = (ImageSelectionActivity) context;
		if (activity.fromPreview) {
			// These are static fields shared with the activity; stickerList now refers to the same
			// list object as selectedImages.
			ImageSelectionActivity.isStickersReady = true;
			ImageSelectionActivity.stickerList = application.selectedImages;

		}

	}

	@Override
	public int getItemCount() {
		return application.getImagesByFolder(application.selectedFolder).size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflated against the parent without attaching it, so the parent's layout params apply
		// and RecyclerView adds the view itself.
		final View itemView = inflater.inflate(R.layout.items_by_folder,
				parent, false);

		return new ImageViewHolder(itemView);
	}

	public final class ImageViewHolder extends RecyclerView.ViewHolder {

		private View itemView;
		private ImageListAdapter adapter;
		View clickableView;
		ImageView imageView;
		TextView textView;

		public ImageViewHolder(View itemView) {
			super(itemView);
			this.adapter = ImageListAdapter.this;
			this.itemView = itemView;
			imageView = itemView.findViewById(R.id.imageView1);
			textView = itemView.findViewById(R.id.textView1);
			clickableView = itemView.findViewById(R.id.clickableView);

		}



	}





}
