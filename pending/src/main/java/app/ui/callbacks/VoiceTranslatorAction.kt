package app.ui.callbacks

import com.alvolor.ui.activity.VoiceTranslatorActivity
import runtime.ComposeRuntime
import runtime.UiComposer

/**
 * kind picks which section of the voice translator screen to compose; 0..5 are single sections and
 * any other value composes the whole screen.
 */
class VoiceTranslatorAction(val activity: VoiceTranslatorActivity, val flags: Int, val kind: Int) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        when (kind) {
            // Each branch forces bit 0x1 into the stored flags, and the changed value received is
            // ignored.
            0 -> activity.topBar(ComposeRuntime.updateChangedFlags(flags or 0x1), composer)
            1 -> activity.languageBar(ComposeRuntime.updateChangedFlags(flags or 0x1), composer)
            2 -> activity.sourcePanel(ComposeRuntime.updateChangedFlags(flags or 0x1), composer)
            3 -> activity.resultPanel(ComposeRuntime.updateChangedFlags(flags or 0x1), composer)
            4 -> activity.inputBar(ComposeRuntime.updateChangedFlags(flags or 0x1), composer)
            5 -> activity.recordButton(ComposeRuntime.updateChangedFlags(flags or 0x1), composer)
            else -> {
                activity.screenContent(ComposeRuntime.updateChangedFlags(flags or 0x1), composer)
            }
        }
    }
}
