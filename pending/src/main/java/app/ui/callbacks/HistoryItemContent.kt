/*
 * Wraps one history item as a (Composer, Int) lambda and, chosen by kind, draws one part of it
 * through the activity: header, row, source text, target text, or the actions for any other kind.
 * Every part gets the saved flags with bit 0 set.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.HistoryActivity
import model.HistoryItem

class HistoryItemContent(val activity: HistoryActivity, val item: HistoryItem, val flags: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val _flags = updateChangedFlags(flags or 0x1)
        when (kind) {
            0 -> activity.itemHeader(item, composer, _flags)
            1 -> activity.itemRow(item, composer, _flags)
            2 -> activity.itemSourceText(item, composer, _flags)
            3 -> activity.itemTargetText(item, composer, _flags)
            else -> activity.itemActions(item, composer, _flags)
        }
    }
}
