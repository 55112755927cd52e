package app.ui.callbacks

import com.alvolor.ui.activity.HistoryActivity
import modifiers.UiModifier
import runtime.ComposeRuntime
import runtime.UiComposer

/**
 * Recomposes the history screen with the stored modifier; kind is not read.
 */
class HistoryContent(val activity: HistoryActivity, val state: UiModifier, val flags: Int, val kind: Int) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        val _flags = ComposeRuntime.updateChangedFlags(flags or 0x1)
        activity.screenContent(state, composer, _flags)
    }
}
