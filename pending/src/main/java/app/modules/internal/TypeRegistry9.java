/*
 * Initializes type bindings when the class loads and exposes one shared ClassRegistrant instance.
 * The static block builds an eleven-level nested RegisteredType map and copies it. It then
 * registers a three-level binding whose indices carry on from 12 through 14.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;
import java.util.Collections;
import java.util.HashMap;

public final class TypeRegistry9 implements ClassRegistrant {
    public static final TypeRegistry9 INSTANCE = new TypeRegistry9();

    // Builds the indexed type bindings, then registers the following ones
    static {
        // The innermost entry holds IndexProvider(1), and each of the ten withIndex wrappers adds
        // the next index, from 2 to 11.
        HashMap map = ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class, new IndexProvider(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11));
        Collections.unmodifiableMap(new HashMap<>(map));
        // Only this chain reaches register: IndexProvider(12) is innermost, and the wrappers add
        // 13 and then 14, continuing one past the map's 11.
        ClassRegistry.register(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class,
                ClassRegistry.withIndex(ClassRegistry.entry(RegisteredType.class, new IndexProvider(12)), 13)), 14)));
    }

    @Override
    public final void apply(Object callback, Object data) {
        // The callback is processed before data is cast, so a wrong data type throws only after
        // process has run.
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
