package com.calvafen.mvvmlazy.utils.data

object DateUtils {
    /** Whether the time (ms) falls on today's date, in this device's time zone. */
    fun isToday(time: Long): Boolean = android.text.format.DateUtils.isToday(time)
}
