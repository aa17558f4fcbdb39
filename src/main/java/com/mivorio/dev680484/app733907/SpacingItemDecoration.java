package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds padding to the RecyclerView. The padding defined is the total horizontal spacing
 * to distribute evenly among the items in the View, horizontally and vertically.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    /**
     * Sets up a SpacingItemDecoration for the View to apply the padding
     *
     * @param context The current Context.
     * @param padding The total amount of padding to distribute evenly, in DP.
     */
    public SpacingItemDecoration(Context context, float padding) {
        super();
        // Half the given amount goes on each side. For 16 dp, 8 dp of item offset plus 8 dp of
        // neighbour or parent padding gives 16 dp between items and at the edges.
        this.padding = DisplayUtils.dpToPx(context, padding / 2.0f);
    }

    /**
     * Determine the amount of padding that should be applied to each item.
     *
     * @param outRect Receives the item offsets
     * @param view Not used
     * @param parent The parent RecyclerView
     * @param state Not used
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left padding serves as the marker that the parent is already set up. Clip-to-padding is
        // turned off so items scroll through the padded area.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding,
                    padding, padding);
            parent.setClipToPadding(false);
        }

        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
