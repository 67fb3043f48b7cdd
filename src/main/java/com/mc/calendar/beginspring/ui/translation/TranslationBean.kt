/*
 * Holds one selectable entry whose content and lable the dialog reports on confirm.
 */
package com.mc.calendar.beginspring.ui.translation

data class TranslationBean(var content: String, var lable: String)
