/*
 * Supplies the measure policy for a vertical arrangement with a horizontal alignment. The default
 * top arrangement with the default alignment always gets one shared instance. Any other pair gets
 * a policy remembered in the composer's slots and rebuilt only when an argument changes.
 */
package app.ads2

import runtime.ComposerSlots
import runtime.GroupComposer
import ui.AlignmentCompanion
import ui.HorizontalAlignment

object ComposableLambdas {
    val EmptyValue = AlignedMeasurePolicy(Arrangements.top, AlignmentCompanion.defaultAlignment)

    fun rememberKey(a: VerticalArrangement, l: HorizontalAlignment, composer: GroupComposer, changedFlags: Int): AlignedMeasurePolicy = if (a == Arrangements.top && l == AlignmentCompanion.defaultAlignment) {
        composer.startGroup(345962472)
        composer.endGroup(false)
        EmptyValue
    } else {
        composer.startGroup(346016319)
        // a new policy is only created when an argument changed or nothing is remembered yet
        val arrangementChanged = (((changedFlags and 0xe) xor 6) > 4 && composer.changed(a)) || (changedFlags and 6) == 4
        val alignmentChanged = (((changedFlags and 0x70) xor 0x30) > 32 && composer.changed(l)) || (changedFlags and 0x30) == 32
        var value = composer.rememberedValue()
        if ((arrangementChanged or alignmentChanged) || value === ComposerSlots.empty) {
            value = AlignedMeasurePolicy(a, l)
            composer.updateRememberedValue(value)
        }
        val policy = value as AlignedMeasurePolicy
        composer.endGroup(false)
        policy
    }
}
