/*
 * A Compose screen for typed translation. The text lives in inputText, while the chosen languages,
 * the result and the loading flag live in a TextTranslateViewModel. The composables read these
 * through observeAsState, so a view model change redraws the screen. onCreate loads the default
 * languages, registers the language-list listener, and either fills the input from the intent or
 * starts loading a history record. Back, language and swap taps go to TextTranslateClickLambda
 * with a kind number: 0 back, 1 the source name, 2 swap, 3 the target name.
 */
package com.alvolor.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.ads.screen.AdBaseActivity
import app.translate.TextTranslateViewModel
import app.translate.support.LanguageChangeListener
import app.translate.support.TextToSpeechPlayer
import app.translate.support.TranslateUtils
import app.ui.callbacks.TextTranslateClickLambda
import app.ui.callbacks.TextTranslateHistoryCoroutine
import callback.TtsCallback
import com.alvolor.R
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord
import kotlinx.coroutines.launch
import theme.ItemBackgroundColor
import theme.ListBackgroundColor
import theme.PrimaryColor
import theme.SelectedTextColor
import theme.TextPrimaryColor

/**
 * Text translation: the typed text is translated between the chosen languages, and can be copied,
 * listened to and swapped. Extras: "history_id" reopens a record, "phrases_content" fills the input.
 */
class TextTranslateActivity : AdBaseActivity(), TtsCallback {

    /**
     * This is Compose state, so each edit redraws the field and its placeholder. translate() and
     * the speak button read it at tap time.
     */
    val inputText: MutableState<String> = mutableStateOf("")
    var historyRecord: TranslationRecord? = null
    /**
     * Created lazily by viewModels() and kept for the activity's lifetime, across configuration
     * changes.
     */
    val translateViewModel: TextTranslateViewModel by viewModels()

    fun viewModel(): TextTranslateViewModel = translateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel().loadDefaultLanguages()
        // The language list tells this screen which side was picked.
        TranslateUtils.instance.languageChangeListener = LanguageChangeListener { isOriginate, bean ->
            if (isOriginate) viewModel().sourceLanguage.value = bean else viewModel().targetLanguage.value = bean
        }
        // A phrase only fills the input. Unlike the voice translator screen, nothing is translated
        // until translate is pressed.
        intent.getStringExtra("phrases_content")?.let { inputText.value = it }
        // -1 is the no-record default, so a record stored with id -1 cannot be reopened this way.
        val historyId = intent.getIntExtra("history_id", -1)
        if (historyId != -1) {
            // The load runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                TextTranslateHistoryCoroutine(this@TextTranslateActivity, AppDataBase.getDatabase(this@TextTranslateActivity).historyDao(), historyId).run()
            }
        }
    }

    override fun loadAd() {}

    override fun onResume() {
        super.onResume()
        // The base class's visible flag is true only between onResume and onPause.
        visible.value = true
    }

    override fun onPause() {
        super.onPause()
        visible.value = false
    }

    /**
     * Speech progress is not shown on this screen, so the three TTS callbacks do nothing.
     */
    override fun onStarted() {}

    override fun onFinished() {}

    override fun onFailed() {}

    @Composable
    override fun ComposeContent() {
        // System back and the header's back image both use kind 0, so they act the same.
        HandleBack(TextTranslateClickLambda(this, 0))
        ScreenPage {
            Header()
            // weight(1f) gives the scrolling part all the height left over, which keeps
            // BottomSection at the bottom. Long input or results scroll inside this column.
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
            ) {
                LanguageSelector()
                InputSection()
                ResultSection()
                ToolRow()
            }
            BottomSection()
        }
    }

    @Composable
    fun Header() {
        ScreenHeader(stringResource(R.string.text_translate_title), PrimaryColor, TextTranslateClickLambda(this@TextTranslateActivity, 0))
    }

    @Composable
    fun LanguageSelector() {
        // Both values are null until the view model sets them, and are shown as empty names until
        // then.
        val source = viewModel().sourceLanguage.observeAsState().value
        val target = viewModel().targetLanguage.observeAsState().value
        Row(
            modifier = Modifier.padding(top = 8.dp).fillMaxWidth().height(48.dp)
                .background(ListBackgroundColor, RoundedCornerShape(24.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LanguageName(source?.languageName ?: "", 1)
            // The arrow and the swap tool button share kind 2, so both trigger the same action.
            Text(
                "⇄",
                modifier = Modifier.clickable(onClick = TextTranslateClickLambda(this@TextTranslateActivity, 2))
                    .padding(horizontal = 12.dp),
                color = PrimaryColor,
                fontSize = 22.sp
            )
            LanguageName(target?.languageName ?: "", 3)
        }
    }

    @Composable
    fun RowScope.LanguageName(name: String, kind: Int) {
        // Each name takes weight 1f, so the two names share the row equally around the arrow.
        Text(
            name,
            modifier = Modifier.weight(1f).clickable(onClick = TextTranslateClickLambda(this@TextTranslateActivity, kind))
                .padding(vertical = 12.dp),
            color = PrimaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    fun InputSection() {
        Column(
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                .background(ListBackgroundColor, RoundedCornerShape(26.dp)).padding(20.dp)
        ) {
            // The placeholder is drawn while the input is empty. field() must still be called in
            // the decoration box, or the typed text and cursor would not show.
            BasicTextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp),
                textStyle = TextStyle(color = TextPrimaryColor, fontSize = 16.sp),
                decorationBox = { field ->
                    if (inputText.value.isEmpty()) {
                        Text("Please enter text...", color = TextPrimaryColor, fontSize = 15.sp)
                    }
                    field()
                }
            )
            // background comes before clickable and padding after it, so the whole pill, padding
            // included, takes the tap.
            Text(
                stringResource(R.string.translate),
                modifier = Modifier.align(Alignment.End).background(PrimaryColor, RoundedCornerShape(20.dp))
                    .clickable { translate() }.padding(horizontal = 24.dp, vertical = 8.dp),
                color = SelectedTextColor,
                fontSize = 16.sp
            )
        }
    }

    /**
     * Hides the keyboard, clears the old result and translates the input; an empty input or a
     * missing language does nothing.
     */
    fun translate() {
        // A failure to hide the keyboard is only logged, and the translation goes on.
        window.decorView.rootView?.let { rootView ->
            try {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(rootView.windowToken, 0)
            } catch (e: Exception) {
                Log.e("hide", "exception")
            }
        }
        val fromLang = viewModel().sourceLanguage.value
        val toLang = viewModel().targetLanguage.value
        // isEmpty is false for text made only of spaces, so "  " is still sent. A missing language
        // on either side skips the call silently.
        if (fromLang != null && toLang != null && !TextUtils.isEmpty(inputText.value)) {
            // The old result is cleared and the loading flag raised before the call. The result
            // area then stays blank until the view model posts a new result.
            viewModel().translatedText.value = ""
            viewModel().isLoading.value = true
            // This is the three-argument translate. The voice translator screen passes a fourth
            // value instead.
            viewModel().translate(fromLang.code, toLang.code, inputText.value)
        }
    }

    @Composable
    fun ResultSection() {
        // The value is null before any translation and is shown as an empty box at least 120dp
        // tall.
        val result = viewModel().translatedText.observeAsState().value
        Text(
            result ?: "",
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth().heightIn(min = 120.dp)
                .background(ItemBackgroundColor, RoundedCornerShape(26.dp)).padding(20.dp),
            color = PrimaryColor,
            fontSize = 16.sp
        )
    }

    @Composable
    fun ToolRow() {
        Row(
            modifier = Modifier.padding(vertical = 12.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            ToolButton(R.string.copy) {
                // isEmpty rules out null, so the !! below cannot throw. An empty result copies
                // nothing.
                val result = viewModel().translatedText.value
                if (!TextUtils.isEmpty(result)) TranslateUtils.copyToClipboard(result!!)
            }
            // The input is spoken in the chosen source language.
            ToolButton(R.string.speak) {
                val text = inputText.value
                // The language comes from TranslateUtils.instance.sourceLanguage, not from this
                // view model, and this activity is passed as the TtsCallback.
                if (!TextUtils.isEmpty(text) && TranslateUtils.instance.sourceLanguage != null) {
                    TextToSpeechPlayer.instance.speak(text, TranslateUtils.instance.sourceLanguage!!.languageCode, this@TextTranslateActivity)
                }
            }
            ToolButton(R.string.swap, TextTranslateClickLambda(this@TextTranslateActivity, 2))
        }
    }

    @Composable
    fun ToolButton(label: Int, onClick: () -> Unit) {
        // label is a string resource id, resolved here.
        Text(
            stringResource(label),
            modifier = Modifier.background(ListBackgroundColor, RoundedCornerShape(18.dp)).clickable(onClick = onClick)
                .padding(horizontal = 18.dp, vertical = 8.dp),
            color = PrimaryColor,
            fontSize = 14.sp
        )
    }

    @Composable
    fun BottomSection() {
        // The ad sits outside the scrolling column, below it.
        AdContent(Modifier.fillMaxWidth())
    }
}
