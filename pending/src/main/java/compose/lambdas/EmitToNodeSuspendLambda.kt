/*
 * Suspend block that emits one InteractionUpdate into a node's interaction source. The source is
 * read when the block starts. If it is null, the block completes at once with Unit. Otherwise
 * label moves to 1 and emit runs, and the suspend marker is passed up if emit suspends.
 * createBlock copies only node and event into a new instance, which invoke then runs, so the
 * instance that made it is never resumed itself.
 */
package compose.lambdas

import androidx.compose.foundation.ClickableNode
import app.modules.internal.CoroutineUtils
import concurrent.CoroutineScope
import continuation.Completion
import coroutines.SuspendBlock
import interaction.InteractionUpdate
import intrinsics.SuspendMarker

/**
 * Emits an [InteractionUpdate] into the interaction sink of a [ClickableNode], if it has one.
 */
class EmitToNodeSuspendLambda(
    @JvmField val node: ClickableNode,
    @JvmField val event: InteractionUpdate,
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
            // The source is read when the block runs rather than when it is built, so only its
            // value at that moment counts.
            val source = node.interactionSource
            if (source != null) {
                label = 1
                // label is already 1 here, so a resume after suspension only checks for failure
                // and returns Unit.
                if (source.emit(event, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }

    override fun createBlock(completion: Completion, value: Any?): Completion {
        // The scope value is ignored, since emitting needs only node and event.
        return EmitToNodeSuspendLambda(node, event, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (createBlock(p2 as Completion, scope) as EmitToNodeSuspendLambda).resumeBlock(Unit)
    }
}
