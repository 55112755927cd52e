/*
 * Drives the home screen under Robolectric through its Compose semantics tree. A saved history
 * record and the English-to-Spanish pair are set up before the activity is built. The test then
 * clicks each card label and checks the activity it starts, opens the recent record, and checks
 * that swap exchanges the pair on screen and in TranslateUtils. The private helpers flatten the
 * semantics tree from the Compose view under the content view, read each node's Text values, and
 * invoke the OnClick action of the first node showing a given text.
 */
package com.alvolor.ui.activity

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.translate.saveTextTranslation
import app.translate.support.TranslateUtils
import app.translate.support.waitUntil
import com.alvolor.db.AppDataBase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class MainActivityTest {

    @After
    fun closeDatabase() {
        AppDataBase.INSTANCE?.close()
        // Clearing INSTANCE after close keeps a closed database out of the shared field for the
        // next test.
        AppDataBase.INSTANCE = null
    }

    @Test
    fun cardsAndARecentRecordOpenTheirScreensAndSwapExchangesTheLanguages() {
        val utils = TranslateUtils.instance
        val english = utils.findLanguageByCode("en")!!
        val spanish = utils.findLanguageByCode("es")!!
        // The pair is set on the shared TranslateUtils singleton before the activity is built, so
        // the home screen starts with English to Spanish; the !! above fails the test if a code is
        // not found.
        utils.sourceLanguage = english
        utils.targetLanguage = spanish
        val db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication())
        // The record is saved before the activity exists, so the screen's recent list must pick it
        // up while it loads.
        runBlocking { db.saveTextTranslation(english, spanish, "Hello", "Hola", db) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { "Hello" in texts(activity) }

        // Each pair maps a visible label to the activity its click must start; "English" is the
        // source-language label and "All" the history link.
        for ((label, screen) in listOf("Text" to TextTranslateActivity::class, "Voice" to VoiceInputActivity::class,
            "Camera" to CameraTranslateActivity::class, "Dialogue" to DialogueActivity::class,
            "Phrases" to PhrasesActivity::class, "Word book" to WordBookActivity::class, "More" to MoreActivity::class,
            "All" to HistoryActivity::class, "English" to LanguageListActivity::class)) {
            click(activity, label)
            // nextStartedActivity takes the intent off the shadow's queue, so each pass sees only
            // what its own click started; the label is the failure message.
            assertEquals(label, screen.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }

        click(activity, "Hello")
        val record = shadowOf(activity).nextStartedActivity
        assertEquals(TextTranslateActivity::class.java.name, record.component!!.className)
        // The expected id is read from the first element of the first list the history flow emits;
        // a missing extra gives the default 0.
        assertEquals(runBlocking { db.historyDao().getAllHistoryList().first()[0].id }, record.getIntExtra("history_id", 0))

        val pair = setOf("English", "⇄", "Spanish")
        // Filtering keeps tree order, so this checks that English comes before the arrow and
        // Spanish after it.
        assertEquals(listOf("English", "⇄", "Spanish"), texts(activity).filter { it in pair })
        click(activity, "⇄")
        waitUntil { texts(activity).filter { it in pair } == listOf("Spanish", "⇄", "English") }
        // assertSame checks that the same language objects moved between the two sides, not equal
        // copies.
        assertSame(spanish, utils.sourceLanguage)
        assertSame(english, utils.targetLanguage)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // The content view's first child is the Compose container, whose first child is the owner
        // view that implements ViewRootForTest; the casts fail if that layout differs.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val root = content.getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        val all = mutableListOf<SemanticsNode>()
        // Pre-order walk: each parent is added before its children, so the list follows tree order
        // and click finds the first match in that order.
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        walk(root.semanticsOwner.rootSemanticsNode)
        return all
    }

    private fun texts(activity: Activity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun click(activity: Activity, text: String) {
        // first throws if no node shows the text, and the config lookup below throws if that node
        // has no OnClick.
        val node = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        node.config[SemanticsActions.OnClick].action!!()
    }
}
