/*
 * Ignores its argument and returns null for every mode.
 */
package app.ui.callbacks

class NullResultLambda(
    private val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(r: Any?): Any? {
        return when (mode) {
            0 -> null
            1 -> null
            2 -> null
            3 -> null
            4 -> null
            else -> null
        }
    }

    /**
     * Six shared instances, for modes 0 through 5, let callers reuse one object instead of
     * creating a new lambda each time, and all of them return null.
     */
    companion object {
        @JvmField val mode0 = NullResultLambda(0)
        @JvmField val mode1 = NullResultLambda(1)
        @JvmField val mode2 = NullResultLambda(2)
        @JvmField val mode3 = NullResultLambda(3)
        @JvmField val mode4 = NullResultLambda(4)
        @JvmField val mode5 = NullResultLambda(5)
    }
}
