/*
 * Re-invokes TextPanel or TextActions on the text translation activity with the two nullable
 * string states captured at construction, picked by kind. The stored flags are or-ed with 1 and
 * passed through updateChangedFlags, and the composer goes before the flags in these calls.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.TextTranslateActivity

class TextTranslatePairLambda(private val activity: TextTranslateActivity, private val first: MutableState<String?>, private val second: MutableState<String?>, private val flags: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        0 -> {
            activity.TextPanel(first, second, composer, updateChangedFlags(flags or 1))
            Unit
        }
        // Kind 1 makes the same TextPanel call as kind 0, and every other kind goes to
        // TextActions.
        1 ->  {
            activity.TextPanel(first, second, composer, updateChangedFlags(flags or 1))
            Unit
        }
        else -> {
            activity.TextActions(first, second, composer, updateChangedFlags(flags or 1))
            Unit
        }
    }
}
