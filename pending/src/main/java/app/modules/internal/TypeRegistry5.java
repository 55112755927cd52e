/*
 * Initializes type bindings when the class loads and exposes one shared ClassRegistrant instance.
 * The static block builds an eleven-level nested RegisteredType map and copies it. It then
 * registers a separate entry whose index continues the sequence at 12.
 */
package app.modules.internal;

import ads.InterstitialAdHelper;
import registrant.CallContext;
import registrant.ClassRegistrant;
import registry.ClassRegistry;
import java.util.Collections;
import java.util.HashMap;

public final class TypeRegistry5 implements ClassRegistrant {
    public static final TypeRegistry5 INSTANCE = new TypeRegistry5();

    // Builds the indexed type bindings, then registers the following binding
    static {
        // The entry returns a HashMap: the innermost holds IndexProvider(1), and the ten withIndex
        // calls add 2 through 11, outermost last.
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
        // Only this single entry goes to register; its IndexProvider(12) takes up the numbering
        // one past the 11 used by the map above.
        ClassRegistry.register(ClassRegistry.entry(RegisteredType.class, new IndexProvider(12)));
    }

    @Override
    public final void apply(Object callback, Object data) {
        // The callback is handed to InterstitialAdHelper.process before the data is cast to
        // CallContext.
        InterstitialAdHelper.process(callback);
        CallContext context = (CallContext) data;
        throw null;
    }
}
