package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.PhrasesActivity

/**
 * Restart lambda for a composable that takes a flag: re-runs it with updated
 * change flags. [kind] selects the target function:
 *   0 → PhrasesActivity.PhrasesScreen
 *   1 → h.s_2.ALAAKAALA
 */
internal class ActivityActionLambda(
    private val target: Any,
    private val enabled: Boolean,
    private val changed: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The composer argument is ignored by the callee selection; `changed or 1` sets the low bit
     * before passing the flags on, and both branches run this same conversion.
     */
    override fun invoke(composer: Composer, unused: Int) {
        when (kind) {
            // Any kind other than 0 takes the second branch, so an unexpected kind casts target to
            // l.m_2 and fails at run time if it is not one.
            0 -> (target as PhrasesActivity).PhrasesScreen(enabled, composer, updateChangedFlags(changed or 1))
            else -> h.s_2.ALAAKAALA(target as l.m_2, enabled, composer, updateChangedFlags(changed or 1))
        }
    }
}
