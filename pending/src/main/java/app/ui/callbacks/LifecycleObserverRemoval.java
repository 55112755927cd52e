/*
 * A Compose disposable-effect result that detaches one observer from one lifecycle: it holds both,
 * and Compose calls dispose when the effect that returned it leaves composition or restarts.
 */
package app.ui.callbacks;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class LifecycleObserverRemoval implements DisposableEffectResult {
    public final int classId;
    public final Lifecycle owner;
    public final LifecycleObserver observer;

    public LifecycleObserverRemoval(Lifecycle lifecycle, LifecycleObserver observer, int classId) {
        this.classId = classId;
        this.owner = lifecycle;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // Each classId value takes the same removal, so the number never changes the outcome.
        switch (this.classId) {
            case 0:
                this.owner.removeObserver(this.observer);
                break;
            default:
                this.owner.removeObserver(this.observer);
                break;
        }
    }
}
