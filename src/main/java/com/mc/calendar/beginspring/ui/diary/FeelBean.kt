/*
 * Holds a mood option as an icon resource id and a display name.
 */
package com.mc.calendar.beginspring.ui.diary

class FeelBean(var iconId: Int = 0, var name: String? = "")
