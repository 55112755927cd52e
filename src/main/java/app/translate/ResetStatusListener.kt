/*
 * Clears DialogueViewModel.translating when a translation task completes, on success or failure;
 * both index branches do the same thing.
 */
package app.translate

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ResetStatusListener(
    private val receiver: DialogueViewModel,
    private val index: Int
) : OnCompleteListener<String?> {
    override fun onComplete(task: Task<String?>) {
        when (index) {
            0 -> {
                receiver.translating = false
            }
            else -> {
                receiver.translating = false
            }
        }
    }
}
