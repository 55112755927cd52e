package app.translate.support

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import repository.RepositoryAccessProvider

suspend fun installReferrerDataFetcher(): String? {
    // The cast assumes the component implements RepositoryAccessProvider and its default store
    // holds Preferences.
    val store = (BaseApplication.getContext().component() as RepositoryAccessProvider).defaultStore as DataStore<Preferences>
    // A read failure is replaced with empty preferences, so errors yield null instead of throwing.
    return store.data
        .catch { emit(emptyPreferences()) }
        .map { it[stringPreferencesKey("install_referrer")] }
        .first()
}
