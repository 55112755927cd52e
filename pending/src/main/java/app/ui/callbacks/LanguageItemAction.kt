/*
 * Wraps a row composable of LanguageListActivity as a two-argument callback that Compose can call
 * again later with a composer. It stores the activity, the language bean, the caller's flags and a
 * case index, which picks the row to run.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.LanguageListActivity
import kotlin.jvm.internal.Lambda

// Re-invokes a language row composable with the parent's change flags
class LanguageItemAction(
    private val activity: LanguageListActivity,
    private val bean: TranslateLanguageBean,
    private val changed: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                // ORing in 1 sets the lowest bit of the stored flags before updateChangedFlags;
                // changed = 6 becomes 7.
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.LanguageRow(bean, composer, updatedFlags)
            }
            else -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                // Any case index other than 0 draws the downloadable row for the same bean.
                activity.DownloadableLanguageRow(bean, composer, updatedFlags)
            }
        }
    }
}
