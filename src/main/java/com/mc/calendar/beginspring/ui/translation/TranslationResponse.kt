/*
 * Immutable data class grouping a translation result's content list and string fields.
 */
package com.mc.calendar.beginspring.ui.translation

data class TranslationResponse(
    val content: List<Content>,
    val from: String,
    val pasteImg: String,
    val sumDst: String,
    val sumSrc: String,
    val to: String
)
