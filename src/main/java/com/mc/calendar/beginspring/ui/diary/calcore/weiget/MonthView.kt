/*
 * Custom ViewGroup that lays out one month's day cells as square cells in a 7-column grid and
 * handles picking a day. setAttrsBean must be called before setDateList, because setDateList reads
 * the attrs bean through non-null assertions. setDateList rebuilds one child per DateBean in list
 * order, shows a marker on days that have diary entries, disables days outside the configured
 * start and end dates and wires click handling. Clicks report to the enclosing CalendarView, which
 * must be this view's parent. lastClickedView and tvRj track the selected cell, so its highlight
 * can be cleared on the next click and its diary marker updated through refresh.
 */
package com.mc.calendar.beginspring.ui.diary.calcore.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.app.LCMyApplication
import com.mc.calendar.beginspring.ui.diary.DiaryUtils
import com.mc.calendar.beginspring.ui.diary.calcore.bean.AttrsBean
import com.mc.calendar.beginspring.ui.diary.calcore.bean.DateBean
import com.mc.calendar.beginspring.ui.diary.calcore.utils.CalendarUtil
import com.mc.calendar.beginspring.util.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.min

class MonthView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null) :
    ViewGroup(mContext, attrs, 0) {
    //当月天数 上月天数 下月天数
    private var currentMonthDays = 0
    /**
     * Together these counts fix where current-month cells sit among the children: indices
     * lastMonthDays until childCount - nextMonthDays. setDateList recomputes them.
     */
    private var lastMonthDays = 0
    private var nextMonthDays = 0
    //attrs属性
    private var mAttrsBean: AttrsBean? = null
    //被选中的日期们
    private val chooseDays: MutableSet<Int> = HashSet()
    //view点击缓存
    private var lastClickedView: View? = null
    /**
     * Diary marker of the currently selected cell. It stays null until a default single date
     * matches or a current-month day is clicked, and refresh does nothing while it is null.
     */
    private var tvRj: TextView? = null

    init {
        setBackgroundColor(Color.WHITE)
    }

    //根据日期找到View
    private fun findDestView(day: Int): View? {
        var view: View? = null
        for (i in lastMonthDays until childCount - nextMonthDays) {
            if (getChildAt(i).tag as Int == day) {
                view = getChildAt(i)
                break
            }
        }
        if (view == null) {
            view = getChildAt(currentMonthDays + lastMonthDays - 1)
        }
        //tag为-1的是不可选日期
        return if (view!!.tag as Int != -1) view else null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //如果没有子view则不进行布局
        if (childCount == 0) {
            return
        }
        val childView = getChildAt(0)
        val childWidth = childView.measuredWidth
        val childHeight = childView.measuredHeight
        // Each column gets this gap on both sides. For example, a width of 700 with 90-wide cells
        // gives (700 - 630) / 14 = 5.
        val horizontalSpacing = (measuredWidth - childWidth * COLUMN) / (COLUMN * 2)
        // With 35 children (5 rows), a fifth of the cell height is added between rows, so 5 × 1.2h
        // fills the same height as 6 plain rows. A 42-cell month uses no extra gap.
        val verticalSpacing = if (childCount == 35) childHeight / 5 else 0
        for (i in 0 until childCount) {
            //调用子view的layout函数,对子view进行布局
            val v = getChildAt(i)
            // With the numbers above, column 2 gets left = 2*90 + 5*5 = 205. Rows follow from i /
            // COLUMN, so child order must match calendar order.
            val left = i % COLUMN * childWidth + (i % COLUMN * 2 + 1) * horizontalSpacing
            val top = i / COLUMN * (childHeight + verticalSpacing)
            val right = left + childWidth
            val bottom = top + childHeight
            v.layout(left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mWidth = MeasureSpec.getSize(widthMeasureSpec)
        val mHeight = MeasureSpec.getSize(heightMeasureSpec)
        val widthUnit = mWidth / COLUMN
        val heightUnit = mHeight / ROW
        setMeasuredDimension(mWidth, mHeight)
        // Cells are square and sized to the tighter axis. For example, 700x480 gives min(100, 80),
        // so every child is 80x80. onLayout reads this size from the first child.
        val unitSize = min(widthUnit, heightUnit)
        for (i in 0 until childCount) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(unitSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(unitSize, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * 刷新子view的tvRj标记
     * @param position 当前月份的位置
     * @param day 日期
     * @param isSolar 未使用
     */
    fun refresh(position: Int, day: Int, isSolar: Boolean) {
        // arr[0] and arr[1] become the year and month that are paired with day below.
        val arr = CalendarUtil.positionToDate(position, 1900, 1)
        if (tvRj != null) {
            val intArray = intArrayOf(arr[0], arr[1], day)
            //是否有标记
            val diaries = DiaryUtils.getDiaryList().filter { x -> x.time.contentEquals( intArray) }
            if (diaries.isNullOrEmpty()){
                tvRj!!.visibility = INVISIBLE
            }else{
                tvRj!!.visibility = VISIBLE
            }
        }
    }

    fun setAttrsBean(attrsBean: AttrsBean?) {
        mAttrsBean = attrsBean
    }

    fun setDateList(dates: List<DateBean>, currentMonthDays: Int) {
        //清空
        if (childCount > 0) {
            // Clears the children and the counters so each call rebuilds the grid from scratch;
            // the counters are recounted in the loop below.
            removeAllViews()
        }
        lastMonthDays = 0
        nextMonthDays = 0
        chooseDays.clear()
        this.currentMonthDays = currentMonthDays
        // Only the first date that matches singleDate is highlighted.
        var singleDateSet = false //是否已设置默认选中的日期
        //初始化填充
        for (i in dates.indices) {
            val date = dates[i]
            //type: 0 上月, 1 当月, 2 下月
            if (date.type == 0) {
                // Adjacent-month days are counted whether or not they are shown, so the index
                // ranges stay correct either way.
                lastMonthDays++
                if (!mAttrsBean!!.isShowLastNext) {
                    // A blank placeholder keeps child index equal to list index. It has no tag and
                    // no click listener.
                    addView(View(mContext), i)
                    continue
                }
            }
            if (date.type == 2) {
                nextMonthDays++
                if (!mAttrsBean!!.isShowLastNext) {
                    addView(View(mContext), i)
                    continue
                }
            }

            //加载填充item，以及设置不同type的字体颜色（未设置背景颜色）
            val dayView = LayoutInflater.from(mContext).inflate(R.layout.item_month_layout_diary, null)
            val tvDay = dayView.findViewById<TextView>(R.id.id_day)
            // solar is read as [year, month, day]; index 2 is the day shown in the cell.
            tvDay.text = date.solar[2].toString()

            val tvRj = dayView.findViewById<TextView>(R.id.tv_rj)

            //读取标记
            val diaries = DiaryUtils.getDiaryList().filter { x -> x.time.contentEquals(date.solar) }
            //是否
            if (diaries.isNotEmpty()){
                tvRj.visibility = VISIBLE
            }
            //当月
            if (date.type == 1) {
                // Current-month cells are tagged with their day number. Adjacent-month cells keep
                // no tag.
                dayView.tag = date.solar[2]
                //不能小于某一天
                if (mAttrsBean!!.disableStartDate != null) {
                    // Days before disableStartDate are greyed with colorLunar and tagged -1. They
                    // are added without a click listener, so they cannot be picked.
                    if (CalendarUtil.dateToMillis(mAttrsBean!!.disableStartDate) > CalendarUtil.dateToMillis(date.solar)) {
                        tvDay.setTextColor(mAttrsBean!!.colorLunar)
                        dayView.tag = -1
                        addView(dayView, i)
                        continue
                    }
                }
                //不能大于某一天
                if (mAttrsBean!!.disableEndDate != null) {
                    // The same treatment applies to days after disableEndDate.
                    if (CalendarUtil.dateToMillis(mAttrsBean!!.disableEndDate) < CalendarUtil.dateToMillis(date.solar)) {
                        tvDay.setTextColor(mAttrsBean!!.colorLunar)
                        dayView.tag = -1
                        addView(dayView, i)
                        continue
                    }
                }
            }
            //单选模式
            if (mAttrsBean!!.chooseType == 0) {
                //根据默认选中日期进行一些设置
                if (mAttrsBean!!.singleDate != null && !singleDateSet) {
                    // The default selection only applies to current-month days, which also sets
                    // the cell and marker that refresh will update later.
                    if (date.type == 1) {
                        if (mAttrsBean!!.singleDate[0] == date.solar[0] && mAttrsBean!!.singleDate[1] == date.solar[1] && mAttrsBean!!.singleDate[2] == date.solar[2]) {
                            lastClickedView = dayView
                            this.tvRj = dayView.findViewById<TextView>(R.id.tv_rj)
                            setDayColor(dayView, COLOR_SET, mAttrsBean!!.singleDate[0], mAttrsBean!!.singleDate[1], mAttrsBean!!.singleDate[2])
                            singleDateSet = true
                        }
                    }
                }
            }
            // Only shown, non-disabled cells reach this listener. Disabled current-month cells and
            // blank placeholders skip it.
            dayView.setOnClickListener {
                val chooseDay = date.solar[2]
                // Throws ClassCastException if this view is not placed directly inside a
                // CalendarView.
                val parent = parent as CalendarView
                val singleChooseListener = parent.singleChooseListener
                if (date.type == 1) {
                    //只能点击当前
                    //判断是否大于当前时间
                    val time = getTime(date.solar[0], date.solar[1], date.solar[2])
                    val currentTime = DateUtils.getCurrentTime()
                    // getTime returns midnight of the clicked day, so today passes this check and
                    // only later days are refused. A null from a failed parse would throw here.
                    if (time!!.time > currentTime.time) {
                        Toast.makeText(LCMyApplication.CONTEXT,"大于当前时间不可点击", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    //单选
                    if (mAttrsBean!!.chooseType == 0) {
                        // The previous cell is reset before the new one is highlighted. Reversing
                        // these steps would clear the highlight when the same day is clicked
                        // again.
                        parent.setLastClickDay(chooseDay)
                        if (lastClickedView != null) {
                            //取消上一次的点击颜色
                            setDayColor(lastClickedView!!, COLOR_RESET, date.solar[0], date.solar[1], date.solar[2])
                        }
                        setDayColor(dayView, COLOR_SET, date.solar[0], date.solar[1], date.solar[2])
                        lastClickedView = dayView
                        this.tvRj = lastClickedView!!.findViewById<TextView>(R.id.tv_rj)
                        if (singleChooseListener != null) {
                            //回调
                            singleChooseListener.onSingleChoose(dayView, date)
                        }
                    }
                } else if (date.type == 0) {
                    if (mAttrsBean!!.isSwitchChoose) {
                        // The day number is only passed on when isSwitchChoose is set. The month
                        // switch and the callback happen either way.
                        parent.setLastClickDay(chooseDay)
                    }
                    parent.lastMonth()
                    if (singleChooseListener != null) {
                        singleChooseListener.onSingleChoose(dayView, date)
                    }
                } else if (date.type == 2) {
                    if (mAttrsBean!!.isSwitchChoose) {
                        parent.setLastClickDay(chooseDay)
                    }
                    parent.nextMonth()
                    if (singleChooseListener != null) {
                        singleChooseListener.onSingleChoose(dayView, date)
                    }
                }
            }
            // Inserting at i keeps child order equal to date order, which onLayout and the index
            // ranges rely on.
            addView(dayView, i)
        }
        //更新布局
        requestLayout()
    }

    //单选模式点击后对界面进行刷新
    private fun setDayColor(dayView: View, type: Int, year: Int, month: Int, day: Int) {
        val tvDay = dayView.findViewById<TextView>(R.id.id_day)
        // RESET clears the circle and restores colorSolar. SET draws bg_circle with colorChoose.
        // Any other type changes nothing.
        when (type) {
            COLOR_RESET -> {
                tvDay.setBackgroundResource(0)
                tvDay.setTextColor(mAttrsBean!!.colorSolar)
            }
            COLOR_SET -> {
                tvDay.setBackgroundResource(R.drawable.bg_circle)
                tvDay.setTextColor(mAttrsBean!!.colorChoose)
            }
        }
    }

    //设置文字、颜色和标记
    private fun setLunarText(calendar: String, tv: TextView, type: Int, color: Int, index: String) {
        tv.text = calendar
        tv.setTextColor(color)
        tv.tag = index

    }

    fun getTime(year: Int, month: Int, day: Int): Date? {
        // month is parsed as the 1-based MM field. The result is local midnight of that day, or
        // null when parsing throws ParseException.
        val sim = SimpleDateFormat("yyyy-MM-dd")
        val c = Calendar.getInstance()
        try {
            c.time = sim.parse("$year-$month-$day")
            return c.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        /**
         * The grid is 6 rows by 7 columns. The height unit in onMeasure divides by ROW even when
         * only 5 rows are filled.
         */
        const val ROW = 6
        const val COLUMN = 7
        const val COLOR_RESET = 0
        const val COLOR_SET = 1
    }
}
