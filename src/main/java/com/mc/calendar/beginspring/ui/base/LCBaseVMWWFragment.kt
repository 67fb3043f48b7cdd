/*
 * Fragment base class that creates its ViewModel with initVM before the parent's onViewCreated
 * runs initView and initData, so both can use mViewModel. startObserve runs last.
 */
package com.mc.calendar.beginspring.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

abstract class LCBaseVMWWFragment<VM : ViewModel> : LCBaseWWFragment() {
    lateinit var mViewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onViewCreated(view, savedInstanceState)
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun startObserve()
}
