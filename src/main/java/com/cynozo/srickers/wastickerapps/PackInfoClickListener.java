/*
 * Click listener that stores one pack name when it is built and hands it to the info activity's
 * handlePackInfoClick on each click, ignoring the clicked view.
 */
package com.cynozo.srickers.wastickerapps;

import android.view.View;

public final class PackInfoClickListener implements View.OnClickListener {

	private final StickerPackInfoActivity activity;
	private final String packName;

	public PackInfoClickListener(StickerPackInfoActivity activity, String packName) {
		this.activity = activity;
		this.packName = packName;
	}

	@Override
	public final void onClick(View view) {
		activity.handlePackInfoClick(this.packName);
	}
}
