/*
 * Click listener that passes every click on its view, with that view, to the details activity's
 * addStickerPackToWhatsApp method.
 */
package com.cynozo.srickers.wastickerapps;

import android.view.View;

public final class PackDetailsClickListener implements View.OnClickListener {

	private final StickerPackDetailsActivity activity;

	public PackDetailsClickListener(StickerPackDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.addStickerPackToWhatsApp(view);
	}
}
