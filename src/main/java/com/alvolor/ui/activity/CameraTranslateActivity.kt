/*
 * A Compose screen that turns a photo into translated text. A tap passes through takePhotoAction's
 * camera-permission check to showPhoto. The returned text and Uri fill sourceText and imageUri,
 * and translate then sends the text through TranslateUtils into the view model's labelData.
 * Preview and ResultPanel recompose from those states. onResume copies the language pair from
 * TranslateUtils into the view model, and translate needs that pair to run.
 */
package com.alvolor.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.translate.LanguageSelectViewModel
import app.translate.saveImageTranslation
import app.translate.support.TranslateUtils
import app.ui.callbacks.CameraPermissionAction
import app.ui.callbacks.LanguagePickerAction
import app.ui.callbacks.LoadHistoryCoroutine
import base.BaseComposeActivity
import coil.compose.AsyncImage
import com.alvolor.R
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.launch
import theme.ItemBackgroundColor
import theme.ListBackgroundColor
import theme.PrimaryColor

/**
 * Camera translation: a photo taken and confirmed on PhotoShowActivity comes back with its
 * recognised text ("analysis_content") and its Uri; the text is translated and saved to history
 * with the image. PhotoTranslateActivity is the same screen with the gallery as the source; the camera
 * screen's Album button opens it.
 */
open class CameraTranslateActivity : BaseComposeActivity() {

    /**
     * This flag chooses the titles and hints, the "is_camera" extra for PhotoShowActivity and the
     * saved record type: 0 when true, 2 when false.
     */
    open val isCamera = true
    /**
     * viewModels() scopes the view model to this activity, so the pair and labelData survive a
     * configuration change.
     */
    val languageViewModel: LanguageSelectViewModel by viewModels()
    var translationRecord: TranslationRecord? = null
    /**
     * This is Compose state, so ResultPanel recomposes when it is set. It stays null until a
     * photo's text comes back.
     */
    val sourceText = mutableStateOf<String?>(null)
    var imageUri by mutableStateOf<Uri?>(null)
    /**
     * translate resets this flag and its failure listener sets it. While labelData is null, the
     * flag picks the failed text over the translating text.
     */
    val translateFailed = mutableStateOf(false)

    /**
     * A launcher must be registered before the activity is started, which a property initialiser
     * guarantees.
     */
    val photoShowLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val text = result.data?.getStringExtra("analysis_content")
        // A cancelled result or empty text leaves the previous photo, text and translation
        // unchanged.
        if (result.resultCode == RESULT_OK && !text.isNullOrEmpty()) {
            sourceText.value = text
            // This Uri may be null. The translation still runs, but nothing is saved, because of
            // the check in translate.
            imageUri = result.data?.data
            // This must come after both assignments, because translate reads sourceText and
            // imageUri.
            translate()
        }
    }

    fun getViewModel(): LanguageSelectViewModel = languageViewModel

    override fun initData() {
        // The default -1 marks a plain start; any other value is taken as a history row id.
        val historyId = intent.getIntExtra("history_id", -1)
        if (historyId != -1) {
            // lifecycleScope cancels the load if the activity is destroyed first.
            lifecycleScope.launch {
                LoadHistoryCoroutine(this@CameraTranslateActivity, AppDataBase.getDatabase(this@CameraTranslateActivity).historyDao(), historyId)(this)
            }
        }
    }

    // The pair may have changed in LanguageListActivity.
    override fun onResume() {
        super.onResume()
        // translate returns early while either side is null. The first onResume after onCreate
        // sets both sides before any photo can come back.
        getViewModel().sourceLanguageData.value = TranslateUtils.instance.sourceLanguage
        getViewModel().targetLanguageData.value = TranslateUtils.instance.targetLanguage
    }

    fun showPhoto() {
        // The result arrives in photoShowLauncher, which handles both the camera and the gallery
        // screen.
        photoShowLauncher.launch(Intent(this, PhotoShowActivity::class.java).putExtra("is_camera", isCamera))
    }

    /** Translates the recognised text into the target language and saves it with its image. */
    fun translate() {
        // If any input is missing, nothing is translated; labelData and translateFailed stay as
        // they were.
        val source = getViewModel().sourceLanguageData.value ?: return
        val target = getViewModel().targetLanguageData.value ?: return
        val text = sourceText.value ?: return
        // The Uri is captured now, so a later photo cannot change which image this result is saved
        // with.
        val uri = imageUri
        // Clearing both values makes ResultPanel show the translating text until the task ends.
        // For example, with label null and the flag false, photo_translating is shown.
        getViewModel().labelData.value = null
        translateFailed.value = false
        // Listeners run on the main thread, as setting a LiveData value requires.
        TranslateUtils.translate(source.languageCode, target.languageCode, text)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result ->
                getViewModel().labelData.value = result
                // History gains a row only when there are both an image and a translation.
                if (uri != null && result != null) {
                    lifecycleScope.launch {
                        val db = AppDataBase.getDatabase(this@CameraTranslateActivity)
                        // Type 0 marks camera records and 2 marks gallery records, alongside type
                        // 1 for text translations.
                        db.saveImageTranslation(source, target, uri, if (isCamera) 0 else 2, text, result, db)
                    }
                }
            }
            .addOnFailureListener(TaskExecutors.MAIN_THREAD) { translateFailed.value = true }
    }

    /** The click that takes a photo: mode 0 the button, 1 the empty preview. */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    open fun takePhotoAction(mode: Int): () -> Unit {
        // Permission state and launcher must be remembered during composition. That is why callers
        // invoke this function at the top of their content and call only the returned lambda on
        // click.
        val permState = rememberPermissionState(Manifest.permission.CAMERA)
        // A granted CAMERA permission opens PhotoShowActivity; a refusal does nothing here.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) showPhoto()
        }
        return CameraPermissionAction(permState, launcher, this, mode)
    }

    @Composable
    override fun ComposeContent() {
        // The system back press takes the same LanguagePickerAction kind 0 as the header arrow, in
        // place of the default finish.
        BackHandler { LanguagePickerAction(this, 0)() }
        ScreenPage {
            Header()
            Toolbar()
            // Modifier order matters: the first padding(16) is a margin outside the rounded
            // background, and padding(20) is inside it. weight(1f) gives this card the height left
            // between the toolbar and the actions, and long text scrolls within it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp)
                    .fillMaxWidth()
                    .background(ListBackgroundColor, RoundedCornerShape(26.dp))
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Preview()
                ResultPanel()
            }
            // Actions comes after the weighted column, so it stays at the bottom.
            Actions()
        }
    }

    @Composable
    fun Header() {
        // The title spans the full width, so it stays centred on the screen whatever the back
        // icon's size.
        Box(modifier = Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.CenterStart) {
            // clickable comes after padding(5), so the icon and its tap area are 40 − 2·5 = 30dp
            // square.
            Image(
                painter = painterResource(R.mipmap.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .padding(5.dp)
                    .clickable { LanguagePickerAction(this@CameraTranslateActivity, 0)() }
            )
            Text(
                stringResource(if (isCamera) R.string.camera_title else R.string.photo_title),
                modifier = Modifier.fillMaxWidth(),
                color = PrimaryColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    /** The language pair; each side opens the language list. */
    @Composable
    fun Toolbar() {
        // observeAsState makes the toolbar recompose when onResume sets the pair; until then each
        // name shows "".
        val source = getViewModel().sourceLanguageData.observeAsState()
        val target = getViewModel().targetLanguageData.observeAsState()
        Row(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(40.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Kind 1 is passed for the source side and kind 2 for the target.
            LanguageName(source.value?.languageName, 1)
            Text("→", color = PrimaryColor, fontSize = 16.sp)
            LanguageName(target.value?.languageName, 2)
        }
    }

    @Composable
    fun LanguageName(name: String?, kind: Int) {
        Text(
            name ?: "",
            modifier = Modifier
                .width(130.dp)
                .background(ItemBackgroundColor, RoundedCornerShape(8.dp))
                .clickable { LanguagePickerAction(this@CameraTranslateActivity, kind)() }
                .padding(8.dp),
            color = PrimaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    /** The photo, or until there is one, a hint that takes a photo when tapped. */
    @Composable
    fun Preview() {
        // Reading the state here subscribes Preview, so the photo replaces the hint once imageUri
        // is set.
        val uri = imageUri
        if (uri != null) {
            AsyncImage(uri, contentDescription = null, modifier = Modifier.fillMaxWidth().height(200.dp), contentScale = ContentScale.Fit)
        } else {
            // This is called only in the empty branch; once a photo arrives, the branch leaves
            // composition and its remembered permission state is dropped.
            val takePhoto = takePhotoAction(1)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(ItemBackgroundColor, RoundedCornerShape(12.dp))
                    .clickable { takePhoto() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(if (isCamera) R.string.camera_empty else R.string.photo_empty),
                    modifier = Modifier.padding(20.dp),
                    color = PrimaryColor,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /** The recognised text and its translation. */
    @Composable
    fun ResultPanel() {
        // Reading sourceText here subscribes ResultPanel; nothing is shown while the text is null
        // or empty.
        val text = sourceText.value
        if (text.isNullOrEmpty()) return
        val label = getViewModel().labelData.observeAsState()
        Text(text, modifier = Modifier.padding(top = 16.dp), color = PrimaryColor, fontSize = 16.sp)
        Text(
            label.value ?: stringResource(if (translateFailed.value) R.string.photo_translate_failed else R.string.photo_translating),
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth().background(ItemBackgroundColor, RoundedCornerShape(8.dp)).padding(12.dp),
            color = PrimaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    @Composable
    fun Actions() {
        // This is computed at the top of the composition, because the click handler below cannot
        // call a composable.
        val takePhoto = takePhotoAction(0)
        Row(modifier = Modifier.fillMaxWidth().height(80.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The camera screen offers the gallery too: photo translation.
            if (isCamera) OutlinedButton(
                onClick = { startActivity(Intent(this@CameraTranslateActivity, PhotoTranslateActivity::class.java)) },
                border = BorderStroke(1.dp, PrimaryColor),
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.padding(end = 16.dp).width(96.dp).height(42.dp),
                contentPadding = PaddingValues(all = 0.dp)
            ) {
                Text(stringResource(R.string.camera_album), color = PrimaryColor, fontSize = 14.sp)
            }
            Button(
                onClick = { takePhoto() },
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.width(180.dp).height(42.dp),
                colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor),
                contentPadding = PaddingValues(all = 0.dp)
            ) {
                Text(stringResource(if (isCamera) R.string.camera_take_photo else R.string.photo_choose), fontSize = 14.sp)
            }
        }
    }
}
