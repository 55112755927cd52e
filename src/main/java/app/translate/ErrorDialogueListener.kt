/*
 * Reacts to a failed task by adding a DialogueBean to the view model's dialogue repository. For a
 * user message it adds the localized dialogue_error string flagged true; otherwise it adds text
 * with the single-argument constructor.
 */
package app.translate

import com.alvolor.BaseApplication
import com.alvolor.R
import com.alvolor.bean.DialogueBean
import com.google.android.gms.tasks.OnFailureListener

class ErrorDialogueListener(val isUserMessage: Boolean, val viewModel: DialogueViewModel, val text: String) : OnFailureListener {
    override fun onFailure(e: java.lang.Exception) {
        val errorMessage = BaseApplication.getContext().resources.getString(R.string.dialogue_error)
        if (isUserMessage) {
            viewModel.dialogueRepository.add(DialogueBean(errorMessage, true))
        } else {
            viewModel.dialogueRepository.add(DialogueBean(text))
        }
    }
}
