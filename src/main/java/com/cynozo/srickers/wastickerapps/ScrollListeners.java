package com.cynozo.srickers.wastickerapps;

import com.cynozo.srickers.custom.ScrollViewExt;

/**
 * Listener types of the store's ScrollViewExt.
 */
public final class ScrollListeners {

    /**
     * Told of every scroll change of a ScrollViewExt.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewExt scrollView);
    }
}
