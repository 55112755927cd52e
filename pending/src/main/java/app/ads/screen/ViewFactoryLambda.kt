/*
 * Supplies one shared zero-argument factory, instance, that builds a new AdView each time it is
 * invoked.
 */
package app.ads.screen

import kotlin.jvm.internal.Lambda

class ViewFactoryLambda(arity: Int) : Lambda<AdView>(arity), () -> AdView {
    override fun invoke(): AdView = AdView()

    companion object {
        @JvmField
        val instance = ViewFactoryLambda(0)
    }
}
