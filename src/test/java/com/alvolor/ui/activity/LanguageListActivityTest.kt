/*
 * Walks the language list through a real English model download via the ML Kit model manager, a
 * failing Afrikaans download and a successful Spanish one, then picks Spanish as the target. Nodes
 * are read straight from the Compose semantics tree under the content view. They are read again on
 * each call because the list recomposes as downloads finish. Frames are paused before anything
 * starts, and the main looper is run out at the end so no Compose work is left for later tests.
 */
package com.alvolor.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.translate.support.TranslateUtils
import app.translate.support.waitUntil
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3200dp")
class LanguageListActivityTest {

    @Test
    fun downloadALanguageThenPickItAsTarget() {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so the looping Lottie ends each idle
        val app = RuntimeEnvironment.getApplication()
        TranslateUtils.instance.loadLanguages()
        val english = RemoteModelManager.getInstance()
            .download(TranslateRemoteModel.Builder("en").build(), DownloadConditions.Builder().build())
        // Waiting for the download task to complete makes English count as downloaded before the
        // screen opens.
        waitUntil { english.isComplete }

        val intent = Intent(app, LanguageListActivity::class.java)
            .putExtra("is_Originate_language", false).putExtra("language_code", "en")
        val activity = Robolectric.buildActivity(LanguageListActivity::class.java, intent).setup().get()
        fun nodes(): List<SemanticsNode> {
            // Returns an empty list while the Compose view is not attached yet, so waitUntil can
            // keep polling instead of failing.
            val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest? ?: return emptyList()
            root.measureAndLayoutForTest()
            val all = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) { all.add(node); node.children.forEach(::walk) }
            walk(root.semanticsOwner.rootSemanticsNode)
            return all
        }
        fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
        fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke()

        // Downloaded English comes first, marked as the current language; Spanish waits with a download button.
        waitUntil { nodes().any { text(it) == "Spanish" } }
        // firstNotNullOf(::text) yields the first text in tree order, so English must head the
        // list.
        assertEquals("English", nodes().firstNotNullOf(::text))
        assertTrue(TranslateUtils.instance.findLanguageByCode("en")!!.isSelector)

        fun download(name: String) {
            // Finds the row's label, then clicks the first clickable node at or after it in tree
            // order, which is that row's download button.
            val row = nodes().indexOfFirst { text(it) == name }
            click(nodes().drop(row).first { SemanticsActions.OnClick in it.config })
        }

        // Apertium has no Afrikaans: the download fails with a toast and the row keeps its button.
        download("Afrikaans")
        // downloading returning to false marks the end of the attempt, whether it succeeded or
        // failed.
        waitUntil { activity.viewModel.downloading.value == false }
        assertEquals(app.getString(2131820654), ShadowToast.getTextOfLatestToast())
        assertFalse(TranslateUtils.instance.findLanguageByCode("af")!!.isDownLoad)

        download("Spanish")

        // Once downloaded, Spanish is a selectable row among the downloaded languages.
        waitUntil { activity.viewModel.languageList.value.orEmpty().any { it.code == "es" } }
        waitUntil { nodes().any { text(it) == "Spanish" && SemanticsActions.OnClick in it.config } }
        // Sorting the first two texts accepts either order of the two downloaded rows at the top.
        assertEquals(listOf("English", "Spanish"), nodes().mapNotNull(::text).take(2).sorted())
        // Clicking a downloaded row sets it as the target language and finishes the screen.
        click(nodes().first { text(it) == "Spanish" })

        assertEquals("es", TranslateUtils.instance.targetLanguage!!.code)
        assertTrue(activity.isFinishing)
        // Compose work still queued on the main looper would be dropped at the test's end and
        // stall recomposition in later tests: run it out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
