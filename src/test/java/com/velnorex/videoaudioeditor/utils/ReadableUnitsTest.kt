/*
 * Checks that StorageUtil.convertStorage and TimeUtil.getDurationBreakdown turn byte counts and
 * millisecond durations into the expected readable strings, in list order.
 */
package com.velnorex.videoaudioeditor.utils

import org.junit.Assert.*
import org.junit.Test

class ReadableUnitsTest {
    @Test
    fun sizesChangeUnitAt1024() {
        // The expectations require 1024*1024-1 bytes to read as 1.0 MB rather than 1024.0 KB.
        val sizes = listOf(0L, 1023L, 1024L, 1536L, 1024L * 1024 - 1, 1024L * 1024 * 3 / 2, 1024L * 1024 * 1024)
        assertEquals(
            listOf("0 B", "1023 B", "1.0 KB", "1.5 KB", "1.0 MB", "1.5 MB", "1.0 GB"),
            sizes.map(StorageUtil::convertStorage)
        )
    }

    @Test
    fun durationsShowHoursOnlyFromAnHourOn() {
        // 999 ms must read 00:00, so partial seconds are dropped; 3,725,000 ms is 1 h 2 min 5 s.
        val millis = listOf(999L, 59_999L, 60_000L, 3_599_999L, 3_600_000L, 3_725_000L)
        assertEquals(
            listOf("00:00", "00:59", "01:00", "59:59", "1:00:00", "1:02:05"),
            millis.map(TimeUtil::getDurationBreakdown)
        )
    }
}
