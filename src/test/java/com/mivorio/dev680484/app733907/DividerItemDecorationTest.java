/*
 * Checks the offsets DividerItemDecoration gives items under grid, reversed and horizontal linear
 * layouts, and that an unknown layout manager makes getItemOffsets throw. Each case builds a 1000
 * px square RecyclerView of five 100 px items, lays it out by hand and reads one item's offsets
 * through its layout manager. Expected sizes come from the theme's listDivider drawable, not fixed
 * numbers.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The expected offsets are this drawable's intrinsic width and height, read once per test
     * instance.
     */
    private final Drawable divider =
            context.obtainStyledAttributes(new int[]{android.R.attr.listDivider}).getDrawable(0);
    private final int w = divider.getIntrinsicWidth();
    private final int h = divider.getIntrinsicHeight();

    /** Five 100 px items laid out by the manager, with the decoration. */
    private RecyclerView list(RecyclerView.LayoutManager manager) {
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(manager);
        view.addItemDecoration(new DividerItemDecoration(context));
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // Measure and layout run by hand so the children exist and
        // findViewHolderForAdapterPosition can return them; all five fit within 1000 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        return view;
    }

    private static Rect offsets(RecyclerView view, int position) {
        Rect rect = new Rect();
        // The layout manager sums every decoration's getItemOffsets for the child into the rect.
        view.getLayoutManager().calculateItemDecorationsForChild(
                view.findViewHolderForAdapterPosition(position).itemView, rect);
        return rect;
    }

    @Test
    public void offsetsFollowTheLayout() {
        // Three spans: item 0 (row 0, column 0) and item 4 (row 1, column 1) both get the divider
        // on the right and at the bottom.
        RecyclerView grid = list(new GridLayoutManager(context, 3));
        assertEquals(new Rect(0, 0, w, h), offsets(grid, 0));
        assertEquals(new Rect(0, 0, w, h), offsets(grid, 4));

        RecyclerView reversed = list(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
        // In a reversed vertical list item 0 sits at the bottom, so its divider offset moves to
        // the top.
        assertEquals(new Rect(0, h, w, 0), offsets(reversed, 0));

        RecyclerView horizontal = list(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal: item 3 gets the right and bottom offsets, while item 4, the last, keeps only
        // the bottom one.
        assertEquals(new Rect(0, 0, w, h), offsets(horizontal, 3));
        assertEquals(new Rect(0, 0, 0, h), offsets(horizontal, 4));

        RecyclerView horizontalReversed = list(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        // Reversed horizontal moves item 3's side offset to the left, and the last item again has
        // only the bottom offset.
        assertEquals(new Rect(w, 0, 0, h), offsets(horizontalReversed, 3));
        assertEquals(new Rect(0, 0, 0, h), offsets(horizontalReversed, 4));
    }

    @Test
    public void otherLayoutManagersAreRefused() {
        RecyclerView view = new RecyclerView(context);
        // A bare LayoutManager, neither linear nor grid, is the case that must be refused.
        view.setLayoutManager(new RecyclerView.LayoutManager() {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(100, 100);
            }
        });
        View item = new View(context);
        item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
        try {
            // getItemOffsets is called directly because the item is not attached to the list; fail
            // runs only if no UnsupportedOperationException is thrown.
            new DividerItemDecoration(context).getItemOffsets(new Rect(), item, view, new RecyclerView.State());
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
