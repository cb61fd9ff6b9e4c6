package com.velnorex.videoaudioeditor.fileexplorer.data

import android.content.Context
import android.provider.MediaStore
import java.io.File

object StorageHelper {
    /** Deletes the file and its row in the media provider; true when the file is gone. */
    fun deleteFile(context: Context, file: File): Boolean {
        context.contentResolver.delete(
            MediaStore.Files.getContentUri("external"), "${MediaStore.MediaColumns.DATA} = ?", arrayOf(file.absolutePath)
        )
        return file.delete()
    }
}
