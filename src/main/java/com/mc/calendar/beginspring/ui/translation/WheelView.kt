/*
 * Vertical wheel picker: setItems turns each TranslationBean into a fixed-height row, scrolling
 * picks the middle row of a three-row window, and letting go snaps to it. selectedIndex is both
 * the highlighted child index and the reported item index, since container holds one row per item.
 */
package com.mc.calendar.beginspring.ui.translation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * 滚轮选择：一次显示三行，中间一行为选中项（列表首尾各有一个空白项占位）
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    interface OnWheelViewListener {
        fun onSelected(index: Int, item: String?)
    }

    /**
     * Row height of 40 dp in pixels; select and the snap divide or multiply scroll offsets by it.
     */
    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var items: List<TranslationBean> = emptyList()
    private var selectedIndex = 1
    private var listener: OnWheelViewListener? = null

    init {
        isVerticalScrollBarEnabled = false
        addView(container)
    }

    fun setItems(list: List<TranslationBean>) {
        items = list
        container.removeAllViews()
        for (bean in list) {
            container.addView(TextView(context).apply {
                text = bean.content
                gravity = Gravity.CENTER
                textSize = 16f
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight))
        }
        // select reports only changes, so this reset to 1 is not passed to the listener.
        selectedIndex = 1
        scrollTo(0, 0)
        refreshColors()
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        select(t)
    }

    // 保存的视图状态在布局时恢复滚动位置，不经过onScrollChanged：选中行在此跟上
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        select(scrollY)
    }

    private fun select(t: Int) {
        // Rounds to the nearest row and adds 1 for the blank first item: with 100 px rows, t = 160
        // gives 210/100 + 1 = 3; the upper bound size - 2 keeps the blank last item out.
        val index = ((t + itemHeight / 2) / itemHeight + 1).coerceIn(1, maxOf(1, items.size - 2))
        // With an empty list the index is 1, not below size, so nothing is reported.
        if (index != selectedIndex && index < items.size) {
            selectedIndex = index
            refreshColors()
            listener?.onSelected(index, items[index].content)
        }
    }

    // 手指抬起后停到最近的一行
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_UP) {
            // Waits for the scroll to settle, then puts selectedIndex in the middle: index 3 with
            // 100 px rows scrolls to 200.
            postDelayed({ smoothScrollTo(0, (selectedIndex - 1) * itemHeight) }, 200)
        }
        return handled
    }

    private fun refreshColors() {
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as TextView).setTextColor(if (i == selectedIndex) Color.BLACK else Color.LTGRAY)
        }
    }
}
