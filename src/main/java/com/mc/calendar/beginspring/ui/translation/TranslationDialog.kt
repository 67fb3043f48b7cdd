/*
 * Shows two wheels for choosing a source entry and a target entry from the list the view model
 * emits, and reports the choice through OnSelectContentListener. viewCreated runs initView, which
 * starts the view model's work, observes translations to fill both wheels, and wires the wheel and
 * button listeners. Wheel selections only update fromIndex and toIndex, and nothing is reported
 * until confirm is tapped.
 */
package com.mc.calendar.beginspring.ui.translation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.dialog.YNCommonDialogLC
import com.mc.calendar.beginspring.vm.TranslationViewModel

class TranslationDialog constructor(
    val mContext: FragmentActivity,
    var mViewModel: TranslationViewModel
) : YNCommonDialogLC() {

    var listener: OnSelectContentListener? = null
    var fromData: MutableList<TranslationBean> = arrayListOf()
    var toData: MutableList<TranslationBean> = arrayListOf()
    /**
     * Both indexes start at 1 and keep that value until the matching wheel reports a selection, so
     * confirming untouched wheels reads position 1 of each list.
     */
    var fromIndex = 1
    var toIndex = 1

    private fun initView() {
        // The lists are cleared here and again by each emission before it fills them.
        fromData = arrayListOf()
        toData = arrayListOf()
        mViewModel.apply {
            startTranslation().also {
                // The observer is bound to the dialog's view, so it is removed when the dialog closes.
                translations.observe(viewLifecycleOwner) {
                    if (it != null) {
                        val ryFrom = view!!.findViewById<WheelView>(R.id.ry_form)
                        fromData.clear()
                        fromData.addAll(it)
                        ryFrom.setItems(fromData)
                        val ryTo = view!!.findViewById<WheelView>(R.id.ry_to)
                        toData.clear()
                        toData.addAll(it)
                        // The target list drops the emitted entry at position 1, so its positions
                        // shift: for an emission of A, B, C the from wheel shows A, B, C and the
                        // to wheel shows A, C, where toIndex 1 picks C.
                        toData.removeAt(1)
                        ryTo.setItems(toData)
                    }
                }
            }
        }
        view!!.findViewById<WheelView>(R.id.ry_form).setOnWheelViewListener(object :
            WheelView.OnWheelViewListener {
            override fun onSelected(index: Int, item: String?) {
                fromIndex = index
            }

        })
        view!!.findViewById<WheelView>(R.id.ry_to).setOnWheelViewListener(object :
            WheelView.OnWheelViewListener {
            override fun onSelected(index: Int, item: String?) {
                toIndex = index
            }
        })
        view!!.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<ImageView>(R.id.iv_down).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener?.apply {
                // Nothing is reported while either list is still empty, and the dialog is
                // dismissed either way.
                if (fromData.size > 0 && toData.size > 0)
                    sure(
                        fromData[fromIndex].lable,
                        toData[toIndex].lable,
                        fromData[fromIndex].content,
                        toData[toIndex].content
                    )
            }
            dismiss()
        }
    }

    interface OnSelectContentListener {
        fun sure(fromLabel: String, toLabel: String, fromContent: String, toContent: String)
    }

    /**
     * Replaces any earlier listener, and passing null makes confirm only dismiss.
     */
    fun setOnSelectButtonListener(listener: OnSelectContentListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_translation
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
}
