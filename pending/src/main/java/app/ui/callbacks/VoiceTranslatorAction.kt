/*
 * Maps kind to one section of the voice translator screen: top bar, language bar, source panel,
 * result panel, input bar or record button, with the full screen content for any other kind. Each
 * call passes the saved flags with bit 0 set before the composer, which is the reverse of the
 * argument order in the other wrappers.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.VoiceTranslatorActivity

class VoiceTranslatorAction(val activity: VoiceTranslatorActivity, val flags: Int, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> activity.topBar(updateChangedFlags(flags or 0x1), composer)
            1 -> activity.languageBar(updateChangedFlags(flags or 0x1), composer)
            2 -> activity.sourcePanel(updateChangedFlags(flags or 0x1), composer)
            3 -> activity.resultPanel(updateChangedFlags(flags or 0x1), composer)
            4 -> activity.inputBar(updateChangedFlags(flags or 0x1), composer)
            5 -> activity.recordButton(updateChangedFlags(flags or 0x1), composer)
            else -> {
                activity.screenContent(updateChangedFlags(flags or 0x1), composer)
            }
        }
    }
}
