/*
 * Registers a seven-level nested RegisteredType binding with ClassRegistry during class
 * initialization and exposes one shared ClassRegistrant instance.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;

public final class TypeRegistry11 implements ClassRegistrant {
    public static final TypeRegistry11 INSTANCE = new TypeRegistry11();

    // Registers the type bindings, each wrapped with its index
    static {
        // Read from the inside out: IndexProvider(1) sits in the innermost entry, and each
        // withIndex adds the next index, up to 7.
        ClassRegistry.register(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class, new IndexProvider(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void apply(Object callback, Object data) {
        // The callback is processed first; casting data to CallContext throws ClassCastException
        // if it is another type.
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
