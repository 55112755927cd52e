/*
 * Appends each incoming dialogue line to the view model's repository. User lines are only stored,
 * while other lines are also translated from the current source language to the target language.
 */
package app.translate

import com.alvolor.bean.DialogueBean
import com.alvolor.bean.TranslateLanguageBean

class DialogueInputHandler(val isUser: Boolean, val viewModel: DialogueViewModel) : (String?) -> Unit {

    override fun invoke(text: String?) {
        if (isUser) {
            // A null text throws here, as it does in the other branch.
            viewModel.dialogueRepository.add(DialogueBean(text!!, true))
        } else {
            viewModel.dialogueRepository.add(DialogueBean(text!!))
            // Both LiveData values must already be set, or the casts throw before translation
            // starts.
            val source = (viewModel.sourceLanguageData.value as TranslateLanguageBean).code
            val target = (viewModel.targetLanguageData.value as TranslateLanguageBean).code
            viewModel.translateDialogueText(source, target, text, true)
        }
    }
}
