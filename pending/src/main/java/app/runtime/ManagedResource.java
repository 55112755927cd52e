/*
 * Ties cleanup of a tracked object to an explicit close. The constructor wraps the object, the
 * registry's queue and set, and a ResourceTask in a CleanupReference and adds that reference to
 * the set. close runs the task only when it is the call that removes the reference from the set,
 * so a later close finds it gone and does nothing.
 */
package app.runtime;

import app.modules.internal.ModuleManager;

import app.logging.ResourceTask;

import config.ResourceOptions;

import tracking.TrackedObject;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ManagedResource implements Closeable {

    public final String description;
    public final CleanupReference cleanupRef;
    public final AtomicBoolean closed = new AtomicBoolean();

    public ManagedResource(TrackedObject obj, ResourceRegistry resourceRegistry, ResourceOptions resourceOptions, ModuleManager moduleManager) {
        this.description = obj.toString();
        CleanupReference cleanupReference = new CleanupReference(
                obj,
                resourceRegistry.referenceQueue,
                resourceRegistry.references,
                new ResourceTask(this, moduleManager, resourceOptions));
        this.cleanupRef = cleanupReference;
        resourceRegistry.references.add(cleanupReference);
    }

    @Override
    public final void close() {
        // Set unconditionally and before the removal check, so closed reads true after any close
        // call.
        this.closed.set(true);
        CleanupReference cleanupReference = this.cleanupRef;
        // Only the caller that removes the reference from the registry runs the cleanup.
        if (cleanupReference.references.remove(cleanupReference)) {
            cleanupReference.clear();
            cleanupReference.cleanupAction.run();
        }
    }
}
