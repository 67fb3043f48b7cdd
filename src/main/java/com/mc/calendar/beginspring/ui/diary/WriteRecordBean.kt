/*
 * Mutable holder for one diary record's id, time array, title, content and optional weather, feel
 * and image details, all defaulted so it can be built empty.
 */
package com.mc.calendar.beginspring.ui.diary

class WriteRecordBean(
    var id: Int = 0,
    var time: IntArray? = null,
    var title: String? = "",
    var content: String? = "",
    var weatherBean: WeatherBean? = null,
    var feelBean: FeelBean? = null,
    var imageBean: ImageBean? = null
)
