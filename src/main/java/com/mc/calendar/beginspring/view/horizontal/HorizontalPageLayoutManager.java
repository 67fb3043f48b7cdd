/*
 * Lays items out in pages of rows by columns, filling each row left to right, with pages side by
 * side. offsetX is the horizontal scroll in pixels, kept within 0 and maxOffset; the layout pass
 * and scroll callbacks all read it, so a relayout keeps the scroll position. Every item is
 * measured to exactly one cell and placed on each layout pass.
 */
package com.mc.calendar.beginspring.view.horizontal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向分页排列：每页rows行columns列，一页宽为RecyclerView的宽
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Shrinks the offset when fewer pages remain after items were removed.
        offsetX = Math.min(offsetX, getMaxOffset(state));
        int pageWidth = getWidth();
        int itemWidth = pageWidth / columns;
        int itemHeight = getHeight() / rows;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            // Example: 2 rows, 4 columns, width 1080: item 9 is on page 1, column 1, row 0, so
            // left = 1080 + 270 - offsetX.
            int page = i / (rows * columns);
            int left = page * pageWidth + i % columns * itemWidth - offsetX;
            int top = i % (rows * columns) / columns * itemHeight;
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps dx: offsetX 1000, maxOffset 1080, dx 200 scrolls only 80; the return tells
        // RecyclerView how much was consumed.
        int scrolled = Math.max(-offsetX, Math.min(dx, getMaxOffset(state) - offsetX));
        offsetX += scrolled;
        offsetChildrenHorizontal(-scrolled);
        return scrolled;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount(state) * getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    private int getPageCount(RecyclerView.State state) {
        // Rounds up: 9 items at 8 per page make 2 pages; no items make 0, and getMaxOffset then
        // stays 0.
        return (state.getItemCount() + rows * columns - 1) / (rows * columns);
    }

    private int getMaxOffset(RecyclerView.State state) {
        return Math.max(0, (getPageCount(state) - 1) * getWidth());
    }
}
