/*
 * Immutable record of a source and destination string, line count, image string, rectangle string
 * and point list.
 */
package com.mc.calendar.beginspring.ui.translation

data class Content(
    val dst: String,
    val lineCount: Int,
    val pasteImg: String,
    val points: List<Point>,
    val rect: String,
    val src: String
)
