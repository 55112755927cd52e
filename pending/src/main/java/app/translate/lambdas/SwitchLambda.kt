/*
 * Runs one of many small callback bodies, chosen by a case number, against the two values captured
 * at construction. Each case casts the captures to the types it expects and works on them. The
 * cases cover three kinds of work: starting activities or speech in the translation screens,
 * placing and wiring layout nodes and embedded views, and updating editor and text-selection
 * state. The last case walks a hashed set and hands each stored element to a collector. Most cases
 * return Unit. A few return a value: a key-handling result, true, a bounds object, a file or a
 * point.
 */
package app.translate.lambdas

import app.modules.internal.AppResourcesHolder
import app.modules.internal.OffsetPacking
import app.modules.internal.RectFactory
import app.translate.support.TextToSpeechPlayer
import app.registry.SizeConversions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import callbacks.ValueReceiver
import collections.HashedSet
import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.PhotoShowActivity
import com.alvolor.ui.activity.PhotoTranslateActivity
import com.alvolor.ui.activity.PhrasesActivity
import com.alvolor.ui.activity.TextTranslateActivity
import com.alvolor.ui.activity.WordBookActivity
import datastore.PreferenceStoreSpec
import editor.DragHandle
import editor.EditorState
import geometry.Bounds
import geometry.Point
import input.ActionCode
import input.ActionEvent
import input.EditorValue
import interop.EmbeddedViewHolder
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import layout.LayoutBounds
import layout.PlacementContext
import node.CoordinatesView
import node.NodeWrapper
import node.OwnerLookup
import node.PlacementDelegate
import node.PlacementRecord
import node.PositionObserverNode
import platform.AccessibilityBridge
import platform.ComposeHostView
import platform.ScrollSnapshot
import platform.SemanticsNodeRecord
import ranges.RangeUtils
import runtime.ElementCollector
import runtime.MutableValueState
import runtime.ObservableState
import selection.TextSelectionManager
import strings.StringJoin
import textlayout.StyledText
import textlayout.TextSpan
import units.OffsetMath
import units.PackedSize

/**
 * Lambda body shared by several call sites; [caseId] selects the behaviour and
 * [capture1] / [capture2] hold the captured values.
 */
class SwitchLambda(val caseId: Int, val capture1: Any?, val capture2: Any?) : Lambda<Any?>(0), () -> Any? {
    /**
     * The case is fixed at construction, so each call repeats the same work. A case number outside
     * 0..15 falls to the set walk at the end.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> { ((capture1) as CallbackHolder).callback.invoke((capture2) as CallbackArgument); Unit }
        1 -> { ((capture1) as ValueReceiver).receive((capture2)); Unit }
        // Nothing happens while the observed text is empty. Otherwise the screen returns the text
        // and the image URI with result -1, which is Activity.RESULT_OK, and then closes.
        2 -> { if (!TextUtils.isEmpty((capture1 as ObservableState).value as CharSequence?)) {
                val activity = (capture2 as PhotoShowActivity)
                // The isCamera flag decides which translate screen the result Intent targets.
                val intent = if (activity.isCamera) Intent(activity, CameraTranslateActivity::class.java) else Intent(activity, PhotoTranslateActivity::class.java)
                intent.putExtra("analysis_content", (capture1 as ObservableState).value as String?)
                intent.data = (activity.viewModel.imageUri.currentValue() as Uri?)
                activity.setResult(-1, intent)
                activity.finish()
            }; Unit }
        3 -> { (capture1 as PhrasesActivity).apply { val intent = Intent(this, TextTranslateActivity::class.java); intent.putExtra("phrases_content", capture2 as String); startActivity(intent) }; Unit }
        // Speech needs both non-empty text and a chosen source language. If either is missing, the
        // call is silently dropped.
        4 -> { val text = (capture1 as ObservableState).value as String?; if (!TextUtils.isEmpty(text)) { if (AppResourcesHolder.get().sourceLanguage != null) { TextToSpeechPlayer.instance.speak(text!!, AppResourcesHolder.get().sourceLanguage!!.languageCode, capture2 as TextTranslateActivity) } }; Unit }
        // Auto-play is switched off before the word is spoken, always in "en".
        5 -> { val text = (capture1 as String); if (!TextUtils.isEmpty(text)) { val activity = (capture2 as WordBookActivity); activity.autoPlay = false; TextToSpeechPlayer.instance.speak(text, "en", activity) }; Unit }
        6 -> {
            val p = (capture1 as PlacementDelegate)
            // The placement scope comes from the parent wrapper when there is one. A root node
            // falls back to the scope of its owning host view.
            val n = p.outerPlaceable().parentWrapper?.placementScope ?: (OwnerLookup.requireOwner(p.node) as ComposeHostView).placementScope
            val modifier = (capture2 as PlacementRecord)
            val layerBlock = modifier.layerBlock
            val layer = modifier.layer
            // A ready layer takes priority. Next comes a plain placement with no layer block, and
            // last a placement that passes the block on. Every path first prepares the context and
            // offsets the position by the placeable's apparent offset.
            if (layer != null) {
                val placeable = p.outerPlaceable()
                val position = modifier.position
                val zIndex = modifier.zIndex
                PlacementContext.prepare(n, placeable)
                placeable.placeWithLayer(OffsetMath.plus(position, placeable.apparentOffset), zIndex, layer)
            } else if (layerBlock == null) {
                val placeable = p.outerPlaceable()
                val position = modifier.position
                val zIndex = modifier.zIndex
                PlacementContext.prepare(n, placeable)
                placeable.placeAt(OffsetMath.plus(position, placeable.apparentOffset), zIndex, null)
            } else {
                val placeable = p.outerPlaceable()
                val position = modifier.position
                val zIndex = modifier.zIndex
                PlacementContext.prepare(n, placeable)
                placeable.placeAt(OffsetMath.plus(position, placeable.apparentOffset), zIndex, layerBlock)
            }
            Unit
        }
        // The element's callback is optional. When it is present, it receives a coordinates view
        // over the wrapper.
        7 -> { val function1 = (capture1 as PositionObserverNode).element.callback(); if (function1 != null) { function1.invoke(CoordinatesView((capture2 as NodeWrapper))) }; Unit }
        // Returns whatever the host's key handler returns for this event.
        8 -> ComposeHostView.handleKeyEvent(capture1 as ComposeHostView, (capture2 as KeyEvent))
        // The holder's layout node is removed first. That removal returns the key needed to clear
        // the reverse map, so the two maps stay in step.
        9 -> run { val c = (capture1 as ComposeHostView); val holder = (capture2 as EmbeddedViewHolder); (c.androidViewsHandler).removeViewInLayout(holder); c.androidViewsHandler.layoutNodeToHolder.remove(c.androidViewsHandler.holderToLayoutNode.remove(holder)); holder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO; Unit }
        10 -> run {
            val t = (capture1 as ScrollSnapshot)
            val ah = t.horizontalRange
            val av = t.verticalRange
            val h0 = t.lastHorizontal
            val v0 = t.lastVertical
            // The delta is the current range value minus the last one seen. For example, last 10
            // and now 25 gives dx 15. A missing range or an unset last value counts as 0.
            val dx = if (ah != null && h0 != null) (ah.value.invoke() as Number).toFloat() - h0 else 0f
            val dy = if (av != null && v0 != null) (av.value.invoke() as Number).toFloat() - v0 else 0f
            if (dx != 0f || dy != 0f) {
                val key = t.nodeId
                val b = (capture2 as AccessibilityBridge)
                val key2 = b.toVirtualId(key)
                val barSlot = b.currentNodes().get(b.focusedVirtualId) as SemanticsNodeRecord?
                if (barSlot != null) {
                    // Bounds refresh for the focused node is best effort. An IllegalStateException
                    // from the node info is swallowed so the view is still invalidated.
                    try {
                        val info = b.focusedNodeInfo
                        if (info != null) {
                            info.nodeInfo.setBoundsInScreen(b.boundsInScreen(barSlot))
                        }
                    } catch (ignored: IllegalStateException) {
                    }
                }
                b.view.invalidate()
                val targetHolder = b.currentNodes().get(key2) as SemanticsNodeRecord?
                targetHolder?.semanticsItem?.treeNode?.let { sid -> if (ah != null) b.horizontalRanges.put(key2, ah); if (av != null) b.verticalRanges.put(key2, av); b.sendSubtreeChanged(sid) }
            }
            // The last values are updated whenever the ranges exist, even when no change was
            // reported. The next call then measures from here.
            if (ah != null) t.lastHorizontal = ah.value.invoke() as Float
            if (av != null) t.lastVertical = av.value.invoke() as Float
            Unit
        }
        // Given bounds win. Otherwise an attached layout yields a rect at the origin with its own
        // size, and a detached one yields null.
        11 -> run { val focusRequester = capture1 as Bounds?; focusRequester ?: (capture2 as LayoutBounds).let { if (it.isAttached()) RectFactory.fromOffsetAndSize(0L, SizeConversions.toSize(it.size())) else null } }
        // The state is written only when the selection range or the composition differs. An
        // identical value leaves the state untouched.
        12 -> { val value = capture1 as EditorValue; val source = value.selection; val state = capture2 as MutableValueState; if (TextSpan.sameRange(source, (state.value as EditorValue).selection)) { val newNode = (state.value as EditorValue).composition; if (value.composition != newNode) state.value = value } else state.value = value; Unit }
        // Forwards the action code to the editor and always reports the event as handled.
        13 -> { ((capture1 as EditorState).onAction.invoke(ActionCode((capture2 as ActionEvent).code))); true }
        // For example, a spec named "settings" resolves to
        // filesDir/datastore/settings.preferences_pb under the application context.
        14 -> File((capture1 as Context).applicationContext.filesDir, StringJoin.concat("datastore/", (capture2 as PreferenceStoreSpec).name + ".preferences_pb"))
        15 -> run {
            // The upper 32 bits of the packed size are used below as the width.
            val icon = ((capture2 as MutableValueState).value as PackedSize).packed
            val filter = (capture1 as TextSelectionManager)
            val dragPosition = filter.dragPosition()
            // Packed "unspecified" position, kept unless a handle is dragged over non-empty text
            var result = 9205357640488583168L
            if (dragPosition != null) {
                val currentText = filter.editorState?.layoutHolder?.KLLLL9KAL99L as StyledText?
                if (currentText != null && currentText.text.length != 0) {
                    val handle = filter.draggingHandle.value as DragHandle?
                    if (handle != null) {
                        val position = when (handle) {
                            // The selection is packed with the start in the upper 32 bits and the
                            // end in the lower 32 bits. Cursor and start handles both take the
                            // start.
                            DragHandle.Cursor, DragHandle.SelectionStart -> (filter.editorValue().selection shr 32).toInt()
                            DragHandle.SelectionEnd -> (filter.editorValue().selection and 0xffffffffL).toInt()
                        }
                        val paragraph = filter.editorState?.layoutSnapshot()
                        if (paragraph != null) {
                            val textLayout = filter.editorState?.layoutHolder?.KLLLL9KAL99L as StyledText?
                            if (textLayout != null) {
                                // The raw offset is mapped into the transformed text and clamped
                                // to 0..length. This keeps line lookup in range.
                                val offset = RangeUtils.coerceInt(filter.offsetMapping.toTransformed(position), 0, textLayout.text.length)
                                val headerWidth = Point.xOf(paragraph.toLocal(dragPosition.packedValue))
                                val layout = paragraph.layout
                                val lineIndex = layout.lineForOffset(offset)
                                val codeText = layout.lineLeft(lineIndex)
                                val endOfCodeText = layout.lineRight(lineIndex)
                                // The drag x is clamped into the line's horizontal extent. For
                                // example, left 10, right 110 and drag x 130 give 110.
                                val resolvedLineWidth = RangeUtils.coerceFloat(headerWidth, min(codeText, endOfCodeText), max(codeText, endOfCodeText))
                                // A point is produced only when the width is zero or the drag is
                                // at most half the width away from the clamped x. With width 50,
                                // the 20-pixel gap above passes. The y is the middle of the line.
                                if (PackedSize.sameSize(icon, 0L) || !(abs(headerWidth - resolvedLineWidth) > (icon shr 32).toInt() / 2)) {
                                    val lines = layout.paragraphs
                                    val start = lines.lineTop(lineIndex)
                                    result = OffsetPacking.pack(resolvedLineWidth, (lines.lineBottom(lineIndex) - start) / 2 + start)
                                }
                            }
                        }
                    }
                }
            }
            Point(result)
        }
        else -> run {
            // Visits every occupied slot of the set's hashed table
            val chars = capture1 as HashedSet
            val elements = chars.elements
            val data = chars.metadata
            // The final metadata word is never read. An empty or one-word table skips the walk
            // entirely.
            val last = data.size - 2
            if (last >= 0) {
                var i8 = 0
                while (true) {
                    var bx = data[i8]
                    // Words that fail this mask test are skipped whole, without checking their
                    // slots.
                    if ((((bx.inv() shl 7) and bx) and -9187201950435737472L) != -9187201950435737472L) {
                        // Every word before the last covers 8 slots. At i8 == last, (0).inv() ushr
                        // 31 is 1, so the count is 7 and the loop ends afterwards.
                        val count = 8 - ((i8 - last).inv() ushr 31)
                        var run = 0
                        while (run < count) {
                            // A slot is collected only when its metadata byte is below 128. The
                            // element index is i8 * 8 + run.
                            if ((bx and 0xffL) < 128L) {
                                val code = elements[(i8 shl 3) + run]
                                (capture2 as ElementCollector).collect(code)
                            }
                            // Shifting right by 8 brings the next slot's byte into the low
                            // position.
                            bx = bx shr 8
                            run++
                        }
                        if (count != 8) break
                    }
                    if (i8 == last) break
                    i8++
                }
            }
            Unit
        }
    }
}
