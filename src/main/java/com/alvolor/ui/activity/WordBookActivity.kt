/*
 * A Compose screen over a fixed word list. WordBookViewModel loads the words from a string-array
 * resource and holds the search query. The search bar writes the query, and WordList filters on
 * it. Tapping a word speaks it through TextToSpeechPlayer, with this activity as the TtsCallback.
 * The more menu opens a dialog whose confirm button empties the list. Back and speak taps go to
 * WordBookClickAction with kind numbers.
 */
package com.alvolor.ui.activity

import android.app.Application
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ads.screen.AdBaseActivity
import app.translate.support.TextToSpeechPlayer
import app.ui.callbacks.WordBookClickAction
import callback.TtsCallback
import com.alvolor.R
import theme.ItemBackgroundColor
import theme.ListBackgroundColor
import theme.PrimaryColor
import theme.SelectedTextColor
import theme.TextPrimaryColor

/**
 * Word book: its words, searched by the typed query; a word is spoken in English, the query in the
 * target language. The more menu deletes the words after the delete dialog.
 */
class WordBookActivity : AdBaseActivity(), TtsCallback {

    /**
     * Scoped to this activity. The words are read from the resource once per view model, and
     * deleting only clears the LiveData, so a new activity instance loads the full list again.
     */
    class WordBookViewModel(application: Application) : AndroidViewModel(application) {
        /**
         * Null until the first edit; the readers treat null as an empty query.
         */
        val searchQuery = MutableLiveData<String?>()
        val words = MutableLiveData(application.resources.getStringArray(R.array.word_book).toList())
    }

    val viewModel: WordBookViewModel by viewModels()
    /**
     * Cleared when speech finishes or fails.
     */
    var isTranslating: Boolean = false
    /**
     * Turned off once a word is tapped to be spoken.
     */
    var autoPlay: Boolean = true
    /**
     * Both flags are Compose state. The first opens the dropdown and the second the delete dialog,
     * and each is reset when its surface closes.
     */
    val showMoreMenu = mutableStateOf(false)
    val showDeleteDialog = mutableStateOf(false)

    override fun loadAd() {}

    override fun onStarted() {}

    override fun onFinished() {
        isTranslating = false
    }

    override fun onFailed() {
        isTranslating = false
    }

    @Composable
    override fun ComposeContent() {
        // System back uses kind 0, but the top bar's back image uses kind 1, so the two go through
        // different kinds.
        HandleBack(WordBookClickAction(this, 0))
        ScreenPage {
            TopBar()
            SearchBar()
            WordList()
            AdContent(Modifier.fillMaxWidth())
            // AlertDialog opens in its own window, so its place in the column does not affect the
            // layout.
            DeleteDialog()
        }
    }

    @Composable
    fun TopBar() {
        Box(modifier = Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.CenterStart) {
            Image(
                painter = painterResource(R.mipmap.ic_back),
                contentDescription = null,
                modifier = Modifier.padding(start = 15.dp).width(40.dp).height(40.dp).padding(5.dp)
                    .clickable(onClick = WordBookClickAction(this@WordBookActivity, 1))
            )
            Text(
                stringResource(R.string.main_word_book),
                modifier = Modifier.align(Alignment.Center),
                color = PrimaryColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The Box anchors the dropdown to the ⋮ text.
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                Text(
                    "⋮",
                    modifier = Modifier.clickable { showMoreMenu.value = true }.padding(horizontal = 20.dp),
                    color = PrimaryColor,
                    fontSize = 22.sp
                )
                MoreMenu()
            }
        }
    }

    @Composable
    fun SearchBar() {
        val query = viewModel.searchQuery.observeAsState().value ?: ""
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth()
                .background(ListBackgroundColor, RoundedCornerShape(24.dp)).padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicTextField(
                value = query,
                onValueChange = { viewModel.searchQuery.value = it },
                modifier = Modifier.weight(1f),
                singleLine = true,
                textStyle = TextStyle(color = TextPrimaryColor, fontSize = 16.sp),
                decorationBox = { field ->
                    if (query.isEmpty()) Text(stringResource(R.string.enter_content), color = TextPrimaryColor, fontSize = 15.sp)
                    field()
                }
            )
            // Kind 2 is the speak action for the query.
            Text(
                stringResource(R.string.speak),
                modifier = Modifier.background(PrimaryColor, RoundedCornerShape(18.dp))
                    .clickable(onClick = WordBookClickAction(this@WordBookActivity, 2)).padding(horizontal = 16.dp, vertical = 6.dp),
                color = SelectedTextColor,
                fontSize = 14.sp
            )
        }
    }

    /** The words that hold the query, each spoken in English on a tap. */
    @Composable
    fun ColumnScope.WordList() {
        val query = viewModel.searchQuery.observeAsState().value ?: ""
        val words = viewModel.words.observeAsState().value ?: emptyList()
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp)) {
            // This is a case-insensitive substring match, recomputed on each recomposition. For
            // example, the query "app" keeps "Apple" and "Snapple", and an empty query keeps every
            // word.
            items(words.filter { it.contains(query, ignoreCase = true) }) { wordBookContent(it) }
        }
    }

    @Composable
    fun wordBookContent(word: String) {
        Text(
            word,
            modifier = Modifier.padding(top = 8.dp).fillMaxWidth().background(ItemBackgroundColor, RoundedCornerShape(12.dp))
                .clickable { speakWord(word) }.padding(horizontal = 12.dp, vertical = 14.dp),
            color = TextPrimaryColor,
            fontSize = 15.sp
        )
    }

    /** Auto-play is turned off, then the word is spoken in English. */
    fun speakWord(word: String) {
        // An empty word is ignored and leaves autoPlay as it was.
        if (word.isNotEmpty()) {
            autoPlay = false
            // The word is always spoken in English, whatever languages are chosen on other
            // screens.
            TextToSpeechPlayer.instance.speak(word, "en", this)
        }
    }

    @Composable
    fun MoreMenu() {
        DropdownMenu(expanded = showMoreMenu.value, onDismissRequest = { showMoreMenu.value = false }) {
            // The single item closes the menu before opening the dialog.
            DropdownMenuItem(text = { Text(stringResource(R.string.delete)) }, onClick = {
                showMoreMenu.value = false
                showDeleteDialog.value = true
            })
        }
    }

    @Composable
    fun DeleteDialog() {
        if (!showDeleteDialog.value) return
        // Outside taps and cancel only close the dialog; the list is untouched.
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            text = { Text(stringResource(R.string.delete_words)) },
            confirmButton = { Text(stringResource(R.string.delete), Modifier.clickable { deleteWords() }.padding(8.dp), color = PrimaryColor) },
            dismissButton = { Text(stringResource(R.string.cancel), Modifier.clickable { showDeleteDialog.value = false }.padding(8.dp)) }
        )
    }

    fun deleteWords() {
        // Clears every word, not only those matching the query, then closes the dialog. The list
        // shows nothing afterwards.
        viewModel.words.value = emptyList()
        showDeleteDialog.value = false
    }
}
