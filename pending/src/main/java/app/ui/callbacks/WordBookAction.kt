/*
 * Wraps five composables of WordBookActivity as one callback class that Compose can call again
 * with a composer. The case index picks the composable: 0 the top bar, 1 the content, 2 the word
 * list and 3 the delete dialog. Any other value draws the more menu.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.WordBookActivity
import kotlin.jvm.internal.Lambda

// Re-invokes a composable of the activity with the parent's change flags
class WordBookAction(
    private val activity: WordBookActivity,
    private val changed: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                // The lowest bit is ORed into the stored flags before updateChangedFlags; changed
                // = 8 becomes 9.
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.TopBar(updatedFlags, composer)
            }
            1 -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.ComposeContent(updatedFlags, composer)
            }
            2 -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.WordList(updatedFlags, composer)
            }
            3 -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.DeleteDialog(updatedFlags, composer)
            }
            else -> {
                // Every index above 3, not only 4, lands here.
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.MoreMenu(updatedFlags, composer)
            }
        }
    }
}
