package com.alvolor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.nio.file.Path
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import reportserver.ReportServer

/**
 * Starts the app as a user's launcher does, under Robolectric: the MAIN/LAUNCHER activity from the
 * manifest, then each activity the app asks for, with its clock and looper running, after starting
 * the replacement config server; a screenshot of each screen reached goes to target/screens/.
 * Run: mvn -B -o test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AppStart {

    @Test
    fun start() {
        val server = ReportServer(ReportServer.PORT, Path.of(ReportServer.DATA))
        // With the choreographer paused and a 16 ms frame delay, frames are drawn only as idleFor
        // moves the clock.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var current: ActivityController<out Activity>? = null
        var quiet = 0
        // The loop stops after 20 one-second rounds in which no new activity was started.
        while (quiet < 20) {
            if (next != null) {
                // The screenshot is taken before the pause, while the screen is still resumed.
                current?.let { screenshot(it.get()) }
                // Pause the old activity, set up the new one, then stop the old one: the order
                // Android uses when one activity starts another.
                val previous = current?.pause()
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<out Activity>
                current = Robolectric.buildActivity(type, next).setup()
                previous?.stop()
                quiet = 0
            }
            run()
            // This takes the next queued start request, or null when the app started nothing.
            next = shadowOf(app).nextStartedActivity
            quiet++
        }
        current?.let { screenshot(it.get()) }
        server.stop()
    }

    /** Lets the main looper and its clock run for a second, and background work too. */
    private fun run() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(100)
    }

    private var count = 0

    private fun screenshot(activity: Activity) {
        val file = File("target/screens/${++count}-${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        val view = activity.window.decorView
        // The view must be laid out, since a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
