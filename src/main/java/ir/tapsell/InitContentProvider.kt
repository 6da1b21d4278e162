/*
 * Serves as a content provider used only for its creation hook: subclasses implement initialize,
 * which receives the provider's context. Every data method is a final no-op that returns null or
 * 0.
 */
package ir.tapsell

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

internal abstract class InitContentProvider : ContentProvider() {
    abstract fun initialize(context: Context)

    final override fun onCreate(): Boolean {
        val context = getContext()
        // getContext may be null; initialize is then skipped, but onCreate still reports success.
        if (context != null) {
            initialize(context)
        }
        return true
    }

    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    final override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    final override fun getType(uri: Uri): String? = null
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    final override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
