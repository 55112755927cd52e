/*
 * Packs three restart callbacks into one class. Each public constructor fixes a mode and stores
 * its arguments in the shared target and handler slots, and invoke casts them back to the types
 * that mode expects. Mode 0 redraws the phrase list, mode 1 an action button and mode 2 the dialog
 * content.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.registry.ComposeDialogHelper
import app.registry.ComposeDialogs
import com.alvolor.ui.activity.PhrasesActivity
import layout.ComposeLayoutState
import modifier.ModifierState
import scope.ComposeNode

// mode selects which composable receives the stored target and handler
class PhrasesDispatchAction private constructor(
    private val mode: Int,
    private val target: Any?,
    private val handler: Any?,
    private val flag: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * Mode 1: the node becomes target and the action becomes handler.
     */
    constructor(node: ComposeNode, action: () -> Unit, flag: Boolean, changed: Int) : this(1, node, action, flag, changed)

    constructor(activity: PhrasesActivity, flag: Boolean, node: ComposeNode, changed: Int) : this(0, node, activity, flag, changed)

    /**
     * Mode 2 stores layout in target and modifier in handler, the reverse of the parameter order,
     * and the casts in invoke follow that same layout.
     */
    constructor(flag: Boolean, modifier: ModifierState, layout: ComposeLayoutState, changed: Int) : this(2, layout, modifier, flag, changed)

    override operator fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                (handler as PhrasesActivity).PhraseList(flag, target as ComposeNode, composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                ComposeDialogHelper.ActionButton(target as ComposeNode, handler as () -> Unit, flag, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                ComposeDialogs.DialogContent(flag, handler as ModifierState, target as ComposeLayoutState, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
