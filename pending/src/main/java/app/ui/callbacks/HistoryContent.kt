/*
 * Adapts the history screen's content to a (Composer, Int) lambda, passing the stored modifier and
 * the saved flags, with bit 0 set, to the activity.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.HistoryActivity
import modifiers.UiModifier

class HistoryContent(val activity: HistoryActivity, val state: UiModifier, val flags: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val _flags = updateChangedFlags(flags or 0x1)
        activity.screenContent(state, composer, _flags)
    }
}
