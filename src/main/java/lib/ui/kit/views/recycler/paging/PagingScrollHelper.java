/*
 * Tracks the scroll offset itself from onScrolled deltas and turns every fling or settle into a
 * smooth scroll to a whole page. Nothing here attaches the listeners, so the caller must set
 * flingListener, scrollListener and touchListener on recyclerView. The caller must also call
 * updateLayoutManger after setting a LayoutManager, because offset must start at zero together
 * with the list.
 */
package lib.ui.kit.views.recycler.paging;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 让RecyclerView整页滚动：一页为RecyclerView的宽(竖向为高)；停下时对齐到最近的页
 */
public class PagingScrollHelper {

    public RecyclerView recyclerView;

    public OnPageChangeListener onPageChangeListener;

    private boolean vertical;
    /**
     * Pixels scrolled along the paging axis, summed from onScrolled. It is only correct if every
     * scroll of the list passes through scrollListener.
     */
    private int offset;
    /**
     * The offset at the last ACTION_DOWN, so a fling moves at most one page from the page the
     * gesture began on.
     */
    private int startOffset;

    public RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Example: width 1080 and a touch that began at offset 1500 give page 1. A positive
            // velocity then targets page 2, clamped to 0..getPageCount()-1. Returning true stops
            // RecyclerView's own fling.
            int page = startOffset / getPageSize();
            int velocity = vertical ? velocityY : velocityX;
            page += velocity > 0 ? 1 : velocity < 0 ? -1 : 0;
            scrollToPosition(Math.max(0, Math.min(page, getPageCount() - 1)));
            return true;
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            offset += vertical ? dy : dx;
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE || getPageSize() == 0) {
                return;
            }
            // Rounds to the nearest page: offset 1700 with width 1080 gives (1700+540)/1080 = 2.
            // The listener hears the page only when a settle lands exactly on the page edge.
            int page = (offset + getPageSize() / 2) / getPageSize();
            if (offset != page * getPageSize()) {
                scrollToPosition(page);
            } else if (onPageChangeListener != null) {
                onPageChangeListener.onPageChange(page);
            }
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startOffset = offset;
            }
            return false;
        }
    };

    /**
     * 换了LayoutManager后调用：按它的滚动方向分页，从头算起
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            vertical = layoutManager.canScrollVertically();
            offset = 0;
            startOffset = 0;
        }
    }

    /**
     * 滚到第index页
     */
    public void scrollToPosition(int index) {
        int target = index * getPageSize();
        if (vertical) {
            recyclerView.smoothScrollBy(0, target - offset);
        } else {
            recyclerView.smoothScrollBy(target - offset, 0);
        }
    }

    /**
     * 总页数，未布局时为0
     */
    public int getPageCount() {
        int extent = vertical ? recyclerView.computeVerticalScrollExtent() : recyclerView.computeHorizontalScrollExtent();
        if (extent == 0) {
            return 0;
        }
        int range = vertical ? recyclerView.computeVerticalScrollRange() : recyclerView.computeHorizontalScrollRange();
        // Ceiling division: range 2500 with extent 1080 gives 3 pages.
        return (range + extent - 1) / extent;
    }

    private int getPageSize() {
        return vertical ? recyclerView.getHeight() : recyclerView.getWidth();
    }

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }
}
