/*
 * Registers a three-level type description during class initialisation and exposes a single shared
 * ClassRegistrant as INSTANCE.
 */
package app.registry;

import ads.InterstitialAdHelper;
import callbacks.CallContext;
import callbacks.ClassRegistrant;
import types.TypeBuilder;

public final class TypeRegistrarThird implements ClassRegistrant {
    public static final TypeRegistrarThird INSTANCE = new TypeRegistrarThird();

    // Builds the nested type description and registers it when the class loads
    static {
        Class<TypeMarker> depth1 = TypeMarker.class;
        Class<TypeMarker> depth2 = TypeMarker.class;
        // Counting the TypeTag(1) level as 1, each withIndex carries a level number: the depth1
        // level is wrapped with 2, the depth2 level with 3, and the outer TypeMarker level holds
        // them.
        TypeBuilder.register(TypeBuilder.of(TypeMarker.class,
                TypeBuilder.withIndex(TypeBuilder.of(depth2,
                TypeBuilder.withIndex(TypeBuilder.of(depth1, new TypeTag(1)), 2)), 3)));
    }

    @Override
    public final void apply(Object target, Object context) {
        InterstitialAdHelper.checkTarget(target);
        CallContext callContext = (CallContext) context;
        throw null;
    }
}
