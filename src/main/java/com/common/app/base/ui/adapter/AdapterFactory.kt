package com.common.app.base.ui.adapter

/**
 * 应用的列表适配器工厂，启动时交给AdapterViews持有
 */
class AdapterFactory
