package app.ui.callbacks

import com.alvolor.ui.activity.WordBookActivity
import kotlin.jvm.internal.Lambda

// Re-invokes a composable of the activity with the parent's change flags
class WordBookAction(
    private val activity: WordBookActivity,
    private val changed: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(2), (q.AALL9AK99A_2, Int) -> Unit {

    /**
     * changedFlags is ignored. The saved parent flags, with bit 0 set, drive every branch.
     */
    override fun invoke(composer: q.AALL9AK99A_2, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                val updatedFlags = q.L9AKKAAKAA9A_2.r(changed or 1)
                activity.TopBar(updatedFlags, composer)
            }
            1 -> {
                val updatedFlags = q.L9AKKAAKAA9A_2.r(changed or 1)
                activity.ComposeContent(updatedFlags, composer)
            }
            2 -> {
                val updatedFlags = q.L9AKKAAKAA9A_2.r(changed or 1)
                activity.WordList(updatedFlags, composer)
            }
            // Index 3 is the delete dialog. Any index of 4 or above shows the more-options menu.
            3 -> {
                val updatedFlags = q.L9AKKAAKAA9A_2.r(changed or 1)
                activity.DeleteDialog(updatedFlags, composer)
            }
            else -> {
                val updatedFlags = q.L9AKKAAKAA9A_2.r(changed or 1)
                activity.MoreMenu(updatedFlags, composer)
            }
        }
    }
}
