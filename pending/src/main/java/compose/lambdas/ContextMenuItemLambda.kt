package compose.lambdas

import D4.a2_2
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt
import h.m_2
import h.v_2
import kotlin.jvm.internal.Lambda
import r0.K9KKAA9LALK99_2
import r0.KLKAKAAKKKA_2

/**
 * One three-argument lambda class with two bodies chosen by mode: mode 0 draws a menu item, any
 * other mode applies a selection change and returns whether it was handled.
 */
class ContextMenuItemLambda(
   @JvmField val mode: Int,
   @JvmField val labelFn: Any?,
   @JvmField val modifier: Any?,
   @JvmField val content: Any?,
   @JvmField val onClick: Any?,
   @JvmField val enabled: Boolean,
) : Lambda<Any>(3), (Any?, Any?, Any?) -> Any {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(
      p1: Any?,
      p2: Any?,
      p3: Any?,
   ): Any {
      // Only the selection branch uses handled. Mode 0 always returns Unit.
      var handled = true
      return when (mode) {
         0 -> {
            val colors = p1 as ContextMenuColors
            val composer = p2 as q.AALL9AK99A_2
            var changed: Int = (p3 as Number).toInt()
            // When the low two bits of changed are unset, the colors' stability is probed here,
            // giving 4 if it differs and 2 if it does not.
            if ((changed and 6) == 0) {
               changed = changed or if (composer.K9KALKKAL9(colors)) 4 else 2
            }
            // Bits 0x13 equal to 18 means nothing this body reads has changed, so the composer may
            // skip the whole item.
            if ((changed and 0x13) == 18 && composer.KLALAKLA9()) {
               composer.m()
            } else {
               // labelFn is called with flags 0 and must return a String.
               val str = (labelFn as Function2<Any?, Any?, Any?>).invoke(composer, 0) as String
               // A blank label is rejected before anything is emitted, so the item never shows an
               // empty label.
               if (str.isBlank()) {
                  throw IllegalStateException("Label must not be blank")
               }
               // Shifting by 6 moves bits 1 to 3 of changed into bits 7 to 9, the slot of the
               // third argument, colors. For example changed 4 becomes 256, and the mask 0x380
               // keeps only those bits.
               ContextMenuUi_androidKt.ContextMenuItem(
                  str,
                  enabled,
                  colors,
                  modifier as D.AALL9AK99A_2,
                  content as Function3<*, *, *, *>,
                  onClick as Function0<*>,
                  composer,
                  (changed shl 6) and 0x380,
                  0,
               )
            }
            Unit
         }
         else -> {
            // Here the three arguments are selection start, selection end, and a flag saying
            // whether they are already original offsets.
            var start: Int = (p1 as Number).toInt()
            var end: Int = (p2 as Number).toInt()
            val original: Boolean = p3 as Boolean
            val offsetMapping = labelFn as K9KKAA9LALK99_2
            // Offsets that are not already original are mapped back through the offset mapping
            // before any comparison.
            if (!original) {
               // Start and end are mapped one at a time through the same mapping.
               start = offsetMapping.LAK9K99LK(start)
            }
            if (!original) {
               end = offsetMapping.LAK9K99LK(end)
            }
            // handled stays true only when enabled, the range differs from the stored selection,
            // and it lies between 0 and the text length. An unchanged selection returns false.
            if (enabled) {
               val value = modifier as KLKAKAAKKKA_2
               val selection: Long = value.KL9LK9A9LK
               // The stored selection packs start in the high 32 bits and end in the low 32, for
               // example start 2 and end 5 as 0x0000000200000005.
               if (start != (selection shr 32).toInt() || end != (selection and 0xFFFFFFFFL).toInt()) {
                  // Taking min and max lets a reversed range, with start after end, pass the same
                  // bounds checks.
                  val min = Math.min(start, end)
                  val none = m_2.None
                  val manager = content as l.m_2
                  // A negative start or an end past the text length clears the manager state and
                  // reports the change as unhandled.
                  if (min >= 0) {
                     val max = Math.max(start, end)
                     val text = value.LAK9K99LK
                     // An end exactly equal to the text length is allowed.
                     if (max <= text.d.length) {
                        // Only a mapped, non-empty range goes through the true call; a collapsed
                        // or original range is reset to none.
                        if (!original && start != end) {
                           manager.LA9LL9AALA9(true)
                        } else {
                           manager.KKA9A9L99ALL(false)
                           manager.KA9AAAL99A(none)
                        }
                        (onClick as v_2).KKA9A9L99ALL
                           .invoke(
                              KLKAKAAKKKA_2(
                                 text,
                                 a2_2.LAK9K99LK(start, end),
                                 null
                              )
                           )
                     } else {
                        manager.KKA9A9L99ALL(false)
                        manager.KA9AAAL99A(none)
                        handled = false
                     }
                  } else {
                     manager.KKA9A9L99ALL(false)
                     manager.KA9AAAL99A(none)
                     handled = false
                  }
               } else {
                  handled = false
               }
            } else {
               handled = false
            }
            handled
         }
      }
   }
}
