package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.DialogueActivity

/**
 * Restart lambda for the [DialogueActivity] composables: re-runs one with updated
 * change flags. [kind] selects the target:
 *   0 → RowText
 *   1 → takePhotoMenu
 *   2 → LanguageTopBar
 *   3 → inputMenus
 */
internal class DialogueActionLambda(
    private val activity: DialogueActivity,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The composer is passed on unchanged and the second argument is ignored; bit 0 of the flags
     * is forced on.
     */
    override fun invoke(composer: Composer, unused: Int) {
        when (kind) {
            0 -> activity.RowText(updateChangedFlags(changed or 1), composer)
            1 -> activity.takePhotoMenu(updateChangedFlags(changed or 1), composer)
            // Any kind of 3 or higher falls through to inputMenus.
            2 -> activity.LanguageTopBar(updateChangedFlags(changed or 1), composer)
            else -> activity.inputMenus(updateChangedFlags(changed or 1), composer)
        }
    }
}
