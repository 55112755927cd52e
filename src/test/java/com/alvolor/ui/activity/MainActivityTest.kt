package com.alvolor.ui.activity

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.translate.support.TranslateUtils
import com.alvolor.bean.TranslateLanguageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class MainActivityTest {

    @Test
    fun cardsOpenTheirScreensAndSwapExchangesTheLanguages() {
        val english = TranslateLanguageBean("English", "en")
        val spanish = TranslateLanguageBean("Spanish", "es")
        TranslateUtils.instance.sourceLanguage = english
        TranslateUtils.instance.targetLanguage = spanish
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        for ((label, screen) in listOf("Text" to TextTranslateActivity::class, "Voice" to VoiceInputActivity::class,
            "Camera" to CameraTranslateActivity::class, "Dialogue" to DialogueActivity::class,
            "Word book" to WordBookActivity::class, "More" to MoreActivity::class, "All" to HistoryActivity::class)) {
            click(activity, label)
            assertEquals(screen.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }

        assertEquals(listOf("English", "⇄", "Spanish"), texts(activity).filter { it in setOf("English", "⇄", "Spanish") })
        click(activity, "⇄")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Spanish", "⇄", "English"), texts(activity).filter { it in setOf("English", "⇄", "Spanish") })
        assertSame(spanish, TranslateUtils.instance.sourceLanguage)
        assertSame(english, TranslateUtils.instance.targetLanguage)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        walk((root.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
        return all
    }

    private fun texts(activity: Activity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun click(activity: Activity, text: String) {
        val node = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        node.config[SemanticsActions.OnClick].action!!()
    }
}
