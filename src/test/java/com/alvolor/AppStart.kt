package com.alvolor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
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

/**
 * Starts the app as a user's launcher does, under Robolectric: the MAIN/LAUNCHER activity from the
 * manifest, then each activity the app asks for, with its clock and looper running; a screenshot
 * of each screen reached goes to target/screens/. Run: mvn -B -o test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val screens = File("target/screens").apply { mkdirs() }
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var current: ActivityController<out Activity>? = null
        var count = 0
        var quiet = 0
        while (quiet < 20) {
            if (next != null) {
                current?.pause()?.stop()
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<out Activity>
                current = Robolectric.buildActivity(type, next).setup()
                run(1)
                screenshot(current.get(), File(screens, "${++count}-${type.simpleName}.png"))
                quiet = 0
            }
            run(1)
            next = shadowOf(app).nextStartedActivity
            quiet++
        }
    }

    /** Lets the main looper and its clock run for the given seconds, and background work too. */
    private fun run(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        Thread.sleep(100)
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
