package com.velnorex.videoaudioeditor.utils

import java.util.Locale

object StorageUtil {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** A readable size in powers of 1024, such as 512 B or 1.5 MB. */
    fun convertStorage(bytes: Long): String {
        var value = bytes.toDouble()
        var unit = 0
        // 1023.95 and up would print as 1024.0, so it moves up a unit too.
        while (value >= 1023.95 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", value, UNITS[unit])
    }
}
