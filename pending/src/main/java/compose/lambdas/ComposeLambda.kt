/*
 * Serves as one restart lambda for many composables. id picks the target call, first and second
 * carry its two arguments, and changed holds the flags captured at the first call. invoke casts p1
 * to the composer and p2 to a Number, which only id 11 reads, and then dispatches on id. Most
 * branches pass updateFlags(changed or 1) on as the callee's flags. id 11 can skip, and any id
 * outside 0..15 falls through to ComposableBody with a differently ordered flag computation.
 */
package compose.lambdas

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import base.ScreenComposables

import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.PrivacyPolicyActivity
import com.alvolor.ui.activity.VoiceInputActivity
import com.alvolor.ui.activity.VoiceTranslatorActivity
import com.alvolor.ui.activity.WordBookActivity

import composable.ComposableBody
import content.ContentSlot
import kotlin.jvm.internal.Lambda
import layout.LayoutRenderer
import layout.LayoutState
import lazylayout.ItemContentProvider
import platform.ComposeViewHost
import runtime.CompositionHelpers
import runtime.ProvidedLocal
import runtime.RecomposeContext
import runtime.ScreenState
import screen.ScreenContent
import selection.SelectionRegistry
import styling.StyleConfig
import text.SelectionProviders
import theme.ThemeProviders
import ui.ScreenModifier

/**
 * Restart lambda shared by several composables; [id] selects which one is invoked again.
 */
class ComposeLambda(
    @JvmField val changed: Int,
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Used for item content: id 11, with the provider in first and the key in second. changed
     * later becomes the first argument of item rather than flags.
     */
    constructor(changed: Int, provider: ItemContentProvider, key: Any?) : this(changed, 11, provider, key)

    /**
     * The arguments are stored crosswise, with the modifier in first and the activity in second,
     * matching branch 5, which casts second to MainActivity.
     */
    constructor(activity: MainActivity, modifier: ScreenModifier, changed: Int) : this(changed, 5, modifier, activity)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as RecomposeContext
        val number = p2 as Number
        // Each branch casts first and second to its own target types, so a constructor call whose
        // arguments do not fit its id fails with ClassCastException only at recomposition.
        when (id) {
            0 -> {
                // Bit 1 is set before updateFlags, so a changed of 4 enters it as 5. The same step
                // repeats in every branch except 11 and else.
                val flags = CompositionHelpers.updateFlags(changed or 1)
                ScreenComposables.render(first as ScreenModifier, second as Function1<*, *>, composer, flags)
            }
            1 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as ContentSlot).render(second, composer, flags)
            }
            2 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as LayoutRenderer).render(second as LayoutState, composer, flags)
            }
            3 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as ScreenContent).render(second as Function0<*>, composer, flags)
            }
            4 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as CameraTranslateActivity).cameraContent(second as ScreenState, composer, flags)
            }
            5 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (second as MainActivity).mainContent(first as ScreenModifier, composer, flags)
            }
            6 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as PrivacyPolicyActivity).policyContent(second as String, composer, flags)
            }
            7 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as VoiceInputActivity).voiceInputContent(second as ScreenState, composer, flags)
            }
            8 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as VoiceTranslatorActivity).translatorContent(second as ScreenState, composer, flags)
            }
            9 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                (first as WordBookActivity).wordBookContent(second as String, composer, flags)
            }
            10 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                // The host view and the content function are handed to
                // ProvideAndroidCompositionLocals together with the composer.
                AndroidCompositionLocals_androidKt.ProvideAndroidCompositionLocals(
                    first as ComposeViewHost, second as Function2<*, *, *>, composer, flags
                )
            }
            11 -> {
                // The group is skipped only when the low two bits of p2 equal 2 and the composer
                // is skipping. A p2 of 6 has low bits 2 and may skip, while a p2 of 7 has low bits
                // 3 and always renders. When the item renders, it gets changed as its first
                // argument and 0 as its flags.
                if ((number.toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (first as ItemContentProvider).item(changed, second, composer, 0)
                }
            }
            12 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                ThemeProviders.provide(first as StyleConfig, second as Function2<*, *, *>, composer, flags)
            }
            13 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                SelectionProviders.provide(first as SelectionRegistry, second as Function2<*, *, *>, composer, flags)
            }
            14 -> {
                // The provided values are passed on as a copy of the array.
                val locals = first as Array<ProvidedLocal>
                // The copy is shallow: it is a new array holding the same ProvidedLocal
                // references, so anything the callee does to the array does not touch the captured
                // one.
                val copied = locals.copyOf()
                val flags = CompositionHelpers.updateFlags(changed or 1)
                CompositionHelpers.provideValues(copied, second as Function2<*, *, *>, composer, flags)
            }
            15 -> {
                val flags = CompositionHelpers.updateFlags(changed or 1)
                CompositionHelpers.provideValue(first as ProvidedLocal, second as Function2<*, *, *>, composer, flags)
            }
            else -> {
                // Here updateFlags runs on changed as it stands and bit 1 is set on its result,
                // the reverse of the order in the numbered branches.
                val flags = CompositionHelpers.updateFlags(changed) or 1
                (first as ComposableBody).render(second, composer, flags)
            }
        }
        return Unit
    }
}
