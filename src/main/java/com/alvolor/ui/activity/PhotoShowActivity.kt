/*
 * Shows a photo taken with the camera or picked from the gallery, then hands the text recognised
 * from it back to the screen that opened this one. ComposeContent decides the source from an
 * intent extra, asks the view model to prepare an image URI for the current target language and
 * launches the capture. The screen then follows two view-model flows: the image URI, which fills
 * the preview, and the process state, which switches the main button from a loading animation to a
 * ready label. Tapping that button runs the translation step, and only its success callback sets
 * RESULT_OK and closes the activity.
 */
package com.alvolor.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.screen.AdBaseActivity
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvolor.R
import app.translate.support.TranslateUtils
import theme.PrimaryColor as MainColor
import app.translate.ImageCaptureViewModel

/**
 * The view model owns the image URI and the recognition state, and the composables here only read
 * them.
 */
class PhotoShowActivity : AdBaseActivity() {

    /**
     * Created through viewModels(), so it is scoped to this activity and keeps its state across
     * configuration changes.
     */
    val viewModel : ImageCaptureViewModel by viewModels()
    /**
     * Set from the intent on each composition and read later by takePhoto, the result intent's
     * target class and the failure toast.
     */
    var isCamera: Boolean = false

    @Composable
    override fun ComposeContent() {
        // A missing extra gives false, so the screen falls back to the gallery picker.
        isCamera = intent.getBooleanExtra("is_camera",false);
        // With no target language set, no URI is prepared and no capture is launched, but
        // PhotoContent is still drawn below.
        TranslateUtils.instance.targetLanguage?.let { target ->
            viewModel.prepareImageUri(this, target.languageCode, isCamera)
            // Opens the camera or the gallery once the screen is up.
            LaunchedEffect(Unit) {
                // For example, with is_camera true this calls captureImage(this); otherwise it
                // calls pickImage().
                takePhoto()
            }
        }
        PhotoContent()
    }


    override fun loadAd() {


    }

    /**
     * An expression body, so it returns whatever the chosen view-model call returns.
     */
    fun takePhoto() = if (isCamera) viewModel.captureImage(this) else viewModel.pickImage()
    @Composable
    fun PhotoContent(){
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Image(painterResource(id = R.drawable.ic_top_background),contentDescription = null,modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            Column(modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()) {
                // BottomBar is the first child of the column, so it sits at the top as a fixed
                // 44dp bar under the status bar.
                BottomBar()

                // Weights 3 and 1 split the height left after the 44dp bar. For example, 800dp
                // remaining gives 600dp to the preview and 200dp to the button row.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .weight(3f), contentAlignment = Alignment.Center) {
                    // Collected as state, so the preview recomposes whenever the view model
                    // publishes a new URI.
                    val imageUri = viewModel.imageUri.collectAsState()
                    imageUri.value?.let{
                        // Crop fills the whole box and trims whichever side of the photo
                        // overflows.
                        AsyncImage(imageUri.value,modifier = Modifier.fillMaxSize(), contentDescription = null, contentScale = ContentScale.Crop)
                    }
                }
                Row(modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 0.dp)
                    .fillMaxSize()
                    .weight(1f), horizontalArrangement = Arrangement.Center,verticalAlignment = Alignment.CenterVertically) {
                    // Runs the camera or the picker again on this screen.
                    OutlinedButton(
                        onClick = {
                            takePhoto()
                        },
                        border = BorderStroke(1.dp, MainColor),
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier
                            .width(96.dp)
                            .height(42.dp),
                        contentPadding = PaddingValues(
                            all = 0.dp
                        )
                    ) {
                        Text(
                            text = stringResource(id =R.string.label_take_again),
                            modifier = Modifier,
                            color = colorResource(id =R.color.main_color),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // Collected here so that the button's click handler and its label both read
                    // the same current value.
                    val processState = viewModel.processState.collectAsState()
                    // While the process state is null, a tap does nothing, because the let block
                    // is skipped.
                    Button(
                        onClick = {
                            processState.value?.let{
                                // Only onSuccess returns the text and the image to the screen
                                // that opened this one; on failure the user stays here and is
                                // told to take or choose a photo with text.
                                viewModel.processImageTrans(this@PhotoShowActivity,it,
                                    onSuccess = {result->
                                        val intent = if (isCamera) Intent(this@PhotoShowActivity, CameraTranslateActivity::class.java) else Intent(this@PhotoShowActivity, PhotoTranslateActivity::class.java)
                                        intent.putExtra("analysis_content", result)
                                        intent.data = viewModel.imageUri.value
                                        setResult(RESULT_OK, intent)
                                        finish()
                                    },
                                    onFailure = {
                                        Toast.makeText(this@PhotoShowActivity, if (isCamera) R.string.camera_empty else R.string.photo_empty, Toast.LENGTH_SHORT).show()
                                    }
                                )
                            }
                        },
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier
                            .padding(16.dp, 0.dp, 0.dp, 0.dp)
                            .width(180.dp)
                            .height(42.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = MainColor),
                        contentPadding = PaddingValues(
                            all = 0.dp
                        )
                    ) {
                        // The loading animation runs until text has been recognised.
                        if (TextUtils.isEmpty(processState.value)) LoadingContent() else Text(
                            text = stringResource(id =R.string.label_ocr_success),
                            modifier = Modifier,
                            color = colorResource(id =R.color.white),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }

        }


    }


    /**
     * Fills the button and plays the raw photo_loading animation in a loop while recognition is
     * pending.
     */
    @Composable
    fun LoadingContent(){
        Box(modifier = Modifier
            .fillMaxSize()
            , contentAlignment = Alignment.CenterStart) {
            // The composition is null until it loads, and during that time nothing is drawn. With
            // iterations at Int.MAX_VALUE, the animation loops for as long as it stays on screen.
            LottieAnimation(
                rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.photo_loading)).value,
                modifier = Modifier.fillMaxSize(),
                isPlaying = true,
                restartOnPlay = true,
                iterations = Int.MAX_VALUE
            )
        }

    }
    /**
     * The screen's top bar, which holds a back arrow on the left and a centred title image.
     */
    @Composable
    fun BottomBar(){
        Box(modifier = Modifier
            .fillMaxWidth(1f)
            .height(44.dp), contentAlignment = Alignment.CenterStart){
            // The modifier order matters here. The 15dp start padding sits outside a 40dp square,
            // and the inner 5dp padding shrinks the icon to 30dp. Because clickable comes last,
            // only that inner 30dp area responds to taps.
            Image(painterResource(id = R.drawable.ic_back),contentDescription = null, modifier = Modifier
                .padding(15.dp, 0.dp, 0.dp, 0.dp)
                .width(40.dp)
                .height(40.dp)
                .padding(5.dp)
                .clickable {
                    // This finishes the activity without calling setResult, so the opener does not
                    // receive RESULT_OK.
                    finish()
                })


            Box(
                contentAlignment = Alignment.TopCenter,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(0.dp, 7.dp, 0.dp, 0.dp)
            ) {
                // The title image is centred horizontally and pushed 7dp down inside the 44dp bar,
                // which leaves 37dp for its 28dp height.
                Image(painter = painterResource(id = R.drawable.icon_transbg), contentDescription = null, modifier = Modifier.width(128.dp).height(28.dp))
            }

        }

    }



}
