package app.ui.callbacks

import androidx.compose.runtime.Composer
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.LanguageListActivity
import lazylist.ItemScope

/**
 * kind 0 composes a plain language row and any other kind a selected row; both read items[index],
 * which throws when the index is out of range.
 */
class LanguageItemContent(val items: List<TranslateLanguageBean>, val activity: LanguageListActivity, val kind: Int) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(o: Any?, o1: Int, a: Composer, o3: Int) {
        val scope = o as ItemScope
        val index = o1
        val changed = o3
        when (kind) {
            0 -> {
                // The scope is compared here only when the caller passed no changed bits for it.
                val dirty = if ((changed and 6) == 0) (if (a.changed(scope)) 4 else 2) or changed else changed
                // Skip recomposition when neither the scope nor the index changed.
                if (((if ((changed and 0x30) == 0) dirty or (if (a.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && a.skipping) {
                    a.skipToGroupEnd()
                } else {
                    val item = items[index]
                    activity.languageRow(item, a, 0x48)
                }
                return
            }
            else -> {
                val dirty = if ((changed and 6) == 0) (if (a.changed(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (a.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && a.skipping) {
                    a.skipToGroupEnd()
                } else {
                    val item = items[index]
                    activity.selectedLanguageRow(item, a, 0x48)
                }
                return
            }
        }
    }
}
