package app.tasks

import app.translate.LanguageViewModel
import com.alvolor.bean.TranslateLanguageBean
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Kind 7: a language model download has finished. Clears the view model's download flag; when the
 * download did not succeed, the row gets its download button back.
 */
class CompleteListener(
    private val kind: Int,
    private val viewModel: LanguageViewModel,
    private val bean: TranslateLanguageBean,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // Cleared on success and failure alike.
        viewModel.downloading.value = false
        if (!task.isSuccessful) {
            bean.isDownLoad = false
            // A copied list is a new reference, so observers are told the row changed.
            viewModel.downloadLanguageList.value = viewModel.downloadLanguageList.value?.toList()
        }
    }
}
