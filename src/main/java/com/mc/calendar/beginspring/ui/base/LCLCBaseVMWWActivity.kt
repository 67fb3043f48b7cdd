/*
 * Activity base class that builds mViewModel with initVM before LCBaseWWActivity's onCreate calls
 * initView and initData, and then calls startObserve. initVM runs before super.onCreate, so it
 * must not rely on the theme or the content view.
 */
package com.mc.calendar.beginspring.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

abstract class LCLCBaseVMWWActivity<VM : ViewModel> : LCBaseWWActivity() {
    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun startObserve()
}
