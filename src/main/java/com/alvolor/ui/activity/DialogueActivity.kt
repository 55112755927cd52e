/*
 * Runs a two-language conversation screen on top of DialogueViewModel, which holds the source and
 * target language LiveData, the dialogue list and a translating flag. loadAd seeds the language
 * pair from TranslateUtils once per view model. onResume installs a listener so that picks from
 * the language list land in the same LiveData. The top bar, the list and the input row are stacked
 * inside ScreenPage with IME padding. Within this class, send is the only method that writes to
 * the dialogue list: it adds the typed line, then asks the view model to translate it.
 */
package com.alvolor.ui.activity

import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.screen.AdBaseActivity
import app.translate.DialogueViewModel
import app.translate.support.LanguageChangeListener
import app.translate.support.TranslateUtils
import app.ui.callbacks.DialogueListEffect
import app.ui.callbacks.DialogueMenuLambda
import com.alvolor.R
import com.alvolor.bean.DialogueBean
import com.alvolor.bean.TranslateLanguageBean
import theme.BubbleText
import theme.PrimaryColor
import theme.SourceBubble
import theme.TargetBubble
import theme.TextHint

/**
 * Two people take turns: each typed line is shown as a bubble in the source language, followed by
 * its translation in the target language.
 */
class DialogueActivity : AdBaseActivity() {

    /**
     * Scoped by viewModels(), so the language pair, the dialogue list and firstLoad outlive a
     * configuration change. inputText is a plain field of the activity and starts empty again on a
     * new instance.
     */
    private val dialogueViewModel: DialogueViewModel by viewModels()
    /**
     * Compose state behind the TextField. send reads this value, passes it on and then resets it
     * to the empty string.
     */
    val inputText = mutableStateOf("")
    var languageCode: String? = null

    fun getViewModel(): DialogueViewModel = dialogueViewModel

    override fun loadAd() {
        // The pair starts as the shared one.
        if (dialogueViewModel.firstLoad) {
            // Cleared before seeding, so a later loadAd call on the same view model does not
            // overwrite languages the user already changed on this screen.
            dialogueViewModel.firstLoad = false
            dialogueViewModel.sourceLanguageData.value = TranslateUtils.instance.sourceLanguage
            dialogueViewModel.targetLanguageData.value = TranslateUtils.instance.targetLanguage
        }
    }

    /**
     * Reinstalled on every resume by plain assignment, which replaces whatever listener was set
     * before.
     */
    override fun onResume() {
        super.onResume()
        // The screen in front is told which language the language list picked.
        TranslateUtils.instance.languageChangeListener = LanguageChangeListener { isOriginate, bean ->
            if (isOriginate) {
                dialogueViewModel.sourceLanguageData.value = bean
            } else {
                dialogueViewModel.targetLanguageData.value = bean
            }
        }
    }

    @Composable
    override fun ComposeContent() {
        // The system back press goes through the same DialogueMenuLambda kind 3 as the back arrow
        // in the top bar, so both exits share one path.
        HandleBack(DialogueMenuLambda(this, 3))
        // imePadding lifts the whole column above the keyboard so the input row stays visible
        // while typing. The list's weight gives it whatever height remains.
        ScreenPage(Modifier.imePadding()) {
            LanguageTopBar()
            DialogueList()
            inputMenus()
        }
    }

    @Composable
    fun LanguageTopBar() {
        // observeAsState yields null while the LiveData holds no value, and LanguageName then
        // shows an empty string until loadAd or the listener sets a language.
        val source = getViewModel().sourceLanguageData.observeAsState().value as TranslateLanguageBean?
        val target = getViewModel().targetLanguageData.observeAsState().value as TranslateLanguageBean?
        Row(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .padding(5.dp)
                    .clickable(onClick = DialogueMenuLambda(this@DialogueActivity, 3))
            )
            // Kinds 0, 1 and 2 passed to DialogueMenuLambda tell the source name, the swap glyph
            // and the target name apart.
            LanguageName(source, 0)
            Text(
                "⇄",
                modifier = Modifier.clickable(onClick = DialogueMenuLambda(this@DialogueActivity, 1))
                    .padding(horizontal = 12.dp),
                color = PrimaryColor,
                fontSize = 22.sp
            )
            LanguageName(target, 2)
            // The spacer balances the back arrow: 15 dp start padding plus 40 dp width makes 55
            // dp. This keeps the two names centred between equal margins.
            Box(modifier = Modifier.width(55.dp))
        }
    }

    @Composable
    fun RowScope.LanguageName(language: TranslateLanguageBean?, kind: Int) {
        // weight(1f) splits the space left after the arrow, the swap glyph and the spacer equally
        // between the two names. maxLines = 1 keeps a long name from growing the 44 dp bar.
        Text(
            language?.languageName ?: "",
            modifier = Modifier
                .weight(1f)
                .background(Color.White, RoundedCornerShape(18.dp))
                .clickable(onClick = DialogueMenuLambda(this@DialogueActivity, kind))
                .padding(vertical = 8.dp),
            color = PrimaryColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    @Composable
    fun ColumnScope.DialogueList() {
        // The list's size feeds both items and the LaunchedEffect key below, so every change in
        // count restarts the effect.
        val list = getViewModel().dialogueRepository
        val listState = rememberLazyListState()
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp)
        ) {
            items(list.size) { index ->
                DialogueItem(list[index])
            }
        }
        // Each new bubble scrolls the list to its end.
        LaunchedEffect(list.size) {
            // DialogueListEffect is built from the list state and the list, then invoked with the
            // effect's CoroutineScope. A new size cancels the running effect before the next one
            // starts.
            DialogueListEffect(listState, list)(this)
        }
    }

    @Composable
    fun DialogueItem(bean: DialogueBean) {
        // Target and source bubbles differ in vertical padding, in background colour and in which
        // bottom corner is square (bottom-start for target, bottom-end for source).
        val modifier = if (bean.isTarget) {
            Modifier.padding(top = 5.dp).fillMaxWidth().wrapContentHeight()
                .background(TargetBubble, RoundedCornerShape(18.dp, 18.dp, 18.dp, 0.dp))
        } else {
            Modifier.padding(top = 10.dp, bottom = 5.dp).fillMaxWidth().wrapContentHeight()
                .background(SourceBubble, RoundedCornerShape(18.dp, 18.dp, 0.dp, 18.dp))
        }
        // The 14/10 dp padding comes after the background in the chain, so it spaces the text
        // inside the bubble rather than outside it.
        Text(
            bean.content,
            modifier = modifier.padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 10.dp),
            color = BubbleText,
            fontSize = 16.sp
        )
    }

    @Composable
    fun inputMenus() {
        // Passed on as State objects rather than values, so send reads the languages that are
        // current at the moment of the tap.
        val fromLang = getViewModel().sourceLanguageData.observeAsState()
        val toLang = getViewModel().targetLanguageData.observeAsState()
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.enter_content), color = TextHint, fontSize = 15.sp) },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                )
            )
            // The tap only calls send, which silently does nothing unless both languages are set,
            // the input is non-empty and no translation is running.
            Text(
                stringResource(R.string.dialogue_send),
                modifier = Modifier
                    .background(PrimaryColor, RoundedCornerShape(18.dp))
                    .clickable { send(fromLang, toLang) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 15.sp
            )
        }
    }

    /**
     * Hides the keyboard, adds the typed line as a bubble and translates it; the translation is
     * added as the next bubble when it arrives.
     */
    fun send(fromLang: State<Any?>, toLang: State<Any?>) {
        // Any of the three nested checks failing makes the tap a no-op, with no message shown.
        if (fromLang.value != null) {
            if (toLang.value != null) {
                if (!TextUtils.isEmpty(inputText.value) && !getViewModel().translating) {
                    (window.decorView)?.let { view ->
                        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                            ?.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    // The input is appended to the dialogue list before translating, then
                    // cleared only after its value has been passed on.
                    getViewModel().dialogueRepository.add(DialogueBean(inputText.value))
                    // The casts require both LiveData to hold a TranslateLanguageBean. The null
                    // checks above only rule out a missing value.
                    getViewModel().translateDialogueText(
                        (fromLang.value as TranslateLanguageBean).code,
                        (toLang.value as TranslateLanguageBean).code,
                        inputText.value,
                        true,
                    )
                    inputText.value = ""
                }
            }
        }
    }
}
