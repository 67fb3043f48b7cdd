/*
 * Drives a calendar home screen: a month-paged calendar view, a header with the chosen date and
 * its lunar and weekday text, and a paged horizontal "today in history" list loaded over the
 * network. init wires the pager, the click handlers and the history list once. Every date change
 * moves the calendar and then goes through dealData, which stores the date and redraws the header;
 * this covers tapping a day, swiping months, the today button and the year-month dialog. Swipes
 * pick a default day by direction through setDateDefault, except while the dialog is open. The
 * history list is requested once, for today's month and day.
 */
package com.mc.calendar.beginspring.ui.home

import common.util.DateArrayUtil

import lib.lunar.core.Lunar
import calendar.lib.view.core.widget.bean.CalendarDate
import calendar.lib.view.core.widget.listener.OnPagerChangeListener
import calendar.lib.view.core.widget.listener.OnSingleChooseListener
import lib.ui.kit.views.calendar.pager.CalendarPageChangeListener
import calendar.lib.view.core.widget.adapter.CalendarPagerAdapter
import lib.ui.kit.views.calendar.util.LunarUtil
import lib.ui.kit.views.recycler.paging.PagingScrollHelper

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.adapter.LCTodayHistoryAdapter
import com.mc.calendar.beginspring.api.LCRetrofitClient
import com.mc.calendar.beginspring.calcore.weiget.QHCalendarView
import com.mc.calendar.beginspring.dialog.LCCalendarSelectDialog
import com.mc.calendar.beginspring.ui.base.LCBaseWWFragment
import com.mc.calendar.beginspring.ui.mine.QHProtectActivityLC
import com.mc.calendar.beginspring.util.CalendarUtils
import com.mc.calendar.beginspring.util.DateUtil
import com.mc.calendar.beginspring.util.DateUtils
import com.mc.calendar.beginspring.util.StatusBarUtil
import com.mc.calendar.beginspring.view.horizontal.HorizontalPageLayoutManager
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Implements OnDismissListener so the fragment can register itself on the year-month dialog and
 * clear isClickOrDialog when that dialog closes.
 */
class CalendarWWFragmentLC : LCBaseWWFragment(), DialogInterface.OnDismissListener {
    /**
     * mYear, mMonth and mDay hold the date last passed to dealData; getLunarDate and showDialog
     * read them, so dealData must run before either.
     */
    private var mDay = 0
    private var mMonth = 0
    private var mYear = 0

    /**
     * The page last shown: init sets it to the opening month, so the first page change is measured
     * from there. Back on the current month setDateDefault lands on today, as it checks that case first.
     */
    private var currentPosition = -1


    /**
     * True from the title tap until onDismiss; while set, onPagerChanged only tracks the position
     * and leaves the selected day alone.
     */
    private var isClickOrDialog = false
    /**
     * 日历DIalog
     */
    private var calendarSelectDialog: LCCalendarSelectDialog? = null

    /**
     * Null until init builds it; the fetch calls setList through a safe call, so a reply that
     * arrives while it is still null is dropped.
     */
    private var todayHistoryAdapter: LCTodayHistoryAdapter?=null

    //只可调一次
    private var isInit = false
    /**
     * Today's date, read once when the fragment is created and indexed as year, month, day;
     * "today" in this class means that day, even if the fragment stays alive past midnight.
     */
    private val cDate = DateArrayUtil.getCurrentDate()

    //滚动辅助类
    private var scrollHelper: PagingScrollHelper = PagingScrollHelper()

    //上次位置
    private var lastPosition = 0

    /**
     * Handle to the history request, kept so onDestroyView can cancel it.
     */
    private var historyJob: Job? = null


    override fun setLayoutResId(): Int {
       return R.layout.fragment_calendar
    }

    override fun initView() {
        // Delegates to init, whose isInit guard lets onHiddenChanged call it again without
        // rebuilding anything.
        init()
    }

    override fun initData() {
        getTodayHistoryList()
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // onHiddenChanged calls init every time the fragment is shown; without this guard the
        // listeners, adapters and scroll helper would be wired again.
        if (isInit) {
            return
        }
        isInit = true

        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_calendar_top))
        StatusBarUtil.darkMode(requireActivity(), true)
        val calendarView = requireView().findViewById<QHCalendarView>(R.id.calendarView)
        // initDate is year and month only and picks the opening page; singleDate adds the day and
        // becomes the pre-selected date.
        val initDate = DateArrayUtil.strToArray("${cDate[0]}.${cDate[1]}")
        val singleDate = DateArrayUtil.strToArray("${cDate[0]}.${cDate[1]}.${cDate[2]}")
        // Today is pre-selected only when isLegal reports true for it; otherwise no single date
        // starts chosen.
        calendarView.config.singleDate = if (!calendarView.isLegal(singleDate)) null else singleDate
        //起止年月之间的总月数即页数
        val count = (calendarView.maxDate[0] - calendarView.minDate[0]) * 12 + calendarView.maxDate[1] - calendarView.minDate[1] + 1
        // Page count example: minDate Y.1 and maxDate (Y+1).3 give 12 + 3 - 1 + 1 = 15 pages.
        val pagerAdapter = CalendarPagerAdapter(count)
        calendarView.pagerAdapter = pagerAdapter
        pagerAdapter.attrs = calendarView.config
        pagerAdapter.itemLayout = 0
        pagerAdapter.viewAdapter = null
        calendarView.adapter = pagerAdapter
        // The opening page is the current month's position counted from minDate, the same mapping
        // used for selectedDate below.
        calendarView.currentPosition = DateArrayUtil.dateToPosition(
            initDate[0], initDate[1], calendarView.minDate[0], calendarView.minDate[1]
        )
        val attrs = calendarView.config
        if (!attrs.multiSelect) {
            val chosenDate = attrs.singleDate
            if (chosenDate != null) {
                // selectedDate holds the page position of the chosen month in slot 0 and the day
                // of month in slot 1.
                calendarView.selectedDate[0] = DateArrayUtil.dateToPosition(
                    chosenDate[0], chosenDate[1], calendarView.minDate[0], calendarView.minDate[1]
                )
                calendarView.selectedDate[1] = chosenDate[2]
            }
        }
        // The multi-choose collections exist only for multiSelect.
        if (calendarView.config.multiSelect) {
            calendarView.multiChoosePositions = HashSet()
            calendarView.multiChooseDates = SparseArray()
        }
        // currentPosition is copied only after the jump, so the first page change is compared
        // against the opening month.
        calendarView.setCurrentItem(calendarView.currentPosition, true)
        currentPosition = calendarView.currentPosition
        calendarView.addOnPageChangeListener(CalendarPageChangeListener(calendarView))
        requireView().findViewById<TextView>(R.id.tv_today_history_date).text = "${cDate[1]}" + "月" + "${cDate[2]}" + "日"
        calendarView.setOnPagerChangeListener(object : OnPagerChangeListener {
            override fun onPagerChanged(ePosition: Int, ymd: IntArray) {
                Log.e("position",ePosition.toString())
                // While the year-month dialog is open, page changes come from its jumps and must
                // not replace the picked day with a month default. currentPosition still follows
                // them, so the next swipe is measured from the picked month.
                if (isClickOrDialog) {
                    currentPosition = ePosition
                    return
                }

                // A lower position means the user swiped back, and the month opens on its last
                // day; a higher one opens it on day 1. When the position is unchanged, only
                // currentPosition is stored.
                if (ePosition < currentPosition) {
                    setDateDefault(ymd[0], ymd[1], "past")  //小于
                } else if (ePosition > currentPosition) {
                    setDateDefault(ymd[0], ymd[1], "future")  //大于
                }
                currentPosition = ePosition

            }
        })
        calendarView.setOnSingleChooseListener(object : OnSingleChooseListener {
            override fun onSingleChoose(view: View?, date: CalendarDate) {
                // Moves the calendar to the tapped day, then dealData refreshes the title, the
                // today button and the lunar text.
                calendarView.toSpecifyDate(date.solar[0], date.solar[1], date.solar[2])
                dealData(date.solar[0], date.solar[1], date.solar[2])
            }
        })

        //今/回今天
        requireView().findViewById<ImageView>(R.id.iv_today).setOnClickListener {
            calendarView.today()
            // Because the date now equals cDate, dealData hides the today button.
            dealData(cDate[0], cDate[1], cDate[2])
        }
        requireView().findViewById<TextView>(R.id.tv_title).setOnClickListener {
            // The flag is set before the dialog opens so the page changes caused by its jumps skip
            // setDateDefault.
            isClickOrDialog = true
            showDialog()
        }
        //设置
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            MobclickAgent.onEvent(requireActivity(),"setting")
            AnkoInternals.internalStartActivity(requireActivity(), QHProtectActivityLC::class.java, arrayOf<Pair<String, Any?>>())
        }


        requireView().findViewById<TextView>(R.id.tv_lunarDay_more).setOnClickListener {

            startActivity(Intent(requireActivity(), PAYJSearchActivityLC::class.java))
        }

        //入口
        dealData(cDate[0], cDate[1], cDate[2])





        var manager = HorizontalPageLayoutManager(7, 1)
        val historyRecycler = requireView().findViewById<RecyclerView>(R.id.tv_today_history_recycler)
            ?: throw IllegalArgumentException("recycleView must be not null")
        // The helper gets the RecyclerView and supplies its fling, scroll and touch listeners, so
        // it controls snapping to pages.
        scrollHelper.recyclerView = historyRecycler
        historyRecycler.onFlingListener = scrollHelper.flingListener
        historyRecycler.setOnScrollListener(scrollHelper.scrollListener)
        historyRecycler.setOnTouchListener(scrollHelper.touchListener)
        scrollHelper.updateLayoutManger()
        historyRecycler.layoutManager = manager
        // Called again after the layout manager is set, so the helper works with the horizontal
        // paging manager before scrolling to page 0.
        scrollHelper.updateLayoutManger()
        scrollHelper.scrollToPosition(0)

        //屏蔽水平滚动条
        historyRecycler.isHorizontalScrollBarEnabled = false

        todayHistoryAdapter = LCTodayHistoryAdapter()
        historyRecycler.adapter = todayHistoryAdapter

        //滚动回调
        scrollHelper.onPageChangeListener = object : PagingScrollHelper.OnPageChangeListener {
            override fun onPageChange(index: Int) {
                // Keeps lastPosition equal to the page the user swiped to, so the arrow buttons
                // step from the visible page.
                lastPosition = index

                Log.e("setOnPageChangeListener",index.toString())
            }
        }


        //前/后日期
        requireView().findViewById<ImageView>(R.id.tv_today_history_date_before).setOnClickListener {
            // Clamps at the first page: pressing back on page 0 scrolls to page 0 again.
            if (lastPosition <= 0) {
                lastPosition = 0
            } else {
                lastPosition--
            }
            scrollHelper.scrollToPosition(lastPosition)
            Log.e("getPositionAndOffset1",lastPosition.toString())
        }
        requireView().findViewById<ImageView>(R.id.tv_today_history_date_after).setOnClickListener {
            // Clamps at the last page: with 3 pages, pressing forward on index 2 keeps index 2.
            if (lastPosition >= scrollHelper.getPageCount()-1) {
                lastPosition = scrollHelper.getPageCount()-1
            } else {
                lastPosition++
            }
            scrollHelper.scrollToPosition(lastPosition)
            Log.e("getPositionAndOffset2",lastPosition.toString())

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the history coroutine so it does not fill the adapter after the view is gone.
        historyJob?.cancel()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a show event calls init, and after the first run the isInit guard makes that call
        // return at once.
        if (!hidden){
            init()
        }
    }






    /**
     * The parameters shadow the fields, so the assignments use this. The today button is hidden
     * only when year, month and day all match cDate.
     */
    private fun dealData(mYear: Int, mMonth: Int, mDay: Int) {
        this.mYear = mYear
        this.mMonth = mMonth
        this.mDay = mDay
        requireView().findViewById<ImageView>(R.id.iv_today).visibility = if (cDate[0] == this.mYear && cDate[1] == this.mMonth && cDate[2] == this.mDay) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // If the title view is missing, the method returns before the title and lunar text are
        // set.
        if (requireView().findViewById<TextView>(R.id.tv_title) == null){
            return
        }

        // The title shows year and month only; the day appears in the lunar and attribute lines.
        requireView().findViewById<TextView>(R.id.tv_title).text = "$mYear" + "年" + "$mMonth" + "月"

        getLunarDate()
    }



    private fun getLunarDate() {
        // The lunar month and day strings are joined with no separator for tv_lunarDay.
        val lunarMonthAndDay = LunarUtil.getLunarMonthAndDay(mYear, mMonth, mDay)

        if (requireView().findViewById<TextView>(R.id.tv_lunarDay) == null){
            return
        }
        requireView().findViewById<TextView>(R.id.tv_lunarDay).text = "${lunarMonthAndDay[0]}${lunarMonthAndDay[1]}"


        val date = DateUtil.strToDate("$mYear-$mMonth-$mDay", "yyyy-MM-dd")
        // Lunar is built from the parsed Date and gives the year, month and day names;
        // DateUtils.getWeek adds the weekday.
        val lunar = Lunar(date)
        requireView().findViewById<TextView>(R.id.tv_attributes).text = "${lunar.getYearName()}年 ${lunar.getMonthName()}月 ${lunar.getDayName()}日 ${
            DateUtils.getWeek(mYear, mMonth, mDay)
        }"

    }

    /**
     * 获取历史上的今天列表
     */
    private fun getTodayHistoryList()  {
        // Launched in its own scope on the Main dispatcher and tied to the fragment only through
        // historyJob. Month and day come from cDate, so the list shows today even after another
        // date is picked. Any exception is swallowed, and a msg other than "ok" leaves the list
        // unchanged.
        historyJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val params = HashMap<String, Any?>()
                params["appkey"] = "YOUR_APP_KEY"
                params["month"] = cDate[1]
                params["day"] = cDate[2]
                val response = LCRetrofitClient(2).service.getTodayHistoryList(params)
                when (response.msg) {
                    "ok" -> {
                        todayHistoryAdapter?.setList(response.result)
                    }
                    else -> {
                    }
                }

            } catch (e: Exception) {

            }
        }
    }



    /**
     * 翻页切换月份时设置默认日期
     */
    private fun setDateDefault(year: Int, month: Int, direction: String) {
        //当前年月
        if (cDate[0] == year && cDate[1] == month) {
            // The current month is checked before the direction, so swiping into it from either
            // side selects today rather than day 1 or the last day.
            requireView().findViewById<QHCalendarView>(R.id.calendarView).today()
            dealData(cDate[0], cDate[1], cDate[2])
        } else {
            when (direction) {
                "past" -> {
                    // Going back into a month selects the day getLastDayOfMonth returns for it, so
                    // the selection sits at the end nearest the month just left.
                    requireView().findViewById<QHCalendarView>(R.id.calendarView).toSpecifyDate(year, month, CalendarUtils.getLastDayOfMonth(year, month))
                    dealData(year, month, CalendarUtils.getLastDayOfMonth(year, month))
                }
                "future" -> {
                    // Going forward selects day 1, the start nearest the month just left.
                    requireView().findViewById<QHCalendarView>(R.id.calendarView).toSpecifyDate(year, month, 1)
                    dealData(year, month, 1)
                }
                else -> {
                }
            }
        }
    }

    /**
     * 显示自定义年月选择器
     */
    private fun showDialog() {
        // Opens on the date currently shown; activity!! throws if the fragment is detached.
        calendarSelectDialog = LCCalendarSelectDialog(activity!!, mYear, mMonth, mDay)
        calendarSelectDialog?.setOnSelectButtonListener(object : LCCalendarSelectDialog.OnSelectButtonListener {
            override fun toDate(year: Int, month: Int, day: Int) {
                // The page change this jump causes is ignored by onPagerChanged because
                // isClickOrDialog is still set, so the picked day is kept.
                requireView().findViewById<QHCalendarView>(R.id.calendarView).toSpecifyDate(year, month, day)
                dealData(year, month, day)
            }

            override fun toDay() {
                requireView().findViewById<QHCalendarView>(R.id.calendarView).today()
                dealData(cDate[0], cDate[1], cDate[2])
            }
        })
        // Registering the fragment here is the only thing that clears isClickOrDialog; without it,
        // later swipes would never set a default day.
        calendarSelectDialog?.setOnDismissListener(this)
        calendarSelectDialog?.show()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Runs on any close of the dialog, so the next swipe again picks a default day by
        // direction.
        isClickOrDialog = false
    }
}
