/*
 * isToday formats both instants as yyyyMMdd strings, so any two instants in the same local
 * calendar day match.
 */
package com.calvafen.mvvmlazy.utils.data

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {
    /** Whether the time (ms) falls on today's date, in this device's time zone (today by the app's own clock). */
    fun isToday(time: Long): Boolean =
        SimpleDateFormat("yyyyMMdd", Locale.US).let { it.format(time) == it.format(System.currentTimeMillis()) }
}
