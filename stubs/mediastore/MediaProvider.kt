// Stand-in for the device's media provider (authority "media"), which Robolectric does not run. Its one SQLite
// table holds every row inserted under any media uri, with the columns of the inserted values; a uri whose last
// segment is a number names one row by _id. Register it as the host would: Robolectric.setupContentProvider.
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils

class MediaProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, duration INTEGER)")
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, values))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
        where(uri, selection, args).let { db.query("files", projection, it.first, it.second, null, null, sortOrder) }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        where(uri, selection, args).let { db.update("files", values, it.first, it.second) }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        where(uri, selection, args).let { db.delete("files", it.first, it.second) }

    override fun getType(uri: Uri): String? = null

    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = uri.lastPathSegment
        if (id == null || !TextUtils.isDigitsOnly(id)) return selection to args
        return (if (selection == null) "_id = ?" else "_id = ? AND ($selection)") to arrayOf(id, *args.orEmpty())
    }
}
