/*
 * Tests voice input and the voice translator. Speech recognition is driven by triggering callbacks
 * on the shadow of the most recent SpeechRecognizer. The tests cover the RECORD_AUDIO request,
 * error toasts, clear, and swap. They also cover the translation saved to history and spoken,
 * reopening it from history, and translating again after a new target is picked. Screens open
 * through openScreen and are kept in screens, so the @After step closes each one before it closes
 * and clears the database singleton.
 */
package com.alvolor.ui.activity

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import app.translate.support.TextToSpeechPlayer
import app.translate.support.TranslateUtils
import app.translate.support.waitUntil
import com.alvolor.R
import com.alvolor.db.AppDataBase
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VoiceActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every screen a test opens is added here so that close can destroy it and run out its queued
     * work.
     */
    private val screens = ArrayList<Screen<*>>()

    @After
    fun close() {
        // Screens are closed first, and each close idles the looper, so their queued work runs
        // while the database is still open.
        screens.forEach { it.close() }
        AppDataBase.INSTANCE?.close()
        AppDataBase.INSTANCE = null
    }

    private fun openInput(): Screen<VoiceInputActivity> {
        TranslateUtils.instance.sourceLanguage = TranslateUtils.instance.findLanguageByCode("en")
        TranslateUtils.instance.targetLanguage = TranslateUtils.instance.findLanguageByCode("es")
        return openScreen(Robolectric.buildActivity(VoiceInputActivity::class.java)).also { screens.add(it) }
    }

    /**
     * The intent is either the one input started or one built by hand with history or voice
     * extras.
     */
    private fun openTranslator(intent: Intent) =
        openScreen(Robolectric.buildActivity(VoiceTranslatorActivity::class.java, intent)).also { screens.add(it) }

    /**
     * The shadow of the recognizer created most recently, meaning the one the current screen
     * started.
     */
    private fun recognizer() = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

    /**
     * Delivers a results bundle with one candidate under RESULTS_RECOGNITION, as a recogniser
     * would.
     */
    private fun hear(text: String) = recognizer().triggerOnResults(
        Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }
    )

    @Test
    fun recognisedSpeechIsTranslatedSavedAndSpoken() {
        // The permission is granted before Speak, so recognition starts at once instead of asking.
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val input = openInput()
        input.click("Speak")
        // EXTRA_LANGUAGE carries the source language code, here "en".
        assertEquals("en", recognizer().lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        recognizer().triggerOnReadyForSpeech(Bundle())
        // listening turns true on onReadyForSpeech and false once results arrive.
        assertTrue(input.activity.listening.value)
        hear("where is the station")
        waitUntil { "where is the station" in input.texts() }
        assertFalse(input.activity.listening.value)

        input.click("Translate")
        val translator = openTranslator(shadowOf(app).nextStartedActivity)
        waitUntil { "Dónde es la canal" in translator.texts() }
        // The text node just before the translation must show the recognised source text.
        assertEquals("where is the station", translator.texts()[translator.texts().indexOf("Dónde es la canal") - 1])
        fun history() = runBlocking { AppDataBase.getDatabase(app).historyDao().getAllHistoryList().first() }
        waitUntil { history().isNotEmpty() }
        // Voice records are saved with type 4, next to the text, translation and both codes.
        assertEquals(listOf(4, "where is the station", "Dónde es la canal", "en", "es"),
            history().single().run { listOf(type, sourceText, targetText, sourceLanguageCode, targetLanguageCode) })

        val engine = shadowOf(TextToSpeechPlayer.instance.mTextToSpeech)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        translator.click("Listen")
        assertEquals("Dónde es la canal", engine.lastSpokenText)
        assertEquals(Locale("es"), engine.currentLanguage)
        waitUntil { !translator.activity.speaking.value }

        // The history row opens the record again, with its languages.
        TranslateUtils.instance.sourceLanguage = TranslateUtils.instance.findLanguageByCode("fr")
        // The source is changed to French first, yet the reopened screen shows English, so it
        // takes the record's languages.
        val reopened = openTranslator(Intent().putExtra("history_id", history().single().id))
        waitUntil { reopened.texts().containsAll(listOf("English", "where is the station", "Dónde es la canal")) }
        // Still one record, so reopening from history saves nothing new.
        assertEquals(1, history().size)
    }

    @Test
    fun permissionErrorsAndSwap() {
        // Without RECORD_AUDIO the button asks for it; once granted, recognition starts in English.
        val input = openInput()
        input.click("Speak")
        val request = shadowOf(input.activity).lastRequestedPermission
        assertEquals(listOf(RECORD_AUDIO), request.requestedPermissions.toList())
        // Without the permission, Speak only asks for it; no recognizer intent exists yet.
        assertEquals(null, recognizer().lastRecognizerIntent)
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        // The permission result is delivered by hand, as the system would after the user grants
        // it.
        input.activity.onRequestPermissionsResult(request.requestCode, arrayOf(RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("en", recognizer().lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Cleared so that the later null check sees only what Translate starts.
        shadowOf(app).clearNextStartedActivities()

        // A recognition error shows its toast and ends listening; an unlisted one shows none.
        recognizer().triggerOnReadyForSpeech(Bundle())
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        assertEquals(app.getString(R.string.no_match), ShadowToast.getTextOfLatestToast())
        assertFalse(input.activity.listening.value)
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK)
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        recognizer().triggerOnError(SpeechRecognizer.ERROR_CLIENT)
        // ERROR_CLIENT adds no toast, so the count stays at the two shown above.
        assertEquals(2, ShadowToast.shownToastCount())

        // Clear empties the text, and translate then opens nothing.
        hear("where is the station")
        waitUntil { "where is the station" in input.texts() }
        input.click("Clear")
        input.click("Translate")
        // After Clear the text is empty, and Translate starts no activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // Swap exchanges the languages, here and in TranslateUtils.
        input.click("⇄")
        waitUntil { input.texts().containsAll(listOf("Spanish", "⇄", "English")) }
        assertEquals("es", TranslateUtils.instance.sourceLanguage!!.code)

        // On the translator, a target picked in the language list translates the text again.
        val translator = openTranslator(Intent().putExtra("voice_content", "donde esta la estacion"))
        // Waits for the first translation, so that a later change of value can be told apart from
        // it.
        waitUntil { translator.activity.getViewModel().translatedText.value != null }
        translator.click("English")
        val picker = shadowOf(app).nextStartedActivity
        // The picker intent marks the target side with false and passes the current target code
        // "en"; the extra's default is true.
        assertEquals(listOf(false, "en"), listOf(picker.getBooleanExtra("is_Originate_language", true), picker.getStringExtra("language_code")))
        val english = translator.activity.getViewModel().translatedText.value!!
        // (as the list does: TranslateUtils first, then the listener)
        TranslateUtils.instance.targetLanguage = TranslateUtils.instance.findLanguageByCode("fr")
        TranslateUtils.instance.languageChangeListener!!.onLanguageChanged(false, TranslateUtils.instance.targetLanguage!!)
        // A new value of translatedText shows that the change of target started another
        // translation.
        waitUntil { translator.activity.getViewModel().translatedText.value != english }
        assertTrue("French" in translator.texts())

        // Swap exchanges the languages and the two texts.
        val translated = translator.activity.getViewModel().translatedText.value!!
        translator.click("⇄")
        // After swap, the old translation is the input, the old input is the translation, and
        // French becomes the source.
        assertEquals(translated, translator.activity.inputText)
        assertEquals("donde esta la estacion", translator.activity.getViewModel().translatedText.value)
        assertEquals("fr", translator.activity.getViewModel().sourceLanguage.value!!.code)
    }
}
