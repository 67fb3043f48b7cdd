/*
 * Fragment base class that inflates setLayoutResId without attaching it to the container, leaving
 * that to the fragment manager. It runs initView then initData once the view exists. Both hooks
 * run on every view creation, such as when the fragment returns from the back stack.
 */
package com.mc.calendar.beginspring.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class LCBaseWWFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()
}
