/*
 * Checks that the More screen's rows start About us and the privacy policy, that About us shows
 * only the version line, and that the privacy policy screen loads its URL. On both screens a back
 * click finishes the activity. The package-level helpers flatten the Compose semantics tree in
 * pre-order and click nodes. The phrases and text-translation tests in this package call this
 * nodes function. click idles the main looper for two seconds after each click.
 */
package com.alvolor.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@OptIn(ExperimentalComposeUiApi::class)
fun nodes(activity: Activity): List<SemanticsNode> {
    // The content view's first child is the Compose container and its first child is the owner
    // view; measuring and laying out first makes the semantics tree match the latest state.
    val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
    root.measureAndLayoutForTest()
    val all = ArrayList<SemanticsNode>()
    fun walk(node: SemanticsNode) { all.add(node); node.children.forEach(::walk) }
    walk(root.semanticsOwner.rootSemanticsNode)
    return all
}

/**
 * A node with several Text entries yields one string for each; nodes without Text add nothing.
 */
fun texts(activity: Activity) = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/**
 * Clicks the clickable node that shows [text], or the first clickable node (the back button) for null,
 * then runs out the Compose work it queues, which would otherwise stall recomposition in later tests.
 */
fun click(activity: Activity, text: String?) {
    // Requiring OnClick skips plain label nodes that show the same text; the first match in
    // pre-order wins.
    nodes(activity).first { node ->
        SemanticsActions.OnClick in node.config &&
            (text == null || node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text })
    }.config[SemanticsActions.OnClick].action!!()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MoreScreensTest {

    @Test
    fun moreRowsOpenAboutUsAndThePrivacyPolicy() {
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        click(more, "About us")
        assertEquals(AboutUsActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
        click(more, "Privacy policy")
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
    }

    @Test
    fun aboutUsShowsTheVersionAndBackFinishes() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Comparing the whole list means the version line must be the screen's only text node.
        assertEquals(listOf("Version 1.0"), texts(about))
        click(about, null)
        assertTrue(about.isFinishing)
    }

    @Test
    fun privacyPolicyLoadsTheConfiguredUrlAndBackFinishes() {
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        // Called only to measure and lay out the Compose content before the view tree is searched.
        nodes(privacy)
        // Depth-first search of the view tree that returns the first WebView found, or null if
        // there is none.
        fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
        }
        val webView = find(privacy.window.decorView)!!
        // lastLoadedUrl is the last URL the WebView was asked to load; it must equal the string
        // resource with this id.
        assertEquals(privacy.getString(2131820900), shadowOf(webView).lastLoadedUrl)
        click(privacy, null)
        assertTrue(privacy.isFinishing)
    }
}
