/*
 * Re-invokes one composable function of the text translation activity, picked by the kind code
 * fixed at construction. Before each call, the stored flags are or-ed with 1 and passed through
 * updateChangedFlags.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.TextTranslateActivity

// Recomposes one part of the text translation screen with the updated flags.
class TextTranslateActionLambda(private val activity: TextTranslateActivity, private val flags: Int, private val kind: Int) : (Composer, Int) -> Unit {
    /**
     * Any kind outside 0 to 5 falls through to BottomSection, and the incoming changed argument is
     * never read.
     */
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        0 -> activity.Header(updateChangedFlags(flags or 1), composer)
        1 -> activity.ComposeContent(updateChangedFlags(flags or 1), composer)
        2 -> activity.LanguageSelector(updateChangedFlags(flags or 1), composer)
        3 -> activity.InputSection(updateChangedFlags(flags or 1), composer)
        4 -> activity.ResultSection(updateChangedFlags(flags or 1), composer)
        5 -> activity.ToolRow(updateChangedFlags(flags or 1), composer)
        else -> activity.BottomSection(updateChangedFlags(flags or 1), composer)
    }
}
