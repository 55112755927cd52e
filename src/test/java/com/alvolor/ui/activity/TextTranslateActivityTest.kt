/*
 * Tests the text translation screen end to end. It covers typing and translating, the saved
 * history record, copy, listen, and reopening from history. It also covers empty input, swap, back
 * to the home screen, a language pair without translation data, and a phrase passed in the intent.
 * open sets the pair on TranslateUtils before building the activity. The nested Screen wraps the
 * activity with helpers over its semantics tree, and inside this class that name means the nested
 * class, not the package's generic Screen. Results and history rows arrive asynchronously, so
 * checks on them wait.
 */
package com.alvolor.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.translate.support.TextToSpeechPlayer
import app.translate.support.TranslateUtils
import app.translate.support.waitUntil
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord
import java.time.Duration
import java.util.Locale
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
import org.robolectric.shadows.ShadowTextToSpeech

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class TextTranslateActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The database is opened when the test instance is built; JUnit builds a new instance for each
     * test.
     */
    private val db = AppDataBase.getDatabase(app)

    @After
    fun closeDatabase() {
        // Compose work left queued on the main looper is dropped between tests and would stall
        // recomposition in the next one, so it runs out first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        db.close()
        AppDataBase.INSTANCE = null
    }

    /**
     * The first list the history flow emits is taken as the current history.
     */
    private fun history(): List<TranslationRecord> = runBlocking { db.historyDao().getAllHistoryList().first() }

    /** Opens the screen with the languages chosen in TranslateUtils, as the home screen leaves them. */
    private fun open(from: String, to: String, extras: Intent.() -> Unit = {}): Screen {
        TranslateUtils.instance.sourceLanguage = TranslateUtils.instance.findLanguageByCode(from)
        TranslateUtils.instance.targetLanguage = TranslateUtils.instance.findLanguageByCode(to)
        // The extras lambda runs on the intent before the activity is built, so tests can add
        // history or phrase extras.
        val intent = Intent(app, TextTranslateActivity::class.java).apply(extras)
        return Screen(Robolectric.buildActivity(TextTranslateActivity::class.java, intent).setup().get())
    }

    class Screen(val activity: TextTranslateActivity) {
        /**
         * This resolves to the package-level nodes taking an Activity, because the member nodes
         * takes no arguments.
         */
        fun nodes() = nodes(activity)
        fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        fun click(label: String) = nodes().first {
            it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label
        }.config[SemanticsActions.OnClick].action!!.invoke()
        /**
         * The first node that accepts SetText is the input field; type writes to it and input
         * reads its EditableText back.
         */
        private fun field() = nodes().first { SemanticsActions.SetText in it.config }
        fun type(text: String) = field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        fun input() = field().config[SemanticsProperties.EditableText].text
        /**
         * Pair of source and target codes from the view model; !! fails if either language is
         * unset.
         */
        fun languages() = activity.viewModel().run { sourceLanguage.value!!.code to targetLanguage.value!!.code }
    }

    @Test
    fun translateCopyListenAndReopenFromHistory() {
        val screen = open("en", "es")
        assertTrue("Please enter text..." in screen.texts())
        // dropWhile plus take(3) checks that the three labels appear next to each other, starting
        // at English.
        assertEquals(listOf("English", "⇄", "Spanish"), screen.texts().dropWhile { it != "English" }.take(3))

        screen.type("Good morning")
        screen.click("Translate")
        waitUntil { "Buenos días" in screen.texts() }
        waitUntil { history().isNotEmpty() }
        val record = history().single()
        // Type is 1 for a record from this screen; the voice test expects 4 for its records.
        assertEquals(listOf(1, "Good morning", "Buenos días", "en", "es"),
            listOf(record.type, record.sourceText, record.targetText, record.sourceLanguageCode, record.targetLanguageCode))

        screen.click("Copy")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The engine BaseApplication made reports ready; the input is spoken in English.
        val engine = shadowOf(TextToSpeechPlayer.instance.mTextToSpeech)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        screen.click("Listen")
        // The input text is spoken in the source language, English.
        assertEquals("Good morning", engine.lastSpokenText)
        assertEquals(Locale("en"), engine.currentLanguage)
        waitUntil { !TextToSpeechPlayer.instance.isSpeaking }

        // The home screen's history row opens the record again.
        val reopened = open("fr", "es") { putExtra("history_id", record.id) }
        waitUntil { reopened.input() == "Good morning" && "Buenos días" in reopened.texts() }
        // The screen was opened with French to Spanish, but it shows English to Spanish, so the
        // record's languages take over from TranslateUtils.
        assertEquals("en" to "es", reopened.languages())
    }

    @Test
    fun inputRulesSwapBackFailureAndPhrase() {
        // Translate with an empty input does nothing.
        val screen = open("en", "es")
        // The home screen is built here so that its state can be checked after this screen goes
        // back.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.click("Translate")
        // isLoading stays null, so no translation was started for the empty input.
        assertEquals(null, screen.activity.viewModel().isLoading.value)

        // Swap exchanges the languages, here and in TranslateUtils, and the two texts.
        screen.type("Good morning")
        // The result is set directly in the view model, so swap has two texts without running a
        // translation.
        screen.activity.viewModel().translatedText.value = "Buenos días"
        screen.click("Swap")
        assertEquals("es" to "en", screen.languages())
        // Swap also writes the new source to TranslateUtils.
        assertEquals("es", TranslateUtils.instance.sourceLanguage!!.code)
        waitUntil { screen.input() == "Buenos días" && "Good morning" in screen.texts() }

        // Back closes the screen and the home screen reads the swapped pair.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.activity.isFinishing)
        // Home reads the swapped pair from TranslateUtils; its targetLanguageData holds the source
        // code.
        assertEquals("es", home.viewModel().targetLanguageData.value!!.code)

        // A pair with no translation data leaves the result empty and saves nothing.
        val failed = open("en", "de")
        failed.type("Good morning")
        failed.click("Translate")
        // isLoading turning false marks the end of the failed attempt, so the checks below see its
        // final state.
        waitUntil { failed.activity.viewModel().isLoading.value == false }
        assertEquals("", failed.activity.viewModel().translatedText.value)
        assertTrue(history().isEmpty())

        // A phrase fills the input.
        val phrase = open("en", "es") { putExtra("phrases_content", "Where is the station?") }
        // No wait is needed, because the phrase is in the input as soon as setup returns.
        assertEquals("Where is the station?", phrase.input())
    }

    @Test
    fun speakingAgainAfterStop() {
        val engine = shadowOf(TextToSpeechPlayer.instance.mTextToSpeech)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        val player = TextToSpeechPlayer.instance
        val screen = open("es", "en")
        player.speak("Hola", "es", screen.activity)
        player.stopSpeaking()
        player.speak("Adiós", "es", screen.activity)
        // Both texts reach the engine and it is not shut down, so stopSpeaking leaves the engine
        // usable for the next speak.
        assertEquals(listOf("Hola", "Adiós"), engine.spokenTextList)
        assertTrue(!engine.isShutdown)
        waitUntil { !player.isSpeaking }
    }
}
