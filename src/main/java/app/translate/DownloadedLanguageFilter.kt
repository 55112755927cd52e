/*
 * A two-stage success listener that sorts the translation languages into downloaded and
 * not-downloaded lists on a LanguageViewModel. Stage 0 ignores its input and asks
 * RemoteModelManager for the set of downloaded TranslateRemoteModel objects, registering a stage-1
 * instance of this class to receive it. Stage 1 flags each matching entry in TranslateUtils'
 * language list as downloaded and posts the matches to languageList. It then posts every unflagged
 * entry to downloadLanguageList.
 */
package app.translate

import android.text.TextUtils
import app.translate.support.TranslateUtils
import com.alvolor.bean.TranslateLanguageBean
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

class DownloadedLanguageFilter(
    private val receiver: LanguageViewModel,
    private val index: Int
) : Function1<Any?, Unit>, OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = invoke(result)

    override fun invoke(result: Any?) {
        when (index) {
            0 -> {
                val task = RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel::class.java)
                task.addOnSuccessListener(DownloadedLanguageFilter(receiver, 1))
            return
            }
            
            else -> {
                // An empty set leaves both lists untouched.
                if ((result as Set<*>).isNotEmpty()) {
                    val languages = ArrayList<TranslateLanguageBean>()
                    for (model in result) {
                        val manager = TranslateUtils.instance
                        val code = (model as TranslateRemoteModel).language
                        val languageList = manager.languageList
                        if (languageList.isEmpty()) {
                            manager.loadLanguages()
                        }
                        // first language with this code is marked as downloaded
                        var bean: TranslateLanguageBean? = null
                        for (language in languageList) {
                            // TextUtils.equals treats two nulls as equal. Only the first match is
                            // flagged; for example, of two entries with code fr, the second stays
                            // unmarked.
                            if (TextUtils.equals(language.code, code)) {
                                language.isDownLoad = true
                                bean = language
                                break
                            }
                        }
                        if (bean != null) languages.add(bean)
                    }
                    receiver.languageList.value = languages
                    val allLanguages = TranslateUtils.instance.languageList
                    // isDownLoad is never reset here, so entries flagged in earlier passes also
                    // stay out of notDownloaded.
                    if (allLanguages.isNotEmpty()) {
                        val notDownloaded = ArrayList<TranslateLanguageBean>()
                        for (lang in allLanguages) {
                            if (!lang.isDownLoad) {
                                notDownloaded.add(lang)
                            }
                        }
                        receiver.downloadLanguageList.value = notDownloaded
                    }
                }
            }
        }
    }
}
