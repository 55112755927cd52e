/*
 * Bundles many small deferred actions into one callable object: three captured values and an
 * integer selector are stored at construction, and each call to invoke casts those values to the
 * types that selector expects and runs the matching branch. The branches cover certificate-chain
 * cleaning, starting a translation from the dialogue or text screen, voice input behind an audio
 * permission check, resolving scroll-into-view requests, placing layout children, drawing,
 * building a text field layout, removing listeners, relocating a rectangle, and swapping composer
 * state around a change list. The object holds no state beyond its constructor values, so one
 * instance runs the same branch on every call. Passing a value of the wrong type for the selector
 * fails at the cast with a ClassCastException.
 */
package app.translate.dispatch

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager

import attach.DetachDisposer

import base.AppContextProvider

import changes.ChangeList

import collection.ItemVector

import com.alvolor.bean.DialogueBean
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.ui.activity.DialogueActivity
import com.alvolor.ui.activity.TextTranslateActivity

import coordinates.NodeCoordinates

import filters.RangeFilter

import geometry.Bounds

import graphics.CanvasSurface

import helper.VoiceInputManager

import host.PermissionHost

import launcher.PermissionLauncher

import layers.DrawLayer

import layout.DrawCoordinator
import layout.InnerLayer
import layout.LayoutDelegate
import layout.MeasurePass
import layout.OwnerActions
import layout.TreeNode

import app.modules.internal.AppResourcesHolder
import modules.PoolingViews

import app.registry.PermissionUtils

import relocation.RelocationNode

import runtime.ChangeSource
import runtime.GroupComposer
import runtime.GroupTable
import runtime.ValueState

import scroll.ScrollAnimationSpec
import scroll.ScrollAnimationState
import scroll.ScrollIntoViewNode
import scroll.ScrollRequest

import size.SizeValues

import textfield.FieldController
import textfield.FieldLayout
import textfield.FieldStyle
import textfield.TextLayoutValue

import views.ComposeHostView
import views.PoolReleaseListener

import java.security.cert.Certificate
import java.security.cert.X509Certificate

import kotlin.ranges.IntRange

/**
 * 按 [kind] 分派执行的合并 lambda，捕获的值通过构造参数传入。
 */
class DispatchLambda(
    val p1: Any?,
    val p2: Any?,
    val p3: Any?,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Stores the composer, change list and table as the three captured values, with selector 11;
     * no branch matches 11, so invoke runs the else branch.
     */
    constructor(
        composer: GroupComposer,
        changes: ChangeList,
        table: GroupTable,
        source: ChangeSource,
    ) : this(composer, changes, table, 11)

    /**
     * Selectors 0 through 10 each have their own branch, and any other value falls to the else
     * branch. Branches that only cause side effects return Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { // 清理证书链后转换为 X509Certificate 列表
            val pinner = p1 as PinningPolicy
            val peerChain = p2 as List<Certificate>
            // When the policy has no cleaner, the peer chain is used as received. p3 goes into the
            // first argument of clean, the same slot that branch 1 fills with the server host.
            val cleanedChain = pinner.chainCleaner?.clean(p3 as String, peerChain) ?: peerChain
            // Every entry must be an X509Certificate, or the cast throws.
            cleanedChain.map { it as X509Certificate }
        }
        1 -> { // 使用清理器处理握手得到的证书链
            // Unlike branch 0, this asserts that the cleaner exists, so a policy without one
            // throws a NullPointerException here.
            val cleaner = (p1 as PinningPolicy).chainCleaner!!
            val chain = (p2 as PeerHandshake).peerCertificates()
            cleaner.clean((p3 as ServerAddress).url.host, chain)
        }
        2 -> { // 对话页：收起键盘、追加对话并发起翻译
            val fromLang = p1 as ValueState<*>
            // Both language states must hold a value; if either is null, the branch does nothing
            // and returns Unit.
            if (fromLang.value != null) {
                val toLang = p2 as ValueState<*>
                if (toLang.value != null) {
                    val activity = p3 as DialogueActivity
                    // Skipped when the input is empty or a translation is already running, so
                    // repeated triggers during a request add no duplicate dialogue entries.
                    if (!TextUtils.isEmpty(activity.inputText.value) && !activity.viewModel().isTranslating) {
                        (activity.window.decorView)?.let { view ->
                            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                                ?.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                        // The state object is kept rather than its value, so the dialogue entry
                        // and the translate call read the same text before the field is cleared.
                        val originalText = activity.inputText
                        // The entry is appended before translate is called, so the list shows the
                        // original text ahead of any result.
                        activity.viewModel().dialogueList.add(DialogueBean(originalText.value))
                        activity.viewModel().translate(
                            (fromLang.value as TranslateLanguageBean).code,
                            (toLang.value as TranslateLanguageBean).code,
                            originalText.value,
                            true,
                        )
                        // Clearing happens only after the request has read the text, so the
                        // request still carries the original input.
                        originalText.value = ""
                    }
                }
            }
            Unit
        }
        3 -> { // 文本翻译页：收起键盘后发起翻译
            AppResourcesHolder.keyboardHelper()
            val activity = p1 as TextTranslateActivity
            // Hiding the keyboard uses the app-wide context rather than the activity. Any
            // exception is only logged, and the translation steps below still run.
            activity.window.decorView.rootView?.let { rootView ->
                try {
                    (AppContextProvider.context().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(rootView.windowToken, 0)
                } catch (e: Exception) {
                    Log.e("hide", "exception")
                }
            }
            val fromLang = p2 as ValueState<*>
            if (fromLang.value != null) {
                val toLang = p3 as ValueState<*>
                if (toLang.value != null) {
                    val sourceText = activity.inputText
                    if (!TextUtils.isEmpty(sourceText.value)) {
                        // Clears the old result and raises the loading flag before the request, so
                        // the screen shows a pending state instead of stale output.
                        activity.viewModel().resultText.update("")
                        activity.viewModel().loading.update(true)
                        activity.viewModel().translate(
                            (fromLang.value as TranslateLanguageBean).code,
                            (toLang.value as TranslateLanguageBean).code,
                            sourceText.value,
                        )
                    }
                }
            }
            Unit
        }
        4 -> { // 有录音权限则开始语音识别，否则申请权限
            val host = p1 as PermissionHost
            // With permission, listening starts in p2's language, or does not start at all when
            // that state is null. Without permission, the launcher requests RECORD_AUDIO and
            // nothing else happens in this call.
            if (PermissionUtils.hasRecordAudioPermission(host.hostContext())) {
                val language = p2 as ValueState<*>
                if (language.value != null) {
                    (VoiceInputManager.lazyInstance.value as VoiceInputManager)
                        .startListening((language.value as TranslateLanguageBean).languageCode)
                }
            } else {
                (p3 as PermissionLauncher).launch("android.permission.RECORD_AUDIO")
            }
            Unit
        }
        5 -> { // 恢复已完全可见的请求，并更新滚动动画的目标值
            // Requests are handled from the end of the vector. Each one whose bounds are null or
            // fully inside the viewport is removed and its continuation resumed. The first one
            // that is not fully visible stops the loop, and it stays pending along with every
            // request before it.
            val snapshot = p1 as ScrollIntoViewNode
            val outerState = snapshot.requests
            while ((outerState.items as ItemVector<*>).isNotEmpty()) {
                val currentList = outerState.items as ItemVector<*>
                val exhausted = currentList.isEmpty()
                if (exhausted) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val element =
                    (currentList.content[currentList.size - 1] as ScrollRequest).currentBounds.invoke() as Bounds?
                if (element != null && !snapshot.isFullyVisible(element, snapshot.viewportSize)) {
                    break
                }
                (currentList.removeAt(currentList.size - 1) as ScrollRequest).continuation.resume(Unit)
            }
            // Focus tracking is switched off once the focused bounds are fully visible. The
            // animation state then gets a new target from scrollDelta, computed with the spec in
            // p3.
            if (snapshot.trackingFocus) {
                snapshot.focusedBounds()
                    ?.takeIf { snapshot.isFullyVisible(it, snapshot.viewportSize) }
                    ?.run { snapshot.trackingFocus = false }
            }
            (p2 as ScrollAnimationState).value = ScrollIntoViewNode.scrollDelta(snapshot, p3 as ScrollAnimationSpec)
            Unit
        }
        6 -> { // 放置子节点，并据放置顺序的变化标记未放置的子树
            val owner = p1 as MeasurePass
            owner.layoutDelegate.let { dispatchState ->
                dispatchState.childReadCount = 0
                // Each child is visited once after the read count is reset to zero.
                dispatchState.layoutNode.childVector().let { items ->
                    items.size.let { size ->
                        if (size > 0) {
                            // First pass: each child's place order is saved as the previous order
                            // and then reset to Int.MAX_VALUE, which the second pass reads as not
                            // placed in this pass. A measureUsage of 2 becomes 3.
                            val entries = items.content
                            var index = 0
                            do {
                                val node = (entries[index] as TreeNode).delegates.measurePass!!
                                node.previousPlaceOrder = node.placeOrder
                                node.placeOrder = Int.MAX_VALUE
                                if (node.measureUsage == 2) {
                                    node.measureUsage = 3
                                }
                                index++
                            } while (index < size)
                        }
                    }
                }
            }
            // The before- and after-placement callbacks bracket the whole pass, including the
            // alignment flag handling.
            owner.forEachChildOwner(OwnerActions.beforePlacement)
            val root = owner.innerCoordinator().lookahead
            val layout = p3 as LayoutDelegate
            // With a lookahead coordinator, every child's lookahead delegate copies the parent's
            // placingForAlignment flag before placement and has it cleared afterwards. Children
            // without a delegate are skipped.
            if (root != null) {
                val rootMark = root.placingForAlignment
                val nodeList = layout.layoutNode.childList()
                for (index in 0 until nodeList.size) {
                    val node = (nodeList[index] as TreeNode).nodes.outerCoordinator.lookaheadDelegate() ?: continue
                    node.placingForAlignment = rootMark
                }
            }
            (p2 as InnerLayer).measureResult().placeChildren()
            if (owner.innerCoordinator().lookahead != null) {
                val nodeList = layout.layoutNode.childList()
                for (index in 0 until nodeList.size) {
                    val node = (nodeList[index] as TreeNode).nodes.outerCoordinator.lookaheadDelegate() ?: continue
                    node.placingForAlignment = false
                }
            }
            // Second pass: a child whose order is still Int.MAX_VALUE was not placed by
            // placeChildren. It is marked not placed only if its order changed. For example,
            // previous 2 and current MAX_VALUE marks it, while previous MAX_VALUE and current
            // MAX_VALUE leaves it alone, since it was already unplaced.
            val finalList = owner.layoutDelegate.layoutNode.childVector()
            val finalSize = finalList.size
            if (finalSize > 0) {
                val entries = finalList.content
                var index = 0
                do {
                    val node = (entries[index] as TreeNode).delegates.measurePass!!
                    node.let {
                        val previous = it.previousPlaceOrder
                        val current = it.placeOrder
                        if (previous != current && current == Int.MAX_VALUE) {
                            it.markNotPlaced()
                        }
                    }
                    index++
                } while (index < finalSize)
            }
            owner.forEachChildOwner(OwnerActions.afterPlacement)
            Unit
        }
        // Draws the coordinator's contents onto p2's canvas using p3's layer.
        7 -> {
            (p1 as DrawCoordinator).drawContained(p2 as CanvasSurface, p3 as DrawLayer)
            Unit
        }
        8 -> {
            // p1 must hold a TextLayoutValue; a null or any other value fails the cast.
            val key = (p1 as ValueState<*>).value as TextLayoutValue
            val controller = p2 as FieldController
            // The filter pairs the controller's current visible range with the layout value, and
            // the returned layout combines the controller, value, style and filter.
            val transformations = RangeFilter(controller.selection.visibleRange.value as IntRange, key)
            FieldLayout(controller, key, p3 as FieldStyle, transformations)
        }
        9 -> { // 移除附着监听与复用池监听
            // Both listeners come off the same view: the attach listener directly, and the release
            // listener from the view's pooling holder.
            val view = p1 as ComposeHostView
            view.removeOnAttachStateChangeListener(p2 as DetachDisposer)
            val listener = p3 as PoolReleaseListener
            PoolingViews.listenerHolder(view).listeners.remove(listener)
            Unit
        }
        10 -> {
            val node = p1 as RelocationNode
            // When childRect returns null, the branch returns null and nothing is relocated.
            RelocationNode.childRect(node, p2 as NodeCoordinates, p3 as Function0<*>)?.let { requestInfo ->
                val parent = node.responder as ScrollIntoViewNode
                // A zero viewport means the parent has no size yet, so the check throws
                // IllegalStateException instead of computing an offset against it.
                check(!SizeValues.equal(parent.viewportSize, 0L)) {
                    "Expected BringIntoViewRequester to not be used before parents are placed."
                }
                // 翻转两个打包浮点数的符号位，即对偏移取反
                requestInfo.translate(
                    parent.relocationOffset(requestInfo, parent.viewportSize) xor (Long.MIN_VALUE or 0x80000000L)
                )
            }
        }
        else -> {
            // Each piece of state replaced here is saved first and restored in a finally block,
            // innermost first: the tracker's enabled flag, then the composer's table, indices and
            // pending values, then the tracker's change list. Whatever happens inside, the
            // composer and tracker leave with the values they had on entry.
            val composer = p1 as GroupComposer
            val tracker = composer.changeTracker
            val changes = p2 as ChangeList
            val table = p3 as GroupTable
            val savedScope = tracker.changeList
            try {
                tracker.changeList = changes
                val savedRoot = composer.table
                val savedIndices = composer.groupIndices
                val savedPending = composer.pendingValues
                // Indices and pending values stay null for the duration and are restored only in
                // the finally block.
                composer.groupIndices = null
                composer.pendingValues = null
                try {
                    composer.table = table
                    val savedMark = tracker.enabled
                    try {
                        tracker.enabled = false
                        throw NullPointerException()
                    } finally {
                        tracker.enabled = savedMark
                    }
                } finally {
                    composer.table = savedRoot
                    composer.groupIndices = savedIndices
                    composer.pendingValues = savedPending
                }
            } finally {
                tracker.changeList = savedScope
            }
        }
    }
}
