/*
 * On every global layout pass, has DownloadedPacksFragment recompute its column count for the
 * fragment held by the given PackLoadTask.
 */
package com.cynozo.srickers.wastickerapps;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DownloadedPacksFragment.PackLoadTask owner;

    public GlobalLayoutListener(DownloadedPacksFragment.PackLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        DownloadedPacksFragment.updateColumnCount(this.owner.fragment);
    }
}
