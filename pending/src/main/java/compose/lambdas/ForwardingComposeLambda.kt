/*
 * Forwards a stored set of arguments to ScreenComposables.screen as a two-argument composable
 * lambda. Kind 0 and every other kind take the same path, so kind has no effect on the result.
 */
package compose.lambdas

import kotlin.jvm.internal.Lambda
import screens.ScreenComposables

class ForwardingComposeLambda(
   @JvmField val state: MainActivity,
   @JvmField val onClick: Function0<*>,
   @JvmField val modifier: D.AALL9AK99A_2,
   @JvmField val onValueChange: Function1<*, *>,
   @JvmField val changedFlags: Int,
   @JvmField val defaultFlags: Int,
   @JvmField val kind: Int,
) : Lambda<Any>(2), (Any?, Any?) -> Any {
   override fun invoke(
      p1: Any?,
      p2: Any?,
   ): Any {
      when (kind) {
         0 -> {
            val composer = p1 as q.AALL9AK99A_2
            (p2 as Number).toInt()
            // The changed value in p2 is cast and dropped. Instead, the stored changedFlags with
            // bit 0 set is passed through r, so 4 becomes 5 and 5 stays 5 before r sees it.
            val changed = q.L9AKKAAKAA9A_2.r(changedFlags or 1)
            val modifier = this.modifier
            val onValueChange = this.onValueChange
            ScreenComposables.screen(
               state,
               onClick,
               modifier,
               onValueChange,
               composer,
               changed,
               defaultFlags
            )
            return Unit
         }
         else -> {
            val composer = p1 as q.AALL9AK99A_2
            (p2 as Number).toInt()
            val changed = q.L9AKKAAKAA9A_2.r(changedFlags or 1)
            val modifier = this.modifier
            val onValueChange = this.onValueChange
            ScreenComposables.screen(
               state,
               onClick,
               modifier,
               onValueChange,
               composer,
               changed,
               defaultFlags
            )
            return Unit
         }
      }
   }
}
