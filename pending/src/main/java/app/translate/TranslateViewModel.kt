package app.translate

import androidx.lifecycle.b_2
import androidx.lifecycle.w_2
import app.modules.internal.AppResourcesHolder
import app.translate.support.TranslateUtils
import appcontext.AppContextHolder
import com.google.android.gms.tasks.TaskExecutors
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslateViewModel : w_2() {

    val inputText: b_2<String> = b_2()
    val translateError: b_2<String> = b_2()
    val translatedText: b_2<String> = b_2()
    val translating: b_2<Boolean> = b_2()

    fun translate(source: String, target: String, text: String) {
        AppResourcesHolder.getInstance()
        val task = TranslateUtils.translate2(source, target, text)
        // Both listeners run on the main thread, so the observable values are set from that
        // thread.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
            translatedText.KLLLL9KAL99L(it)
        }
        // A failure sets translateError to the exception's message.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { translateError.KLLLL9KAL99L(it.message) }
        // This runs after success or failure alike, so translating is always reset.
        task.addOnCompleteListener {
            translating.KLLLL9KAL99L(false)
        }
    }

    companion object {

        fun saveHistory(
            original: TranslateLanguageBean,
            target: TranslateLanguageBean,
            originalText: String,
            targetText: String
        ) {
            // The database is taken from the application context so the coroutine does not hold an
            // activity.
            val context = AppContextHolder.getAppContext()
            val localDataBase = AppDataBase.getDatabase(context)
            // The insert runs on the IO dispatcher in a new scope, so callers return at once and
            // nothing cancels the write.
            CoroutineScope(Dispatchers.IO).launch {
                val entity = TranslationHisEntity(
                    createTime = System.currentTimeMillis(),
                    updateTime = System.currentTimeMillis(),
                    bean = TranslateHisBean(
                        original = original,
                        target = target,
                        originalText = originalText,
                        targetText = targetText,
                    )
                )
                localDataBase.translationDao().insert(entity)
            }
        }
    }
}
