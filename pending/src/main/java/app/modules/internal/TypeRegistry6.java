/*
 * Registers a two-level nested RegisteredType binding with ClassRegistry when the class
 * initializes, and exposes one shared ClassRegistrant instance.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;

public final class TypeRegistry6 implements ClassRegistrant {
    public static final TypeRegistry6 INSTANCE = new TypeRegistry6();

    // Registers the type bindings, each wrapped with its index
    static {
        // IndexProvider(1) sits in the inner entry, and the single withIndex call wraps it with 2.
        ClassRegistry.register(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class, new IndexProvider(1)), 2)));
    }

    @Override
    public final void apply(Object callback, Object data) {
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
