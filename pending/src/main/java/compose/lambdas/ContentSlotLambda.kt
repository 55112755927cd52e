/*
 * Acts as one two-argument composable lambda whose body is chosen by mode, with kind, target and
 * content cast to different types in each mode. Every mode reads the composer from p1 and a
 * changed bitmask from p2, then either calls composer.m() or emits: mode 0 a context menu column,
 * mode 1 a call to N_2.LAK9K99LK, mode 2 a layout node tagged Container, and any other mode a call
 * to x3_2 with two strings and spread extras.
 */
package compose.lambdas

import D4.x3_2
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt
import c.e_2
import d0.E_2
import d0.L99KA9LKK_2
import d0.N_2
import e.m_2
import kotlin.jvm.internal.Lambda
import q.v_2

class ContentSlotLambda(
   @JvmField val kind: Any?,
   @JvmField val target: Any?,
   @JvmField val content: Any?,
   @JvmField val mode: Int,
) : Lambda<Any>(2), (Any?, Any?) -> Any {
   @Suppress("UNCHECKED_CAST")
   override fun invoke(
      p1: Any?,
      p2: Any?,
   ): Any {
      val composer = p1 as q.AALL9AK99A_2
      val changed: Int = (p2 as Number).toInt()
      when (mode) {
         0 -> {
            // The body is bypassed only when the low two bits of changed equal 2 and KLALAKLA9()
            // returns true. For example changed 6 gives 6 and 3 = 2, while changed 1 gives 1 and
            // always emits.
            if ((changed and 3) == 2 && composer.KLALAKLA9()) {
               composer.m()
            } else {
               val slotContent = content as Function1<*, *>
               val colors = kind as ContextMenuColors
               // The column content is wrapped as ComposeContentLambda mode 1 under a fixed key,
               // and it reuses the same colors the column receives.
               val slot = y.KL9LK9A9LK_2.L9AKKAAKAA9A(
                  1156688164,
                  ComposeContentLambda(1, slotContent, colors),
                  composer
               )
               ContextMenuUi_androidKt.ContextMenuColumn(colors, target as D.AALL9AK99A_2, slot, composer, 384, 0)
            }
            return Unit
         }
         1 -> {
            if ((changed and 3) == 2 && composer.KLALAKLA9()) {
               composer.m()
            } else {
               N_2.LAK9K99LK(
                  kind as L99KA9LKK_2,
                  target as E_2,
                  content as Function2<*, *, *>,
                  composer,
                  0
               )
            }
            return Unit
         }
         2 -> {
            if ((changed and 3) == 2 && composer.KLALAKLA9()) {
               composer.m()
            } else {
               // Layout node tagged "Container" that hosts the content slot
               val layoutModifier = androidx.compose.ui.layout.LAK9K99LK_2.LLKLAL9ALL9KLALKLK(
                  D.KALA99LALL_2.KL9LK9A9LK,
                  "Container"
               )
               val drawer = d0.L99LK9KKA_2(kind as v_2)
               val drawModifier = androidx.compose.ui.draw.LAK9K99LK_2.LLKLAL9ALL9KLALKLK(
                  layoutModifier,
                  m_2(6, drawer, target as e_2)
               )
               val measurePolicy = c.L9K9KLLLAKL9_2.KLLLL9KAL99L(D.KL9LK9A9LK_2.d, true)
               val compositeKey: Int = composer.o
               val localMap = composer.L9K9KLLLAKL9()
               val materialized = D.LAK9K99LK_2.L9AKKAAKAA9A(drawModifier, composer)
               val nodeFactory = c0.LLL9LK9K99K.KL9LK9A9LK
               // The composer's LAK9K99LK must be a q.KLLLL9KAL99L_2 before a node is emitted;
               // otherwise the call throws.
               if (composer.LAK9K99LK !is q.KLLLL9KAL99L_2) {
                  q.L9AKKAAKAA9A_2.a()
                  throw NullPointerException()
               }
               composer.v()
               // When n is true a new node is created with the factory; otherwise E() is called on
               // the composer instead.
               if (composer.n) {
                  composer.KALA99LALL(nodeFactory)
               } else {
                  composer.E()
               }
               q.L9AKKAAKAA9A_2.m(measurePolicy, c0.LLL9LK9K99K.ALAAKAALA, composer)
               q.L9AKKAAKAA9A_2.m(localMap, c0.LLL9LK9K99K.KLLLL9KAL99L, composer)
               val setCompositeKey = c0.LLL9LK9K99K.KKA9LKLAA
               // The composite key is written only for a new node, or when h() no longer matches
               // the key read from composer.o above.
               if (composer.n || composer.h() != compositeKey) {
                  B1.LAK9K99LK_2.KKA9A9L99ALL(compositeKey, composer, compositeKey, setCompositeKey)
               }
               q.L9AKKAAKAA9A_2.m(materialized, c0.LLL9LK9K99K.LLKLAL9ALL9KLALKLK, composer)
               (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
               // Content runs after the policy, locals, key and modifier are set and before
               // L99LK9KKA(true), so anything it emits falls between those calls.
               composer.L99LK9KKA(true)
            }
            return Unit
         }
         else -> {
            if ((changed and 3) == 2 && composer.KLALAKLA9()) {
               composer.m()
            } else {
               // The extras in content must be an array, and they follow the two strings as spread
               // arguments.
               val args = content as Array<Any?>
               x3_2.LLKLAL9ALL9KLALKLK(
                  kind as String,
                  target as String,
                  composer,
                  *args
               )
            }
            return Unit
         }
      }
   }
}
