/*
 * Callback that receives the page index and year and month of the newly shown calendar page.
 */
package calendar.lib.view.core.widget.listener;

public interface OnPagerChangeListener {
    /**
     * ymd为新页的{年, 月}
     */
    void onPagerChanged(int position, int[] ymd);
}
