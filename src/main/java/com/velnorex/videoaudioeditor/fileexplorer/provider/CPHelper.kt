package com.velnorex.videoaudioeditor.fileexplorer.provider

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.velnorex.videoaudioeditor.fileexplorer.model.Album
import com.velnorex.videoaudioeditor.fileexplorer.model.Media
import io.reactivex.Observable
import java.io.File

/** Reads media from the device's media provider. */
object CPHelper {
    /**
     * A Media for each video that the media provider holds under the album's folder; it completes with none when
     * the query finds nothing or gives no cursor.
     */
    fun getVideoMediaFromStorage(context: Context, album: Album): Observable<Media> = Observable.create { emitter ->
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION
        )
        context.contentResolver.query(
            collection, columns, "${MediaStore.Video.Media.DATA} LIKE ?", arrayOf(album.path + File.separator + "%"), null
        )?.use {
            while (it.moveToNext()) {
                val uri = ContentUris.withAppendedId(collection, it.getLong(0))
                emitter.onNext(Media(it.getString(1), uri, it.getLong(2), it.getLong(3)))
            }
        }
        emitter.onComplete()
    }
}
