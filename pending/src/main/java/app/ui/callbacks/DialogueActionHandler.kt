/*
 * Re-runs a dialogue activity section with a given composer, passing the shared visibility flag
 * and delete target list so the redrawn section sees their current values. A type of 0 or 1
 * selects Content, and any other value selects BottomPanel.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.DialogueActivity

class DialogueActionHandler(
    private val activity: DialogueActivity,
    private val show:   MutableState<Boolean>,
    private val deleteTarget: MutableState<List<Any>>,
    private val changed:     Int,
    private val type:   Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        when (type) {
            0 -> {
                // The received flags are ignored, and `changed or 1` forces this recomposition.
                activity.Content(show, deleteTarget, composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                activity.Content(show, deleteTarget, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                activity.BottomPanel(show, deleteTarget, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                activity.BottomPanel(show, deleteTarget, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
