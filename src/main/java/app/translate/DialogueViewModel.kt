package app.translate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.mutableStateListOf
import app.translate.support.TranslateUtils
import com.alvolor.BaseApplication
import com.alvolor.R
import com.alvolor.bean.DialogueBean
import com.google.android.gms.tasks.TaskExecutors

/**
 * Runs dialogue translations; translating stays true from the start of a request until its task
 * completes.
 */
class DialogueViewModel : ViewModel() {
    private val _targetLanguage = MutableLiveData<Any?>()
    val targetLanguageData: MutableLiveData<Any?> = _targetLanguage

    private val _sourceLanguage = MutableLiveData<Any?>()
    val sourceLanguageData: MutableLiveData<Any?> = _sourceLanguage

    val dialogueRepository = mutableStateListOf<DialogueBean>()

    var translating = false
    var firstLoad = true

    /**
     * Translate dialogue message
     */
    fun translateDialogue(source: String, target: String, dialogBean: DialogueBean, index: Int, isUser: Boolean) {
        // Set before the request starts; ResetStatusListener clears it when the task completes.
        translating = true

        // creates the language manager before translating
        TranslateUtils.instance

        val task = TranslateUtils.translate(
            source,
            target,
            dialogBean.content
        )

        // The callback updates the given dialogue bean with the result on the main thread; a failure
        // puts the error string in its place and goes on the same way.
        val updater = DialogueContentUpdater(dialogBean, isUser, this, index)
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updater)
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
            updater(BaseApplication.getContext().resources.getString(R.string.dialogue_error))
        }
        // Clears translating after success or failure.
        task.addOnCompleteListener(ResetStatusListener(this, 1))


    }

    fun translateDialogueText(source: String, target: String, text: String, isUser: Boolean) {
        translating = true

        // creates the language manager before translating
        TranslateUtils.instance

        val task = TranslateUtils.translate(
            source,
            target,
            text
        )

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, DialogueInputHandler(isUser, this))
        // On failure the original text is passed on so the listener can still show it.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, ErrorDialogueListener(isUser, this, text))
        task.addOnCompleteListener(ResetStatusListener(this, 0))
   }
}
