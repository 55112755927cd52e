/*
 * Suspend block that emits a single PressEvent into a sink fixed at construction. Unlike the node
 * variant, the sink is never null-checked, so a started block always moves label to 1 and calls
 * emit. If emit suspends, the marker is returned and the later resume only checks for failure.
 * invoke runs a copy made by createBlock, leaving the template instance untouched.
 */
package compose.lambdas

import app.modules.internal.CoroutineUtils
import concurrent.CoroutineScope
import continuation.Completion
import coroutines.SuspendBlock
import interaction.InteractionSink
import interaction.PressEvent
import intrinsics.SuspendMarker

/**
 * Emits a single [PressEvent] into an [InteractionSink].
 */
class EmitToSinkSuspendLambda(
    @JvmField val sink: InteractionSink,
    @JvmField val event: PressEvent,
    completion: Completion?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 means not started and 1 means waiting on emit.
     */
    @JvmField
    var label = 0

    override fun resumeBlock(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            CoroutineUtils.throwOnFailure(result)
        } else {
            CoroutineUtils.throwOnFailure(result)
            // label is set before emit so that a resume after suspension lands in the state 1
            // branch.
            label = 1
            if (sink.emit(event, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun createBlock(completion: Completion, value: Any?): Completion {
        // The coroutine scope passed as value is dropped, and only sink and event are carried into
        // the new block.
        return EmitToSinkSuspendLambda(sink, event, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (createBlock(p2 as Completion, scope) as EmitToSinkSuspendLambda).resumeBlock(Unit)
    }
}
