/*
 * Wraps one of three composables of LanguageListActivity as a callback that Compose can run again
 * with a composer. The case index picks the header for 0, the content for 1 and the footer for any
 * other value, and each gets the stored flags.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.LanguageListActivity
import kotlin.jvm.internal.Lambda

// Re-invokes a composable of the activity with the parent's change flags
class LanguageListAction(
    private val activity: LanguageListActivity,
    private val changed: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                // The lowest bit is set before the flags are passed on, so changed = 4 becomes 5.
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.Header(updatedFlags, composer)
            }
            1 -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.ComposeContent(updatedFlags, composer)
            }
            else -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.Footer(updatedFlags, composer)
            }
        }
    }
}
