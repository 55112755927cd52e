package app.translate

import app.registry.AppContextHolder
import app.tasks.ErrorListener
import com.alvolor.bean.DialogueBean

class ErrorDialogueListener(val isUserMessage: Boolean, val viewModel: DialogueViewModel, val text: String) : ErrorListener {
    override fun onError(e: java.lang.Exception) {
        val errorMessage = AppContextHolder.getContext().resources.getString(2131820946)
        // A user message is replaced by the error string and marked true; otherwise the original
        // text is added without the error string.
        if (isUserMessage) {
            viewModel.dialogueResultData.add(DialogueBean(errorMessage, true))
        } else {
            viewModel.dialogueResultData.add(DialogueBean(text))
        }
    }
}
