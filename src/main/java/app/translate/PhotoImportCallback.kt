package app.translate

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import app.callbacks.FailureCallback
import app.common.LibraryVersion
import app.common.Preconditions
import app.graphics.DrawOptions
import app.graphics.DrawSource
import app.graphics.draw.ContentScope
import app.graphics.render.DrawHelper
import app.graphics.transform.DrawTransform
import app.launcher.LaunchResult
import app.media.ExifReader
import app.modules.internal.HelperAccess
import app.modules.internal.LogEventTask
import app.ocr.SuccessListenerAdapter
import app.shared.CallbackHolder
import app.shared.DialogueRepositoryHolder
import app.tasks.UiExecutors
import app.vision.VisionImage
import app.vision.chinese.ChineseOptions
import app.vision.devanagari.DevanagariOptions
import app.vision.event.ImageInfoBuilder
import app.vision.exec.BackgroundExecutor
import app.vision.image.ImageConvertUtils
import app.vision.internal.EventName
import app.vision.internal.ImageInfo
import app.vision.internal.InputFormat
import app.vision.internal.InputSource
import app.vision.internal.LoggerOptions
import app.vision.internal.LoggerRegistry
import app.vision.internal.RecognizerFactory
import app.vision.japanese.JapaneseOptions
import app.vision.korean.KoreanOptions
import app.vision.latin.LatinOptions
import app.vision.log.LogEvent
import app.vision.text.TextReader
import com.google.android.gms.internal.ads.Bi
import com.alvolor.ui.activity.PhotoShowActivity
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

// mode 0: handles the picked or captured photo and starts text recognition on it.
// mode 1: draws the content and, when visible, the overlay (mirrored if flag is set).
class PhotoImportCallback : Lambda<Unit>, Function1<Any?, Unit> {
    val mode: Int
    val owner: Any
    val flag: Boolean
    val context: Any
    val source: Any

    constructor(isVisible: Function0<*>, mirrored: Boolean, drawSource: DrawSource, options: DrawOptions) : super(1) {
        mode = 1
        owner = isVisible
        flag = mirrored
        context = drawSource
        source = options
    }

    constructor(flag: Boolean, viewModel: ImageCaptureViewModel, context: Context, source: String) : super(1) {
        mode = 0
        this.flag = flag
        owner = viewModel
        this.context = context
        this.source = source
    }

    override fun invoke(p1: Any?) {
        if (mode == 0) {
            val result = p1 as LaunchResult
            // -1 is the Activity result code for success; any other result closes the
            // PhotoShowActivity instead of recognising anything.
            if (result.resultCode == -1) {
                val vm = owner as ImageCaptureViewModel
                // When flag is set the photo was captured to the Uri already stored on the view
                // model, so the returned intent data is not used.
                if (!flag) {
                    vm.photoUri = result.data?.data
                }
                val uri = vm.photoUri
                if (uri != null) {
                    vm.pickedImage.value = uri
                    HelperAccess.recognitionHelper()
                    val appContext = context as Context
                    val language = source as String
                    val imageUri = vm.photoUri!!
                    Preconditions.checkNotNull(appContext, "Please provide a valid Context")
                    Preconditions.checkNotNull(imageUri, "Please provide a valid imageUri")
                    val startTime = SystemClock.elapsedRealtime()
                    val resolver = appContext.contentResolver
                    val logger = ImageConvertUtils.LOGGER
                    // A missing file is logged and rethrown, so it propagates out of invoke with
                    // no failure callback reached.
                    val bitmap = try {
                        MediaStore.Images.Media.getBitmap(resolver, imageUri)
                    } catch (e: FileNotFoundException) {
                        logger.LLKLAL9ALL9KLALKLK("MLKitImageUtils", "Could not open file: " + imageUri, e)
                        throw e
                    }
                    if (bitmap == null) {
                        throw IOException("The image Uri could not be resolved.")
                    }
                    // Only content and file Uris can be opened for EXIF data; any other scheme is
                    // treated as unrotated.
                    val orientation = if ("content" == imageUri.scheme || "file" == imageUri.scheme) {
                        readRotation(resolver, imageUri, logger)
                    } else {
                        0
                    }
                    // Rotation is applied before the size is read, so height and width below
                    // describe the upright image; for orientation 6 a 4000x3000 photo is logged as
                    // 3000x4000.
                    val rotated = applyRotation(bitmap, orientation)
                    val image = VisionImage(rotated)
                    val height = rotated.height
                    val width = rotated.width
                    val byteCount = rotated.allocationByteCount
                    val visionLogger = synchronized(LoggerRegistry::class.java) {
                        // Both logger options are always set, so this check never fails.
                        val setFlags = (1 or 2).toByte().toInt()
                        if (setFlags != 3) {
                            val builder = StringBuilder()
                            if (setFlags and 1 == 0) {
                                builder.append(" enableFirelog")
                            }
                            if (setFlags and 2 == 0) {
                                builder.append(" firelogEventType")
                            }
                            throw IllegalStateException("Missing required properties:" + builder.toString())
                        }
                        LoggerRegistry.getLogger(LoggerOptions(1, "vision-common", true))
                    }
                    val elapsed = SystemClock.elapsedRealtime() - startTime
                    val eventName = EventName.INPUT_IMAGE_CONSTRUCTION
                    val now = SystemClock.elapsedRealtime()
                    val lastLogTimes = visionLogger.lastLogTimes
                    // The event is logged at most once every 30 seconds.
                    if (lastLogTimes[eventName] == null
                        || now - (lastLogTimes[eventName] as Long) > TimeUnit.SECONDS.toMillis(30L)
                    ) {
                        lastLogTimes[eventName] = now
                        val builder = ImageInfoBuilder()
                        builder.format = InputFormat.BITMAP
                        builder.source = InputSource.FILEPATH
                        // Masking with 0x7fffffff clears the sign bit so the logged values are
                        // never negative.
                        builder.byteCount = byteCount and 0x7fffffff
                        builder.height = height and 0x7fffffff
                        builder.width = 0x7fffffff and width
                        builder.durationMs = 0x7fffffffffffffffL and elapsed
                        builder.rotation = 0
                        val info = ImageInfo(builder)
                        val holder = DialogueRepositoryHolder(14, false)
                        holder.payload = info
                        val event = LogEvent(holder)
                        val appIdTask = visionLogger.appIdTask
                        // The app id comes from the logger task only once it has succeeded;
                        // otherwise the library version for the logger's library name is logged
                        // instead.
                        val appId = if (appIdTask.isSuccessful()) {
                            appIdTask.getResult() as String
                        } else {
                            LibraryVersion.INSTANCE.getVersion(visionLogger.libraryName)
                        }
                        BackgroundExecutor.INSTANCE.execute(LogEventTask(visionLogger, event, appId))
                    }
                    // Recognition runs on the rotated bitmap; success is delivered on the main
                    // executor.
                    val reader = pickClient(language)
                    val task = reader.process(image)
                    task.addOnSuccessListener(UiExecutors.MAIN, SuccessListenerAdapter(CallbackHolder(26, vm), 9))
                    task.addOnFailureListener(FailureCallback(13, vm))
                }
            } else {
                val ctx = context as Context
                if (ctx is PhotoShowActivity) {
                    ctx.finish()
                }
            }
            return
        }
        val scope = p1 as ContentScope
        scope.drawContent()
        // The content is always drawn first; the overlay is drawn on top only when the supplied
        // callback returns true.
        val isAllow = (owner as Function0<*>).invoke() as Boolean
        if (isAllow) {
            val mirrored = flag
            val options = source as DrawOptions
            val drawSource = context as DrawSource
            // The mirror is a horizontal flip around the centre; save and restore in finally keep
            // the flip from leaking into later drawing even if drawing throws, and the size is put
            // back as it was.
            if (mirrored) {
                val canvasScope = scope.drawScope
                val center = canvasScope.getCenter()
                val drawContext = canvasScope.drawContext
                val previousSize = drawContext.getSize()
                drawContext.getCanvas().save()
                try {
                    (drawContext.database as DrawTransform).scale(-1.0f, 1.0f, center)
                    DrawHelper.draw(scope, drawSource, options)
                } finally {
                    drawContext.getCanvas().restore()
                    drawContext.setSize(previousSize)
                }
            } else {
                DrawHelper.draw(scope, drawSource, options)
            }
        }
    }

    /**
     * Returns 0 when the stream cannot be opened, is null, or has no readable orientation, which
     * leaves the bitmap unrotated.
     */
    private fun readRotation(resolver: ContentResolver, uri: Uri, logger: Bi): Int {
        var exif: ExifReader? = null
        try {
            resolver.openInputStream(uri)?.use { stream ->
                exif = ExifReader(stream)
            }
        } catch (e: IOException) {
            logger.LLKLAL9ALL9KLALKLK("MLKitImageUtils", "failed to open file to read rotation meta data: " + uri, e)
        }
        return exif?.getOrientation() ?: 0
    }

    // orientation holds the EXIF orientation value (1 to 8).
    private fun applyRotation(bitmap: Bitmap, orientation: Int): Bitmap {
        // Values 1 and any value outside 2 to 8 return the bitmap unchanged and allocate nothing.
        val matrix = when (orientation) {
            6 -> Matrix().apply { postRotate(90f) }
            3 -> Matrix().apply { postRotate(180f) }
            8 -> Matrix().apply { postRotate(-90f) }
            2 -> Matrix().apply { postScale(-1f, 1f) }
            4 -> Matrix().apply { postScale(1f, -1f) }
            // Orientations 5 and 7 are a rotation followed by a horizontal flip; the order matters
            // because post operations apply after the earlier ones.
            5 -> Matrix().apply {
                postRotate(90f)
                postScale(-1f, 1f)
            }
            7 -> Matrix().apply {
                postRotate(-90f)
                postScale(-1f, 1f)
            }
            else -> return bitmap
        }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The source bitmap is recycled only when a new one was created, since createBitmap may
        // return the same instance.
        if (bitmap != rotated) {
            bitmap.recycle()
        }
        return rotated
    }

    /**
     * "hi", "mr" and "te" share the Devanagari recogniser; any unlisted or null code falls back to
     * Latin.
     */
    private fun pickClient(code: String): TextReader {
        return RecognizerFactory.getClient(
            if (TextUtils.equals(code, "zh")) {
                ChineseOptions()
            } else if (!TextUtils.equals(code, "hi") && !TextUtils.equals(code, "mr")
                && !TextUtils.equals(code, "te")
            ) {
                if (TextUtils.equals(code, "ja")) {
                    JapaneseOptions()
                } else if (TextUtils.equals(code, "ko")) {
                    KoreanOptions()
                } else {
                    LatinOptions.DEFAULT
                }
            } else {
                DevanagariOptions()
            }
        )
    }
}
