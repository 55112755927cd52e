/*
 * Registers a seven-level nested RegisteredType binding with ClassRegistry during class
 * initialization, for example on first access to INSTANCE, and exposes one shared ClassRegistrant
 * instance.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;

public final class TypeRegistry1 implements ClassRegistrant {
    public static final TypeRegistry1 INSTANCE = new TypeRegistry1();

    // Registers the type bindings, each wrapped with its index
    static {
        // Nesting runs inside out: the innermost entry holds IndexProvider(1), and successive
        // withIndex calls add 2 through 7.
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
        // The callback reaches InterstitialAdHelper.process before data is cast, so a
        // non-CallContext argument fails only after processing.
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
