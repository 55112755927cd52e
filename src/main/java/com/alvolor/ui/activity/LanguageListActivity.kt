/*
 * Shows a screen of translation languages in two groups: ones that can be picked now and ones that
 * can be downloaded. Each time ComposeContent runs, it reads the intent extras and asks ML Kit's
 * RemoteModelManager for the downloaded TranslateRemoteModel instances. It passes the result to a
 * DownloadedLanguageFilter built with the view model. LanguageListScreen observes the view model's
 * two LiveData lists and redraws when they change. Tapping a row or a download icon runs a
 * LanguageSelectAction, and the back icon closes the activity.
 */
package com.alvolor.ui.activity

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.translate.DownloadedLanguageFilter
import app.translate.LanguageViewModel
import app.ui.callbacks.LanguageSelectAction
import base.BaseComposeActivity
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import theme.ItemBackgroundColor
import theme.ListBackgroundColor
import theme.PrimaryColor
import theme.SelectedTextColor

class LanguageListActivity : BaseComposeActivity() {

    /**
     * Set from the "is_Originate_language" extra on every call to ComposeContent, and false when
     * the extra is absent.
     */
    var isOriginate = false
    /**
     * The viewModels() delegate scopes the view model to this activity, so its lists outlive
     * recompositions and configuration changes.
     */
    val viewModel: LanguageViewModel by viewModels()
    /**
     * Starts as an empty string, and the "language_code" extra replaces it in ComposeContent. The
     * success lambda reads this field when it runs, not when it is registered, so it uses whatever
     * value the field holds at that moment.
     */
    var languageCode: String? = ""

    @Composable
    override fun ComposeContent() {
        isOriginate = intent.getBooleanExtra(
            "is_Originate_language",
            false
        )
        // Ask for the downloaded models and hand the result of the task to the view model.
        // A new task is fetched and subscribed to on every recomposition, so the listeners may be
        // registered more than once. Once the lists are in, the current language is marked.
        val task = RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel::class.java)
        task.addOnSuccessListener(DownloadedLanguageFilter(viewModel, 1))
            .addOnSuccessListener { viewModel.selectLanguageByCode(languageCode ?: "") }
        languageCode =
            intent.getStringExtra("language_code")
        LanguageListScreen()
    }

    override fun initData() {}

    @Composable
    fun LanguageListScreen() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Box draws its children in order, so this cropped full-size background sits under the
            // column.
            Image(
                painter = painterResource(R.mipmap.bg_page),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The status-bar and navigation-bar insets keep the title bar and the list out from
            // under the system bars.
            Column(
                modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()
            ) {
                TitleBar()
                // observeAsState yields null until the LiveData first has a value. The orEmpty
                // calls below turn that null into zero rows instead of a crash.
                val languageList = viewModel.languageList.observeAsState()
                val downloadLanguageList = viewModel.downloadLanguageList.observeAsState()
                // Modifier order matters here: the first padding of 16dp is an outer margin, the
                // background fills the area inside it with 26dp corners, and the inner 20dp
                // padding insets the rows within that panel.
                LazyColumn(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxSize()
                        .background(ListBackgroundColor, RoundedCornerShape(26.dp))
                        .padding(20.dp)
                ) {
                    // Both groups share one lazy column, with selectable languages first and
                    // downloadable ones after them. No keys are given, so rows are tracked by
                    // position.
                    items(languageList.value.orEmpty()) { data ->
                        LanguageRow(data)
                    }
                    items(downloadLanguageList.value.orEmpty()) { data ->
                        DownloadableLanguageRow(data)
                    }
                }
            }
        }
    }

    @Composable
    fun LanguageRow(data: TranslateLanguageBean) {
        // Every row is 40dp tall with an 8dp gap above it, and isSelector picks the fill colour.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    if (data.isSelector) PrimaryColor else ItemBackgroundColor,
                    RoundedCornerShape(8.dp)
                )
                .clickable {
                    // A new action is built and invoked on each tap, with the row's bean and mode
                    // 0.
                    LanguageSelectAction(this@LanguageListActivity, data, 0)()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                data.languageName,
                modifier = Modifier.padding(start = 15.dp).fillMaxWidth().weight(1.0f),
                color = if (data.isSelector) {
                    SelectedTextColor
                } else {
                    PrimaryColor
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // The check icon appears only on the selected row.
            if (data.isSelector) {
                Image(
                    painter = painterResource(R.mipmap.ic_selected),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp, end = 20.dp)
                        .width(20.dp)
                        .height(20.dp)
                )
            }

        }
    }

    @Composable
    fun DownloadableLanguageRow(data: TranslateLanguageBean) {
        // This row itself takes no clicks; only the download icon in the else branch does.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(40.dp)
                .background(ItemBackgroundColor, RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                data.languageName,
                modifier = Modifier.padding(start = 15.dp).fillMaxWidth().weight(1.0f),
                color = PrimaryColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // While isDownLoad is true, a looping animation replaces the download icon, so there
            // is nothing to tap until the flag clears.
            if (data.isDownLoad) {
                // The composition loads asynchronously, and its value stays null until loading
                // finishes. LottieAnimation draws nothing while the value is null.
                val value = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.download),
                    imageAssetsFolder = "download"
                ).value
                // This is always true inside this branch, so the animation plays and restarts from
                // the beginning whenever playing resumes.
                val downLoad = data.isDownLoad
                LottieAnimation(
                    composition = value,
                    modifier = Modifier
                        .padding(start = 5.dp, end = 15.dp)
                        .width(30.dp)
                        .height(30.dp),
                    isPlaying = downLoad,
                    restartOnPlay = true,
                    iterations = LottieConstants.IterateForever
                )
            } else {
                // The clickable comes after the inner 5dp padding, so only the central 20dp of the
                // 30dp icon responds to taps.
                Image(
                    painter = painterResource(R.mipmap.ic_to_download),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp, end = 15.dp)
                        .width(30.dp)
                        .height(30.dp)
                        .padding(5.dp)
                        .clickable {
                            // The same action type as above, but called with mode 1 for a language
                            // that can be downloaded.
                            LanguageSelectAction(this@LanguageListActivity, data, 1)()
                        }
                )
            }

        }
    }

    @Composable
    fun TitleBar() {
        // The 44dp bar aligns the back icon to the start edge. The title sits in a nested box on
        // top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The size is set to 40dp and then padded by 5dp, so the drawn icon and its tap area
            // are both 30dp.
            Image(
                painter = painterResource(R.mipmap.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .padding(5.dp)
                    .clickable {
                        // Closes the screen without setting a result.
                        finish()
                    }
            )
            // This box fills the whole bar, so the title image is centred horizontally and sits
            // 7dp below the top edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 7.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_languages_title),
                    contentDescription = null,
                    modifier = Modifier
                        .width(128.dp)
                        .height(28.dp)
                )
            }
        }
    }

}
