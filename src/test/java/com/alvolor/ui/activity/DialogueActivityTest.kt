/*
 * Tests the dialogue screen through the Screen helper from openScreen. open sets the source and
 * target languages before the activity is built, so the screen starts with them, and the After
 * hook closes whichever screen the test opened. The view model's dialogueRepository holds the
 * bubbles as DialogueBean entries in order, and the true flag marks the second side.
 */
package com.alvolor.ui.activity

import app.translate.support.TranslateUtils
import app.translate.support.waitUntil
import com.alvolor.bean.DialogueBean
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
class DialogueActivityTest {

    private lateinit var screen: Screen<DialogueActivity>

    private fun open(source: String, target: String): DialogueActivity {
        TranslateUtils.instance.sourceLanguage = TranslateUtils.instance.findLanguageByCode(source)
        TranslateUtils.instance.targetLanguage = TranslateUtils.instance.findLanguageByCode(target)
        screen = openScreen(Robolectric.buildActivity(DialogueActivity::class.java))
        return screen.activity
    }

    @After
    fun close() = screen.close()

    @Test
    fun aTypedLineAndItsTranslationShowAsBubbles() {
        val activity = open("en", "es")
        screen.type("Good morning")
        screen.click("Send")
        waitUntil { "Buenos días" in screen.texts() }
        val texts = screen.texts()
        // The typed line's index must be at least 0 and below the translation's, so it is present
        // and listed before the translation.
        assertTrue(texts.indexOf("Good morning") in 0 until texts.indexOf("Buenos días"))
        assertEquals(
            listOf(DialogueBean("Good morning"), DialogueBean("Buenos días", true)),
            activity.getViewModel().dialogueRepository
        )
        // A successful send clears the input.
        assertEquals("", activity.inputText.value)
    }

    @Test
    fun sendAndSwapRules() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open("en", "de")
        val lines = activity.getViewModel().dialogueRepository

        // An empty input adds nothing.
        screen.click("Send")
        assertEquals(0, lines.size)

        // While a translation runs, a send is ignored and the input stays.
        activity.getViewModel().translating = true
        screen.type("Good morning")
        screen.click("Send")
        assertEquals(0, lines.size)
        assertEquals("Good morning", activity.inputText.value)
        activity.getViewModel().translating = false

        // Apertium has no English-German data: the line is followed by the dialogue error text.
        screen.click("Send")
        // Waits for both entries and for translating to drop back to false, so the later clicks
        // are not ignored.
        waitUntil { lines.size == 2 && !activity.getViewModel().translating }
        val error = app.getString(2131820946)
        assertEquals(listOf(DialogueBean("Good morning"), DialogueBean(error, true)), lines)
        waitUntil { error in screen.texts() }

        // Swap exchanges the languages and the texts of the last two bubbles; each keeps its side.
        screen.click("⇄")
        assertEquals(listOf(DialogueBean(error), DialogueBean("Good morning", true)), lines)
        // The first three texts are the source name, the swap button and the target name, so this
        // shows the two languages changed places.
        waitUntil { screen.texts().take(3) == listOf("German", "⇄", "English") }

        // The source picker opens the language list, whose pick replaces that side.
        screen.click("German")
        // The language picker is started with the current source code, and the activity keeps that
        // code in languageCode.
        assertEquals("de", shadowOf(app).nextStartedActivity.getStringExtra("language_code"))
        assertEquals("de", activity.languageCode)
        // The picker's answer is delivered by calling the listener it would call. Passing true
        // replaces the source side, so French takes German's place.
        TranslateUtils.instance.languageChangeListener!!.onLanguageChanged(true, TranslateUtils.instance.findLanguageByCode("fr")!!)
        waitUntil { screen.texts().take(3) == listOf("French", "⇄", "English") }
    }
}
