/*
 * Adds the same spacing on all four sides of every RecyclerView item. Once, it also pads the
 * RecyclerView itself by that amount and turns off clipping to padding, so the outer edges get the
 * same gap as the space between items.
 */
package com.cynozo.srickers.wastickerapps;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpacingDecoration(int spacing) {

        this.spacing = spacing;

    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The left padding serves as the marker that the padding was already applied, so
        // setPadding runs only when it differs.
        if(parent.getPaddingLeft() != spacing ){

            parent.setPadding(spacing, spacing, spacing, spacing);

            parent.setClipToPadding(false);

        }

        // Neighbouring items each add their offset, so with 8 px spacing two items sit 16 px
        // apart, and an edge item also gets 8 offset plus 8 padding.
        outRect.top = spacing;

        outRect.bottom = spacing;

        outRect.left = spacing;

        outRect.right = spacing;

    }

}
