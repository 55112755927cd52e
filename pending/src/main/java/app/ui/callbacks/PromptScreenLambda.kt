/*
 * Draws one of several pieces of prompt-screen content into the Compose composer it is given, with
 * the branch fixed by the constructor's id. Every branch first runs the same skip test on the
 * changed flags, and only when that test fails does it emit anything. Ids 3 to 6 share one layout:
 * a row node holding an icon painter and a nested column node with a title and a shared hint. Each
 * of those ids starts both nodes, writes the same four properties into each in the same order, and
 * ends them in reverse. Id 0 and the fallback branch each draw a single fixed text, and ids 1 and
 * 2 emit nothing. The only state is the id, so the companion's eight prebuilt instances can be
 * reused anywhere the same content is wanted.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LAK9K99LK_2
import androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import fonts.AppColors
import layout.Arrangements
import layout.ColumnLayout
import layout.RowLayout
import modifiers.AlignmentCompanion
import modifiers.ModifierCompanion
import modifiers.ModifierMaterializer
import app.modules.internal.AppText
import node.NodeSetters
import app.registry.PainterResources
import registry.ResourceStrings
import app.registry.TextUnits
import runtime.ComposeHelpers
import support.KeyHashHelper
import text.TextComposable
import theme.BackgroundColor

/**
 * Composable content for the prompt screen, selected by [id]: placeholder texts
 * and rows with an icon, a title and an optional hint.
 */
class `PromptScreenLambda`(val id: Int) : (Composer, Int) -> Unit {
    /**
     * Emits this instance's content at the composer's current position. The id is fixed at
     * construction, so every call on one instance takes the same branch. Only the changed flags
     * and the composer's own state can vary between calls.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Ids 0 to 6 have their own branches. Any other value, including 7, negative ids and
        // anything larger, falls into the else branch.
        when (id) {
            0 -> {
                // The group is skipped only when both hold. For example, changed = 0x0002 masks to
                // 0x0002 and skips if the composer reports skipping. changed = 0x0003 masks to
                // 0x0003, so the text is drawn even while skipping.
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    // Jumps past the rest of this group, so whatever was composed there earlier
                    // stays as it was and nothing new is emitted.
                    composer.skipToGroupEnd()
                } else {
                                // The literal text is drawn in BackgroundColor.textPrimary at 15
                                // sp, with every other styling slot left null or zero. The
                                // trailing integers are passed through as given.
                                TextComposable.render("Please enter text...", null,
                                    BackgroundColor.textPrimary,
                                    TextUnits.sp(15), null, null, null, 0L,
                                    null, null, 0L, 0,
                                    false, 0, 0, null, null, composer, 0x0d86, 0, 0x1fff2
                                )
                }
            }

            // For id 1, only the skip test runs. When it fails, the branch ends without emitting
            // any node or text.
            1 -> {
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }

            // Id 2 behaves exactly like id 1: a skip test and no content either way.
            2 -> {
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
            }

            // Id 3 draws the icon row, and ids 4, 5 and 6 repeat this sequence with a different
            // drawable and title string.
            3 -> {
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This base value starts the icon and column modifier chains below. The row
                    // itself uses element instead.
                    val modifierCompanion = ModifierCompanion.instance
                    // This FillElement value is the only modifier materialized for the row node.
                    val element: FillElement = LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK
                    val rowAlignment = AlignmentCompanion.rowVerticalAlignment
                    // The row's measure policy pairs a start-aligned horizontal arrangement with
                    // the companion's vertical alignment. It is built before the node starts
                    // because it is written into the node right after.
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.horizontalStart, rowAlignment, composer, 0x0030)
                    // The key hash and the composition local map are both read before
                    // startReusableNode and written into the row node once it exists.
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    // The row modifier is materialized against the composer before the node
                    // starts, and set on the node last among its properties.
                    val rowModifier = ModifierMaterializer.materialize(element, composer)
                    val factory = NodeSetters.nodeFactory
                    // This check is done once and its result reused before the column node, with
                    // no second read of composer.applier.
                    val hasApplier = composer.applier is Applier<*>
                    // Without an Applier, ComposeHelpers.invalidApplier runs and a
                    // NullPointerException follows, so no node is ever started in that state.
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the row node
                    composer.startReusableNode()
                    // On a first composition (inserting) a new node is built from the factory. On
                    // recomposition the node already in that position is reused, and the column
                    // below follows the same rule.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // All three setter values fetched here, and setModifier below, are reused for
                    // the column node, so both nodes receive the same kinds of properties.
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeHelpers.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocalMap
                    ComposeHelpers.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written on insertion, or when the remembered value differs.
                    // For example, if 1234 is remembered and the hash is still 1234 on
                    // recomposition, the write is skipped. After a move to 5678, it runs.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashHelper.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    // The modifier is written after the policy, locals and key hash. The column
                    // node repeats that order.
                    ComposeHelpers.set(rowModifier, setModifier, composer)
                    // Loads this id's icon painter through the composer. Across ids 3 to 6 only
                    // the drawable passed here and the title resource change.
                    val icon = PainterResources.painter(R.drawable.slb_pink_start_menu, composer)
                    val zero = 0f
                    // Applies 16f and then three zero values to the base modifier. The same zero
                    // is reused for the column's 8f call.
                    val iconPadded = LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 16f, zero, zero, zero)
                    val iconSize = 35f
                    // The icon is rendered after the row node starts and before the column node
                    // starts, so it comes first among the row's contents. The same 35f value goes
                    // to both nested calls wrapped around iconPadded.
                    AppText.render(
                        icon, null,
                        LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                            LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(iconPadded, iconSize),
                            iconSize
                        ), null, null, 0f,
                        null, composer, 0x01b8, 0x78
                    )
                    // Builds the column's modifier from the base with 8f and three zeros, then
                    // passes the result through two more calls in turn.
                    val columnBase = LLKLAL9ALL9KLALKLK_2.AAAL9LKAK9(
                        LLKLAL9ALL9KLALKLK_2.KKA9LKLAA(
                            LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 8f, zero, zero, zero)
                        )
                    )
                    // The column's measure policy uses a top vertical arrangement and the
                    // companion's horizontal alignment, following the same build-before-start
                    // order as the row.
                    val columnPolicy = ColumnLayout.measurePolicy(
                        Arrangements.verticalTop,
                        AlignmentCompanion.columnHorizontalAlignment, composer, 0x0000
                    )
                    // The key hash and locals are read again here, not copied from the row values,
                    // so the column gets what the composer reports after the row node has started.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(columnBase, composer)
                    // This reuses the row's earlier applier result. If it was false, the row check
                    // would already have thrown, so this branch is not reached in that case.
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the column node holding the title and the hint
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Writes the column's properties with the row's setter values, in the same
                    // order as for the row.
                    ComposeHelpers.set(columnPolicy, setMeasurePolicy, composer)
                    ComposeHelpers.set(columnLocals, setLocals, composer)
                    // The key hash is written under the same rule as for the row: on insertion or
                    // when the remembered value differs from columnKeyHash.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashHelper.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposeHelpers.set(columnModifier, setModifier, composer)
                    // The title comes from a string resource and is drawn at 15 sp with an 18 sp
                    // line height, in textPrimary, with AppColors.accent in the sixth argument
                    // slot.
                    val title = ResourceStrings.string(R.string.prompt_label_style, composer)
                    val titleSize = TextUnits.sp(0x000f)
                    val titleLineHeight = TextUnits.sp(0x0012)
                    TextComposable.render(
                        title,
                        null, BackgroundColor.textPrimary,
                        titleSize, null,
                        AppColors.accent, null, 0L, null, null,
                        titleLineHeight, 0, false,
                        0, 0, null, null, composer, 0x00030d80,
                        0x0006, 0x1fbd2
                    )
                    // The hint uses the same resource for every id from 3 to 6. It is drawn at 12
                    // sp in textSecondary, with the same 18 sp line height as the title.
                    val hint = ResourceStrings.string(R.string.optional_hint, composer)
                    val hintSize = TextUnits.sp(0x000c)
                    TextComposable.render(
                        hint,
                        null, BackgroundColor.textSecondary,
                        hintSize, null, null,
                        null, 0L, null, null,
                        TextUnits.sp(0x0012), 0, false,
                        0, 0, null, null, composer, 0x0d80, 0x0006,
                        0x1fbf2
                    )
                    // The first endNode closes the column and the second closes the row, matching
                    // the two startReusableNode calls. Removing or reordering one would leave the
                    // node nesting unbalanced.
                    composer.endNode()
                    composer.endNode()
                }
            }

            // Id 4 repeats the id 3 sequence step for step, with its own drawable and title.
            4 -> {
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = ModifierCompanion.instance
                    val element: FillElement = LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK
                    val rowAlignment = AlignmentCompanion.rowVerticalAlignment
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.horizontalStart, rowAlignment, composer, 0x0030)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ModifierMaterializer.materialize(element, composer)
                    val factory = NodeSetters.nodeFactory
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the row node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeHelpers.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocalMap
                    ComposeHelpers.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashHelper.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeHelpers.set(rowModifier, setModifier, composer)
                    // The only drawable that differs from id 3. The padding, size and render
                    // arguments stay the same.
                    val icon = PainterResources.painter(R.drawable.ic_image_accent, composer)
                    val zero = 0f
                    val iconPadded = LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 16f, zero, zero, zero)
                    val iconSize = 35f
                    AppText.render(
                        icon, null,
                        LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                            LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(iconPadded, iconSize),
                            iconSize
                        ), null, null, 0f,
                        null, composer, 0x01b8, 0x78
                    )
                    val columnBase = LLKLAL9ALL9KLALKLK_2.AAAL9LKAK9(
                        LLKLAL9ALL9KLALKLK_2.KKA9LKLAA(
                            LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 8f, zero, zero, zero)
                        )
                    )
                    val columnPolicy = ColumnLayout.measurePolicy(
                        Arrangements.verticalTop,
                        AlignmentCompanion.columnHorizontalAlignment, composer, 0x0000
                    )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(columnBase, composer)
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the column node holding the title and the hint
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.set(columnPolicy, setMeasurePolicy, composer)
                    ComposeHelpers.set(columnLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashHelper.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposeHelpers.set(columnModifier, setModifier, composer)
                    // Title resource for id 4. The hint below stays the shared optional_hint
                    // string.
                    val title = ResourceStrings.string(R.string.prompt_placeholder_motion, composer)
                    val titleSize = TextUnits.sp(0x000f)
                    val titleLineHeight = TextUnits.sp(0x0012)
                    TextComposable.render(
                        title,
                        null, BackgroundColor.textPrimary,
                        titleSize, null,
                        AppColors.accent, null, 0L, null, null,
                        titleLineHeight, 0, false,
                        0, 0, null, null, composer, 0x00030d80,
                        0x0006, 0x1fbd2
                    )
                    val hint = ResourceStrings.string(R.string.optional_hint, composer)
                    val hintSize = TextUnits.sp(0x000c)
                    TextComposable.render(
                        hint,
                        null, BackgroundColor.textSecondary,
                        hintSize, null, null,
                        null, 0L, null, null,
                        TextUnits.sp(0x0012), 0, false,
                        0, 0, null, null, composer, 0x0d80, 0x0006,
                        0x1fbf2
                    )
                    // These close the column and then the row, in the same reverse order as for id
                    // 3.
                    composer.endNode()
                    composer.endNode()
                }
            }

            // Id 5 repeats the same row and column sequence, with an account-circle drawable and
            // its own title.
            5 -> {
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = ModifierCompanion.instance
                    val element: FillElement = LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK
                    val rowAlignment = AlignmentCompanion.rowVerticalAlignment
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.horizontalStart, rowAlignment, composer, 0x0030)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ModifierMaterializer.materialize(element, composer)
                    val factory = NodeSetters.nodeFactory
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the row node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeHelpers.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocalMap
                    ComposeHelpers.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashHelper.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeHelpers.set(rowModifier, setModifier, composer)
                    // Id 5's icon, loaded through the composer like the others and sized with the
                    // same 35f value.
                    val icon = PainterResources.painter(R.drawable.ic_account_circle, composer)
                    val zero = 0f
                    val iconPadded = LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 16f, zero, zero, zero)
                    val iconSize = 35f
                    AppText.render(
                        icon, null,
                        LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                            LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(iconPadded, iconSize),
                            iconSize
                        ), null, null, 0f,
                        null, composer, 0x01b8, 0x78
                    )
                    val columnBase = LLKLAL9ALL9KLALKLK_2.AAAL9LKAK9(
                        LLKLAL9ALL9KLALKLK_2.KKA9LKLAA(
                            LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 8f, zero, zero, zero)
                        )
                    )
                    val columnPolicy = ColumnLayout.measurePolicy(
                        Arrangements.verticalTop,
                        AlignmentCompanion.columnHorizontalAlignment, composer, 0x0000
                    )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(columnBase, composer)
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the column node holding the title and the hint
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.set(columnPolicy, setMeasurePolicy, composer)
                    ComposeHelpers.set(columnLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashHelper.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposeHelpers.set(columnModifier, setModifier, composer)
                    // Title resource for id 5, drawn with the same size, line height and colors as
                    // the other titles.
                    val title = ResourceStrings.string(R.string.prompt_placeholder_ecom, composer)
                    val titleSize = TextUnits.sp(0x000f)
                    val titleLineHeight = TextUnits.sp(0x0012)
                    TextComposable.render(
                        title,
                        null, BackgroundColor.textPrimary,
                        titleSize, null,
                        AppColors.accent, null, 0L, null, null,
                        titleLineHeight, 0, false,
                        0, 0, null, null, composer, 0x00030d80,
                        0x0006, 0x1fbd2
                    )
                    val hint = ResourceStrings.string(R.string.optional_hint, composer)
                    val hintSize = TextUnits.sp(0x000c)
                    TextComposable.render(
                        hint,
                        null, BackgroundColor.textSecondary,
                        hintSize, null, null,
                        null, 0L, null, null,
                        TextUnits.sp(0x0012), 0, false,
                        0, 0, null, null, composer, 0x0d80, 0x0006,
                        0x1fbf2
                    )
                    // These two calls pair with the two node starts in this branch: the column
                    // first, then the row.
                    composer.endNode()
                    composer.endNode()
                }
            }

            // Id 6 repeats the same sequence again, with its own drawable and title resource.
            6 -> {
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = ModifierCompanion.instance
                    val element: FillElement = LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK
                    val rowAlignment = AlignmentCompanion.rowVerticalAlignment
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.horizontalStart, rowAlignment, composer, 0x0030)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ModifierMaterializer.materialize(element, composer)
                    val factory = NodeSetters.nodeFactory
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the row node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeHelpers.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocalMap
                    ComposeHelpers.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashHelper.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeHelpers.set(rowModifier, setModifier, composer)
                    // Id 6's icon drawable. Everything around it matches ids 3 to 5.
                    val icon = PainterResources.painter(R.drawable.ic_open_in_new, composer)
                    val zero = 0f
                    val iconPadded = LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 16f, zero, zero, zero)
                    val iconSize = 35f
                    AppText.render(
                        icon, null,
                        LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                            LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(iconPadded, iconSize),
                            iconSize
                        ), null, null, 0f,
                        null, composer, 0x01b8, 0x78
                    )
                    val columnBase = LLKLAL9ALL9KLALKLK_2.AAAL9LKAK9(
                        LLKLAL9ALL9KLALKLK_2.KKA9LKLAA(
                            LAK9K99LK_2.KKA9LKLAA(modifierCompanion, 8f, zero, zero, zero)
                        )
                    )
                    val columnPolicy = ColumnLayout.measurePolicy(
                        Arrangements.verticalTop,
                        AlignmentCompanion.columnHorizontalAlignment, composer, 0x0000
                    )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ModifierMaterializer.materialize(columnBase, composer)
                    if (!hasApplier) {
                        ComposeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emit the column node holding the title and the hint
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.set(columnPolicy, setMeasurePolicy, composer)
                    ComposeHelpers.set(columnLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashHelper.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposeHelpers.set(columnModifier, setModifier, composer)
                    // Title resource for id 6, styled the same way as the other three titles.
                    val title = ResourceStrings.string(R.string.prompt_empty_state_action_hint, composer)
                    val titleSize = TextUnits.sp(0x000f)
                    val titleLineHeight = TextUnits.sp(0x0012)
                    TextComposable.render(
                        title,
                        null, BackgroundColor.textPrimary,
                        titleSize, null,
                        AppColors.accent, null, 0L, null, null,
                        titleLineHeight, 0, false,
                        0, 0, null, null, composer, 0x00030d80,
                        0x0006, 0x1fbd2
                    )
                    val hint = ResourceStrings.string(R.string.optional_hint, composer)
                    val hintSize = TextUnits.sp(0x000c)
                    TextComposable.render(
                        hint,
                        null, BackgroundColor.textSecondary,
                        hintSize, null, null,
                        null, 0L, null, null,
                        TextUnits.sp(0x0012), 0, false,
                        0, 0, null, null, composer, 0x0d80, 0x0006,
                        0x1fbf2
                    )
                    // The inner column closes before the outer row, which keeps the node nesting
                    // balanced.
                    composer.endNode()
                    composer.endNode()
                }
            }

            else -> {
                // This fallback runs for id 7 (variant7) and for any id outside 0 to 6, with the
                // same skip test as every other branch.
                if ((changed and 0x000b) == 0x0002 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                                // Unlike id 0, this wording is drawn in BackgroundColor.textHint
                                // instead of textPrimary. Size and the other arguments match id 0.
                                TextComposable.render("Please enter your content", null,
                                    BackgroundColor.textHint,
                                    TextUnits.sp(15), null, null, null, 0L,
                                    null, null, 0L, 0,
                                    false, 0, 0, null, null, composer, 0x0d86, 0, 0x1fff2
                                )
                }
            }
        }
    }

    /**
     * Eight shared instances, one for each id from 0 to 7. variant7 reaches the else branch, and
     * variant1 and variant2 emit nothing when invoked.
     */
    companion object {
        @JvmField val variant0 = PromptScreenLambda(0)
        @JvmField val variant1 = PromptScreenLambda(1)
        @JvmField val variant2 = PromptScreenLambda(2)
        @JvmField val variant3 = PromptScreenLambda(3)
        @JvmField val variant4 = PromptScreenLambda(4)
        @JvmField val variant5 = PromptScreenLambda(5)
        @JvmField val variant6 = PromptScreenLambda(6)
        @JvmField val variant7 = PromptScreenLambda(7)
    }
}
