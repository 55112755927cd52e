/*
 * Press callback of a clickable node, started once per press. invoke stores the PressScope and the
 * raw packed offset in a new block and runs it right away. When the node is enabled and has an
 * interaction source, PressHandlingLambda runs inside coroutineScope with that scope, offset,
 * source and node. In every other case the block finishes at once with Unit. The label field
 * follows the same 0/1 resume scheme as the other suspend blocks here.
 */
package compose.lambdas

import androidx.compose.foundation.ClickableNode
import app.modules.internal.CoroutineUtils
import concurrent.CoroutineLauncher
import continuation.Completion
import coroutines.SuspendBlock
import functions.TriFunction
import geometry.PackedOffset
import gestures.PressScope
import intrinsics.SuspendMarker

/**
 * Press callback of a [ClickableNode]: while the node is enabled and has an interaction sink,
 * the press is handled in its own coroutine scope.
 */
class ClickPressSuspendLambda(
    @JvmField val node: ClickableNode,
    completion: Completion?,
) : SuspendBlock(3, completion), TriFunction<Any?, Any?, Any?, Any?> {

    @JvmField
    var label = 0

    /**
     * Filled by invoke before resumeBlock runs, and read only in state 0.
     */
    @JvmField
    var pressScope: PressScope? = null

    /**
     * Packed position of the press, as taken from PackedOffset.packedValue.
     */
    @JvmField
    var offset: Long = 0L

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
            val pressScope = this.pressScope
            val offset = this.offset
            val node = this.node
            // When the node is disabled, label stays 0 and the block returns Unit without starting
            // any work.
            if (node.enabled) {
                label = 1
                val source = node.interactionSource
                // With no interaction source, outcome is Unit, so the block ends without
                // suspending even though label is already 1.
                val outcome = if (source == null) {
                    Unit
                } else {
                    CoroutineLauncher.coroutineScope(PressHandlingLambda(pressScope, offset, source, node, null), this)
                }
                if (outcome === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as PressScope
        val position = (p2 as PackedOffset).packedValue
        val completion = p3 as Completion
        // There is no createBlock override here: each invoke builds its own block directly, so
        // concurrent presses do not share state.
        val block = ClickPressSuspendLambda(node, completion)
        block.pressScope = scope
        block.offset = position
        return block.resumeBlock(Unit)
    }
}
