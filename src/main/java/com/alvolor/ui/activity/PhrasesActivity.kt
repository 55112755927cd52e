/*
 * Lists phrases from a string-array resource in a weighted list between a header and an ad. The
 * array is chosen by the boolean intent extra read in ComposeContent. Tapping a row starts
 * TextTranslateActivity with the phrase under the extra "phrases_content". The system back and the
 * header action both go through PhrasesFinishAction, each with its own kind.
 */
package com.alvolor.ui.activity

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.screen.AdBaseActivity
import app.ui.callbacks.PhrasesFinishAction
import com.alvolor.R
import theme.ItemBackgroundColor
import theme.PrimaryColor
import theme.TextPrimaryColor

/**
 * Phrases: a list of ready phrases, or with the extra "is_user_phrases" the user's own; a tap opens
 * the text translation screen with the phrase in its input.
 */
class PhrasesActivity : AdBaseActivity() {

    /**
     * Left empty, so this screen starts no ad loading of its own.
     */
    override fun loadAd() {}

    @Composable
    override fun ComposeContent() {
        // A missing extra defaults to false, so the ready phrases are shown.
        PhrasesScreen(intent.getBooleanExtra("is_user_phrases", false))
    }

    @Composable
    fun PhrasesScreen(userPhrases: Boolean) {
        // The system back uses kind 0, while the header's action uses kind 1.
        HandleBack(PhrasesFinishAction(this, 0))
        ScreenPage {
            Header(userPhrases)
            PhraseList(userPhrases)
            AdContent(Modifier.fillMaxWidth())
        }
    }

    @Composable
    fun Header(userPhrases: Boolean) {
        // The title follows the same flag as the list and reuses the home screen's card labels.
        ScreenHeader(stringResource(if (userPhrases) R.string.main_my_phrases else R.string.main_phrases), PrimaryColor, PhrasesFinishAction(this@PhrasesActivity, 1))
    }

    /** The phrases are string arrays: the user's own with [userPhrases], else the ready ones. */
    @Composable
    fun ColumnScope.PhraseList(userPhrases: Boolean) {
        val phrases = stringArrayResource(if (userPhrases) R.array.user_phrases else R.array.phrases)
        // weight(1f) makes the list fill the height between the header and the ad, keeping the ad
        // at the bottom.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp)) {
            items(phrases) { phrase ->
                Row(
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth().height(50.dp)
                        .background(ItemBackgroundColor, RoundedCornerShape(12.dp))
                        .clickable { openPhrase(phrase) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // fillMaxWidth(0.9f) leaves about a tenth of the row for the 32 dp arrow. A
                    // long phrase is cut to one line with an ellipsis.
                    Text(
                        phrase,
                        modifier = Modifier.padding(start = 12.dp).fillMaxWidth(0.9f),
                        color = TextPrimaryColor,
                        fontSize = 15.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Image(
                        painter = painterResource(R.mipmap.ic_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }

    /** The phrase goes to the text translation screen. */
    fun openPhrase(phrase: String) {
        val intent = Intent(this, TextTranslateActivity::class.java)
        // For the input to be prefilled, this key must match the one TextTranslateActivity reads.
        intent.putExtra("phrases_content", phrase)
        startActivity(intent)
    }
}
