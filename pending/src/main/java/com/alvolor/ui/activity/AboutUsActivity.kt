package com.alvolor.ui.activity

import B4.f_2
import B4.u4_2

import D.KALA99LALL_2
import D.KL9LK9A9LK_2

import D4.F3_2
import D4.LKL9ALKKALA9KA_2

import O6.K9KKAA9LALK99_2

import base.BaseComposeActivity

import recompose.ActivityRecomposeLambda

import action.ActivityActionLambda

import a0.j_2

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LLKLAL9ALL9KLALKLK_2

import c.KA9AAAL99A
import c.KKA9A9L99ALL_2
import c.L9K9KLLLAKL9_2

import c0.LLL9LK9K99K

import kotlin.jvm.functions.Function0

import n.z

import q.AALL9AK99A_2
import q.H_2
import q.KLLLL9KAL99L_2
import q.K_2
import q.L9AKKAAKAA9A_2

class AboutUsActivity : BaseComposeActivity() {
    override fun initData() {}

    override fun Content(changed: Int, composer: AALL9AK99A_2) {
        composer.t(-1056358422)
        // Bits 0xe of changed carry this activity's stability; when unset, the composer is asked
        // whether the activity changed, giving 4 if it did and 2 if not.
        val dirty = if ((changed and 0xe) == 0) {
            (if (composer.K9KALKKAL9(this)) 4 else 2) or changed
        } else {
            changed
        }
        // Only the exact value 2 in bits 0xb, meaning unchanged and no forced bits, lets the body
        // be skipped, and only if the composer also reports it may skip.
        if ((dirty and 0xb) == 2 && composer.KLALAKLA9()) {
            composer.m()
        } else {
            // Passes only the activity's own bits on, so the child rechecks nothing the parent
            // already settled.
            AboutUsScreen(dirty and 0xe, composer)
        }
        // Re-runs this content when the scope is recomposed
        val scope: K_2? = composer.KALALK9ALLA9K9AAAK()
        if (scope != null) {
            scope.L9AKKAAKAA9A = ActivityRecomposeLambda(this, changed, 1)
        }
    }

    fun AboutUsScreen(changed: Int, composer: AALL9AK99A_2) {
        composer.t(-1498576091)
        val dirty = if ((changed and 0xe) == 0) {
            (if (composer.K9KALKKAL9(this)) 4 else 2) or changed
        } else {
            changed
        }
        if ((dirty and 0xb) == 2 && composer.KLALAKLA9()) {
            composer.m()
        } else {
            val modifier = KALA99LALL_2.KL9LK9A9LK
            val fillMaxSize: FillElement = LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK
            val boxPolicy: j_2 = L9K9KLLLAKL9_2.KLLLL9KAL99L(KL9LK9A9LK_2.d, false)
            val boxKeyHash = composer.o
            val boxLocals: H_2 = composer.L9K9KLLLAKL9()
            val boxModifier = D.LAK9K99LK_2.L9AKKAAKAA9A(fillMaxSize, composer)
            val nodeFactory = LLL9LK9K99K.KL9LK9A9LK
            // Every node emitted below needs the applier type checked here; the same flag guards
            // all three nested layouts, so it is read once.
            val hasApplier = composer.LAK9K99LK is KLLLL9KAL99L_2
            if (!hasApplier) {
                L9AKKAAKAA9A_2.a()
                throw NullPointerException()
            }
            composer.v()
            // On first composition the node is created from the factory; otherwise the existing
            // node is reused and only changed properties are written.
            if (composer.n) {
                composer.KALA99LALL(nodeFactory)
            } else {
                composer.E()
            }
            val setMeasurePolicy = LLL9LK9K99K.ALAAKAALA
            L9AKKAAKAA9A_2.m(boxPolicy, setMeasurePolicy, composer)
            val setLocals = LLL9LK9K99K.KLLLL9KAL99L
            L9AKKAAKAA9A_2.m(boxLocals, setLocals, composer)
            val setKeyHash = LLL9LK9K99K.KKA9LKLAA
            // The key hash is written only when inserting or when the stored value differs from
            // the current one, so an unchanged layout does no extra write.
            if (composer.n || composer.h() != boxKeyHash) {
                B1.LAK9K99LK_2.KKA9A9L99ALL(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = LLL9LK9K99K.LLKLAL9ALL9KLALKLK
            L9AKKAAKAA9A_2.m(boxModifier, setModifier, composer)
            // Full-size background image
            f_2.LAK9K99LK(LKL9ALKKALA9KA_2.LAK9K99LK(2131623943, composer), null, fillMaxSize, null,
                    a0.LKL9ALKKALA9KA_2.KL9LK9A9LK, 0.0f, null, composer, 25016, 104)
            val columnModifier = c.LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(c.LLKLAL9ALL9KLALKLK_2.L9AKKAAKAA9A(fillMaxSize))
            val arrangement = c.KKA9LKLAA_2.LLKLAL9ALL9KLALKLK
            val columnPolicy: KKA9A9L99ALL_2 = KA9AAAL99A.LAK9K99LK(arrangement, KL9LK9A9LK_2.q, composer, 0)
            val columnKeyHash = composer.o
            val columnLocals: H_2 = composer.L9K9KLLLAKL9()
            val columnMaterialized = D.LAK9K99LK_2.L9AKKAAKAA9A(columnModifier, composer)
            if (!hasApplier) {
                L9AKKAAKAA9A_2.a()
                throw NullPointerException()
            }
            composer.v()
            if (composer.n) {
                composer.KALA99LALL(nodeFactory)
            } else {
                composer.E()
            }
            L9AKKAAKAA9A_2.m(columnPolicy, setMeasurePolicy, composer)
            L9AKKAAKAA9A_2.m(columnLocals, setLocals, composer)
            if (composer.n || composer.h() != columnKeyHash) {
                B1.LAK9K99LK_2.KKA9A9L99ALL(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            L9AKKAAKAA9A_2.m(columnMaterialized, setModifier, composer)
            // Emitted as the column's first child, so it stays above the centred content.
            TitleBar(dirty and 0xe, composer)
            val noPadding = 0f
            // The 162 top padding pushes the logo block below the title bar; the 1.0 weight lets
            // this column fill the remaining height.
            val contentModifier = LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifier,
                    noPadding, 162f, noPadding, noPadding), 1.0f)
            // The argument 48, unlike the outer column's 0, carries changed-flags for this call;
            // the alignment passed differs from the outer column's.
            val contentPolicy: KKA9A9L99ALL_2 = KA9AAAL99A.LAK9K99LK(arrangement, KL9LK9A9LK_2.r, composer, 48)
            val contentKeyHash = composer.o
            val contentLocals: H_2 = composer.L9K9KLLLAKL9()
            val contentMaterialized = D.LAK9K99LK_2.L9AKKAAKAA9A(contentModifier, composer)
            if (!hasApplier) {
                L9AKKAAKAA9A_2.a()
                throw NullPointerException()
            }
            composer.v()
            if (composer.n) {
                composer.KALA99LALL(nodeFactory)
            } else {
                composer.E()
            }
            L9AKKAAKAA9A_2.m(contentPolicy, setMeasurePolicy, composer)
            L9AKKAAKAA9A_2.m(contentLocals, setLocals, composer)
            if (composer.n || composer.h() != contentKeyHash) {
                B1.LAK9K99LK_2.KKA9A9L99ALL(contentKeyHash, composer, contentKeyHash, setKeyHash)
            }
            L9AKKAAKAA9A_2.m(contentMaterialized, setModifier, composer)
            val logoPainter = LKL9ALKKALA9KA_2.LAK9K99LK(2131623979, composer)
            val logoSize = 84f
            // Logo is square: width and height both 84.
            f_2.LAK9K99LK(logoPainter, null,
                    LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(modifier, logoSize), logoSize), null,
                    null, 0.0f, null, composer, 440, 120)
            // Drawn as 168 by 30 with 8 above and 10 below.
            f_2.LAK9K99LK(LKL9ALKKALA9KA_2.LAK9K99LK(2131623980, composer), null,
                    LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifier,
                    noPadding, 8f, noPadding, 10f), 168f), 30f), null, null, 0.0f, null, composer, 440, 120)
            K9KKAA9LALK99_2.LA9LL9AALA9
            u4_2.LAK9K99LK()
            // Text built from a string resource with one format argument
            val versionText = D4.KALA99LALL_2.LAK9K99LK(composer).getString(2131820991, K9KKAA9LALK99_2.ALAAKAALA())
            val fontSize = F3_2.KL9LK9A9LK(18)
            z.KL9LK9A9LK(versionText, null, Z6.LAK9K99LK_2.KALALK9ALLA9K9AAAK, fontSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3456, 0, 131058)
            // One close per layout opened above: content column, outer column, then box; the count
            // must match or the group stack is left unbalanced.
            composer.L99LK9KKA(true)
            composer.L99LK9KKA(true)
            composer.L99LK9KKA(true)
        }
        val scope: K_2? = composer.KALALK9ALLA9K9AAAK()
        if (scope != null) {
            scope.L9AKKAAKAA9A = ActivityRecomposeLambda(this, changed, 0)
        }
    }

    /**
     * Row-like bar: 44 high across the full width, holding a clickable icon and a title image.
     */
    fun TitleBar(changed: Int, composer: AALL9AK99A_2) {
        composer.t(-581423601)
        val dirty = if ((changed and 0xe) == 0) (if (composer.K9KALKKAL9(this)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.KLALAKLA9()) {
            composer.m()
        } else {
            val modifier = KALA99LALL_2.KL9LK9A9LK
            val barModifier = LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(LLKLAL9ALL9KLALKLK_2.KL9LK9A9LK(modifier, 1.0f),
                    44f)
            // Uses a different alignment constant from the outer box.
            val barPolicy: j_2 = L9K9KLLLAKL9_2.KLLLL9KAL99L(KL9LK9A9LK_2.i, false)
            val barKeyHash = composer.o
            val barLocals: H_2 = composer.L9K9KLLLAKL9()
            val barMaterialized = D.LAK9K99LK_2.L9AKKAAKAA9A(barModifier, composer)
            val nodeFactory = LLL9LK9K99K.KL9LK9A9LK
            val hasApplier = composer.LAK9K99LK is KLLLL9KAL99L_2
            if (!hasApplier) {
                L9AKKAAKAA9A_2.a()
                throw NullPointerException()
            }
            composer.v()
            if (composer.n) {
                composer.KALA99LALL(nodeFactory)
            } else {
                composer.E()
            }
            val setMeasurePolicy = LLL9LK9K99K.ALAAKAALA
            L9AKKAAKAA9A_2.m(barPolicy, setMeasurePolicy, composer)
            val setLocals = LLL9LK9K99K.KLLLL9KAL99L
            L9AKKAAKAA9A_2.m(barLocals, setLocals, composer)
            val setKeyHash = LLL9LK9K99K.KKA9LKLAA
            if (composer.n || composer.h() != barKeyHash) {
                B1.LAK9K99LK_2.KKA9A9L99ALL(barKeyHash, composer, barKeyHash, setKeyHash)
            }
            val setModifier = LLL9LK9K99K.LLKLAL9ALL9KLALKLK
            L9AKKAAKAA9A_2.m(barMaterialized, setModifier, composer)
            val iconPainter = LKL9ALKKALA9KA_2.LAK9K99LK(2131623944, composer)
            val noPadding = 0f
            val iconPadding = androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(modifier, 15f, noPadding, noPadding, noPadding)
            val iconSize = 40f
            // 15 of start padding, a 40 by 40 size, then 5 of inner padding, so the drawn icon is
            // 30 across.
            val iconModifier = androidx.compose.foundation.layout.LAK9K99LK_2.ALAAKAALA(LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(iconPadding,
                    iconSize), iconSize), 5f)
            // Click action is remembered and only rebuilt when this activity changes
            val activityChanged = composer.K9KALKKAL9(this)
            var onIconClick = composer.h()
            // The empty sentinel means nothing was stored yet; replacing the lambda only when the
            // activity changed keeps the clickable modifier from seeing a new instance on every
            // pass.
            if (activityChanged || onIconClick === q.KALA99LALL_2.LAK9K99LK) {
                onIconClick = ActivityActionLambda(16, this)
                composer.B(onIconClick)
            }
            f_2.LAK9K99LK(iconPainter, null,
                    androidx.compose.foundation.L9AKKAAKAA9A_2.KL9LK9A9LK(iconModifier, false, null, onIconClick as Function0<Unit>, 7), null,
                    null, 0.0f, null, composer, 56, 120)
            // Title box starts 7 below the bar's top edge.
            val titleModifier = androidx.compose.foundation.layout.LAK9K99LK_2.KKA9LKLAA(LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK,
                    noPadding, 7f, noPadding, noPadding)
            val titlePolicy: j_2 = L9K9KLLLAKL9_2.KLLLL9KAL99L(KL9LK9A9LK_2.j, false)
            val titleKeyHash = composer.o
            val titleLocals: H_2 = composer.L9K9KLLLAKL9()
            val titleMaterialized = D.LAK9K99LK_2.L9AKKAAKAA9A(titleModifier, composer)
            if (!hasApplier) {
                L9AKKAAKAA9A_2.a()
                throw NullPointerException()
            }
            composer.v()
            if (composer.n) {
                composer.KALA99LALL(nodeFactory)
            } else {
                composer.E()
            }
            L9AKKAAKAA9A_2.m(titlePolicy, setMeasurePolicy, composer)
            L9AKKAAKAA9A_2.m(titleLocals, setLocals, composer)
            if (composer.n || composer.h() != titleKeyHash) {
                B1.LAK9K99LK_2.KKA9A9L99ALL(titleKeyHash, composer, titleKeyHash, setKeyHash)
            }
            L9AKKAAKAA9A_2.m(titleMaterialized, setModifier, composer)
            val titlePainter = LKL9ALKKALA9KA_2.LAK9K99LK(2131623942, composer)
            val contentScale = a0.LKL9ALKKALA9KA_2.LAK9K99LK
            f_2.LAK9K99LK(titlePainter, null,
                    LLKLAL9ALL9KLALKLK_2.LLKLAL9ALL9KLALKLK(LLKLAL9ALL9KLALKLK_2.LA9LL9AALA9(modifier, 108f), 28f), null,
                    contentScale, 0.0f, null, composer, 25016, 104)
            // Two closes here: the title box, then the bar itself.
            composer.L99LK9KKA(true)
            composer.L99LK9KKA(true)
        }
        val scope: K_2? = composer.KALALK9ALLA9K9AAAK()
        if (scope != null) {
            scope.L9AKKAAKAA9A = ActivityRecomposeLambda(this, changed, 2)
        }
    }
}
