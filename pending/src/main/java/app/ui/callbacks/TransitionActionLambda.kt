/*
 * Re-invokes one of three composable functions of the transition activity, picked by kind. It
 * passes the stored flags or-ed with 1 through updateChangedFlags, together with the composer.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.TransitionActivity

class TransitionActionLambda(private val activity: TransitionActivity, private val flags: Int, private val kind: Int) : (Composer, Int) -> Unit {
    /**
     * Kinds other than 0 and 1 all go to ActionButton, and the changed argument is unused.
     */
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        0 -> activity.MainContent(updateChangedFlags(flags or 1), composer)
        1 -> activity.ComposeContent(updateChangedFlags(flags or 1), composer)
        else -> activity.ActionButton(updateChangedFlags(flags or 1), composer)
    }
}
