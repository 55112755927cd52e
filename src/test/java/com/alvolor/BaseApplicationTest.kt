/*
 * Checks under Robolectric that the application object built from the manifest is the one returned
 * by each static accessor of BaseApplication used here, and that a preferences value written
 * through one accessor's DataStore reads back through another.
 */
package com.alvolor

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @Test
    fun applicationStartsFromManifestAndKeepsItsDataStore() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, BaseApplication.getInstance())
        assertSame(app, BaseApplication.instance)
        assertSame(app, BaseApplication.application())
        assertSame(app, BaseApplication.getContext())

        val key = stringPreferencesKey("install_referrer")
        // DataStore edit and first are suspend calls, so they run in runBlocking; edit returns
        // once the write is committed, so the read that follows sees it.
        runBlocking {
            BaseApplication.instance.dataStore.edit { it[key] = "utm_source=test" }
            assertEquals("utm_source=test", BaseApplication.getInstance().dataStore.data.first()[key])
        }
    }
}
