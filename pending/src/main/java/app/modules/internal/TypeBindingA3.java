/*
 * Holds the shared ClassRegistrant for this binding; loading the class seals a two-level FieldTag
 * chain, and register starts with TypeChecks.verify.
 */
package app.modules.internal;

import encoding.CallContext;
import encoding.ClassRegistrant;
import registry.ClassRegistry;
import support.TypeChecks;

public final class TypeBindingA3 implements ClassRegistrant
{

  public static final TypeBindingA3 INSTANCE = new TypeBindingA3();

  static
  {
    // The inner bind uses TagValue(1), and the outer bind is wrapped with tag 2 before it is
    // sealed.
    ClassRegistry.seal(ClassRegistry.bind(FieldTag.class,
        ClassRegistry.withTag(ClassRegistry.bind(FieldTag.class, new TagValue(1)), 2)));
  }

  @Override
  public final void register(Object value, Object context)
  {
    TypeChecks.verify(value);
    context = (CallContext)context;
    throw null;
  }

}
