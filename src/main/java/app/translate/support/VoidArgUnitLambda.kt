/*
 * A shared function object that takes a nullable Void and does nothing.
 */
package app.translate.support

class VoidArgUnitLambda : (Void?) -> Unit{
    companion object {
        val instance = VoidArgUnitLambda()
    }

    override fun invoke(p1: Void?) {

    }
}
