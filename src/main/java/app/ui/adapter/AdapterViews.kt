package app.ui.adapter

import OooO0Oo.OooO00o.OooO00o.OooO00o.OooO00o.OooO0oO.OooOo

import OooO0o0.OooOoO0.o0OOO0o

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calendar.beginspring.R

/**
 * Binds rows to recyclerview_item. The action, image, subtitle and title ids must exist in that
 * layout, or getView fails for the holder.
 */
class AdapterViews : OooOo() {

    override fun OooO0o(parent: ViewGroup): View = o0OOO0o.Oooo0o(parent, R.layout.recyclerview_item)

    override fun OooO0O0(holder: BaseViewHolder): View = holder.getView(R.id.action)

    override fun OooO0OO(holder: BaseViewHolder): View = holder.getView(R.id.image)

    override fun OooO0Oo(holder: BaseViewHolder): View = holder.getView(R.id.subtitle)

    override fun OooO0o0(holder: BaseViewHolder): View = holder.getView(R.id.title)
}
