/*
 * Registers, during class initialisation, a one-level type description pairing TypeMarker with
 * TypeTag(1); INSTANCE is the single shared ClassRegistrant.
 */
package app.registry;

import ads.InterstitialAdHelper;
import callbacks.CallContext;
import callbacks.ClassRegistrant;
import types.TypeBuilder;

public final class TypeRegistrarNinth implements ClassRegistrant {
    public static final TypeRegistrarNinth INSTANCE = new TypeRegistrarNinth();

    // Builds the type description and registers it when the class loads
    static {
        TypeBuilder.register(TypeBuilder.of(TypeMarker.class, new TypeTag(1)));
    }

    @Override
    public final void apply(Object target, Object context) {
        InterstitialAdHelper.checkTarget(target);
        // A context that is not a CallContext fails here with ClassCastException.
        CallContext callContext = (CallContext) context;
        throw null;
    }
}
