/*
 * Exposes a single ClassRegistrant instance. Its class initialization seals a FieldTag binding
 * chain in ClassRegistry, and register passes its value to TypeChecks.verify before casting the
 * context.
 */
package app.modules.internal;

import encoding.CallContext;
import encoding.ClassRegistrant;
import registry.ClassRegistry;
import support.TypeChecks;

public final class TypeBindingB0 implements ClassRegistrant
{
  public static final TypeBindingB0 INSTANCE = new TypeBindingB0();

  static
  {
    // Four bind calls are nested, with tag 1 innermost and tag 4 outermost, before seal is
    // applied.
    ClassRegistry.seal(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class, new TagValue(1)), 2)), 3)), 4)));
  }

  @Override
  public final void register(Object value, Object context)
  {
    TypeChecks.verify(value);
    context = (CallContext)context;
    throw null;
  }

}
