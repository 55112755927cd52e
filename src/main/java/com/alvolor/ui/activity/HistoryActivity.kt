/*
 * Shows the saved translation records from HistoryViewModel in a scrolling panel over a page
 * background. The title bar's back arrow and the system back both go through HistoryFinishAction.
 * screenContent asks the view model to load and observes historyData, so the rows are rebuilt
 * whenever that LiveData changes. Each row maps its record type to a navigation kind and hands the
 * record and kind to HistoryNavigationLambda on tap.
 */
package com.alvolor.ui.activity

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.screen.AdBaseActivity
import app.translate.HistoryViewModel
import app.ui.callbacks.HistoryFinishAction
import app.ui.callbacks.HistoryNavigationLambda
import com.alvolor.R
import com.alvolor.model.TranslationRecord
import theme.ItemBackgroundColor
import theme.ListBackgroundColor
import theme.PrimaryColor

/**
 * Lists every saved translation, newest first; a row reopens its record in the screen that made
 * it.
 */
class HistoryActivity : AdBaseActivity() {

    /**
     * Activity-scoped, so loaded history survives a configuration change.
     */
    val viewModel: HistoryViewModel by viewModels()

    /**
     * Left empty, so this screen starts no ad loading of its own.
     */
    override fun loadAd() {}

    @Composable
    override fun ComposeContent() {
        // The back press uses kind 1 while the title-bar arrow uses kind 0, so HistoryFinishAction
        // receives a different value for each exit.
        HandleBack(HistoryFinishAction(this, 1))
        screenContent(Modifier.fillMaxSize())
    }

    @Composable
    fun screenContent(modifier: Modifier) {
        // Called during composition, so it runs again on every recomposition of screenContent, not
        // just once.
        viewModel.loadHistory()
        // Null until a value is first posted; orEmpty below then renders an empty list.
        val historyList = viewModel.historyData.observeAsState()
        Box(modifier = modifier) {
            Image(
                painter = painterResource(R.mipmap.bg_page),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Insets are applied to the column and not the Box, so the background image still
            // draws under the status and navigation bars.
            Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
                TitleBar()
                LazyColumn(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize()
                        .background(ListBackgroundColor, RoundedCornerShape(26.dp))
                        .padding(20.dp)
                ) {
                    items(historyList.value.orEmpty()) { item ->
                        itemRow(item)
                    }
                }
            }
        }
    }

    @Composable
    fun itemRow(item: TranslationRecord) {
        // Text records are saved with type 1 and photo records with type 2; HistoryNavigationLambda
        // opens the text screen for kind 2 and the photo screen for kind 1.
        val kind = when (item.type) {
            // For example, type 2 yields kind 1, while any other type such as 5 passes through
            // unchanged as kind 5.
            1 -> 2
            2 -> 1
            else -> item.type
        }
        // The outer padding sits before the background and spaces rows 8 dp apart. The inner 12 dp
        // pads the content inside the rounded item.
        Column(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .background(ItemBackgroundColor, RoundedCornerShape(12.dp))
                .clickable(onClick = HistoryNavigationLambda(this, item, kind))
                .padding(12.dp)
        ) {
            itemHeader(item)
            itemSourceText(item)
            itemTargetText(item)
        }
    }

    @Composable
    fun itemHeader(item: TranslationRecord) {
        Text("${item.sourceLanguageName} → ${item.targetLanguageName}", color = PrimaryColor, fontSize = 12.sp)
    }

    @Composable
    fun itemSourceText(item: TranslationRecord) {
        // Both texts are capped at two lines, so a long record never makes its row taller than
        // four text lines plus the header.
        Text(item.sourceText, modifier = Modifier.padding(top = 6.dp), color = Color.DarkGray, fontSize = 15.sp, maxLines = 2)
    }

    @Composable
    fun itemTargetText(item: TranslationRecord) {
        Text(item.targetText, modifier = Modifier.padding(top = 4.dp), color = PrimaryColor, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 2)
    }

    @Composable
    fun TitleBar() {
        Box(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The Box aligns the arrow at CenterStart, while the title overrides this with Center.
            // The title therefore centres on the full bar width regardless of the arrow.
            Image(
                painter = painterResource(R.mipmap.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .padding(5.dp)
                    .clickable(onClick = HistoryFinishAction(this@HistoryActivity, 0))
            )
            Text(
                stringResource(R.string.history_title),
                modifier = Modifier.align(Alignment.Center),
                color = PrimaryColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
