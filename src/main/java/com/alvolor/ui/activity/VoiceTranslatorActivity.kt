/*
 * A Compose screen that shows recognised text and its translation. The languages and the result
 * live in a TextTranslateViewModel, and translate() sends the text to it when the text arrives or
 * a language is picked. The TTS callbacks toggle speaking, which colours the speak button. Back
 * and language taps go to VoiceTranslatorNavigation with kind numbers: 0 back, 1 source, 2 target.
 * The swap arrow and the speak button go to VoiceTextAction together with the translated-text
 * state.
 */
package com.alvolor.ui.activity

import android.text.TextUtils
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.ads.screen.AdBaseActivity
import app.translate.TextTranslateViewModel
import app.translate.support.LanguageChangeListener
import app.translate.support.TranslateUtils
import app.ui.callbacks.VoiceHistoryLoader
import app.ui.callbacks.VoiceTextAction
import app.ui.callbacks.VoiceTranslatorNavigation
import callback.TtsCallback
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord
import kotlinx.coroutines.launch
import theme.BubbleText
import theme.ListeningColor
import theme.PrimaryColor
import theme.SelectedTextColor

/**
 * The recognised text ("voice_content") or a history record ("history_id") with its translation,
 * which can be spoken in the target language.
 */
class VoiceTranslatorActivity : AdBaseActivity(), TtsCallback {

    /**
     * Private; getViewModel() is the public way to reach it.
     */
    private val translateViewModel: TextTranslateViewModel by viewModels()
    var historyRecord: TranslationRecord? = null
    /**
     * Delegated to Compose state, so sourcePanel redraws when it is set.
     */
    var inputText by mutableStateOf("")
    val speaking = mutableStateOf(false)

    fun getViewModel(): TextTranslateViewModel = translateViewModel

    /**
     * Serves as the setup hook. translate() runs right after the languages are loaded. If either
     * language is still null, it returns without sending, and the text waits for a language pick.
     */
    override fun loadAd() {
        translateViewModel.loadDefaultLanguages()
        intent.getStringExtra("voice_content")?.let {
            inputText = it
            translate()
        }
        val historyId = intent.getIntExtra("history_id", -1)
        // -1 means no record. The loader is invoked with the launch block's CoroutineScope and
        // runs until it finishes or the activity is destroyed.
        if (historyId != -1) {
            lifecycleScope.launch {
                VoiceHistoryLoader(this@VoiceTranslatorActivity, AppDataBase.getDatabase(this@VoiceTranslatorActivity).historyDao(), historyId)(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen in front is told which language the language list picked, and translates
        // the text again; a closed one is left as it is.
        TranslateUtils.instance.languageChangeListener = LanguageChangeListener { isOriginate, bean ->
            if (isOriginate) translateViewModel.sourceLanguage.value = bean else translateViewModel.targetLanguage.value = bean
            if (!isDestroyed) translate()
        }
    }

    /**
     * Translates the source text between the chosen languages; the view model keeps it in history
     * as a voice record.
     */
    fun translate() {
        val source = translateViewModel.sourceLanguage.value
        val target = translateViewModel.targetLanguage.value
        // Nothing is sent for empty text or a missing language. For example, with no target
        // language picked yet, the result stays as it was.
        if (!TextUtils.isEmpty(inputText) && source != null && target != null) {
            translateViewModel.translate(source.code, target.code, inputText, 4)
        }
    }

    /**
     * speaking tracks speech for the speak button: true on start, false again on finish or
     * failure.
     */
    override fun onStarted() {
        speaking.value = true
    }

    override fun onFinished() {
        speaking.value = false
    }

    override fun onFailed() {
        speaking.value = false
    }

    @Composable
    override fun ComposeContent() {
        HandleBack(VoiceTranslatorNavigation(this, 0))
        ScreenPage {
            topBar()
            languageBar()
            sourcePanel()
            resultPanel()
        }
    }

    @Composable
    fun topBar() {
        ScreenHeader(stringResource(R.string.voice_title), SelectedTextColor, VoiceTranslatorNavigation(this@VoiceTranslatorActivity, 0))
    }

    @Composable
    fun languageBar() {
        val source = getViewModel().sourceLanguage.observeAsState().value
        val target = getViewModel().targetLanguage.observeAsState().value
        // Passed as State, so VoiceTextAction reads the translation current at tap time.
        val translated = getViewModel().translatedText.observeAsState()
        Row(
            modifier = Modifier.padding(16.dp).fillMaxWidth().height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LanguageName(source, VoiceTranslatorNavigation(this@VoiceTranslatorActivity, 1))
            // The swap arrow uses the (activity, state) form of VoiceTextAction, while the speak
            // button below uses (state, activity).
            Text(
                "⇄",
                modifier = Modifier.clickable(onClick = VoiceTextAction(this@VoiceTranslatorActivity, translated))
                    .padding(horizontal = 12.dp),
                color = SelectedTextColor,
                fontSize = 22.sp
            )
            // Target is kind 2 on this screen, where the voice input screen uses 3.
            LanguageName(target, VoiceTranslatorNavigation(this@VoiceTranslatorActivity, 2))
        }
    }

    /**
     * One shared composable draws both sides, which are told apart only by the click lambda.
     */
    @Composable
    fun RowScope.LanguageName(language: TranslateLanguageBean?, onClick: () -> Unit) {
        Text(
            language?.languageName ?: "",
            modifier = Modifier
                .weight(1f)
                .background(Color.White, RoundedCornerShape(18.dp))
                .clickable(onClick = onClick)
                .padding(vertical = 10.dp),
            color = PrimaryColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    @Composable
    fun sourcePanel() {
        Text(
            inputText,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp),
            color = BubbleText,
            fontSize = 18.sp
        )
    }

    @Composable
    fun resultPanel() {
        val translated = getViewModel().translatedText.observeAsState()
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            // Null before the first translation, so it is shown as empty.
            Text(translated.value ?: "", modifier = Modifier.fillMaxWidth(), color = PrimaryColor, fontSize = 18.sp)
            Text(
                stringResource(R.string.speak),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .background(if (speaking.value) ListeningColor else PrimaryColor, RoundedCornerShape(18.dp))
                    .clickable(onClick = VoiceTextAction(translated, this@VoiceTranslatorActivity))
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                color = SelectedTextColor,
                fontSize = 15.sp
            )
        }
    }
}
