/*
 * Immutable integer x/y coordinate pair, the element type of Content.points.
 */
package com.mc.calendar.beginspring.ui.translation

data class Point(
    val x: Int,
    val y: Int
)
