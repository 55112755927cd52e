/*
 * Registers a nine-level type description during class initialisation and exposes a single shared
 * ClassRegistrant as INSTANCE.
 */
package app.registry;

import ads.InterstitialAdHelper;
import callbacks.CallContext;
import callbacks.ClassRegistrant;
import types.TypeBuilder;

public final class TypeRegistrarFirst implements ClassRegistrant {
    public static final TypeRegistrarFirst INSTANCE = new TypeRegistrarFirst();

    // Builds the nested type description and registers it when the class loads
    static {
        // The depth locals all hold TypeMarker.class; their numbers only give nesting order, with
        // depth1 innermost and depth8 just under the outer level.
        Class<TypeMarker> depth1 = TypeMarker.class;
        Class<TypeMarker> depth2 = TypeMarker.class;
        Class<TypeMarker> depth3 = TypeMarker.class;
        Class<TypeMarker> depth4 = TypeMarker.class;
        Class<TypeMarker> depth5 = TypeMarker.class;
        Class<TypeMarker> depth6 = TypeMarker.class;
        Class<TypeMarker> depth7 = TypeMarker.class;
        Class<TypeMarker> depth8 = TypeMarker.class;
        // Counting the TypeTag(1) level in depth1 as level 1, withIndex 2 wraps depth1, 3 wraps
        // depth2, and so on up to 9 wrapping depth8, so nine levels end with the outer TypeMarker
        // level holding index 9.
        TypeBuilder.register(TypeBuilder.of(TypeMarker.class,
                TypeBuilder.withIndex(TypeBuilder.of(depth8,
                TypeBuilder.withIndex(TypeBuilder.of(depth7,
                TypeBuilder.withIndex(TypeBuilder.of(depth6,
                TypeBuilder.withIndex(TypeBuilder.of(depth5,
                TypeBuilder.withIndex(TypeBuilder.of(depth4,
                TypeBuilder.withIndex(TypeBuilder.of(depth3,
                TypeBuilder.withIndex(TypeBuilder.of(depth2,
                TypeBuilder.withIndex(TypeBuilder.of(depth1, new TypeTag(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)));
    }

    @Override
    public final void apply(Object target, Object context) {
        InterstitialAdHelper.checkTarget(target);
        CallContext callContext = (CallContext) context;
        throw null;
    }
}
