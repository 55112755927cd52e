package app.ui.callbacks

import android.text.TextUtils
import translation.TranslateManager

/**
 * Zero-argument lambdas over a state holder. [kind]:
 *  0–2 → copy the state's text through [TranslateManager] when it is not empty
 *  3 → wrap the state's function in `d.LA9LL9AALA9_2`
 *  4 → invoke the state's function
 *  5 → the state's flag
 *  6, 7 → a copy of the state's packed value
 *  8 → the state's value
 *  else → whether the state's number is positive
 */
internal class StateValueLambda(
    private val state: q.n0_2<*>,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kinds 0–2 return Unit; every other kind returns its value.
     */
    override fun invoke(): Any? {
        when (kind) {
            // The clipboard is left alone for null or empty text, so the `!!` below cannot fail on
            // null.
            0 -> { if (!TextUtils.isEmpty(state.value as CharSequence?)) {
                val manager = TranslateManager.instance
                manager.copyToClipboard(state.value!! as String)
            } }
            1 -> { val value = state.value as String?
                if (!TextUtils.isEmpty(value)) {
                    val manager = TranslateManager.instance
                    manager.copyToClipboard(value!!)
                } }
            2 -> { val value = state.value as String?
                if (!TextUtils.isEmpty(value)) {
                    val manager = TranslateManager.instance
                    manager.copyToClipboard(value!!)
                } }
            @Suppress("UNCHECKED_CAST")
            3 -> return d.LA9LL9AALA9_2(
                state.value as Function1<Any?, Unit>,
            )
            // The cast throws if the function returns anything other than d.AAAL9LKAK9_2.
            4 -> return (state.value as Function0<*>).invoke() as d.AAAL9LKAK9_2
            5 -> return state.value as Boolean
            // Builds a new wrapper around the packed field rather than returning the stored
            // object.
            6, 7 -> return J.LLKLAL9ALL9KLALKLK_2((state.value as J.LLKLAL9ALL9KLALKLK_2).LAK9K99LK)
            8 -> return state.value as m.LA9LL9AALA9_2
            else -> return (state.value as Number).toFloat() > 0.0f
        }
        return Unit
    }
}
