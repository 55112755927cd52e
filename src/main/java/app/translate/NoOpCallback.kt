/*
 * Gives shared callbacks that ignore their argument. Every instance does nothing when invoked,
 * including index 4, which matches no branch.
 */
package app.translate

class NoOpCallback(val index: Int) : (Void?) -> Unit {

    override fun invoke(value: Void?) {
        when (index) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
        }
    }

    companion object {
        val NO_OP_0 = NoOpCallback(0)
        val NO_OP_1 = NoOpCallback(1)
        val NO_OP_2 = NoOpCallback(2)
        val NO_OP_3 = NoOpCallback(3)
        val NO_OP_4 = NoOpCallback(4)
    }
}
