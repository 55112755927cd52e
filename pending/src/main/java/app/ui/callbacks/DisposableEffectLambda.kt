package app.ui.callbacks

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlin.jvm.internal.Lambda

/** Adds the observer to the lifecycle; the returned result removes it again on dispose. */
class DisposableEffectLambda(
    @JvmField val owner: Lifecycle,
    @JvmField val observer: LifecycleObserver,
    @JvmField val kind: Int,
) : Lambda<Any>(1), Function1<DisposableEffectScope, Any> {

    /**
     * Both kinds add the observer here; only the kind handed to LifecycleObserverRemoval differs,
     * and that object is what the dispose step runs.
     */
    override fun invoke(scope: DisposableEffectScope): Any {
        when (kind) {
            0 -> {
                // Adding the observer happens when the effect enters composition, so each dispose
                // must be matched by a removal to avoid leaking the observer.
                owner.addObserver(observer)
                return LifecycleObserverRemoval(owner, observer, 0)
            }
            else -> {
                owner.addObserver(observer)
                return LifecycleObserverRemoval(owner, observer, 1)
            }
        }
    }
}
