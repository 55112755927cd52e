/*
 * Drives the camera and gallery translation screens end to end and answers each started activity
 * by hand. A camera capture is answered by writing a PNG to its output Uri, and a gallery pick by
 * a PNG file in the cache directory. Each result is fed back with receiveResult. The helpers find
 * Compose semantics nodes by walking the tree under the activity's content view, then read their
 * text and invoke their click actions, so no Compose test rule is involved. Languages are set to
 * English and Spanish before each test, and the database singleton is closed and cleared after
 * each one.
 */
package com.alvolor.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.translate.support.TranslateUtils
import app.translate.support.waitUntil
import com.alvolor.db.AppDataBase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
class CameraTranslateActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun englishToSpanish() {
        ShadowChoreographer.setPaused(true) // the OCR button's looping Lottie ends each idle
        // loadLanguages runs first so the two lookups below have a list to search.
        TranslateUtils.instance.loadLanguages()
        TranslateUtils.instance.sourceLanguage = TranslateUtils.instance.findLanguageByCode("en")
        TranslateUtils.instance.targetLanguage = TranslateUtils.instance.findLanguageByCode("es")
    }

    @After
    fun closeDatabase() {
        // The ?. call covers tests that never opened the database; clearing INSTANCE drops the
        // closed instance.
        AppDataBase.INSTANCE?.close()
        AppDataBase.INSTANCE = null
    }

    @Test
    fun cameraPhotosOfTextAreRecognisedTranslatedAndSavedEachInItsOwnFile() {
        // Granting CAMERA up front makes Take a photo go straight to PhotoShowActivity. The
        // permission request path is covered in withoutPermissionTheScreensAskForItFirst.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraTranslateActivity::class.java).setup().get()
        val photoUri = shoot(camera, "where is the station")
        waitUntil { texts(camera).contains("Dónde es la canal") }
        assertTrue(texts(camera).contains("where is the station"))
        val dao = AppDataBase.getDatabase(app).historyDao()
        // The record is written some time after the translation appears, so the DAO is polled
        // until the list is not empty.
        waitUntil { runBlocking { dao.getAllHistoryList().first() }.isNotEmpty() }
        val record = runBlocking { dao.getAllHistoryList().first() }.single()
        // Here type 0 marks a camera record. The gallery test below expects 2, and the history
        // tests save text as 1 and photos as 2.
        assertEquals(listOf(0, "where is the station", "Dónde es la canal", photoUri.toString()),
            listOf(record.type, record.sourceText, record.targetText, record.filePath))

        // A second shot gets a file of its own; the first keeps its photo.
        val secondUri = shoot(camera, "good morning")
        waitUntil { runBlocking { dao.getAllHistoryList().first() }.size == 2 }
        assertNotEquals(photoUri, secondUri)
        // Comparing bytes, not only Uris, shows the second shot did not overwrite the first
        // photo's file, since the two PNGs carry different text.
        assertFalse(bytes(photoUri).contentEquals(bytes(secondUri)))

        // Opened from history, the screen shows the first record again with its own photo.
        val reopened = Robolectric.buildActivity(CameraTranslateActivity::class.java,
            Intent(app, CameraTranslateActivity::class.java).putExtra("history_id", record.id)).setup().get()
        waitUntil { texts(reopened).containsAll(listOf("where is the station", "Dónde es la canal")) }
        assertEquals(photoUri, reopened.imageUri)
    }

    @Test
    fun theCameraScreensAlbumOpensPhotoTranslation() {
        val camera = Robolectric.buildActivity(CameraTranslateActivity::class.java).setup().get()
        click(camera, "Album")
        // Album starts PhotoTranslateActivity, not a picker. A freshly built
        // PhotoTranslateActivity shows no Album button of its own.
        assertEquals(PhotoTranslateActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
        assertFalse(texts(Robolectric.buildActivity(PhotoTranslateActivity::class.java).setup().get()).contains("Album"))
    }

    /** Takes a photo of the text through PhotoShowActivity and hands the result back; returns the photo's Uri. */
    private fun shoot(camera: CameraTranslateActivity, text: String): Uri {
        click(camera, "Take a photo")
        val photoShow = started(camera)
        // is_camera true makes PhotoShowActivity open the camera; pick() covers the picker case,
        // where it is false.
        assertTrue(photoShow.getBooleanExtra("is_camera", false))
        // PhotoShowActivity opens the camera at once; the camera app writes the photo to the given Uri.
        val photo = Robolectric.buildActivity(PhotoShowActivity::class.java, photoShow).setup().get()
        val capture = started(photo)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The write-grant flag lets the capturing app write into the given Uri. The test then does
        // that write itself through the content resolver.
        assertTrue(capture.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0)
        val photoUri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // Writes the text's PNG to the Uri the capture named, then reports RESULT_OK with no data
        // intent, which is how a capture to EXTRA_OUTPUT answers.
        app.contentResolver.openOutputStream(photoUri)!!.use { it.write(png(text)) }
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null)
        // OCR OK appears only after recognition finds text. The gallery test shows that a photo
        // without text never gets it.
        waitUntil { texts(photo).contains("OCR OK") }
        click(photo, "OCR OK")
        assertTrue(photo.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(photo).resultCode)
        // The camera screen receives the intent that PhotoShowActivity set as its result, as if
        // the system had delivered it.
        shadowOf(camera).receiveResult(photoShow, Activity.RESULT_OK, shadowOf(photo).resultIntent)
        return photoUri
    }

    private fun bytes(uri: Uri) = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    @Test
    fun withoutPermissionTheScreensAskForItFirst() {
        val camera = Robolectric.buildActivity(CameraTranslateActivity::class.java).setup().get()
        click(camera, "Take a photo")
        // Without the permission, the click starts the permission request activity. Robolectric
        // records it as a started activity and records the requested permissions separately.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(camera).nextStartedActivity.action)
        val request = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not answer the request by itself, so the grant is delivered by calling
        // onRequestPermissionsResult with the recorded request code. The screen then goes on to
        // PhotoShowActivity in camera mode.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(started(camera).getBooleanExtra("is_camera", false))

        val gallery = Robolectric.buildActivity(PhotoTranslateActivity::class.java).setup().get()
        click(gallery, "Choose a photo")
        // The gallery screen asks for READ_MEDIA_IMAGES instead of CAMERA. After the grant, a
        // second click is needed to go on.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(gallery).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click(gallery, "Choose a photo")
        // The default of true would make this fail if the extra were missing, so it shows
        // is_camera was set to false explicitly.
        assertFalse(started(gallery).getBooleanExtra("is_camera", true))
    }

    @Test
    fun galleryPhotoReturnsItsTextAndUriToThePhotoScreenAndAPhotoWithoutTextReturnsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val gallery = Robolectric.buildActivity(PhotoTranslateActivity::class.java).setup().get()
        click(gallery, "Choose a photo")
        val photoShow = started(gallery)
        val photo = Robolectric.buildActivity(PhotoShowActivity::class.java, photoShow).setup().get()
        // An empty string draws nothing, so the photo has no text to recognise.
        pick(photo, "")
        // No text: the OCR button keeps its loading animation and the screen stays.
        waitUntil { photo.viewModel.processState.value != null }
        assertEquals("", photo.viewModel.processState.value)
        assertFalse(texts(photo).contains("OCR OK"))
        assertFalse(photo.isFinishing)
        // Leaving the photo without text leaves the screen in its empty state.
        shadowOf(gallery).receiveResult(photoShow, Activity.RESULT_CANCELED, null)
        assertTrue(texts(gallery).contains("Choose a photo with some text to translate it"))

        // Take again opens the picker again; this time the photo has text.
        click(photo, "Take again")
        val picked = pick(photo, "where is the station")
        waitUntil { texts(photo).contains("OCR OK") }
        click(photo, "OCR OK")
        val result = shadowOf(photo).resultIntent
        assertEquals(PhotoTranslateActivity::class.java.name, result.component!!.className)
        assertEquals("where is the station", result.getStringExtra("analysis_content"))
        assertEquals(picked, result.data)

        // The returned photo is translated and saved as a photo record.
        click(gallery, "Choose a photo with some text to translate it")
        shadowOf(gallery).receiveResult(started(gallery), Activity.RESULT_OK, result)
        waitUntil { texts(gallery).contains("Dónde es la canal") }
        val dao = AppDataBase.getDatabase(app).historyDao()
        waitUntil { runBlocking { dao.getAllHistoryList().first() }.isNotEmpty() }
        // single() also checks that exactly one record was saved; type 2 marks a gallery photo.
        assertEquals(2, runBlocking { dao.getAllHistoryList().first() }.single().type)
    }

    /** Answers the picker PhotoShowActivity opened with a PNG of the text; returns its Uri. */
    private fun pick(photo: PhotoShowActivity, text: String): Uri {
        val picker = started(photo)
        assertEquals(Intent.ACTION_PICK, picker.action)
        // createTempFile gives each pick a unique name in the cache directory, so repeated picks
        // in one test never share a file.
        val file = File.createTempFile("picked", ".png", app.cacheDir).apply { writeBytes(png(text)) }
        shadowOf(photo).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return Uri.fromFile(file)
    }

    private fun png(text: String): ByteArray {
        // A 900 by 160 white bitmap with 72-pixel black text on a baseline at y=110 holds one line
        // of text. The quality value of 100 is ignored for PNG but still required by compress.
        val bitmap = Bitmap.createBitmap(900, 160, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawText(text, 20f, 110f, Paint().apply { color = Color.BLACK; textSize = 72f; isAntiAlias = true })
        return java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun root(activity: Activity): ViewRootForTest {
        // The Compose view is the first child of the first child of android.R.id.content. It may
        // not be there yet, hence the wait before the cast.
        fun view() = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        waitUntil { view() != null }
        return view() as ViewRootForTest
    }

    /** The activity PhotoShowActivity (or a screen) asked for once its frame ran. */
    private fun started(activity: Activity): Intent {
        // peek leaves the intent queued, so waiting does not consume it. The next call then
        // removes it, so each started intent is returned once.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val root = root(activity)
        // Measuring and laying out first brings the semantics tree up to date with recomposition,
        // since the tests pause frames.
        root.measureAndLayoutForTest()
        val all = ArrayList<SemanticsNode>()
        // Depth-first, with each parent before its children, so texts() and click() see nodes in
        // tree order.
        fun walk(node: SemanticsNode) { all.add(node); node.children.forEach(::walk) }
        walk(root.semanticsOwner.rootSemanticsNode)
        return all
    }

    /**
     * Text values with several parts are joined into one string per node, and nodes without text
     * are dropped.
     */
    private fun texts(activity: Activity) = nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    private fun click(activity: Activity, text: String) {
        // Picks the first node in tree order whose whole joined text equals the given text and
        // that has a click action. first throws if there is none.
        val node = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text && SemanticsActions.OnClick in it.config }
        // Runs the semantics click action directly; no touch event is sent.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
