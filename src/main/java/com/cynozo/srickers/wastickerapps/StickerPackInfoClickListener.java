/*
 * Click listener that passes an identifier, fixed when it is constructed, to the info activity's
 * handleIdentifierClick, so several views can share one handler while each reports its own
 * identifier.
 */
package com.cynozo.srickers.wastickerapps;

import android.view.View;

public final class StickerPackInfoClickListener implements View.OnClickListener {
    private final StickerPackInfoActivity activity;
    private final String identifier;

    public StickerPackInfoClickListener(StickerPackInfoActivity activity, String identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    @Override
    public final void onClick(View view) {
        activity.handleIdentifierClick(identifier);
    }
}
