/*
 * Holds one process-wide instance that hands out components from a ComponentRuntime. getInstance
 * reads the static instance under lock and fails if none is set. getComponent fails unless this
 * object is still the current instance and components is set, then looks up the requested class.
 */
package app.runtime;

import android.content.Context;

import components.ComponentRuntime;

import util.Preconditions;

public final class SharedContextHolder {

    public static SharedContextHolder instance;
    public static final Object lock = new Object();
    public ComponentRuntime components;

    public final Context getApplicationContext() {
        return (Context) getComponent(Context.class);
    }

    public final Object getComponent(Class cls) {
        // Comparing against the static field makes any holder that is no longer the current
        // instance unusable.
        Preconditions.checkState("MlKitContext has been deleted", instance == this);
        Preconditions.checkNotNull(components);
        return components.get(cls);
    }

    public static SharedContextHolder getInstance() {
        synchronized (lock) {
            boolean isInitialized = instance != null;
            Preconditions.checkState("MlKitContext has not been initialized", isInitialized);
            SharedContextHolder sharedContextHolder = instance;
            Preconditions.checkNotNull(sharedContextHolder);
            return sharedContextHolder;
        }
    }
}
