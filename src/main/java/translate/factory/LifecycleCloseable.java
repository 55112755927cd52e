package translate.factory;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

/**
 * Closeable whose close method is invoked when its lifecycle reaches ON_DESTROY.
 *
 */
public abstract interface LifecycleCloseable
  extends Closeable, LifecycleObserver
{
    /**
     * Called when the lifecycle reaches ON_DESTROY, so observers release resources when their
     * owner is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public abstract void close();
}
