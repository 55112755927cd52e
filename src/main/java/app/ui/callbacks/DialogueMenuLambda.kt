/*
 * Runs one of four click actions of the dialogue screen, chosen by kind, reading and writing the
 * language and message state held in the activity's view model. The three language actions do
 * nothing while the view model reports translating, and the close action always finishes the
 * activity.
 */
package app.ui.callbacks

import android.content.Intent
import app.ads.AdManager
import com.alvolor.bean.DialogueBean
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.DialogueActivity
import com.alvolor.ui.activity.LanguageListActivity
import com.alvolor.ui.activity.MainActivity

/**
 * Click actions of [DialogueActivity]; [kind] selects the action: pick the source
 * language, swap languages, pick the target language, or close the dialogue.
 */
internal class DialogueMenuLambda(
    private val activity: DialogueActivity,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // source-language list
            0 -> {
                // The language list opens only when a source language is set; when it is null,
                // nothing happens.
                val selected = activity.getViewModel().sourceLanguageData.value as TranslateLanguageBean?
                if (selected != null && !activity.getViewModel().translating) {
                    val intent = Intent(activity, LanguageListActivity::class.java)
                    intent.putExtra("is_Originate_language", true)
                    intent.putExtra("language_code", selected.languageCode)
                    activity.startActivity(intent)
                    // Unlike kind 2, this also stores the bean's code on the activity, while the
                    // extra carries its languageCode, a different property.
                    activity.languageCode = selected.code
                }
            }
            // swap languages
            1 -> {
                // The language swap needs both beans to be set, but the message swap below runs
                // even when one of them is null.
                if (!activity.getViewModel().translating) {
                    val fromLang = activity.getViewModel().sourceLanguageData.value as TranslateLanguageBean?
                    val toLang = activity.getViewModel().targetLanguageData.value as TranslateLanguageBean?
                    if (fromLang != null && toLang != null) {
                        activity.getViewModel().sourceLanguageData.value = toLang
                        activity.getViewModel().targetLanguageData.value = fromLang
                    }
                    // Exchange the contents of the last two messages
                    val datumList = activity.getViewModel().dialogueRepository
                    // With fewer than two messages, only the languages change.
                    if (datumList.size >= 2) {
                        // Both originals are read before either slot is written. Example: the last
                        // entry is "hi" with isTarget true and the one before it is "hola" with
                        // isTarget false; afterwards the last slot holds "hola" with true and the
                        // one before holds "hi" with false, so only the text moves.
                        val fromBean = datumList[datumList.size - 1]
                        val toBean = datumList[datumList.size - 2]

                        val newFromBean: DialogueBean =
                            datumList[datumList.size - 1].copy()
                        newFromBean.content = toBean.content
                        newFromBean.isTarget = fromBean.isTarget
                        datumList[datumList.size - 1] = newFromBean

                        val newToBean: DialogueBean =
                            datumList[datumList.size - 2].copy()
                        newToBean.content = fromBean.content
                        newToBean.isTarget = toBean.isTarget
                        datumList[datumList.size - 2] = newToBean
                    }
                }
            }
            // target-language list
            2 -> {
                // Same guard as kind 0, but the flag is false and nothing is stored on the
                // activity.
                val selected = activity.getViewModel().targetLanguageData.value as TranslateLanguageBean?
                if (selected != null && !activity.getViewModel().translating) {
                    val intent = Intent(activity, LanguageListActivity::class.java)
                    intent.putExtra("is_Originate_language", false)
                    intent.putExtra("language_code", selected.languageCode)
                    activity.startActivity(intent)
                }
            }
            // close the dialogue and notify the main screen
            else -> {
                // finish() is called before the listener is looked up, whether or not one is
                // registered.
                activity.finish()
                // The main screen is told only when a listener is registered; one that is not a
                // MainActivity throws on the cast.
                val listener = AdManager.get().listener
                if (listener != null) {
                    (listener as MainActivity).onChildScreenClosed()
                }
            }
        }
    }
}
