/*
 * Returns one of three results from a zero-argument invoke chosen by caseIndex: a
 * J.LLKLAL9ALL9KLALKLK_2 built from owner's F coordinates or from owner.H, or, for every other
 * index, Unit after calling owner.X().
 */
package compose.lambdas

import androidx.compose.foundation.MagnifierNode
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OffsetProviderLambda(
    @JvmField val owner: MagnifierNode,
    @JvmField val caseIndex: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // F.value may be null; only then is the fixed packed constant used instead of
                // j(0L).
                val coordinates = owner.F.value as a0.K9KKAA9LALK99_2?

                // Packed offset with both coordinates NaN, i.e. unspecified
                val positionInRoot = if (coordinates == null) {
                    9205357640488583168L
                } else {
                    coordinates.j(0L)
                }

                return J.LLKLAL9ALL9KLALKLK_2(positionInRoot)
            }

            1 -> return J.LLKLAL9ALL9KLALKLK_2(owner.H)
            else -> {
                owner.X()
                return Unit
            }
        }
    }
}
