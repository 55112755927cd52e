/*
 * Supplies the per-index content lambda for the language list. It casts the first argument to an
 * item scope and draws items[index] with the activity's plain language row for kind 0, or with its
 * selected-language row for any other kind. Both branches build a dirty mask from the scope and
 * the index, skip the group when the mask and composer allow it, and otherwise look up the item
 * and pass fixed flags.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.LanguageListActivity
import lazylist.ItemScope

class LanguageItemContent(val items: List<TranslateLanguageBean>, val activity: LanguageListActivity, val kind: Int) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(o: Any?, index: Int, composer: Composer, changed: Int) {
        val scope = o as ItemScope
        when (kind) {
            0 -> {
                // When the caller leaves the low bits unset, the scope adds 4 if it changed or 2
                // if not. The index likewise adds 32 or 16 when its bits are unset.
                val dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                // Skip recomposition when neither the scope nor the index changed.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // An index outside the list makes get throw, so this list must be the one the
                    // lazy list was sized from.
                    val item = items[index]
                    activity.languageRow(item, composer, 0x48)
                }
                return
            }
            else -> {
                val dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = items[index]
                    activity.selectedLanguageRow(item, composer, 0x48)
                }
                return
            }
        }
    }
}
