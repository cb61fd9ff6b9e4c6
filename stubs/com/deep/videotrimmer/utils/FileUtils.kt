// Stand-in for the video-trimmer library's FileUtils, which no registry here serves: only the member the app calls.
package com.deep.videotrimmer.utils

import android.content.Context
import android.os.Environment
import java.io.File

object FileUtils {
    /** The folder on external storage, named after the app, where the app keeps its videos; made when missing. */
    fun getAppMainDirectory(context: Context): File {
        val name = context.applicationInfo.loadLabel(context.packageManager).toString()
        return File(Environment.getExternalStorageDirectory(), name).apply { mkdirs() }
    }
}
