package com.alvolor.ui.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Compose's main dispatcher waits for the dispatch it last posted, but Robolectric empties the
 * looper between tests, so after a test that ended with one queued it waits for ever: post it again,
 * then set the screen up. Frames follow the clock, so that an endless animation left by an earlier
 * test can't keep the looper busy.
 */
fun <T : Activity> openScreen(controller: ActivityController<T>): Screen<T> {
    // With frames paused, they fire only as the looper clock is advanced by idleFor.
    ShadowChoreographer.setPaused(true)
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    // The private callback is both a Runnable and a FrameCallback, so one object is posted both
    // ways. Renaming the field breaks this with NoSuchFieldException.
    val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
        .apply { isAccessible = true }.get(dispatcher)
    Handler(Looper.getMainLooper()).post(callback as Runnable)
    dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    // setup runs create, start and resume. The 100 ms idle lets the first composition and the
    // reposted dispatch run before nodes are read.
    return Screen(controller.setup()).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}

/** A screen under test: its Compose semantics read and driven as a user would. */
@OptIn(ExperimentalComposeUiApi::class)
class Screen<T : Activity>(private val controller: ActivityController<T>) {
    val activity: T get() = controller.get()

    /** Destroys the screen and runs the looper dry, so that no dispatch is dropped after the test. */
    fun close() {
        // The lifecycle must step down in order: pause, then stop, then destroy.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun nodes(): List<SemanticsNode> {
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup)
            .getChildAt(0) as ViewRootForTest? ?: return emptyList()
        root.measureAndLayoutForTest()
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { all.add(node); node.children.forEach(::walk) }
        walk(root.semanticsOwner.rootSemanticsNode)
        return all
    }
    fun texts() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    /**
     * This matches a node's whole joined text and throws if that node has no OnClick.
     */
    fun click(text: String) = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
        .config[SemanticsActions.OnClick].action!!.invoke()
    fun type(text: String) = nodes().first { SemanticsActions.SetText in it.config }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}
