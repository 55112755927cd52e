/*
 * Provides the per-index content lambda shared by three lists. Kind 0 draws a history row on a
 * HistoryActivity, kind 1 draws a history row on a MainActivity, and any other kind builds a
 * phrase row inline. Items are held untyped and cast per kind: a List of HistoryItem for kinds 0
 * and 1, and an Array of String for phrases. A host or item of the wrong type therefore fails with
 * a ClassCastException during composition. Every branch first decides from the scope and index
 * change state whether it may skip the group.
 */
package app.ui.callbacks

import actions.ClickAction
import androidx.compose.runtime.Composer
import app.modules.internal.TextComposable
import app.registry.PainterResources
import app.registry.TextUnits
import com.alvolor.ui.activity.HistoryActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.PhrasesActivity
import host.ComposeHost
import keys.CompositeKeys
import lazylist.ItemScope
import model.HistoryItem
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierMaterializer
import rowlayout.Arrangements
import rowlayout.RowPolicies
import runtime.ComposeRuntime
import runtime.NodeApplier
import scaling.ScaleModes
import shapes.RoundedShapes
import theme.AppColors
import uinode.NodeUpdaters
import util.ImageWidget

/**
 * The host is cast to a concrete activity only inside the branch that uses it, so one field serves
 * all three screens.
 */
class ListItemContent private constructor(val kind: Int, val items: Any, val host: ComposeHost) : (Any?, Int, Composer, Int) -> Unit {

    /**
     * Used for the history lists. Kind 0 expects a HistoryActivity host and kind 1 a MainActivity
     * host.
     */
    constructor(items: List<*>, host: ComposeHost, kind: Int) : this(kind, items, host)

    // The phrase list always uses the phrase row, whatever kind is passed.
    constructor(items: Array<*>, activity: PhrasesActivity, kind: Int) : this(2, items, activity)

    override fun invoke(o: Any?, index: Int, a: Composer, changed: Int) {
        val scope = o as ItemScope
        when (kind) {
            0 -> {
                // The scope contributes 4 if changed or 2 if unchanged, and the index 32 or 16,
                // but only where the caller left those bits unset.
                val dirty = if ((changed and 6) == 0) (if (a.changed(scope)) 4 else 2) or changed else changed
                // Skip recomposition when neither the scope nor the index changed.
                if (((if ((changed and 0x30) == 0) dirty or (if (a.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && a.skipping) {
                    a.skipToGroupEnd()
                } else {
                    // The list must hold HistoryItem values for this cast to succeed.
                    val item = (items as List<*>)[index] as HistoryItem
                    val activity = host as HistoryActivity
                    activity.itemRow(item, a, 0x48)
                }
                return
            }
            1 -> {
                val dirty = if ((changed and 6) == 0) (if (a.changed(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (a.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && a.skipping) {
                    a.skipToGroupEnd()
                } else {
                    val item = (items as List<*>)[index] as HistoryItem
                    val activity = host as MainActivity
                    activity.historyItemRow(item, a, 0x48)
                }
                return
            }
            else -> {
                val dirty = if ((changed and 6) == 0) (if (a.changed(scope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (a.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && a.skipping) {
                    a.skipToGroupEnd()
                } else {
                    // The phrase array must hold strings at every index that the lazy list
                    // requests.
                    val str = (items as Array<*>)[index] as String
                    // Each modifier chain below starts from the empty modifier, so the row, text
                    // and icon chains do not share state.
                    val modifier = EmptyModifier
                    val noPadding = 0f
                    // The row chain starts from values 0, 8, 0, 0, then applies 1.0f and then 50f.
                    val rowModifier = androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                        androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(
                            androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifier, noPadding, 8f, noPadding, noPadding), 1.0f), 50f)
                    val backgroundColor = AppColors.itemBackground
                    // The 12f spacing serves both as the corner radius of the background shape and
                    // as the first value in the text's modifier chain.
                    val spacing = 12f
                    val backgroundModifier = androidx.compose.foundation.LAK9K99LK_2.LAK9K99LK(rowModifier, backgroundColor, RoundedShapes.rounded(spacing))
                    val activity = host as PhrasesActivity
                    // The click lambda is remembered, and it is rebuilt only when the activity or
                    // the phrase changes or nothing is stored yet. Recompositions with the same
                    // phrase therefore reuse the same instance.
                    val change = a.changed(activity) or a.changed(str)
                    var next = a.rememberedValue()
                    if (change || next === Composer.Empty) {
                        next = ClickAction(3, activity, str)
                        a.updateRememberedValue(next)
                    }
                    // The remembered value is cast to () -> Unit, so it must be the ClickAction
                    // stored above.
                    val clickableModifier = androidx.compose.foundation.L9AKKAAKAA9A_2.KL9LK9A9LK(backgroundModifier, false, null, next as () -> Unit, 7)
                    val verticalAlignment = Alignments.verticalCenter
                    // Children are arranged from the start and centred vertically.
                    val measurePolicy = RowPolicies.rowPolicy(Arrangements.start, verticalAlignment, a, 48)
                    // The key hash, the locals and the materialised modifier are captured before
                    // the node is started and applied to it afterwards.
                    val keyHash = a.compoundKeyHash
                    val localMap = a.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(clickableModifier, a)
                    val factory = NodeUpdaters.nodeFactory
                    // The node can only be emitted through a NodeApplier; any other applier goes
                    // to invalidApplier.
                    if (a.applier !is NodeApplier) {
                        ComposeRuntime.invalidApplier()
                    }
                    // A new node is created while inserting; otherwise the node from the previous
                    // composition is reused.
                    a.startReusableNode()
                    if (a.inserting) {
                        a.createNode(factory)
                    } else {
                        a.useNode()
                    }
                    ComposeRuntime.applyUpdate(measurePolicy, NodeUpdaters.setMeasurePolicy, a)
                    ComposeRuntime.applyUpdate(localMap, NodeUpdaters.setLocals, a)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, so an unchanged hash causes no update.
                    if (a.inserting || a.rememberedValue() != keyHash) {
                        CompositeKeys.update(keyHash, a, keyHash, setKeyHash)
                    }
                    ComposeRuntime.applyUpdate(materialized, NodeUpdaters.setModifier, a)
                    // The text is drawn at 15 sp in the item text colour, with 0.9f applied on top
                    // of the 12f-offset chain.
                    val fontSize = TextUnits.sp(15)
                    val listItemTextColor = AppColors.itemText
                    TextComposable.text(str,
                        androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(
                            androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifier, spacing, noPadding, noPadding, noPadding), 0.9f),
                        listItemTextColor, fontSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, a, 3504, 3120, 120816)
                    val painter = PainterResources.painter(2131623966, a)
                    val scale = ScaleModes.fit
                    val iconSize = 32f
                    // The icon chain applies iconSize (32) twice over the empty modifier, and the
                    // painter is scaled with the fit mode.
                    ImageWidget.image(painter, null,
                        androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                            androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(modifier, iconSize), iconSize),
                        null, scale, 0.0f, null, a, 25016, 104)
                    // This closes the reusable node started above, and it must match that
                    // startReusableNode before the branch returns.
                    a.end(true)
                }
                return
            }
        }
    }
}
