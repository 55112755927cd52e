/*
 * Tests TranslateUtils and the language view models on top of ML Kit translation. The ML Kit tasks
 * complete through the main looper, so waitUntil drives that looper until a check holds. Each test
 * starts from a freshly loaded language table on the single shared TranslateUtils.instance.
 */
package app.translate.support

import android.os.Looper
import app.translate.DownloadedLanguageFilter
import app.translate.LanguageViewModel
import app.translate.ModelDownloadViewModel
import callback.TranslateModelCallback
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (task listeners, frames) until the check holds. */
fun waitUntil(check: () -> Boolean) {
    // Runs up to 500 rounds of 20 ms of looper time plus a 20 ms real sleep, about 10 seconds of
    // looper time, before failing.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (check()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

@RunWith(RobolectricTestRunner::class)
class TranslateUtilsTest {

    /**
     * Shared instance, so a list cleared in one test is refilled by loadLanguages before the next.
     */
    private val utils = TranslateUtils.instance

    @Before
    fun freshLanguageTable() = utils.loadLanguages()

    @Test
    fun translateTranslatesAPairWithDataOrThroughSpanishAndFailsOneWithout() {
        // en→es translates directly and en→fr goes through Spanish; only the en→de task is
        // expected to fail.
        val task = TranslateUtils.translate("en", "es", "Good morning")
        val chained = TranslateUtils.translate("en", "fr", "Hello, good morning.")
        val missing = TranslateUtils.translate("en", "de", "Good morning")
        waitUntil { task.isComplete && chained.isComplete && missing.isComplete }
        assertEquals("Buenos días", task.result)
        assertTrue(chained.result!!.contains("bonjour"))
        assertFalse(missing.isSuccessful)
    }

    @Test
    fun languageTableLookupByCode() {
        // The table holds 55 languages, and "zh-CN" has no entry in it.
        assertEquals(55, utils.languageList.size)
        assertEquals("Lithuanian", utils.findLanguageByCode("lt")!!.languageName)
        assertEquals("Spanish", utils.findLanguageByCode("es")!!.language)
        assertNull(utils.findLanguageByCode("zh-CN"))
        // findLanguageByCode still returns English after the list is emptied.
        utils.languageList.clear()
        assertEquals("English", utils.findLanguageByCode("en")!!.language)
    }

    @Test
    fun downloadedModelsSplitTheLanguageList() {
        val viewModel = LanguageViewModel()
        // With no downloaded models, languageList is left unset (null).
        DownloadedLanguageFilter(viewModel, 1)(emptySet<TranslateRemoteModel>())
        assertNull(viewModel.languageList.value)

        val models = listOf("en", "fr", "xx").map { TranslateRemoteModel.Builder(it).build() }.toSet()
        // The unknown code "xx" is dropped. en and fr go to languageList, and the other 53 of the
        // 55 go to downloadLanguageList, none of them marked downloaded.
        DownloadedLanguageFilter(viewModel, 1)(models)
        assertEquals(setOf("en", "fr"), viewModel.languageList.value!!.map { it.code }.toSet())
        assertEquals(53, viewModel.downloadLanguageList.value!!.size)
        assertTrue(viewModel.downloadLanguageList.value!!.none { it.isDownLoad })
    }

    @Test
    fun startUpModelsAreReadyOnceAllFiveFinishEvenWhenSomeFail() {
        var ready = 0
        utils.modelCallback = object : TranslateModelCallback {
            override fun onModelsReady() { ready++ }
        }
        // The callback fires once, after all five downloads end, failures included. Afterwards
        // only en, fr and es are on the device.
        ModelDownloadViewModel().downloadAllModels()
        waitUntil { ready > 0 }
        val downloaded = RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel::class.java)
        waitUntil { downloaded.isComplete }
        assertEquals(1, ready)
        assertEquals(setOf("en", "fr", "es"), downloaded.result.map { it.language }.toSet())
    }
}
