/*
 * Supplies Compose content lambdas that take a scope, a composer and changed flags, then emit one
 * piece of UI chosen by the kind fixed at construction. The companion holds one shared instance
 * per kind, and callers use those instead of building new ones. Each branch first decides whether
 * it can skip. Otherwise most kinds call card or text helpers, while kinds 4 and 5 build layout
 * nodes by hand through the composer. Each hand-built node follows a fixed order: start a reusable
 * node, create or reuse it, set its properties, emit its children, then end it.
 */
package app.ui.callbacks

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import graphics.Shapes
import helpers.NodeHelpers
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.BoxLayout
import layout.RowLayout
import layout.RowScope
import lazylist.LazyItemScope
import material.Cards
import material.Texts
import resources.StringResources
import app.registry.TextUnits
import runtime.ComposerKt
import shape.RoundedShapes
import text.FontWeights
import theme.AppColors
import ui.Alignments
import ui.Modifier
import ui.ModifierMaterializer
import uinode.NodeUpdaters

// Shared composable content lambdas, selected by kind:
// kinds 0-5 are lazy list item bodies, kind 6 is an outlined button label
// and kind 7 a button label.
class ComposeItemContent(arity: Int, @JvmField val kind: Int) :
    Lambda<Unit>(arity), Function3<Any?, Any?, Any?, Unit> {

    /**
     * Each shared instance pairs arity 3 with a distinct kind from 0 to 7, so one class serves all
     * eight content slots.
     */
    companion object {
        @JvmField val SectionItem  = ComposeItemContent(3, 0)
        @JvmField val SpacerItem   = ComposeItemContent(3, 1)
        @JvmField val TextItem     = ComposeItemContent(3, 2)
        @JvmField val ButtonItem   = ComposeItemContent(3, 3)
        @JvmField val IconItem     = ComposeItemContent(3, 4)
        @JvmField val LinkItem     = ComposeItemContent(3, 5)
        @JvmField val PrivacyItem  = ComposeItemContent(3, 6)
        @JvmField val FooterItem   = ComposeItemContent(3, 7)
    }

    /**
     * Any kind above 6 falls through to the last branch. Each branch casts its arguments, so a
     * scope, composer or flags value of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        when (kind) {
            // SectionItem
            0 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the changed flags report unchanged inputs and the composer is skipping, the
                // whole group is skipped and nothing is emitted. This check repeats in every
                // branch.
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    // The strip is padded 16 on the left and right and fills the remaining width,
                    // so it lines up with the other padded rows.
                    val modifier = SizeKt.fillMaxWidth(
                        PaddingKt.padding(Modifier, 16f, 0f, 16f, 0f),
                        1f,
                    )
                    // A fixed height of 12 makes this a thin strip rather than a full card.
                    val cardModifier = SizeKt.height(modifier, 12f)
                    // Both the background and the card shape round only the top two corners (12,
                    // 12, 0, 0), so the strip reads as the top cap of a rounded panel. Kind 1
                    // mirrors it at the bottom.
                    Cards.card(
                        BackgroundKt.background(
                            cardModifier,
                            AppColors.surface,
                            RoundedShapes.roundedCornerShape(12f, 12f, 0f, 0f)
                        ),
                        RoundedShapes.roundedCornerShape(12f, 12f, 0f, 0f),
                        AppColors.surface,
                        null, SpecHolderD.defaultSpec, composer, 12583296, 120
                    )
                }
            }
            // SpacerItem — kind 1
            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    val modifier = SizeKt.fillMaxWidth(
                        PaddingKt.padding(Modifier, 16f, 0f, 16f, 0f),
                        1f,
                    )
                    val cardModifier = SizeKt.height(modifier, 12f)
                    // This card's shape rounds only the bottom corners (0, 0, 12, 12), its
                    // background is drawn with a plain rectangle, and it is given a different spec
                    // from kind 0.
                    Cards.card(
                        BackgroundKt.background(
                            cardModifier, AppColors.surface,
                            Shapes.rectangle
                        ),
                        RoundedShapes.roundedCornerShape(0f, 0f, 12f, 12f), AppColors.surface,
                        null, SpecHolderD.loadSpec, composer, 12583302, 120
                    )
                }
            }
            // TextItem — kind 2
            2 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    // The string is resolved through the composer, so it follows the current
                    // configuration. It is drawn in the primary text colour at 14 sp with the
                    // emphasized weight.
                    val text = StringResources.stringResource(2131820656, composer)
                    Texts.text(
                        text, null, AppColors.primaryText,
                        TextUnits.sp(14), null, FontWeights.emphasized,
                        null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                }
            }
            // ButtonItem — kind 3
            3 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    // Unlike kind 2, this text uses the secondary colour and the default weight.
                    // Kind 4 shows the same resource with kind 2's styling.
                    val text = StringResources.stringResource(2131820575, composer)
                    Texts.text(
                        text, null, AppColors.secondaryText,
                        TextUnits.sp(14), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3456, 0, 131058
                    )
                }
            }
            // IconItem — kind 4
            4 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    // The row fills the width at a height of 50. The padding chained after it adds
                    // 8 at the top.
                    val modifier = SizeKt.height(
                        SizeKt.fillMaxWidth(Modifier, 1f),
                        50f
                    )
                    val rowModifier = PaddingKt.padding(modifier, 0f, 8f, 0f, 0f)
                    val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.rowArrangement, Alignments.labelRowAlignment, composer, 6)
                    // The key hash, the composition locals and the materialized modifier are read
                    // before the node starts, then written onto the node below.
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(rowModifier, composer)
                    // Node creation needs a real applier; without one the composer is reported
                    // invalid before any node is touched.
                    if (composer.applier !is Applier<*>) ComposerKt.invalidApplier()
                    composer.startReusableNode()
                    // The first composition inserts a new node from the factory. Later
                    // recompositions reuse the existing node, so its identity stays stable.
                    if (composer.inserting) composer.createNode(NodeUpdaters.nodeFactory)
                    else composer.useNode()
                    ComposerKt.setNodeProperty(rowPolicy, NodeUpdaters.setMeasurePolicy, composer)
                    ComposerKt.setNodeProperty(locals, NodeUpdaters.setCompositionLocalMap, composer)
                    // The key hash is written only on insertion or when the remembered value
                    // differs, which avoids a redundant property update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) NodeHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, NodeUpdaters.setCompositeKeyHash)
                    ComposerKt.setNodeProperty(materialized, NodeUpdaters.setModifier, composer)
                    val text = StringResources.stringResource(2131820575, composer)
                    Texts.text(
                        text, null, AppColors.primaryText,
                        TextUnits.sp(14), null, FontWeights.emphasized,
                        null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    // Ending the node here makes the text emitted above a child of the row.
                    composer.endNode()
                }
            }
            // LinkItem — kind 5
            5 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    val companion = Modifier
                    // One height of 60 is shared by the outer box and the inner row, so both
                    // layers cover the same area.
                    val rowHeight = 60f
                    val modifier = SizeKt.height(
                        SizeKt.fillMaxWidth(companion, 1f),
                        rowHeight
                    )
                    val rectangle = Shapes.rectangle
                    // The outer box is drawn in the accent colour. Because the inner row is inset
                    // 16 on each side, the accent shows as two side bands 16 wide.
                    val boxModifier = BackgroundKt.background(modifier, AppColors.accent, rectangle)
                    val boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.boxAlignment, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val materializedBox = ModifierMaterializer.materialize(boxModifier, composer)
                    // The applier check is computed once and reused for the nested row node.
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) ComposerKt.invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(NodeUpdaters.nodeFactory)
                    else composer.useNode()
                    ComposerKt.setNodeProperty(boxPolicy, NodeUpdaters.setMeasurePolicy, composer)
                    ComposerKt.setNodeProperty(boxLocals, NodeUpdaters.setCompositionLocalMap, composer)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) NodeHelpers.applyCompositeKeyHash(boxKeyHash, composer, boxKeyHash, NodeUpdaters.setCompositeKeyHash)
                    ComposerKt.setNodeProperty(materializedBox, NodeUpdaters.setModifier, composer)
                    val rowModifier = BackgroundKt.background(
                        SizeKt.height(
                            SizeKt.fillMaxWidth(
                                PaddingKt.padding(companion, 16f, 0f, 16f, 0f),
                                1f
                            ),
                            rowHeight
                        ),
                        AppColors.surface, rectangle
                    )
                    // The row uses the bar alignment rather than the label alignment used in kind
                    // 4.
                    val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.rowArrangement, Alignments.barRowAlignment, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val materializedRow = ModifierMaterializer.materialize(rowModifier, composer)
                    if (!hasApplier) ComposerKt.invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(NodeUpdaters.nodeFactory)
                    else composer.useNode()
                    ComposerKt.setNodeProperty(rowPolicy, NodeUpdaters.setMeasurePolicy, composer)
                    ComposerKt.setNodeProperty(rowLocals, NodeUpdaters.setCompositionLocalMap, composer)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) NodeHelpers.applyCompositeKeyHash(rowKeyHash, composer, rowKeyHash, NodeUpdaters.setCompositeKeyHash)
                    ComposerKt.setNodeProperty(materializedRow, NodeUpdaters.setModifier, composer)
                    // The two endNode calls close the row first and then the box, matching the
                    // order the nodes were started. Dropping either call leaves the node tree
                    // unbalanced.
                    composer.endNode()
                    composer.endNode()
                }
            }
            // PrivacyItem — kind 6, OutlinedButton label
            6 -> {
                // Kinds 6 and 7 expect a RowScope rather than a LazyItemScope, so they only work
                // where a button passes its row scope.
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else Texts.text(
                    StringResources.stringResource(2131820961, composer),
                    null, AppColors.accent, TextUnits.sp(16),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3456, 0, 131058
                )
            }
            // FooterItem — kind 7 (else), Button label
            else -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // This is the same text call as kind 6 but at 14 sp instead of 16 sp, with a
                // different string resource.
                if ((changed and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd()
                else Texts.text(
                    StringResources.stringResource(2131820965, composer),
                    null, AppColors.accent, TextUnits.sp(14),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 3456, 0, 131058
                )
            }
        }
    }
}
