/*
 * Runs one of twenty-seven small callbacks through a single one-argument function, chosen by an
 * integer case number fixed when the object is built. Each call to invoke casts the argument and
 * the one captured object to the types its case expects, then forwards text or events, moves
 * scroll offsets, disposes slots or connections, stores values, or builds a DisposeAction. The
 * captured object is the only state, and every call on the same instance shares it. A case number
 * paired with the wrong captured type fails with ClassCastException at the first cast.
 */
package app.translate

import channels.EmitTarget

import offsets.OffsetTransformer

import layout.LayoutNodeHandle
import layout.LayoutSlot
import layout.LayoutState
import layout.NodeOwners

import android.content.res.Configuration
import android.os.CancellationSignal
import android.view.Choreographer

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import platform.DrawCallbackHolder
import platform.InputConnectionRegistry
import platform.PlatformHost
import platform.StartGuard

import textfield.HandleType
import textfield.ScrollerPosition

import session.FailureEvent
import session.ResourceSession

import java.io.IOException

import async.PendingResult
import collection.ItemVector
import drawing.DrawingScope
import editing.TextInputListener
import effects.DisposeAction
import entries.QueuedEntry
import events.CallbackHandle
import events.ListenerHandle
import fonts.FontResolver
import fonts.TypefaceRequest
import geometry.PackedOffset
import graphics.DrawSurface
import graphics.TransformMatrix
import launch.LaunchArguments
import layers.DrawLayer
import markers.Uninitialized
import nodes.RemeasureHandle
import permissions.PermissionHolder
import resources.ClosableResource
import scrolling.ListMeasureResult
import scrolling.ListScrollState
import selection.CursorState
import selection.HandleInfo
import selection.SelectionKeys
import semantics.SemanticsReceiver
import semantics.SemanticsValue
import semantics.SemanticsWriter
import storage.CacheStore
import textinput.ConnectionWrapper
import textinput.TextInputEvent
import timing.IntervalTrigger

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.math.abs

import runtime.EffectScope
import runtime.FrameClock
import runtime.MutableValue
import runtime.ValueHolder
import runtime.ValueSource

/**
 * Passing 1 to the Lambda super constructor declares an arity of one, which matches the single
 * argument that invoke takes.
 */
class DispatchingLambda : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Values 0 to 25 each have their own branch in invoke, and any other value falls to the else
     * branch.
     */
    val caseId: Int
    /**
     * Each branch casts this object to its own type, so it must match the type that the chosen
     * case expects.
     */
    val captured: Any?

    constructor(
        caseId: Int,
        captured: Any?
    ) : super(1) {
        this.caseId = caseId
        this.captured = captured
    }

    /**
     * Case 26 has no branch of its own, so instances built this way always reach the else branch
     * and wrap roomScreen in a DisposeAction.
     */
    constructor(
        roomScreen: PermissionHolder,
        options: LaunchArguments
    ) : this(26, roomScreen)

    /**
     * Branches that only cause side effects return Unit, and the others return the value they
     * compute.
     */
    override fun invoke(passed: Any?): Any? {
        when (caseId) {

            0 -> {

                (captured as TextForwarder).target.accept((passed as String))
                return Unit

            }

            // The offset is unpacked, transformed with the captured origin and bounds, and packed
            // again.
            1 -> {

                val action = (passed as PackedOffset).packedValue
                val capturedVm = captured as OffsetTransformer
                val state = OffsetTransformer.transform(
                    capturedVm,
                    capturedVm.origin,
                    action,
                    capturedVm.bounds
                )
                return PackedOffset(state)

            }

            // Disposes slots whose key is no longer within the item range
            2 -> {
                // The method returns true exactly when the slot was disposed. For example, with
                // itemCount 5, a key at index 7 is disposed, and so is a key that is absent,
                // because indexOf returns -1.
                val (pk, lambdaEntry) = passed as Map.Entry<*, *>
                val slot = lambdaEntry as LayoutSlot
                val capturedState = captured as LayoutState
                var result = false
                val idx = capturedState.keyIndexMap.indexOf(pk)
                if (idx < 0 || idx >= capturedState.itemCount) {
                    slot.dispose()
                    result = true
                }
                return result
            }

            // The result is true on every call, whatever the vector holds.
            3 -> {
                val connection = passed as QueuedEntry
                (captured as ItemVector).add(
                    connection
                )
                return true
            }

            // The number is converted and then discarded, so the captured object comes back for
            // any argument.
            4 -> {
                (passed as Number).toInt()
                return captured
            }

            5 -> {
                // The delta is negated here and negated again on return, so the caller sees the
                // consumed amount in its own sign.
                var delta = -(passed as Number).toFloat()
                val scrollState = captured as ListScrollState
                var dragDelta = 0f

                // Nothing is consumed when the list can't move in that direction
                if ((!(delta < 0f) || scrollState.canScrollForward()) &&
                    (!(delta > 0f) || scrollState.canScrollBackward())
                ) {
                    // On entry, at most half a pixel may be left over, as guaranteed by the reset
                    // further down in an earlier call.
                    check(abs(scrollState.pendingScroll) <= .5f) {
                        "entered drag with non-zero pending scroll: ${scrollState.pendingScroll}"
                    }
                    scrollState.pendingScroll += delta

                    // Only whole pixels are dispatched, the fraction stays pending
                    if (abs(scrollState.pendingScroll) > .5f) {
                        var old = scrollState.layoutInfoState.value as ListMeasureResult
                        val pending = scrollState.pendingScroll
                        // The fraction is rounded to whole pixels, so a pending value of 2.7 sends
                        // 3 pixels.
                        val pixels = Math.round(pending)
                        val lookahead = scrollState.lookaheadResult

                        // The method first tries to shift the current layout without remeasuring.
                        // The lookahead result is tried only if that succeeds, and a failure in
                        // either one leads to the remeasure branch.
                        val applied = old.tryApplyScrollDelta(pixels, !scrollState.hasLookahead)
                        val overscroll = if (applied && lookahead != null) {
                            lookahead.tryApplyScrollDelta(pixels, true)
                        } else {
                            applied
                        }

                        val flung: Float
                        if (overscroll) {
                            // On success, the shifted result is adopted and placement is
                            // invalidated. The consumed amount is whatever was removed from
                            // pendingScroll.
                            scrollState.applyMeasureResult(old, scrollState.hasLookahead, true)
                            scrollState.placementInvalidation.value = Unit
                            flung = pending - scrollState.pendingScroll
                        } else {
                            // If the shift is not possible, a full remeasure is forced and the
                            // fresh result is read back for notification.
                            val remeasurement = scrollState.remeasurement
                            if (remeasurement != null) {
                                (remeasurement as RemeasureHandle).forceRemeasure()
                            }
                            flung = pending - scrollState.pendingScroll
                            old = scrollState.currentMeasureResult()
                        }

                        scrollState.notifyScrolled(flung, old)
                    }

                    // More than half a pixel still pending means the list did not take it. For
                    // example, a delta of -10 with -6 left over becomes -4, the method returns 4,
                    // and pendingScroll is cleared for the next check.
                    if (!(abs(scrollState.pendingScroll) <= .5f)) {
                        delta -= scrollState.pendingScroll
                        scrollState.pendingScroll = 0f
                    }
                    dragDelta = delta
                }
                return -dragDelta
            }

            6 -> {

                // The copy constructor stores an independent Configuration, so later changes to
                // the passed object do not reach the stored value.
                val newConfig = Configuration(passed as Configuration)
                val compositionLocal = AndroidCompositionLocals_androidKt.LAK9K99LK
                val capturedValue = captured as MutableValue
                capturedValue.value = newConfig
                return Unit

            }

            7 -> {
                // The scope serves only as a type check. Cases 7, 12, 13 and else all return a
                // DisposeAction that differs only in its code and in what it captures.
                passed as EffectScope
                return DisposeAction(4, captured as PlatformHost)
            }

            // The flag lives on StartGuard rather than on this instance, so across all instances
            // at most one call completes a result.
            8 -> {

                // Runs only for the first caller
                if (StartGuard.started.compareAndSet(false, true)) {
                    (captured as PendingResult).complete(Unit)
                }

                return Unit
            }

            9 -> {

                // The block receives the surface and layer from the scope's draw context, and
                // nothing is drawn while the block is null.
                val event = passed as DrawingScope
                val outAttrs = event.drawContext().surface()
                val listener = (captured as DrawCallbackHolder).drawBlock
                if (listener != null) {
                    listener(
                        outAttrs, event.drawContext().layer as DrawLayer
                    )
                }
                return Unit

            }

            10 -> {

                val ic = passed as ConnectionWrapper
                // The delegate is cleared after closing, so a repeated call does not close it
                // twice.
                val strongRef = ic.delegate
                if (strongRef != null) {
                    ic.closeConnection(strongRef)
                    ic.delegate = null
                }
                val capturedOwner = captured as InputConnectionRegistry
                val connections = capturedOwner.connections

                // Unregister the wrapper; the owner is told once none are left
                val idx = (0 until connections.size).firstOrNull { i ->
                    connections.content[i] == ic
                } ?: -1
                if (idx >= 0) connections.removeAt(idx)

                // The callback fires on every call that leaves the list empty, including when the
                // wrapper was never registered.
                if (connections.isEmpty()) {
                    capturedOwner.onAllClosed.invoke()
                }
                return Unit
            }

            11 -> {
                // The captured two-argument function is called with the surface and null as its
                // second argument.
                val applier = passed as DrawSurface
                (captured as Function2<Any?, Any?, Any?>).invoke(applier, null)
                return Unit
            }

            12 -> {
                passed as EffectScope
                return DisposeAction(5, captured as ListenerHandle)
            }

            13 -> {
                passed as EffectScope
                return DisposeAction(7, captured as CallbackHandle)
            }

            14 -> {
                // A cursor-type HandleInfo at the current cursor position is written into the node
                // under the handle key.
                val node = passed as SemanticsReceiver
                val effect = SelectionKeys.handleKey
                val callback = HandleInfo(
                        HandleType.Cursor, (captured as CursorState).position(), 2, true
                    )
                node.set(effect, callback)
                return Unit
            }

            15 -> {
                // The matrix is handed to the node's owner only while the node is attached, so
                // detached nodes are skipped.
                val holder = passed as TransformMatrix
                val matrix = holder.values
                val capturedState = captured as LayoutNodeHandle
                if (capturedState.isAttached()) {
                    NodeOwners.requireOwner(capturedState)
                        .applyTransform(capturedState, matrix)
                }
                return Unit
            }

            // Keeps the offset between zero and the maximum
            16 -> {
                val delta = passed as Number
                val deltaFloat = delta.toFloat()
                val scroller = captured as ScrollerPosition
                // For example, with offset 40 and maximum 100, a delta of 80 yields 60 and leaves
                // the offset at 100, while a delta of -50 yields -40 and leaves it at 0.
                val newValue = scroller.offset.floatValue() + deltaFloat
                val dragged = if (newValue > scroller.maximum.floatValue()) {
                    scroller.maximum.floatValue() - scroller.offset.floatValue()
                } else if (newValue < 0f) {
                    -scroller.offset.floatValue()
                } else {
                    deltaFloat
                }

                scroller.offset.setFloatValue(scroller.offset.floatValue() + dragged)

                return dragged
            }

            17 -> {

                // A null cause means a normal finish, so a failure event is queued only for real
                // exceptions.
                val cause = passed as Throwable?
                val capturedState = captured as ResourceSession
                if (cause != null) {
                    capturedState.events.offer(
                        FailureEvent(cause)
                    )
                }

                // Close the resource only if it was ever created
                if (capturedState.lazyResource.storedValue !== Uninitialized.INSTANCE) {
                    (capturedState.lazyResource.value as ClosableResource).close()
                }
                return Unit

            }

            18 -> {

                // Any non-null argument cancels the signal, and null leaves it untouched.
                if (passed != null) {
                    (captured as CancellationSignal).cancel()
                }
                return Unit

            }

            19 -> {
                // The event is handed unchanged to the captured listener.
                val message = passed as TextInputEvent
                (captured as TextInputListener).onEvent(message)
                return Unit
            }

            20 -> {
                // The captured value is written into the receiver through SemanticsWriter.
                val pair = passed as SemanticsReceiver
                val lambda = captured as SemanticsValue
                SemanticsWriter.writeValue(pair, lambda.value)
                return Unit
            }

            21 -> {

                // The exception is only type-checked, and the store records that an IO failure
                // happened.
                passed as IOException
                val capturedInstance = captured as CacheStore
                capturedInstance.ioFailed = true
                return Unit

            }

            22 -> {

                // The captured frame callback is removed from the shared choreographer whatever
                // the cause, including null.
                passed as Throwable?
                val capturedList = captured as Choreographer.FrameCallback
                FrameClock.choreographer.removeFrameCallback(capturedList)
                return Unit

            }

            23 -> {
                // The passed value goes to the captured holder's update method unchanged.
                val lambda = captured as ValueSource
                (lambda as ValueHolder).update(passed)
                return Unit
            }

            24 -> {

                // Triggers are signalled with 4 before being emitted, and any other value is
                // emitted directly.
                if (passed is IntervalTrigger) {
                    (passed as IntervalTrigger).signal(4)
                }
                val capturedState = captured as EmitTarget
                capturedState.emit(passed)
                return Unit

            }

            // Resolves the same request without a family
            25 -> {
                val oldInfo = passed as TypefaceRequest
                // Every field except the family is copied, so the request is resolved with a null
                // family and only its typeface is returned.
                val newInfo = TypefaceRequest(
                    null,
                    oldInfo.weight,
                    oldInfo.style,
                    oldInfo.synthesis,
                    oldInfo.cacheKey
                )
                val capturedInfo = captured as FontResolver
                val result = capturedInfo.resolve(newInfo)
                return result.typeface

            }

            else -> {

                // This branch handles case 26 from the secondary constructor and any other
                // unlisted case number.
                passed as EffectScope
                val holder = captured as PermissionHolder
                return DisposeAction(9, holder)

            }
        }
    }
}
