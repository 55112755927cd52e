/*
 * Tests the phrases screen in its built-in and user modes and the word book. It checks what each
 * screen lists, that a phrase opens the text screen filled with it, and that the word book's query
 * filters the list and is spoken. Back must return to a home screen that reads the language pair
 * again. The helpers here join a node's Text entries into one string and match it exactly. Speech
 * goes through Robolectric's ShadowTextToSpeech, made ready by calling its init listener with
 * SUCCESS and marking languages available. After each test the looper is run out, AdManager's
 * listener is cleared, and the database singleton is closed and cleared.
 */
package com.alvolor.ui.activity

import android.app.Activity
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
import app.ads.AdManager
import app.translate.support.TextToSpeechPlayer
import app.translate.support.TranslateUtils
import app.translate.support.waitUntil
import com.alvolor.db.AppDataBase
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PhrasesAndWordBookActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * TranslateUtils is a shared singleton, so language state carries across tests unless a test
     * sets it.
     */
    private val utils = TranslateUtils.instance

    @After
    fun closeDatabase() {
        // Queued main-looper work runs before the database it may use is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AdManager.get().listener = null
        AppDataBase.INSTANCE?.close()
        AppDataBase.INSTANCE = null
    }

    /**
     * joinToString joins a node's Text entries with ", "; a single entry gives its text unchanged,
     * and nodes without Text are dropped.
     */
    private fun texts(activity: Activity) = nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    private fun click(activity: Activity, label: String) = nodes(activity).first {
        it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label
    }.config[SemanticsActions.OnClick].action!!.invoke()
    /**
     * SetText on the first node that accepts it replaces the content of the screen's first text
     * field.
     */
    private fun type(activity: Activity, text: String) =
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /** The home screen, open behind, with English to Spanish. */
    private fun home(): MainActivity {
        utils.sourceLanguage = utils.findLanguageByCode("en")
        utils.targetLanguage = utils.findLanguageByCode("es")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The child screen goes back; the home screen reads the pair again (its originate side is targetLanguageData). */
    private fun backReturnsHome(main: MainActivity, child: Activity) {
        // French is set only in TranslateUtils while home still shows English, so the last
        // assertion passes only if home reads TranslateUtils again when the child closes.
        utils.sourceLanguage = utils.findLanguageByCode("fr")
        (child as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(child.isFinishing)
        assertEquals("fr", main.viewModel().targetLanguageData.value!!.code)
    }

    /**
     * The boolean extra picks the user list (true) or the built-in list (false).
     */
    private fun phrases(user: Boolean) = Robolectric.buildActivity(PhrasesActivity::class.java,
        Intent(app, PhrasesActivity::class.java).putExtra("is_user_phrases", user)).setup().get()

    private fun wordBook() = Robolectric.buildActivity(WordBookActivity::class.java).setup().get()

    @Test
    fun phrasesOpenTheTextScreenWithThePhrase() {
        val screen = phrases(false)
        assertTrue(texts(screen).containsAll(listOf("Phrases", "Hello, how are you?", "Where is the station?")))
        click(screen, "Where is the station?")
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(TextTranslateActivity::class.java.name, intent.component!!.className)
        // The text screen is built from the same intent the phrase click started, so the phrase
        // extra is checked end to end.
        val text = Robolectric.buildActivity(TextTranslateActivity::class.java, intent).setup().get()
        assertEquals("Where is the station?", text.inputText.value)
    }

    @Test
    fun userPhrasesAndBack() {
        val main = home()
        val screen = phrases(true)
        assertTrue(texts(screen).containsAll(listOf("My phrases", "My name is Anna.")))
        // The user list must not contain the built-in phrases.
        assertFalse("Where is the station?" in texts(screen))
        backReturnsHome(main, screen)
    }

    @Test
    fun wordBookSearchSpeakAndBack() {
        val main = home()
        val engine = shadowOf(TextToSpeechPlayer.instance.mTextToSpeech)
        // Calling the shadow's init listener with SUCCESS marks the engine ready; the two
        // available locales allow speaking in Spanish and English.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        val screen = wordBook()
        assertTrue(texts(screen).containsAll(listOf("Word book", "Please enter your content", "apple", "water")))

        // The query narrows the list and is spoken in the target language.
        type(screen, "wat")
        // Both conditions must hold, because the filter is applied on a later recomposition.
        waitUntil { "water" in texts(screen) && "apple" !in texts(screen) }
        click(screen, "Listen")
        assertEquals("wat", engine.lastSpokenText)
        assertEquals(Locale("es"), engine.currentLanguage)
        // isTranslating stays true while the query is being spoken and turns false once speech
        // ends.
        assertTrue(screen.isTranslating)
        waitUntil { !screen.isTranslating }

        // A word is spoken in English and stops auto-play.
        click(screen, "water")
        assertEquals("water" to Locale("en"), engine.lastSpokenText to engine.currentLanguage)
        assertFalse(screen.autoPlay)
        // Waiting for speech to finish leaves the shared player idle for the next test.
        waitUntil { !TextToSpeechPlayer.instance.isSpeaking }

        backReturnsHome(main, screen)
    }

    @Test
    fun speakNeedsAQueryAndATargetLanguage() {
        val engine = shadowOf(TextToSpeechPlayer.instance.mTextToSpeech)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        utils.targetLanguage = utils.findLanguageByCode("es")
        val screen = wordBook()
        // The first Listen has an empty query; the second has a query but no target language;
        // neither may speak.
        click(screen, "Listen")
        utils.targetLanguage = null
        type(screen, "apple")
        click(screen, "Listen")
        assertFalse(screen.isTranslating)
        // An empty spokenTextList shows that neither click reached the engine.
        assertTrue(engine.spokenTextList.isEmpty())
    }
}
