/*
 * Registers one RegisteredType binding with IndexProvider(1) when the class initializes, and
 * exposes one shared ClassRegistrant instance.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;

public final class TypeRegistry2 implements ClassRegistrant {
    public static final TypeRegistry2 INSTANCE = new TypeRegistry2();

    // Registers the type binding
    static {
        ClassRegistry.register(ClassRegistry.entry(RegisteredType.class, new IndexProvider(1)));
    }

    @Override
    public final void apply(Object callback, Object data) {
        // Processing the callback comes before the CallContext cast.
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
