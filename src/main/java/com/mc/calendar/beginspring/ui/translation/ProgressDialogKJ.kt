/*
 * Dialog drawn at 80% of the width that shows either a determinate scan bar with "progress/total"
 * text and a close button, or, when type is 1, only an indeterminate circle. updateProgress looks
 * its views up in the dialog's view each time, so it can be used only after the view has been
 * created.
 */
package com.mc.calendar.beginspring.ui.translation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.dialog.YNCommonDialogLC

class ProgressDialogKJ(var tcontext: Context, var type:Int=0) : YNCommonDialogLC() {


    override fun getLayoutId(): Int {
        return R.layout.dialog_progress_kj
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this@ProgressDialogKJ.dismiss()
        }

        // Type 1 hides the bar, the counter text and the close button, so this dialog cannot be
        // dismissed from its own UI.
        if (type==1) {
            this.view.findViewById<ProgressBar>(R.id.progressBar_cirle).visibility= View.VISIBLE
            this.view.findViewById<ProgressBar>(R.id.scan_progressbar).visibility= View.GONE

            this.view.findViewById<TextView>(R.id.tv_current_progress).visibility=View.GONE
            this.view.findViewById<ImageView>(R.id.iv_close).visibility=View.GONE

        }

    }



    /**
     * Max is set before progress, as ProgressBar clamps progress to its max. The text shows e.g.
     * "3/10".
     */
    fun updateProgress(progress: Int,totalLength:Int) {
        // The bar is looked up again on each step. The null check skips the update when the layout
        // lacks that id.
        if (this.view.findViewById<ProgressBar>(R.id.scan_progressbar) != null) {
            this.view.findViewById<ProgressBar>(R.id.scan_progressbar).max = totalLength

            this.view.findViewById<ProgressBar>(R.id.scan_progressbar).setProgress(progress);

            this.view.findViewById<TextView>(R.id.tv_current_progress).setText("" + progress + "/" + totalLength)
        }

    }

}
