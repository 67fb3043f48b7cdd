/*
 * Forwards each clicked view, cast unchecked to T, to callback.
 */
package app.ui.theme

import android.view.View

class FunctionClickListener<T : View>(val callback: (T) -> Unit) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        callback.invoke(v as T)
    }
}
