/*
 * A Compose screen for spoken input. loadAd builds a platform SpeechRecognizer and hands it, with
 * this activity as listener, to the shared SpeechRecognitionListener. The round button then calls
 * that listener's startRecognition with the source language. Recognised text reaches the screen
 * through the result state, which ComposeContent moves into voiceText and clears. Taps go to
 * VoiceInputAction with a kind number: 0 back, 1 and 3 the language names, 2 swap, 4 clear, 5
 * translate. onDestroy stops recognition and destroys the recognizer.
 */
package com.alvolor.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.ads.screen.AdBaseActivity
import app.translate.TextTranslateViewModel
import app.translate.support.LanguageChangeListener
import app.translate.support.SpeechRecognitionListener
import app.translate.support.TranslateUtils
import app.ui.callbacks.SpeechRecognizerStopAction
import app.ui.callbacks.VoiceInputAction
import callback.VoiceInputCallback
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import theme.BubbleText
import theme.ListeningColor
import theme.PrimaryColor
import theme.SelectedTextColor
import theme.TextHint

/**
 * Speech in the source language is recognised and shown; "translate" opens VoiceTranslatorActivity
 * with it.
 */
class VoiceInputActivity : AdBaseActivity(), VoiceInputCallback {

    val viewModel: TextTranslateViewModel by viewModels()
    /**
     * Picks the round button's colour: ListeningColor while true, PrimaryColor otherwise.
     */
    val listening = mutableStateOf(false)
    /**
     * A one-shot slot: a non-null value is copied into voiceText by ComposeContent and then reset
     * to null.
     */
    val result = mutableStateOf<String?>(null)
    /**
     * The text shown in the box. Null or empty shows the voice hint instead.
     */
    val voiceText = mutableStateOf<String?>("")

    /**
     * Serves as the screen's setup hook: it loads the languages and wires the recognizer to the
     * shared listener.
     */
    override fun loadAd() {
        viewModel.loadDefaultLanguages()
        // The shared listener reports to this screen through the recognizer made here.
        val speech = SpeechRecognitionListener.instance.value
        // Each run replaces the shared object's recognizer with a new one. The shared listener is
        // registered on it, and its callbacks reach this screen through speech.listener.
        speech.recognizer = SpeechRecognizer.createSpeechRecognizer(this).also { it.setRecognitionListener(speech) }
        speech.listener = this
        // One toast with empty text is made up front for the shared listener to reuse.
        speech.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
    }

    override fun onResume() {
        super.onResume()
        // The screen in front is told which language the language list picked.
        TranslateUtils.instance.languageChangeListener = LanguageChangeListener { isOriginate, bean ->
            if (isOriginate) viewModel.sourceLanguage.value = bean else viewModel.targetLanguage.value = bean
        }
    }

    override fun onDestroy() {
        // Recognition is stopped before the recognizer is destroyed, and both happen before
        // super.onDestroy.
        SpeechRecognizerStopAction.STOP()
        SpeechRecognitionListener.instance.value.recognizer?.destroy()
        super.onDestroy()
    }

    @Composable
    override fun ComposeContent() {
        HandleBack(VoiceInputAction(this, 0))
        // Each recognised text replaces the shown one.
        val recognised = result.value
        // The effect is keyed on the value. When "hello" arrives, voiceText becomes "hello" and
        // result goes back to null. The null key runs the effect again, which then does nothing.
        // If the same text arrives twice, the key still changes from null to "hello", so it is
        // shown again.
        LaunchedEffect(recognised) {
            if (recognised != null) {
                voiceText.value = recognised
                result.value = null
            }
        }
        ScreenPage {
            Header()
            LanguageBar()
            ResultSection()
            RecordSection()
        }
    }

    @Composable
    fun Header() {
        ScreenHeader(stringResource(R.string.voice_title), SelectedTextColor, VoiceInputAction(this@VoiceInputActivity, 0))
    }

    @Composable
    fun LanguageBar() {
        val source = viewModel.sourceLanguage.observeAsState().value
        val target = viewModel.targetLanguage.observeAsState().value
        Row(
            modifier = Modifier.padding(16.dp).fillMaxWidth().height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LanguageName(source, 1)
            Text(
                "⇄",
                modifier = Modifier.clickable(onClick = VoiceInputAction(this@VoiceInputActivity, 2))
                    .padding(horizontal = 12.dp),
                color = SelectedTextColor,
                fontSize = 22.sp
            )
            LanguageName(target, 3)
        }
    }

    @Composable
    fun RowScope.LanguageName(language: TranslateLanguageBean?, kind: Int) {
        // maxLines = 1 keeps a long language name from growing the 44dp bar.
        Text(
            language?.languageName ?: "",
            modifier = Modifier
                .weight(1f)
                .background(Color.White, RoundedCornerShape(18.dp))
                .clickable(onClick = VoiceInputAction(this@VoiceInputActivity, kind))
                .padding(vertical = 10.dp),
            color = PrimaryColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    @Composable
    fun ResultSection() {
        voiceInputContent(voiceText)
    }

    @Composable
    fun voiceInputContent(text: MutableState<String?>) {
        // The box has a fixed 260dp height. The text takes weight 1f, which pushes the two buttons
        // to the bottom of the box.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(260.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            val shown = text.value
            // Null or empty text shows the hint in the hint colour. Otherwise the recognised text
            // is shown in BubbleText.
            Text(
                if (shown.isNullOrEmpty()) stringResource(R.string.voice_hint) else shown,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                color = if (shown.isNullOrEmpty()) TextHint else BubbleText,
                fontSize = 18.sp
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ActionText(stringResource(R.string.voice_clear), 4)
                ActionText(stringResource(R.string.translate), 5)
            }
        }
    }

    @Composable
    fun ActionText(label: String, kind: Int) {
        Text(
            label,
            modifier = Modifier
                .background(PrimaryColor, RoundedCornerShape(18.dp))
                .clickable(onClick = VoiceInputAction(this@VoiceInputActivity, kind))
                .padding(horizontal = 18.dp, vertical = 8.dp),
            color = SelectedTextColor,
            fontSize = 15.sp
        )
    }

    @Composable
    fun RecordSection() {
        // Kept as State and read inside the callbacks, so the language current at tap or grant
        // time is used.
        val source = viewModel.sourceLanguage.observeAsState()
        // A granted permission starts recognition in the source language.
        val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // With no source language yet, a granted permission starts nothing. A denied
                // permission does nothing either.
                if (source.value != null) {
                    SpeechRecognitionListener.instance.value.startRecognition((source.value as TranslateLanguageBean).languageCode)
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                stringResource(R.string.voice_speak),
                modifier = Modifier
                    .size(96.dp)
                    .background(if (listening.value) ListeningColor else PrimaryColor, CircleShape)
                    .clickable {
                        // Listening starts only with a chosen language; without the record
                        // permission it is asked for instead.
                        if (ContextCompat.checkSelfPermission(this@VoiceInputActivity, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED
                        ) {
                            if (source.value != null) {
                                SpeechRecognitionListener.instance.value
                                    .startRecognition((source.value as TranslateLanguageBean).languageCode)
                            }
                        } else {
                            // Only the permission request runs here. Listening starts in the
                            // launcher callback above once permission is granted.
                            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    }
                    .padding(top = 36.dp),
                color = SelectedTextColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
