/*
 * Registers a two-level type description during class initialisation and exposes a single shared
 * ClassRegistrant as INSTANCE.
 */
package app.registry;

import ads.InterstitialAdHelper;
import callbacks.CallContext;
import callbacks.ClassRegistrant;
import types.TypeBuilder;

public final class TypeRegistrarThirteenth implements ClassRegistrant {
    public static final TypeRegistrarThirteenth INSTANCE = new TypeRegistrarThirteenth();

    // Builds the nested type description and registers it when the class loads
    static {
        Class<TypeMarker> depth1 = TypeMarker.class;
        // TypeTag(1) sits in the inner TypeMarker level, which withIndex wraps with index 2 before
        // nesting it into the outer TypeMarker level.
        TypeBuilder.register(TypeBuilder.of(TypeMarker.class,
                TypeBuilder.withIndex(TypeBuilder.of(depth1, new TypeTag(1)), 2)));
    }

    @Override
    public final void apply(Object target, Object context) {
        InterstitialAdHelper.checkTarget(target);
        CallContext callContext = (CallContext) context;
        throw null;
    }
}
