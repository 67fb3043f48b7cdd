package com.common.app.base.ui.adapter

import app.ui.adapter.AdapterViews
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

/**
 * 列表适配器的公共部件：加载更多的视图
 */
class AdapterFactory {
    fun loadMoreView(): BaseLoadMoreView = AdapterViews()
}
