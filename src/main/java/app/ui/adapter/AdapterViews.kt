/*
 * Load-more footer for an adapter: the base class inflates the root layout and shows one of four
 * child views by load state, each looked up by id in the holder.
 */
package app.ui.adapter

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.common.app.base.ui.adapter.AdapterFactory

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calendar.beginspring.R

class AdapterViews : BaseLoadMoreView() {

    companion object {
        /**
         * Must be assigned before it is first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var factory: AdapterFactory
    }

    override fun getRootView(parent: ViewGroup): View = parent.getItemView(R.layout.recyclerview_item)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.action)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.image)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.subtitle)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.title)
}
