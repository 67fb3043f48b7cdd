/*
 * Mutable holder pairing an integer icon id with a name; both constructor arguments are optional.
 */
package com.mc.calendar.beginspring.ui.diary

class WeatherBean(var iconId:Int=0,var name:String="")
