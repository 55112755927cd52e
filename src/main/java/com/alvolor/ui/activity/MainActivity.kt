/*
 * Builds the home screen from LanguageSelectViewModel: a header with the app name, a language bar,
 * coloured feature cards, the recent history records and an ad at the bottom. loadAd registers the
 * activity as AdManager's listener and reloads the default languages through onChildScreenClosed.
 * Every tap goes through MainNavigation with an integer marker, or through HistoryOpenLambda for a
 * record. onResume and onPause flip the inherited visible flag.
 */
package com.alvolor.ui.activity

import androidx.activity.viewModels
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.AdManager
import app.ads.listener.MainActivityHolder
import app.ads.screen.AdBaseActivity
import app.translate.LanguageSelectViewModel
import app.ui.callbacks.HistoryOpenLambda
import app.ui.callbacks.MainNavigation
import com.alvolor.R
import com.alvolor.model.TranslationRecord
import theme.ItemBackgroundColor
import theme.ListBackgroundColor
import theme.PrimaryColor

/**
 * The home screen: title, language bar, feature cards and the latest history records, with a
 * native ad below. It is the app's "main listener": child screens tell it when they close.
 */
class MainActivity : AdBaseActivity(), MainActivityHolder {

    /**
     * Activity-scoped holder of the language pair and the history LiveData that the header and the
     * list observe.
     */
    val languageViewModel: LanguageSelectViewModel by viewModels()

    fun viewModel(): LanguageSelectViewModel = languageViewModel

    override fun loadAd() {
        // Plain assignment on the AdManager singleton, so this activity replaces any listener set
        // before.
        AdManager.get().listener = this
        // Reuses the close hook, so the first load and each later child close reload the language
        // pair the same way.
        onChildScreenClosed()
    }

    override fun onResume() {
        super.onResume()
        // visible is true only between onResume and onPause.
        visible.value = true
    }

    override fun onPause() {
        super.onPause()
        visible.value = false
    }

    /**
     * A child screen closed: the language pair is read again from TranslateUtils (the latest
     * records follow the history table by themselves).
     */
    fun onChildScreenClosed() {
        languageViewModel.loadDefaultLanguages()
    }

    @Composable
    override fun ComposeContent() {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.mipmap.bg_page),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
                // weight(1f) gives the scrolling content all the height the banner does not take,
                // keeping the ad pinned at the bottom.
                mainContent(Modifier.weight(1f))
                Banner()
            }
        }
    }

    @Composable
    fun mainContent(modifier: Modifier) {
        // Called during composition, so it runs again on every recomposition of mainContent.
        languageViewModel.loadHistory()
        // orEmpty turns a not-yet-loaded null into an empty list. OpenTop then hides its "all"
        // link and no record rows appear.
        val history = languageViewModel.historyData.observeAsState().value.orEmpty()
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            // The header, the cards and the title are single items in the same LazyColumn as the
            // records, so they scroll away together with the list.
            item { Header() }
            item { Cards() }
            item { OpenTop(history.isNotEmpty()) }
            items(history) { historyItemRow(it) }
        }
    }

    @Composable
    fun Header() {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_logo),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            Text(
                stringResource(R.string.app_name),
                modifier = Modifier.padding(start = 10.dp).weight(1f),
                color = PrimaryColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Marker 4 belongs to this link. The cards use 0, 1, 2, 3, 5, 6 and 7, the language
            // bar 8, 9 and 10, and the "all" link 11, so each marker appears once on this screen.
            Text(
                stringResource(R.string.main_more),
                modifier = Modifier.clickable(onClick = MainNavigation(this@MainActivity, 4)).padding(8.dp),
                color = PrimaryColor,
                fontSize = 14.sp
            )
        }
        val originate = languageViewModel.targetLanguageData.observeAsState().value
        val target = languageViewModel.sourceLanguageData.observeAsState().value
        Row(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(48.dp)
                .background(ListBackgroundColor, RoundedCornerShape(24.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LanguageButton(originate?.languageName ?: "", 8)
            Text(
                "⇄",
                modifier = Modifier.clickable(onClick = MainNavigation(this@MainActivity, 9))
                    .padding(horizontal = 12.dp),
                color = PrimaryColor,
                fontSize = 22.sp
            )
            LanguageButton(target?.languageName ?: "", 10)
        }
    }

    @Composable
    fun RowScope.LanguageButton(name: String, marker: Int) {
        // weight(1f) splits the bar equally between the two names around the swap glyph. An
        // ellipsis cuts a long name to a single line.
        Text(
            name,
            modifier = Modifier.weight(1f).clickable(onClick = MainNavigation(this@MainActivity, marker))
                .padding(vertical = 12.dp),
            color = PrimaryColor,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
    }

    @Composable
    fun Cards() {
        // Only the top corners are rounded, so the sheet runs on into the ItemBackgroundColor
        // strip that OpenTop draws below it.
        Surface(
            modifier = Modifier.padding(top = 30.dp).fillMaxWidth(),
            shape = RoundedCornerShape(26.dp, 26.dp, 0.dp, 0.dp),
            color = ItemBackgroundColor
        ) {
            // Row heights step down from 96 to 72 to 56 dp. In the three-card row, each card gets
            // a third of the width that is left after two 12 dp gaps.
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    FeatureCard(R.string.main_text, Color(0xFF3D7BF7), 3, 96)
                    FeatureCard(R.string.main_voice, Color(0xFF2BB673), 0, 96)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    FeatureCard(R.string.main_camera, Color(0xFFF5A623), 2, 72)
                    FeatureCard(R.string.main_dialogue, Color(0xFF9B51E0), 1, 72)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    FeatureCard(R.string.main_phrases, Color(0xFFE2574C), 6, 56)
                    FeatureCard(R.string.main_my_phrases, Color(0xFFD0457F), 5, 56)
                    FeatureCard(R.string.main_word_book, Color(0xFF17A2B8), 7, 56)
                }
            }
        }
    }

    @Composable
    fun RowScope.FeatureCard(label: Int, color: Color, marker: Int, height: Int) {
        // height arrives as a plain Int and becomes dp here. weight(1f) makes the cards in one row
        // equal in width.
        Box(
            modifier = Modifier.weight(1f).height(height.dp).background(color, RoundedCornerShape(12.dp))
                .clickable(onClick = MainNavigation(this@MainActivity, marker)),
            contentAlignment = Alignment.Center
        ) {
            Text(stringResource(label), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        }
    }

    /**
     * The title of the latest records; "all", shown once there are records, opens the history
     * screen.
     */
    @Composable
    fun OpenTop(hasRecords: Boolean) {
        // The full-width strip continues the sheet's colour, and the inner column draws the
        // rounded top of the record block under the title.
        Box(
            modifier = Modifier.fillMaxWidth().background(ItemBackgroundColor).padding(top = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(40.dp)
                    .background(ListBackgroundColor, RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)).padding(top = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.main_recent), color = PrimaryColor, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The "all" row is drawn over the title column in the same Box and pushed to the end,
            // so it shares the title's 40 dp line.
            if (hasRecords) {
                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 26.dp).fillMaxWidth().height(40.dp).padding(top = 10.dp)
                        .clickable(onClick = MainNavigation(this@MainActivity, 11)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(R.string.main_all), color = PrimaryColor, fontSize = 14.sp)
                    Image(painter = painterResource(R.mipmap.ic_arrow), contentDescription = null, modifier = Modifier.size(18.dp))
                }
            }
        }
    }

    /**
     * One of the latest records; a tap opens it in the screen that made it.
     */
    @Composable
    fun historyItemRow(record: TranslationRecord) {
        // The two backgrounds are separated by padding: the outer ItemBackgroundColor shows as 16
        // dp side margins, and the inner ListBackgroundColor fills the row. Consecutive rows
        // therefore join into one block under OpenTop's rounded top.
        Row(
            modifier = Modifier.background(ItemBackgroundColor).padding(horizontal = 16.dp).fillMaxWidth().background(ListBackgroundColor)
                .clickable(onClick = HistoryOpenLambda(this@MainActivity, record, record.type))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("${record.sourceLanguageName} → ${record.targetLanguageName}", color = PrimaryColor, fontSize = 12.sp)
                Text(record.sourceText, color = PrimaryColor, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(record.targetText, color = PrimaryColor, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Image(painter = painterResource(R.mipmap.ic_arrow), contentDescription = null, modifier = Modifier.size(18.dp))
        }
    }

    @Composable
    fun Banner() {
        // Draws the base class's ad content at full width below the scrolling list.
        AdContent(Modifier.fillMaxWidth())
    }
}
