/*
 * Holds a background image option as a single icon resource id.
 */
package com.mc.calendar.beginspring.ui.diary

class ImageBean(var iconId: Int = 0)
