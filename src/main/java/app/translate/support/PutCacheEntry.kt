package app.translate.support

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Stores [value] into the given [store] under [key].
 */
suspend fun putCacheEntry(store: MutablePreferences, key: Preferences.Key<Long>, value: Long) {
    // Overwrites any existing value for the key.
    store[key] = value
}
