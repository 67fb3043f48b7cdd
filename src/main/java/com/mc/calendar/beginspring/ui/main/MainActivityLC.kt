/*
 * Hosts three tab fragments in one container and switches by hiding and showing rather than
 * replacing, so each fragment keeps its views and state while hidden. current holds the visible
 * index, tabIds and fragments are matched by position, and showTab recolors every tab label on
 * each call.
 */
package com.mc.calendar.beginspring.ui.main

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.base.LCLCBaseVMWWActivity
import com.mc.calendar.beginspring.ui.diary.DiaryFragmentSGLC
import com.mc.calendar.beginspring.ui.home.CalendarWWFragmentLC
import com.mc.calendar.beginspring.ui.translation.TranslationFragmentLC
import com.mc.calendar.beginspring.vm.QHMainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 启动页：日历、日记、翻译三个标签，切换时隐藏/显示Fragment
 */
class MainActivityLC : LCLCBaseVMWWActivity<QHMainViewModel>() {
    val fragments: Array<Fragment> = arrayOf(CalendarWWFragmentLC(), DiaryFragmentSGLC(), TranslationFragmentLC())
    private val tabIds = intArrayOf(R.id.tab_calendar, R.id.tab_diary, R.id.tab_translation)
    var current = 0

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initVM(): QHMainViewModel = getViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        // All fragments are added up front and all but current hidden, in one transaction
        // committed at once, so showTab can hide and show them right away.
        fragments.forEachIndexed { i, fragment ->
            transaction.add(R.id.fl_content, fragment)
            if (i != current) transaction.hide(fragment)
        }
        transaction.commitNow()
        tabIds.forEachIndexed { i, id -> findViewById<TextView>(id).setOnClickListener { showTab(i) } }
        showTab(current)
    }

    fun showTab(index: Int) {
        // Choosing the visible tab skips the transaction and only repaints the labels.
        if (index != current) {
            supportFragmentManager.beginTransaction().hide(fragments[current]).show(fragments[index]).commitNow()
            current = index
        }
        tabIds.forEachIndexed { i, id ->
            findViewById<TextView>(id).setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorPrimary else R.color.colorTextGray))
        }
    }

    override fun initData() {
    }

    override fun startObserve() {
    }
}
