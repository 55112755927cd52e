/*
 * Forwards stored arguments to one of two composables as a two-argument lambda. Each constructor
 * fixes kind: kind 0 calls ScreenComposables.screenWithContent and kind 1 calls ContextMenuItem.
 * Both paths ignore the incoming changed value in p2 and pass r of changedFlags with bit 0 set,
 * along with defaultFlags.
 */
package compose.lambdas

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt
import kotlin.jvm.internal.Lambda
import screens.ScreenComposables

class UpdateForwardLambda : Lambda<Any>, (Any?, Any?) -> Any {

   /**
    * Set only by the constructors, to 0 or 1. invoke treats any value other than 0 as the menu
    * item path.
    */
   @JvmField val kind: Int
   /**
    * Holds a MainActivity for kind 0 and the label String for kind 1.
    */
   @JvmField val state: Any?
   @JvmField val onClick: Function0<*>
   @JvmField val onValueChange: Any?
   @JvmField val modifier: D.AALL9AK99A_2
   @JvmField val enabled: Boolean
   /**
    * A Function2 for kind 0 and a Function3 for kind 1; invoke casts it to match.
    */
   @JvmField val content: Function<*>
   @JvmField val changedFlags: Int
   @JvmField val defaultFlags: Int

   constructor(
      activity: MainActivity,
      onClick: Function0<*>,
      onValueChange: Function1<*, *>,
      modifier: D.AALL9AK99A_2,
      enabled: Boolean,
      content: Function2<*, *, *>,
      changedFlags: Int,
      defaultFlags: Int,
   ) : super(2) {
      this.kind = 0
      this.state = activity
      this.onClick = onClick
      this.onValueChange = onValueChange
      this.modifier = modifier
      this.enabled = enabled
      this.content = content
      this.changedFlags = changedFlags
      this.defaultFlags = defaultFlags
   }

   /**
    * Kind 1 reuses state for the label text and onValueChange for the menu colors, so the casts in
    * invoke must follow kind.
    */
   constructor(
      text: String,
      enabled: Boolean,
      colors: ContextMenuColors,
      modifier: D.AALL9AK99A_2,
      content: Function3<*, *, *, *>,
      onClick: Function0<*>,
      changedFlags: Int,
      defaultFlags: Int,
   ) : super(2) {
      this.kind = 1
      this.state = text
      this.enabled = enabled
      this.onValueChange = colors
      this.modifier = modifier
      this.content = content
      this.onClick = onClick
      this.changedFlags = changedFlags
      this.defaultFlags = defaultFlags
   }

   override fun invoke(p1: Any?, p2: Any?): Any {
      return when (kind) {
         0 -> {
            val composer = p1 as q.AALL9AK99A_2
            (p2 as Number).toInt()
            // r receives changedFlags or 1, so 2 becomes 3. p2 is only cast to Number, and its
            // value is not used.
            val changed = q.L9AKKAAKAA9A_2.r(changedFlags or 1)
            ScreenComposables.screenWithContent(
               state as MainActivity,
               onClick,
               onValueChange as Function1<*, *>,
               modifier,
               enabled,
               content as Function2<*, *, *>,
               composer,
               changed,
               defaultFlags
            )
            Unit
         }
         else -> {
            val composer = p1 as q.AALL9AK99A_2
            (p2 as Number).toInt()
            val changed = q.L9AKKAAKAA9A_2.r(changedFlags or 1)
            // The casts must agree with the second constructor. A kind 1 instance with a
            // non-String state or a non-ContextMenuColors onValueChange throws ClassCastException
            // here.
            ContextMenuUi_androidKt.ContextMenuItem(
               state as String,
               enabled,
               onValueChange as ContextMenuColors,
               modifier,
               content as Function3<*, *, *, *>,
               onClick,
               composer,
               changed,
               defaultFlags
            )
            Unit
         }
      }
   }
}
