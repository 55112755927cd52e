/*
 * Handles clicks on the text translation screen, picked by kind. The actions are closing the
 * screen, opening the language list for the source or target side, and swapping languages and
 * texts. The close paths finish the activity and then, when AdManager holds a listener, tell it
 * that the child screen closed. The swap works on the view model's language states, and it also
 * reads and updates the shared TranslateUtils pair when no history record is loaded.
 */
package app.ui.callbacks

import app.ads.AdManager
import app.translate.TextTranslateViewModel
import com.alvolor.model.TranslationRecord
import app.translate.support.TranslateUtils
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.LanguageListActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.TextTranslateActivity
import android.content.Intent
import android.text.TextUtils

class TextTranslateClickLambda(private val activity: TextTranslateActivity, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> {
            activity.finish()
            // Let the main screen know this page was closed
            val mainActivity = AdManager.get().listener
            // The listener is cast to MainActivity without a check, so it must be that type here.
            if (mainActivity != null) {
                (mainActivity as MainActivity).onChildScreenClosed()
            }
            Unit
        }
        1 -> {
            val sourceLang = activity.viewModel().sourceLanguage.value
            // Nothing opens while no source language is selected.
            if (sourceLang != null) {
                Intent(activity, LanguageListActivity::class.java).apply {
                    // The list receives true for the source side together with the current source
                    // language code.
                    putExtra("is_Originate_language", true)
                    putExtra("language_code", sourceLang.languageCode)
                    activity.startActivity(this)
                }
            }
            Unit
        }
        2 -> {
            val viewModel: TextTranslateViewModel = activity.viewModel()
            val lastHistory: TranslationRecord? = activity.historyRecord
            val targetLanguage = viewModel.targetLanguage
            val sourceLanguage = viewModel.sourceLanguage
            // Swap source and target languages
            if (lastHistory != null) {
                val currentSource: TranslateLanguageBean? = sourceLanguage.value
                val currentTarget: TranslateLanguageBean? = targetLanguage.value
                if (currentSource != null && currentTarget != null) {
                    sourceLanguage.value = currentTarget
                    targetLanguage.value = currentSource
                } else Unit
            } else {
                // Without a record, the swap starts from the TranslateUtils pair instead of the
                // view model and writes the result to both places. For example, a stored source of
                // en and target of fr leaves both holding source fr and target en.
                val sourceBean = TranslateUtils.instance.sourceLanguage
                val targetBean = TranslateUtils.instance.targetLanguage
                if (targetBean != null && sourceBean != null) {
                    sourceLanguage.value = targetBean
                    targetLanguage.value = sourceBean
                    TranslateUtils.instance.sourceLanguage = targetBean
                    TranslateUtils.instance.targetLanguage = sourceBean
                } else Unit
            }

            // Swap the texts as well
            val originalText: String? = activity.viewModel().translatedText.value
            val translatedText: String = activity.inputText.value
            if (originalText != null && !TextUtils.isEmpty(originalText) && !TextUtils.isEmpty(translatedText)) {
                activity.viewModel().translatedText.value = translatedText
                activity.inputText.value = originalText
            } else Unit
        }
        3 -> {
            val translateLanguageBean = activity.viewModel().targetLanguage.value
            if (translateLanguageBean != null) {
                val intent = Intent(activity, LanguageListActivity::class.java)
                // The list receives false for the target side; otherwise this branch mirrors kind
                // 1.
                intent.putExtra("is_Originate_language", false)
                intent.putExtra("language_code", translateLanguageBean.languageCode)
                activity.startActivity(intent)
            }
            Unit
        }
        else -> {
            // Every kind other than 0 to 3 repeats the close behaviour of kind 0.
            activity.finish()
            val mainActivity = AdManager.get().listener
            if (mainActivity != null) {
                (mainActivity as MainActivity).onChildScreenClosed()
            }
            Unit
        }
    }
}
