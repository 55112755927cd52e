/*
 * Lazily builds one shared Holder around a ContextSource for the application context, using
 * double-checked locking on Holder.class so concurrent first callers of getInstance create at most
 * one; later calls read the volatile field without locking.
 */
package app.modules.internal;

import android.content.Context;

import logging.Holder;
import logging.SharedClient;
import providers.ContextSource;

public abstract class InstanceProvider
{

  public static volatile Holder instance;
  public static volatile SharedClient secondaryInstance;

  public static Holder getInstance(Context context)
  {
    Context applicationContext = context.getApplicationContext();
    Holder holder = instance;
    if (holder == null)
    {
      synchronized (Holder.class)
      {
        holder = instance;
        if (holder == null)
        {
          holder = new Holder(0, new ContextSource(0, applicationContext));
          instance = holder;
        }
      }
    }
    return holder;
  }
}
