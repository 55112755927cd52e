/*
 * Shows one row of the dialogue list, built from the bean at the given index, and then hands a
 * cached list effect to the coroutine scope. The invoke method first builds a dirty mask from the
 * item scope and index, then either skips the body or builds one of two modifier chains, chosen by
 * the bean's isTarget flag, for a single text call.
 */
package app.ui.callbacks

import D4.F3_2
import androidx.compose.runtime.Composer
import com.alvolor.bean.DialogueBean
import kotlinx.coroutines.CoroutineScope
import theme.AppColors

/**
 * Item content of the dialogue list: shows one message as a bubble styled by
 * whether it is a target-language message, then launches [DialogueListEffect]
 * in [scope].
 */
internal class DialogueItemComposable(
    private val items: B.K9KKAA9LALK99_2,
    private val scope: CoroutineScope,
    private val onSwap: d.KLALAKLA9_2,
    private val onSend: B.K9KKAA9LALK99_2,
) : Function4<d.LLKLAL9ALL9KLALKLK_2, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: d.LLKLAL9ALL9KLALKLK_2, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The two bits in 6 hold the item-scope state; when the caller left them clear, they
        // become 4 or 2, depending on K9KALKKAL9 for the scope.
        if ((changed and 6) == 0) {
            dirty = (if (composer.K9KALKKAL9(itemScope)) 4 else 2) or changed
        }
        // In the same way, the bits in 0x30 for the index become 32 or 16, depending on
        // KLLLL9KAL99L.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.KLLLL9KAL99L(index)) 32 else 16)
        }
        // 0x93 is 147, so the skip path needs bits 2, 16 and 128 set and bit 1 clear. Example:
        // changed 0 and both checks false give 2, then 18; 18 and 147 is 18, not 146, so the body
        // runs.
        if ((dirty and 0x93) == 146 && composer.KLALAKLA9()) {
            composer.m()
        } else {
            // An element at this index that is not a DialogueBean throws here.
            val bean = items[index] as DialogueBean
            val modifierCompanion = D.KALA99LALL_2.KL9LK9A9LK
            val content: String?
            val textColor: Long
            val fontSize: Long
            val modifier: D.AALL9AK99A_2
            // Both branches use the same content, text color and size 16. They differ in the four
            // spacing values, the bubble color, and which of the four 18 values is 0.
            if (bean.isTarget) {
                composer.s(-1589333174)
                content = bean.content
                textColor = AppColors.BubbleText
                fontSize = F3_2.KL9LK9A9LK(16)
                val sized = androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KKA9LKLAA(
                    androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(
                        androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 0f, 5f, 0f, 0f),
                        1.0f
                    )
                )
                val background = androidx.compose.foundation.LAK9K99LK_2.LAK9K99LK(
                    sized, AppColors.TargetBubble, g.ALAAKAALA.KL9LK9A9LK(18f, 18f, 18f, 0f)
                )
                modifier = androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(background, 14f, 10f, 14f, 10f)
            } else {
                composer.s(-1589332384)
                content = bean.content
                textColor = AppColors.BubbleText
                fontSize = F3_2.KL9LK9A9LK(16)
                val sized = androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KKA9LKLAA(
                    androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(
                        androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 0f, 10f, 0f, 5f),
                        1.0f
                    )
                )
                val background = androidx.compose.foundation.LAK9K99LK_2.LAK9K99LK(
                    sized, AppColors.SourceBubble, g.ALAAKAALA.KL9LK9A9LK(18f, 18f, 0f, 18f)
                )
                modifier = androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(background, 14f, 10f, 14f, 10f)
            }
            n.z.KL9LK9A9LK(
                content, modifier, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 3456, 0, 131056
            )
            composer.L99LK9KKA(false)

            // Launch the list effect, re-created only when its inputs change
            val inputsChanged = composer.K9KALKKAL9(onSwap) or composer.K9KALKKAL9(onSend)
            var effect = composer.h()
            if (inputsChanged || effect == q.KALA99LALL_2.LAK9K99LK) {
                effect = DialogueListEffect(onSwap, onSend, null)
                composer.B(effect)
            }
            // The effect is passed with scope on every run of this branch, not only when it was
            // just rebuilt.
            @Suppress("UNCHECKED_CAST")
            v7.b_2.L99LK9KKA(scope, null, 0, effect as Function2<Any?, Any?, Any?>, 3)
        }
    }
}
