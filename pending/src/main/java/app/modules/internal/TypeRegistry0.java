/*
 * Registers a four-level nested RegisteredType binding with ClassRegistry when the class is first
 * initialized, and exposes one shared ClassRegistrant instance.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;

public final class TypeRegistry0 implements ClassRegistrant {
    public static final TypeRegistry0 INSTANCE = new TypeRegistry0();

    // Registers the type bindings, each wrapped with its index
    static {
        // The innermost entry holds IndexProvider(1); each withIndex wraps the entry below it with
        // 2, 3 and then 4 before the outer entry is registered.
        ClassRegistry.register(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class, new IndexProvider(1)), 2)), 3)), 4)));
    }

    @Override
    public final void apply(Object callback, Object data) {
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
