/*
 * Shared ClassRegistrant singleton whose class load seals a single FieldTag binding built from
 * TagValue(1); register passes its value to TypeChecks.verify first.
 */
package app.modules.internal;

import encoding.CallContext;
import encoding.ClassRegistrant;
import registry.ClassRegistry;
import support.TypeChecks;

public final class TypeBindingB2 implements ClassRegistrant
{

  public static final TypeBindingB2 INSTANCE = new TypeBindingB2();

  static
  {
    ClassRegistry.seal(ClassRegistry.bind(FieldTag.class, new TagValue(1)));
  }

  @Override
  public final void register(Object value, Object context)
  {
    TypeChecks.verify(value);
    context = (CallContext)context;
    throw null;
  }

}
