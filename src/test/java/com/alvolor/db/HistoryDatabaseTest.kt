/*
 * Tests the translation history store in two ways: directly through the DAO from AppDataBase, and
 * through HistoryViewModel, whose historyData fills from saves made with saveTextTranslation and
 * saveImageTranslation. The database is fetched once per test instance, and the After hook closes
 * it and clears AppDataBase.INSTANCE so the closed instance is not kept. The view-model test pumps
 * the main looper until historyData catches up with each step.
 */
package com.alvolor.db

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.translate.HistoryViewModel
import app.translate.saveImageTranslation
import app.translate.saveTextTranslation
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.model.TranslationRecord
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseTest {

    private val db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun closeDatabase() {
        db.close()
        AppDataBase.INSTANCE = null
    }

    /**
     * Only the source text and the time vary between records; the target is the source plus "!",
     * and the time is what orders the list.
     */
    private fun record(text: String, time: Long) =
        TranslationRecord(1, "English", "Spanish", "en", "es", text, "$text!", "", time)

    /**
     * Tries up to 1000 times, running queued main-looper work and sleeping 10 ms between checks.
     * After about ten seconds it returns without a signal, and the caller's next assertion reports
     * the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        for (i in 0 until 1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun daoInsertsListsNewestFirstAndLooksUpById() = runBlocking {
        val dao = db.historyDao()
        dao.insertRecord(record("old", 1000))
        dao.insertRecord(record("new", 2000))

        val all = dao.getAllHistoryList().first()
        assertEquals(listOf("new", "old"), all.map { it.sourceText })
        val found = dao.getHistoryList(all[1].id)
        assertEquals(listOf(record("old", 1000)), found)
        assertEquals(all[1].id, found[0].id)
        assertTrue(dao.getHistoryList(all[0].id + all[1].id).isEmpty())
    }

    @Test
    fun savedTextAndPhotoTranslationsAreListedNewestFirst() {
        val viewModel = HistoryViewModel()
        // loadHistory is called from a Compose content block of a fully set-up activity. The wait
        // below lets its first result arrive before anything is saved, so the later wait sees the
        // list grow to exactly the two saved rows.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { viewModel.loadHistory() }
        awaitMain { viewModel.historyData.value != null }
        val english = TranslateLanguageBean("English", "en")
        val spanish = TranslateLanguageBean("Spanish", "es")
        runBlocking {
            db.saveTextTranslation(english, spanish, "Hello", "Hola", db)
            // The short pause gives the photo save a later time than the text save, so the
            // newest-first order is fixed: photo, then text.
            Thread.sleep(5)
            db.saveImageTranslation(spanish, english, Uri.parse("content://photos/1"), 2, "Gato", "Cat", db)
        }
        awaitMain { viewModel.historyData.value?.size == 2 }

        val list = viewModel.historyData.value!!
        assertEquals(listOf("Gato" to "Cat", "Hello" to "Hola"), list.map { it.sourceText to it.targetText })
        assertEquals(listOf(2, 1), list.map { it.type })
        assertEquals(listOf("content://photos/1", ""), list.map { it.filePath })
        assertEquals(listOf("es" to "en", "en" to "es"), list.map { it.sourceLanguageCode to it.targetLanguageCode })
        assertEquals(listOf("Spanish", "English"), list.map { it.sourceLanguageName })
    }
}
