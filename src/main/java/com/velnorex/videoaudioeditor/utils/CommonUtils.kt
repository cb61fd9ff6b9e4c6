package com.velnorex.videoaudioeditor.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import kotlin.math.roundToInt

object CommonUtils {
    fun pxToDp(px: Int, activity: Activity): Int = (px / activity.resources.displayMetrics.density).roundToInt()

    /** Offers the file behind the uri to other apps, which may read it. */
    fun shareFile(activity: Activity, uri: Uri, mimeType: String) {
        val share = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(share, null))
    }
}
