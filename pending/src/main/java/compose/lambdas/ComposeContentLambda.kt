/*
 * Dispatches one three-argument invoke on caseIndex to seven fixed bodies plus a fallback for
 * every other index, each reading its inputs from the captured receiver and argument fields and
 * from p1 to p3 through unchecked casts, so a mismatched pairing fails at the first cast. Cases 0,
 * 5 and 6 open a group with r(...), reuse values stored through B unless h() returns
 * q.KALA99LALL_2.LAK9K99LK or a change check fires, close the group with L99LK9KKA(false) and
 * return the built value. Cases 1 to 3 run their body only when a flags bit test or KLALAKLA9()
 * calls for it, and otherwise call m(). Case 4 feeds a channel held on the receiver state, and the
 * fallback sets a typeface span on a Spannable.
 */
package compose.lambdas

import D4.F3_2
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextUtils
import app.ui.callbacks.MainNavigation
import androidx.compose.foundation.Indication
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.PhotoShowActivity
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import q.n0_2

// Several three-argument lambdas share this class; caseIndex selects which body runs.
class ComposeContentLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Lambda<Any?>(3), n7.LKL9ALKKALA9KA_2 {
    /**
     * Each branch returns directly, so no case falls into another, and every caseIndex outside 0
     * to 6, negatives included, reaches the else branch. The meaning of p2 changes per case: it is
     * the composer in cases 0 to 3, 5 and 6, a second item in case 4, and the span start in the
     * fallback.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val modifier = p1 as D.AALL9AK99A_2
                val composer = p2 as q.AALL9AK99A_2
                // Opens the group that L99LK9KKA(false) closes just before the return; any new
                // early exit must close it too.
                composer.r(-353972293)
                // The instance is recomputed on every pass; only the C_2 wrapped around it is
                // reused between passes.
                val indicationInstance = (receiver as Indication).LAK9K99LK(argument as b.AAAL9LKAK9_2, composer)
                val changed = composer.K9KALKKAL9(indicationInstance)
                var value = composer.h()
                // The cached value is rebuilt when the indication instance differs from the one
                // recorded last time or when the slot is still empty, so a new instance never keeps
                // a stale C_2.
                if (changed || value == q.KALA99LALL_2.LAK9K99LK) {
                    value = C_2(indicationInstance)
                    composer.B(value)
                }
                val indication = value as C_2
                composer.L99LK9KKA(false)
                return indication
            }

            1 -> {
                val columnScope = p1 as c.L99KA9LKK_2
                val composer = p2 as q.AALL9AK99A_2
                val flags = (p3 as Number).toInt()
                // With flags 16 the test (16 and 0x11) gives 16, so the body is skipped only if
                // KLALAKLA9() also returns true, and m() runs instead; with flags 17 the test
                // gives 17 and the body always runs.
                if (flags and 0x11 != 16 || !composer.KLALAKLA9()) {
                    var value = composer.h()
                    if (value == q.KALA99LALL_2.LAK9K99LK) {
                        // Created only when h() returns the sentinel, so the same scope object is
                        // reused on later passes.
                        value = ContextMenuScope()
                        composer.B(value)
                    }
                    val menuScope = value as ContextMenuScope
                    // The clear runs before the receiver function is handed the scope, so the
                    // LAK9K99LK call below sees only entries added during this pass and never
                    // leftovers from an earlier one.
                    menuScope.LAK9K99LK.clear()
                    (receiver as Function1<Any?, Any?>).invoke(menuScope)
                    menuScope.LAK9K99LK(argument as ContextMenuColors, composer, 0)
                } else {
                    composer.m()
                }
                return Unit
            }

            2 -> {
                val itemScope = p1 as d.LLKLAL9ALL9KLALKLK_2
                val composer = p2 as q.AALL9AK99A_2
                val flags = (p3 as Number).toInt()
                // Uses mask 0x51 rather than 0x11: flags 18 gives (18 and 0x51) = 16, which still
                // allows the skip, while flags 0x50 gives 0x50 and forces the body to run.
                if (flags and 0x51 != 16 || !composer.KLALAKLA9()) {
                    val modifier = D.KALA99LALL_2.KL9LK9A9LK
                    val paddingModifier1 = androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(
                        androidx.compose.foundation.LAK9K99LK_2.LAK9K99LK(
                            androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK,
                            Z6.LAK9K99LK_2.L9AKKAAKAA9A,
                            K.i_2.LAK9K99LK
                        ),
                        0f,
                        20f,
                        0f,
                        0f
                    )
                    // Each node in this branch is opened in the same order: v(), then
                    // KALA99LALL(nodeFactory) when n is true or E() otherwise, then the values
                    // passed with setMeasurePolicy, setCompositionLocals and setCompositeKeyHash,
                    // and last the materialized modifier with setModifier.
                    val boxMeasurePolicy = c.L9K9KLLLAKL9_2.KLLLL9KAL99L(D.KL9LK9A9LK_2.d, false)
                    val densityKey1 = composer.o
                    val layoutInfoProvider1 = composer.L9K9KLLLAKL9()
                    val materializedModifier1 = D.LAK9K99LK_2.L9AKKAAKAA9A(paddingModifier1, composer)
                    val nodeFactory = c0.LLL9LK9K99K.KL9LK9A9LK
                    // Computed once and reused for all three node checks in this branch; when
                    // false, a() is called and a NullPointerException is thrown before v() opens
                    // any node.
                    val isPlaced = composer.LAK9K99LK is q.KLLLL9KAL99L_2
                    if (!isPlaced) {
                        q.L9AKKAAKAA9A_2.a()
                        throw NullPointerException()
                    }
                    composer.v()
                    if (composer.n) {
                        composer.KALA99LALL(nodeFactory)
                    } else {
                        composer.E()
                    }
                    val setMeasurePolicy = c0.LLL9LK9K99K.ALAAKAALA
                    q.L9AKKAAKAA9A_2.m(boxMeasurePolicy, setMeasurePolicy, composer)
                    val setCompositionLocals = c0.LLL9LK9K99K.KLLLL9KAL99L
                    q.L9AKKAAKAA9A_2.m(layoutInfoProvider1, setCompositionLocals, composer)
                    val setCompositeKeyHash = c0.LLL9LK9K99K.KKA9LKLAA
                    // The key-hash setter runs only while n is true or when h() no longer equals
                    // densityKey1, so an unchanged value skips the B1 call.
                    if (composer.n || composer.h() != densityKey1) {
                        B1.LAK9K99LK_2.KKA9A9L99ALL(densityKey1, composer, densityKey1, setCompositeKeyHash)
                    }
                    val setModifier = c0.LLL9LK9K99K.LLKLAL9ALL9KLALKLK
                    q.L9AKKAAKAA9A_2.m(materializedModifier1, setModifier, composer)
                    val h4Modifier1 = androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                        androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(
                            androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifier, 16f, 0f, 16f, 0f),
                            1.0f
                        ),
                        40f
                    )
                    val backgroundModifier = androidx.compose.foundation.LAK9K99LK_2.LAK9K99LK(
                        h4Modifier1,
                        Z6.LAK9K99LK_2.AAAL9LKAK9,
                        g.ALAAKAALA.KL9LK9A9LK(8f, 8f, 0f, 0f)
                    )
                    val paddingModifier2 = androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(backgroundModifier, 0f, 10f, 0f, 0f)
                    // The column node opened next nests inside the box node, because the box is
                    // not closed until the end of the branch.
                    val columnMeasurePolicy = c.KA9AAAL99A.LAK9K99LK(
                        c.KKA9LKLAA_2.KLLLL9KAL99L,
                        D.KL9LK9A9LK_2.r,
                        composer,
                        0x36
                    )
                    val densityKey2 = composer.o
                    val layoutInfoProvider2 = composer.L9K9KLLLAKL9()
                    val materializedModifier2 = D.LAK9K99LK_2.L9AKKAAKAA9A(paddingModifier2, composer)
                    if (!isPlaced) {
                        q.L9AKKAAKAA9A_2.a()
                        throw NullPointerException()
                    }
                    composer.v()
                    if (composer.n) {
                        composer.KALA99LALL(nodeFactory)
                    } else {
                        composer.E()
                    }
                    q.L9AKKAAKAA9A_2.m(columnMeasurePolicy, setMeasurePolicy, composer)
                    q.L9AKKAAKAA9A_2.m(layoutInfoProvider2, setCompositionLocals, composer)
                    if (composer.n || composer.h() != densityKey2) {
                        B1.LAK9K99LK_2.KKA9A9L99ALL(densityKey2, composer, densityKey2, setCompositeKeyHash)
                    }
                    q.L9AKKAAKAA9A_2.m(materializedModifier2, setModifier, composer)

                    val title = D4.L9K9KLLLAKL9_2.LAK9K99LK(2131820953, composer)
                    val titleSize = F3_2.KL9LK9A9LK(16)
                    val textColor = Z6.LAK9K99LK_2.LLKLAL9ALL9KLALKLK
                    // The title's modifier is derived from the caller's modifier p1, not from the
                    // padded box modifiers, and textColor is shared with the subtitle below.
                    n.z.KL9LK9A9LK(
                        title,
                        androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.AAAL9LKAK9(modifier),
                        textColor,
                        titleSize,
                        null,
                        q0.AAAL9LKAK9_2.j,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        200112,
                        3120,
                        120784
                    )

                    // Closes the inner column node opened above; the matching close for the outer
                    // box node is the last true close in this branch.
                    composer.L99LK9KKA(true)
                    // Opens a group around the optional records row; the L99LK9KKA(false) after
                    // the if block closes it on both paths.
                    composer.s(-1189626242)
                    // The cast accepts null, and isNullOrEmpty treats null and an empty collection
                    // alike: for either the row is skipped, while a collection of one record shows
                    // it.
                    val records = (receiver as n0_2).value as Collection<*>?
                    val hasNoRecords = records.isNullOrEmpty()
                    if (!hasNoRecords) {
                        val sizedRowModifier = androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                            androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(
                                androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifier, 16f, 0f, 26f, 0f),
                                1.0f
                            ),
                            40f
                        )
                        val paddedRowModifier = androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(sizedRowModifier, 0f, 10f, 0f, 0f)
                        // The click handler is a MainNavigation built from argument, which must
                        // therefore be a MainActivity in case 2.
                        val clickableRowModifier = androidx.compose.foundation.L9AKKAAKAA9A_2.KL9LK9A9LK(
                            paddedRowModifier,
                            false,
                            null,
                            MainNavigation(argument as MainActivity, 11),
                            7
                        )
                        val rowMeasurePolicy = c.k_2.LAK9K99LK(
                            c.KKA9LKLAA_2.KL9LK9A9LK,
                            D.KL9LK9A9LK_2.p,
                            composer,
                            0x36
                        )
                        // Same node-opening sequence as the box and column, using this row's own
                        // values read from o and L9K9KLLLAKL9().
                        val density21 = composer.o
                        val layoutInfoProvider3 = composer.L9K9KLLLAKL9()
                        val materializedModifier3 = D.LAK9K99LK_2.L9AKKAAKAA9A(clickableRowModifier, composer)
                        if (!isPlaced) {
                            q.L9AKKAAKAA9A_2.a()
                            throw NullPointerException()
                        }
                        composer.v()
                        if (composer.n) {
                            composer.KALA99LALL(nodeFactory)
                        } else {
                            composer.E()
                        }
                        q.L9AKKAAKAA9A_2.m(rowMeasurePolicy, setMeasurePolicy, composer)
                        q.L9AKKAAKAA9A_2.m(layoutInfoProvider3, setCompositionLocals, composer)
                        if (composer.n || composer.h() != density21) {
                            B1.LAK9K99LK_2.KKA9A9L99ALL(density21, composer, density21, setCompositeKeyHash)
                        }
                        q.L9AKKAAKAA9A_2.m(materializedModifier3, setModifier, composer)
                        val subtitle = D4.L9K9KLLLAKL9_2.LAK9K99LK(2131820954, composer)
                        val subtitleSize = F3_2.KL9LK9A9LK(14)
                        n.z.KL9LK9A9LK(
                            subtitle,
                            androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.AAAL9LKAK9(modifier),
                            textColor,
                            subtitleSize,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            null,
                            composer,
                            3504,
                            3120,
                            120816
                        )
                        val iconPainter = D4.LKL9ALKKALA9KA_2.LAK9K99LK(2131623966, composer)
                        val contentScale = a0.LKL9ALKKALA9KA_2.LAK9K99LK
                        val iconModifier = androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(
                            androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(modifier, 18f),
                            18f
                        )
                        B4.f_2.LAK9K99LK(
                            iconPainter,
                            null,
                            iconModifier,
                            null,
                            contentScale,
                            0f,
                            null,
                            composer,
                            25016,
                            104
                        )
                        // Closes the row node only on the path that opened it, so the open and close
                        // counts stay balanced whether or not the records row is shown.
                        composer.L99LK9KKA(true)
                    }
                    // Closes the group opened with s(-1189626242) first and then the outer box
                    // node; reversing the two would close the node before the group nested inside
                    // it.
                    composer.L99LK9KKA(false)
                    composer.L99LK9KKA(true)
                } else {
                    // Reached only when the flags test gives 16 and KLALAKLA9() is true; none of
                    // the node or text calls run then.
                    composer.m()
                }
                return Unit
            }

            3 -> {
                val wrappedProvider = p1 as c.m_2
                val composer = p2 as q.AALL9AK99A_2
                val flags = (p3 as Number).toInt()
                if (flags and 0x51 != 16 || !composer.KLALAKLA9()) {
                    // Same 0x51 mask test as case 2 gates this body. TextUtils.isEmpty is true for
                    // a null or zero-length value, so both lead to the PhotoShowActivity content,
                    // and any non-empty text shows the string resource instead.
                    val isTextEmpty = TextUtils.isEmpty((receiver as n0_2).value as CharSequence?)
                    if (isTextEmpty) {
                        // Keep distinct keys for the two branches, each closed by its own
                        // L99LK9KKA(false) before leaving the if.
                        composer.s(417849731)
                        (argument as PhotoShowActivity).g(8, composer)
                        composer.L99LK9KKA(false)
                    } else {
                        composer.s(417849802)
                        n.z.KL9LK9A9LK(
                            D4.L9K9KLLLAKL9_2.LAK9K99LK(2131820965, composer),
                            null,
                            Z6.LAK9K99LK_2.KALA99LALL,
                            F3_2.KL9LK9A9LK(16),
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            3456,
                            0,
                            131058
                        )
                        composer.L99LK9KKA(false)
                    }
                } else {
                    composer.m()
                }
                return Unit
            }

            4 -> {
                // Unlike the other cases no composer is involved: p1 and p2 are both W.L99KA9LKK_2
                // items and p3 supplies a packed value read through LAK9K99LK.
                val itemInfo = p1 as W.L99KA9LKK_2
                val slopTriggerChange = p2 as W.L99KA9LKK_2
                val postSlopOffset = (p3 as J.LLKLAL9ALL9KLALKLK_2).LAK9K99LK
                val state = receiver as a.L_2

                // state.v decides per item; when it returns false nothing is sent and no consumer
                // is started.
                val isSelectable =
                    (state.v.invoke(itemInfo) as Boolean)
                if (isSelectable) {
                    // A is set before the launch call, so a later invocation skips both the
                    // channel creation and the launch.
                    if (!state.A) {
                        // Lazily create an unbounded event channel and start consuming it
                        if (state.y == null) {
                            state.y = x7.KKA9LKLAA_2.LAK9K99LK(Int.MAX_VALUE, 0, 6)
                        }
                        state.A = true
                        v7.b_2.L99LK9KKA(state.J(), null, 0, a.m_2(state, null), 3)
                    }
                    // Called with argument and the first item for every selectable item, before
                    // the offset is sent.
                    X.KLLLL9KAL99L_2.LAK9K99LK(argument as X.L9AKKAAKAA9A_2, itemInfo)
                    // offset2 combines slopTriggerChange.LLKLAL9ALL9KLALKLK with the value from
                    // p3; the safe call below drops the event when y is null.
                    val offset2 = J.LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(slopTriggerChange.LLKLAL9ALL9KLALKLK, postSlopOffset)
                    state.y?.AALL9AK99A(
                        a.K9KKAA9LALK99_2(offset2)
                    )
                }
                return Unit
            }

            5 -> {
                val modifier = p1 as D.AALL9AK99A_2
                val composer = p2 as q.AALL9AK99A_2
                // Paired with the L99LK9KKA(false) before the return. The four cached values below
                // are read through h() one after another, each followed by its own B store when
                // rebuilt; keep that order when editing.
                composer.r(-102778667)
                var coroutineScope = composer.h()
                val composerKey = q.KALA99LALL_2.LAK9K99LK
                if (coroutineScope == composerKey) {
                    val scopeContext = q.L9AKKAAKAA9A_2.LA9KK9L9L(
                        kotlin.coroutines.LLL9LK9K99K.d,
                        composer
                    )
                    // Built once, from the context given by LA9KK9L9L; scope is then taken from
                    // its d field on every pass.
                    coroutineScope = q.LKAK99KKL9L_2(scopeContext)
                    composer.B(coroutineScope)
                }
                val scope = (coroutineScope as q.LKAK99KKL9L_2).d

                var observer = composer.h()
                if (observer == composerKey) {
                    // Created once with f(null) and handed to both functions built below, so they
                    // share the same object.
                    observer = q.L9AKKAAKAA9A_2.f(null)
                    composer.B(observer)
                }
                val dragEvent = observer as q.v_2
                val offset = q.L9AKKAAKAA9A_2.k(receiver as Function1<Any?, Any?>, composer)
                val keys = argument as b.AAAL9LKAK9_2
                val invalid =
                    composer.K9KALKKAL9(keys)
                var providedValue = composer.h()
                // Rebuilt when keys changes, and passed along with keys to L9AKKAAKAA9A on every
                // pass.
                if (invalid || providedValue == composerKey) {
                    providedValue = e.m_2(3, dragEvent, keys)
                    composer.B(providedValue)
                }
                q.L9AKKAAKAA9A_2.L9AKKAAKAA9A(keys, providedValue as Function1<Any?, Any?>, composer)
                // Uses non-short-circuit or, so all three change checks run on every pass even
                // when the first already reports a change; switching to || would skip the later
                // checks.
                val invalidKeys =
                    composer.KKA9LKLAA(scope) or
                            composer.K9KALKKAL9(keys) or
                            composer.K9KALKKAL9(offset)
                var result = composer.h()
                if (invalidKeys || result == composerKey) {
                    result = h.Q_2(scope, dragEvent, keys, offset, null)
                    composer.B(result)
                }
                val pointerInputModifier = result as Function2<Any?, Any?, Any?>
                val combinedModifier = SuspendPointerInputElement(keys, null, pointerInputModifier, 6)
                composer.L99LK9KKA(false)
                return combinedModifier
            }

            6 -> {
                val modifier = p1 as D.AALL9AK99A_2
                val composer = p2 as q.AALL9AK99A_2
                // Paired with the L99LK9KKA(false) before the return; the four cached values
                // follow in a fixed h() order.
                composer.r(759876635)
                var state = composer.h()
                val stateKey = q.KALA99LALL_2.LAK9K99LK
                if (state == stateKey) {
                    val actualState = receiver as Function0<Any?>
                    // Created once from the receiver function; later passes reuse this object even
                    // if a different receiver is captured.
                    state = q.L9AKKAAKAA9A_2.PELNEVEL(actualState)
                    composer.B(state)
                }
                val currentState = state as n0_2
                var maxBounds = composer.h()
                // Built only on the first pass, from the value currentState holds at that moment
                // with l.e_2.KL9LK9A9LK and l.e_2.LLKLAL9ALL9KLALKLK; later changes to
                // currentState do not rebuild it.
                if (maxBounds == stateKey) {
                    val extractedValue = (currentState.value as J.LLKLAL9ALL9KLALKLK_2).LAK9K99LK
                    val packedOffset = J.LLKLAL9ALL9KLALKLK_2(extractedValue)
                    val topLeft = l.e_2.KL9LK9A9LK
                    val size = l.e_2.LLKLAL9ALL9KLALKLK
                    val packedSize = J.LLKLAL9ALL9KLALKLK_2(size)
                    maxBounds = KLALAKLA9.L9AKKAAKAA9A_2(packedOffset, topLeft, packedSize, 8)
                    composer.B(maxBounds)
                }
                val dragBoundaries = maxBounds as KLALAKLA9.L9AKKAAKAA9A_2
                val dragKey = dragBoundaries
                val eagerKey = Unit
                // offset is keyed on the cached dragBoundaries object through KKA9LKLAA.
                val dragWithBounds = composer.KKA9LKLAA(dragKey)
                var offset = composer.h()
                if (dragWithBounds || offset == stateKey) {
                    offset = l.d_2(currentState, dragBoundaries, null)
                    composer.B(offset)
                }
                q.L9AKKAAKAA9A_2.ALAAKAALA(eagerKey, offset as Function2<Any?, Any?, Any?>, composer)
                val packedMaxBounds = dragBoundaries.LLKLAL9ALL9KLALKLK
                // Keyed on the LLKLAL9ALL9KLALKLK value of dragBoundaries, so launchReset is
                // rebuilt with X6.LA9LL9AALA9_2 whenever this check reports a change.
                val boundsForInteraction = composer.K9KALKKAL9(packedMaxBounds)
                var launchReset = composer.h()
                if (boundsForInteraction || launchReset == stateKey) {
                    launchReset = X6.LA9LL9AALA9_2(packedMaxBounds, 6)
                    composer.B(launchReset)
                }
                val boundsForGestures = launchReset as Function0<Any?>
                // argument receives the cached function and must return a D.AALL9AK99A_2, which
                // becomes the case's result; any other return type fails the cast.
                val click = (argument as Function1<Any?, Any?>).invoke(boundsForGestures)
                val afterClick = click as D.AALL9AK99A_2
                composer.L99LK9KKA(false)
                return afterClick
            }

            else -> {
                // Fallback for every caseIndex outside 0 to 6: p1 is an l0.a_2 whose fields supply
                // the font inputs, and p2 and p3 give the range in the Spannable held by receiver.
                val spanBuilder = p1 as l0.a_2
                val startIndex = (p2 as Number).toInt()
                val endIndex = (p3 as Number).toInt()
                val fontStyle = spanBuilder.ALAAKAALA
                val spanFontWeight = spanBuilder.LLKLAL9ALL9KLALKLK
                // A null weight falls back to q0.AAAL9LKAK9_2.h; a null L9AKKAAKAA9A gives 0 and a
                // null KLLLL9KAL99L gives 1, each wrapped before the call.
                val fontWeight = if (spanFontWeight != null) spanFontWeight else q0.AAAL9LKAK9_2.h
                val spanFontStyle = spanBuilder.L9AKKAAKAA9A
                val roundedFontWeight1 = spanFontStyle?.LAK9K99LK ?: 0
                val fontWeight1 = q0.KKA9LKLAA_2(roundedFontWeight1)
                val spanFontSynthesis = spanBuilder.KLLLL9KAL99L
                val fontSynthesis1 = spanFontSynthesis?.LAK9K99LK ?: 1
                val fontSynthesis = q0.LLL9LK9K99K(fontSynthesis1)
                // argument must accept these four values in this order and return a Typeface, or
                // the cast fails.
                val undefined = (argument as n7.KALA99LALL_2).invoke(
                    fontStyle,
                    fontWeight,
                    fontWeight1,
                    fontSynthesis
                ) as Typeface
                val typefaceSpan = o0.KL9LK9A9LK_2(1, undefined)
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the
                // range is not covered; setSpan rejects a start after the end or an end past the
                // text.
                val spanFlags: Int = 33
                (receiver as Spannable).setSpan(typefaceSpan, startIndex, endIndex, spanFlags)
                return Unit
            }
        }
    }
}
