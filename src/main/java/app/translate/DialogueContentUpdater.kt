/*
 * Callback that writes a copy of the source dialogue item, carrying the received content and the
 * isTarget flag, into the view model's repository at index; for a non-target item it then asks the
 * view model to translate the following entry.
 */
package app.translate

import com.alvolor.bean.DialogueBean
import com.alvolor.bean.TranslateLanguageBean

class DialogueContentUpdater(
   private val sourceDialogueBean: DialogueBean,
   private val isTarget: Boolean,
   private val viewModel: DialogueViewModel,
   private val index: Int,
) : (String?) -> Unit {

    override fun invoke(content: String?) {
        val copUserBean = sourceDialogueBean.copy()
        // A null content throws here, before the repository changes.
        copUserBean.content = content!!
        copUserBean.isTarget = isTarget
        viewModel.dialogueRepository[index] = copUserBean

        if (!isTarget) {
            val sourceCode = (viewModel.sourceLanguageData.value as TranslateLanguageBean).code
            val targetCode = (viewModel.targetLanguageData.value as TranslateLanguageBean).code

            val nextIndex = index + 1

            viewModel.translateDialogue(
                sourceCode,
                targetCode,
                viewModel.dialogueRepository[nextIndex],
                nextIndex,
                true
            )
        }


    }
}
