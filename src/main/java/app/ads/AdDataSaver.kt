/*
 * Writes the given string into the application's DataStore under the ad_data key, overwriting any
 * earlier value.
 */
package app.ads

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.alvolor.BaseApplication

suspend fun saveAdData(data: String) {
    val key = stringPreferencesKey("ad_data")
    BaseApplication.instance.dataStore.edit {
        it[key] = data
    }
}
