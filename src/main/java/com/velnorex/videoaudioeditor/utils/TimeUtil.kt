package com.velnorex.videoaudioeditor.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtil {
    /** A readable duration: minutes and seconds (01:05), with hours ahead of them from an hour on (1:02:05). */
    fun getDurationBreakdown(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
