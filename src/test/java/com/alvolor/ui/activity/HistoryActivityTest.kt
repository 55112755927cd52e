/*
 * Saves one text translation and one photo translation directly, then checks that HistoryActivity
 * lists them newest first, each under its language pair. Tapping a text entry must open
 * TextTranslateActivity with that record's id, and the control without text must finish the
 * screen. The database is closed and its singleton cleared after the test.
 */
package com.alvolor.ui.activity

import android.net.Uri
import app.translate.saveImageTranslation
import app.translate.saveTextTranslation
import app.translate.support.waitUntil
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HistoryActivityTest {

    private val db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun closeDatabase() {
        db.close()
        AppDataBase.INSTANCE = null
    }

    @Test
    fun savedTranslationsAreListedNewestFirstAndReopenWhereTheyWereMade() {
        val english = TranslateLanguageBean("English", "en")
        val spanish = TranslateLanguageBean("Spanish", "es")
        runBlocking {
            db.saveTextTranslation(english, spanish, "Hello", "Hola", db)
            // The pause gives the photo record a later time, so it is listed first.
            Thread.sleep(5)
            db.saveImageTranslation(spanish, english, Uri.parse("content://photos/1"), 2, "Gato", "Cat", db)
        }
        // Text saves are type 1; this id is what the opened intent must carry.
        val textId = runBlocking { db.historyDao().getAllHistoryList().first() }.single { it.type == 1 }.id

        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        waitUntil { "Hola" in texts(history) }
        assertEquals(listOf("History", "Spanish → English", "Gato", "Cat", "English → Spanish", "Hello", "Hola"), texts(history))

        click(history, "Hello")
        val opened = shadowOf(history).nextStartedActivity
        assertEquals(TextTranslateActivity::class.java.name, opened.component!!.className)
        assertEquals(textId, opened.getIntExtra("history_id", -1))

        // Clicking the node that has no text finishes the history screen.
        click(history, null)
        assertTrue(history.isFinishing)
    }
}
