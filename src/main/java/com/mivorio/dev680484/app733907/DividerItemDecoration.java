/*
 * Draws list dividers from the theme's listDivider drawable between RecyclerView items. It handles
 * linear, grid and staggered-grid layout managers in either orientation and either direction.
 * getItemOffsets reserves room for each item's divider strips, and onDraw paints the drawable into
 * those strips, measured from each child's decorated bounds plus its translation so the dividers
 * follow moving items. Both methods first refresh a cached LayoutInfo from the current layout
 * manager, and onDraw reads per-child span data into a shared SpanInfo to find where rows end. The
 * first-row and last-row tests use adapter positions and the span count, so they count every item
 * as one span wide.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds a single attribute, so the constructor reads the drawable back at index 0.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Scratch rectangle that getDecoratedBoundsWithMargins refills for each child in onDraw; its
     * contents belong only to the child just measured.
     */
    private final Rect bounds = new Rect();
    /**
     * Created on the first getItemOffsets or onDraw call and refreshed in place on every later
     * call, so a change to the manager's span count, orientation or reverse flag takes effect on
     * the next pass.
     */
    private LayoutInfo layoutInfo;
    /**
     * A single instance that setSpanInfo overwrites for each child; its fields are valid only
     * right after that call.
     */
    private final SpanInfo spanInfo = new SpanInfo();
    private Drawable divider;
    /**
     * When true, getItemOffsets sets every offset to zero. Only getItemOffsets reads this flag.
     */
    private boolean disabled;
    /**
     * When true, first-row items in vertical layouts get their extra edge strip even when some
     * adapter items have no child view. When false, that strip is drawn only when every item is
     * laid out.
     */
    private boolean drawLastDivider;

    /**
     * The theme must supply listDivider, because getItemOffsets and onDraw call the drawable's
     * methods directly. The TypedArray is recycled right after the read.
     */
    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Writes the child's column index and the number of columns it covers into spanInfo. Grid
     * items report their own span. A full-span staggered item covers the whole span count and any
     * other staggered item covers one. A linear list counts as a single column. GridLayoutManager
     * must be tested before LinearLayoutManager because it extends it; any other manager type
     * throws.
     */
    private static void setSpanInfo(RecyclerView parent,
                                    View view,
                                    SpanInfo spanInfo) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view
                    .getLayoutParams();
            spanInfo.spanIndex = lp.getSpanIndex();
            spanInfo.spanSize = lp.getSpanSize();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanInfo.spanIndex = lp.getSpanIndex();
            spanInfo.spanSize = lp.isFullSpan() ? manager.getSpanCount() : 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanInfo.spanIndex = 0;
            spanInfo.spanSize = 1;
        } else {
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
    }

    /**
     * A position is in the first row when it is below the span count; with three spans, that means
     * positions 0 to 2.
     */
    private static boolean isInFirstRow(int childPosition,
                                        int spanCount) {

        return childPosition < spanCount;
    }

    /**
     * True when the item's last column is the grid's last column. For example, spanIndex 1 with
     * spanSize 2 in a three-span grid gives 1 + 2 = 3, so no column strip follows that item.
     */
    private static boolean endsRow(int spanIndex,
                                   int spanSize,
                                   int spanCount) {

        return spanIndex + spanSize == spanCount;
    }

    /**
     * Copies the span count, orientation and reverse flag from the layout manager, with a linear
     * list counting as one span. Grid is tested before linear for the same subclass reason as in
     * setSpanInfo. An unknown or missing manager throws UnsupportedOperationException.
     */
    private static void updateLayoutInfo(RecyclerView parent, LayoutInfo layoutInfo) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        final boolean reverseLayout;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            layoutInfo.spanCount = manager.getSpanCount();
            layoutInfo.orientation = manager.getOrientation();
            reverseLayout = manager.getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            layoutInfo.spanCount = manager.getSpanCount();
            layoutInfo.orientation = manager.getOrientation();
            reverseLayout = manager.getReverseLayout();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            layoutInfo.spanCount = 1;
            layoutInfo.orientation = manager.getOrientation();
            reverseLayout = manager.getReverseLayout();
        } else {
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
        layoutInfo.reverseLayout = reverseLayout;
    }

    /**
     * Finds the first position of the last row by rounding the last index down to a multiple of
     * the span count. With 10 items in 3 spans, (9 / 3) * 3 = 9, so only position 9 is in the last
     * row. With 9 items, (8 / 3) * 3 = 6, so positions 6 to 8 are.
     */
    private static boolean isInLastRow(int childPosition,
                                       int spanCount,
                                       int itemCount) {

        return childPosition >= ((itemCount - 1) / spanCount) * spanCount;
    }

    /**
     * Reserves the strips that onDraw paints into, sized by the drawable's intrinsic width and
     * height. In vertical layouts, every item gets the width on its right and the height below it.
     * In horizontal layouts, every item gets the height below it, and the width on one side unless
     * it is in the last row.
     */
    @Override
    public final void getItemOffsets(Rect outRect,
                                     View view,
                                     RecyclerView parent,
                                     RecyclerView.State state) {

        if (disabled) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        int childPosition = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        if (layoutInfo == null) {
            layoutInfo = new LayoutInfo(parent);
        } else {
            updateLayoutInfo(parent, layoutInfo);
        }
        int spanCount = layoutInfo.spanCount;
        int orientation = layoutInfo.orientation;
        boolean reverseLayout = layoutInfo.reverseLayout;

        if (orientation == LinearLayoutManager.VERTICAL) {
            setSpanInfo(parent, view, spanInfo);
            if (reverseLayout) {
                // In reversed vertical layouts the row gap goes on the top edge, where onDraw's
                // reversed branch paints it.
                outRect.set(0, divider.getIntrinsicHeight(), divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight());
            }
        } else {
            if (reverseLayout) {
                // In a horizontal grid, consecutive positions fill one column of spans, so the
                // last "row" by position is the final column. That column gets no side offset, so
                // no gap follows it.
                boolean left = !isInLastRow(childPosition, spanCount, itemCount);
                outRect.set(left ? divider.getIntrinsicWidth() : 0, 0, 0,
                        divider.getIntrinsicHeight());
            } else {
                // Forward horizontal layouts place the side gap on the right instead of the left.
                boolean right = !isInLastRow(childPosition, spanCount, itemCount);
                outRect.set(0, 0, right ? divider.getIntrinsicWidth() : 0,
                        divider.getIntrinsicHeight());
            }
        }
    }

    /**
     * Paints only around the children that are currently attached. Every strip is shifted by the
     * child's translation so the dividers move with item animations.
     */
    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // updateLayoutInfo throws when there is no layout manager, so drawing is skipped instead.
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (layoutInfo == null) {
            layoutInfo = new LayoutInfo(parent);
        } else {
            updateLayoutInfo(parent, layoutInfo);
        }
        int spanCount = layoutInfo.spanCount;
        int orientation = layoutInfo.orientation;
        boolean reverseLayout = layoutInfo.reverseLayout;

        if (orientation == LinearLayoutManager.VERTICAL) {
            if (reverseLayout) {
                c.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                // true when every adapter item currently has a child view
                boolean drawLastRow = childCount >= state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    final int left =
                            bounds.left + Math.round(ViewCompat.getTranslationX(child));
                    final int right = bounds.right + Math.round(ViewCompat
                            .getTranslationX(child));
                    // In this branch the names are swapped: bottom is the child's top edge and top
                    // lies one divider height below it, so the strip covers the top offset that
                    // getItemOffsets reserved.
                    int bottom = bounds.top + Math.round(ViewCompat
                            .getTranslationY(child));
                    int top = bottom + divider.getIntrinsicHeight();
                    // Row strips are painted for every row, except that the last row is skipped
                    // while some adapter items have no child view. For example, with 20 items in 3
                    // spans and only 12 children attached, an attached position 18 or 19 gets no
                    // strip.
                    if (drawLastRow || !isInLastRow(childPosition, spanCount, itemCount)) {
                        divider.setBounds(left, bottom, right, top);
                        divider.draw(c);
                    }
                    // First-row items also get a strip along the bottom edge of their bounds. This
                    // happens when every item is laid out or drawLastDivider is set.
                    if ((drawLastRow || drawLastDivider)
                            && isInFirstRow(childPosition, spanCount)) {
                        bottom = bounds.bottom + Math.round(ViewCompat
                                .getTranslationY(child));
                        top = bottom - divider.getIntrinsicHeight();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                    // Unless the item ends its row, a strip one divider width wide is painted
                    // inside the right edge of its bounds over its full height, matching the right
                    // offset.
                    setSpanInfo(parent, child, spanInfo);
                    if (!endsRow(spanInfo.spanIndex, spanInfo.spanSize, spanCount)) {
                        final int top2 = bounds.top + Math.round(ViewCompat
                                
                                .getTranslationY(child));
                        final int bottom2 = bounds.bottom + Math
                                .round(ViewCompat
                                        .getTranslationY(child));
                        final int left2 = right - divider.getIntrinsicWidth();
                        divider.setBounds(left2, top2, right, bottom2);
                        divider.draw(c);
                    }
                }
                c.restore();
            } else {
                c.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                boolean drawLastRow = childCount >= state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    final int left = bounds.left + Math.round(ViewCompat
                            .getTranslationX(child));
                    final int right =
                            bounds.right + Math.round(ViewCompat.getTranslationX(child));
                    int bottom = bounds.bottom + Math.round(ViewCompat
                            .getTranslationY(child));
                    // The row strip fills the bottom offset, from bounds.bottom up by the
                    // intrinsic height.
                    int top = bottom - divider.getIntrinsicHeight();
                    if (drawLastRow || !isInLastRow(childPosition, spanCount, itemCount)) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                    // First-row items also get a strip along the top of their bounds, under the
                    // same condition as in the reversed branch.
                    if ((drawLastRow || drawLastDivider)
                            && isInFirstRow(childPosition, spanCount)) {
                        top = bounds.top + Math.round(ViewCompat
                                
                                .getTranslationY(child));
                        bottom = top + divider.getIntrinsicHeight();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                    setSpanInfo(parent, child, spanInfo);
                    // Same column strip as in the reversed vertical branch.
                    if (!endsRow(spanInfo.spanIndex, spanInfo.spanSize, spanCount)) {
                        final int top2 =
                                bounds.top + Math.round(ViewCompat.getTranslationY(child));
                        final int bottom2 = bounds.bottom + Math
                                .round(ViewCompat
                                        .getTranslationY(child));
                        final int left2 = right - divider.getIntrinsicWidth();
                        divider.setBounds(left2, top2, right, bottom2);
                        divider.draw(c);
                    }
                }
                c.restore();
            }
        } else {
            // In horizontal layouts every child gets the bottom strip, because getItemOffsets
            // always reserves it. Only the side strip depends on the last-row test.
            if (reverseLayout) {
                c.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    final int left = bounds.left + Math.round(ViewCompat.getTranslationX(child));
                    final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
                    int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                    int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    // The position is needed only for the last-row test; continue skips the side
                    // strip and nothing else.
                    final int childPosition = parent.getChildAdapterPosition(child);
                    if (isInLastRow(childPosition, spanCount, itemCount)) {
                        continue;
                    }
                    final int top2 = bounds.top + Math
                            .round(ViewCompat.getTranslationY(child));
                    final int bottom2 = bounds.bottom + Math
                            .round(ViewCompat
                                    .getTranslationY(child));
                    // Reversed horizontal layouts put the side strip at the left edge, matching
                    // the left offset reserved for them.
                    final int right2 = left + divider.getIntrinsicWidth();
                    divider.setBounds(left, top2, right2, bottom2);
                    divider.draw(c);
                }
                c.restore();
            } else {
                c.save();
                int childCount = parent.getChildCount();
                int itemCount = state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int childPosition = parent.getChildAdapterPosition(child);
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    final int left = bounds.left + Math.round(ViewCompat.getTranslationX(child));
                    final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
                    int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                    int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    if (isInLastRow(childPosition, spanCount, itemCount)) {
                        continue;
                    }
                    final int top2 = bounds.top + Math
                            .round(ViewCompat.getTranslationY(child));
                    final int bottom2 = bounds.bottom + Math
                            .round(ViewCompat
                                    .getTranslationY(child));
                    // Forward horizontal layouts put the side strip at the right edge.
                    final int left2 = right - divider.getIntrinsicWidth();
                    divider.setBounds(left2, top2, right, bottom2);
                    divider.draw(c);
                }
                c.restore();
            }
        }
    }

    /**
     * -1 marks values that setSpanInfo has not filled yet.
     */
    private static final class SpanInfo {

        public int spanIndex = -1;
        public int spanSize = -1;
    }

    /**
     * The constructor fills all three fields at once through updateLayoutInfo and throws for the
     * same unsupported managers.
     */
    private static final class LayoutInfo {

        public int spanCount;
        public int orientation;
        public boolean reverseLayout;

        public LayoutInfo(RecyclerView parent) {
            updateLayoutInfo(parent, this);
        }
    }
}
