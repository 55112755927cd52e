/*
 * Shared state for ManagedResource: one reference queue plus a synchronized set of registered
 * cleanup references.
 */
package app.runtime;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ResourceRegistry {
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
    public final Set references = Collections.synchronizedSet(new HashSet());
}
