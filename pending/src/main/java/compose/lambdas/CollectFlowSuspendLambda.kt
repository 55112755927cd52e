/*
 * Runs as a two-argument suspend lambda. invoke builds a fresh copy that holds the first argument,
 * then starts it at label 0. That step builds ActivityAction(11, host), wraps it in
 * ActionSuspendLambda and hands it to K5_2.KL9LK9A9LK together with the first argument.
 */
package compose.lambdas

import B4.K5_2
import B4.Q5_2
import W.i_2
import actions.ActivityAction

class CollectFlowSuspendLambda(
   @JvmField val host: MainActivity,
   completion: e7.LLKLAL9ALL9KLALKLK_2?,
) : g7.KKA9LKLAA_2(2, completion),
   (Any?, Any?) -> Any? {

   @JvmField var label: Int = 0

   @JvmField var flowValue: Any? = null

   override fun K9KALKKAL9(p1: Any?): Any? {
      val flag: Any? = f7.LAK9K99LK_2.COROUTINE_SUSPENDED
      val label = this.label
      if (label != 0) {
         if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
         }
         Q5_2.KL9LK9A9LK(p1)
      } else {
         Q5_2.KL9LK9A9LK(p1)
         val scope = flowValue as i_2
         val action = ActivityAction(11, host)
         // Label is advanced before the call so that, if the call suspends, the later resume runs
         // the label 1 branch, which ends with Unit.
         this.label = 1
         val result: Any? = K5_2.KL9LK9A9LK(
            scope,
            ActionSuspendLambda(action, null),
            this
         )
         // The suspended marker is passed straight up to the caller. Any other result falls
         // through to return Unit.
         if (result === flag) {
            return flag
         }
      }
      return Unit
   }

   override fun KLLLL9KAL99L(completion: e7.LLKLAL9ALL9KLALKLK_2, value: Any?): e7.LLKLAL9ALL9KLALKLK_2 {
      val lambda = CollectFlowSuspendLambda(host, completion)
      lambda.flowValue = value
      return lambda
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      val scope = p1 as i_2
      return (KLLLL9KAL99L(p2 as e7.LLKLAL9ALL9KLALKLK_2, scope) as CollectFlowSuspendLambda).K9KALKKAL9(Unit)
   }
}
