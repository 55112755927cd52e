/*
 * Suspend block that runs the tap detector for a node's pointer input. It is invoked with a
 * PointerScope, builds a ClickPressSuspendLambda as the press callback, a TapCallback and a
 * PressScope, and runs a TapDetector inside coroutineScope. The label field drives a two-state
 * machine: 0 starts the work, 1 resumes after coroutineScope has suspended, and any other value
 * throws. invoke always goes through createBlock, so each run gets a fresh instance with its own
 * label and scope.
 */
package compose.lambdas

import androidx.compose.foundation.ClickableNode
import app.modules.internal.CoroutineUtils
import concurrent.CoroutineLauncher
import continuation.Completion
import coroutines.SuspendBlock
import gestures.PressDefaults
import gestures.PressScope
import gestures.TapDetector
import intrinsics.SuspendMarker
import pointer.PointerScope
import shared.TapCallback

/**
 * Pointer-input block that runs the tap detector for a [ClickableNode].
 */
class ClickPointerInputSuspendLambda(
    @JvmField val node: ClickableNode,
    completion: Completion?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Holds 0 before start and 1 while waiting on coroutineScope.
     */
    @JvmField
    var label = 0

    /**
     * Set by createBlock to the value given to invoke, and read only in state 0.
     */
    @JvmField
    var pointerScope: Any? = null

    override fun resumeBlock(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume only the failure check is left, and the result of the detector is dropped
            // in favour of Unit.
            CoroutineUtils.throwOnFailure(result)
        } else {
            CoroutineUtils.throwOnFailure(result)
            val scope = pointerScope as PointerScope
            // label is set to 1 before the call that may suspend, so the later resume takes the
            // state 1 branch instead of starting again.
            label = 1
            val node = this.node
            val onPress = ClickPressSuspendLambda(node, null)
            val onTap = TapCallback(2, node)
            val noPress = PressDefaults.noPress
            val pressScope = PressScope(scope)
            // If coroutineScope returns the suspend marker, it is passed up and this block is
            // resumed later with the outcome.
            val outcome = CoroutineLauncher.coroutineScope(TapDetector(scope, onPress, onTap, pressScope, null), this)
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun createBlock(completion: Completion, value: Any?): Completion {
        val block = ClickPointerInputSuspendLambda(node, completion)
        block.pointerScope = value
        return block
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerScope
        return (createBlock(p2 as Completion, scope) as ClickPointerInputSuspendLambda).resumeBlock(Unit)
    }
}
