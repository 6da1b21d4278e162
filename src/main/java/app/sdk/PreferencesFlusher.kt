/*
 * Writes pending storage changes in one editor batch when invoked as a callback: stored values
 * persist themselves, overrides are put by type, removed keys are deleted, then the edit is
 * applied and the pending sets are cleared.
 */
package app.sdk

class PreferencesFlusher(private val prefs: TapsellStorage) : (Boolean) -> Unit {
    override fun invoke(result: Boolean): Unit {
        val editor = prefs.prefs.edit()

        for (stored in prefs.storedValues.values) {
            (stored as TapsellStorage.Persistable).persist(editor)
        }

        for ((key, value) in prefs.overrides) {
            // Values of any other type are skipped without error.
            when (value) {
                is String -> editor.putString(key as String, value)
                is Int -> editor.putInt(key as String, value)
                is Long -> editor.putLong(key as String, value)
                is Boolean -> editor.putBoolean(key as String, value)
                is Float -> editor.putFloat(key as String, value)
            }
        }

        for (key in prefs.removedKeys) {
            editor.remove(key as String)
        }

        editor.apply()
        // Clearing after apply keeps the next flush from writing these changes again.
        prefs.overrides.clear()
        prefs.removedKeys.clear()
    }
}
