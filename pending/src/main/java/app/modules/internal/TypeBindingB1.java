/*
 * Holds the shared ClassRegistrant singleton for this binding. Class loading evaluates a deep
 * FieldTag binding chain, and register hands its value to TypeChecks.verify before casting the
 * context to CallContext.
 */
package app.modules.internal;

import encoding.CallContext;
import encoding.ClassRegistrant;
import registry.ClassRegistry;
import support.TypeChecks;

import java.util.Collections;
import java.util.HashMap;

public final class TypeBindingB1 implements ClassRegistrant
{
  public static final TypeBindingB1 INSTANCE = new TypeBindingB1();

  static
  {
    // Twelve nested bind calls, with TagValue(1) innermost and tag 12 outermost, are copied into a
    // new HashMap and wrapped by Collections.unmodifiableMap, rather than being passed to
    // ClassRegistry.seal as in the other bindings.
    Collections.unmodifiableMap(new HashMap(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class, new TagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)),
        8)), 9)), 10)), 11)), 12))));
  }

  @Override
  public final void register(Object value, Object context)
  {
    TypeChecks.verify(value);
    context = (CallContext)context;
    throw null;
  }

}
