/*
 * Registers a three-level nested RegisteredType binding with ClassRegistry when the class
 * initializes, and exposes one shared ClassRegistrant instance.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;

public final class TypeRegistry7 implements ClassRegistrant {
    public static final TypeRegistry7 INSTANCE = new TypeRegistry7();

    // Registers the type bindings, each wrapped with its index
    static {
        // Innermost is IndexProvider(1); the two outer wrappers carry indices 2 and 3.
        ClassRegistry.register(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class, new IndexProvider(1)), 2)), 3)));
    }

    @Override
    public final void apply(Object callback, Object data) {
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
