package app.translate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.modules.dialogue.DialogueList
import app.modules.internal.AppResourcesHolder
import app.modules.tasks.CallbackExecutors
import app.translate.support.TranslateUtils
import com.alvolor.bean.DialogueBean

/**
 * Runs dialogue translations; translating stays true from the start of a request until its task
 * completes.
 */
class DialogueViewModel : ViewModel() {
    private val _dialogueStatusData = MutableLiveData<Any?>()
    val dialogueStatusData: MutableLiveData<Any?> = _dialogueStatusData

    private val _dialogueResultData = MutableLiveData<Any?>()
    val dialogueResultData: MutableLiveData<Any?> = _dialogueResultData

    val dialogueRepository = DialogueList()

    var translating = false
    var firstLoad = true

    /**
     * Translate dialogue message
     */
    fun translateDialogue(source: String, target: String, dialogBean: DialogueBean, type: Int, isUser: Boolean) {
        // Set before the request starts; ResetStatusListener clears it when the task completes.
        translating = true

        // creates the language manager before translating
        AppResourcesHolder.get()

        val task = TranslateUtils.translate2(
            source,
            target,
            dialogBean.content
        )

        // The callback updates the given dialogue bean with the result on the main thread.
        task.addOnSuccessListener(CallbackExecutors.mainThread, DialogueContentUpdater(dialogBean, isUser, this, type))
        task.addOnFailureListener(CallbackExecutors.mainThread) { }
        // Clears translating after success or failure.
        task.addOnCompleteListener(ResetStatusListener(this, 1))


    }

    fun translateDialogueText(source: String, target: String, text: String, isUser: Boolean) {
        translating = true

        // creates the language manager before translating
        AppResourcesHolder.get()

        val task = TranslateUtils.translate2(
            source,
            target,
            text
        )

        task.addOnSuccessListener(CallbackExecutors.mainThread, DialogueInputHandler(isUser, this))
        // On failure the original text is passed on so the listener can still show it.
        task.addOnFailureListener(CallbackExecutors.mainThread, ErrorDialogueListener(isUser, this, text))
        task.addOnCompleteListener(ResetStatusListener(this, 0))
   }
}
