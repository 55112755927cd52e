/*
 * Registers a five-level type description during class initialisation and exposes a single shared
 * ClassRegistrant as INSTANCE.
 */
package app.registry;

import ads.InterstitialAdHelper;
import callbacks.CallContext;
import callbacks.ClassRegistrant;
import types.TypeBuilder;

public final class TypeRegistrarFifth implements ClassRegistrant {
    public static final TypeRegistrarFifth INSTANCE = new TypeRegistrarFifth();

    // Builds the nested type description and registers it when the class loads
    static {
        // The depth locals all hold TypeMarker.class; their numbers give the nesting order, with
        // depth1 innermost.
        Class<TypeMarker> depth1 = TypeMarker.class;
        Class<TypeMarker> depth2 = TypeMarker.class;
        Class<TypeMarker> depth3 = TypeMarker.class;
        Class<TypeMarker> depth4 = TypeMarker.class;
        // Built inside out: TypeTag(1) is level 1 in depth1, and withIndex 2, 3, 4 and 5 wrap the
        // depth1 to depth4 levels in turn, so each index equals the level number it starts.
        TypeBuilder.register(TypeBuilder.of(TypeMarker.class,
                TypeBuilder.withIndex(TypeBuilder.of(depth4,
                TypeBuilder.withIndex(TypeBuilder.of(depth3,
                TypeBuilder.withIndex(TypeBuilder.of(depth2,
                TypeBuilder.withIndex(TypeBuilder.of(depth1, new TypeTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void apply(Object target, Object context) {
        InterstitialAdHelper.checkTarget(target);
        CallContext callContext = (CallContext) context;
        throw null;
    }
}
