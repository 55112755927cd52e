/*
 * Supplies an object chosen by kind: 0 builds a ConsentStore from the delegate's Application, 1
 * checks the main-thread executor and wraps the delegate in a FormLoader, and any other kind
 * returns the delegate's own result.
 */
package app.ads.core;

import android.app.Application;

public final class ProviderSwitch implements ComponentFactory
{
   public final int kind;
   public LazyProvider delegate;

   /**
    * Kind 2 with no delegate, so provide() throws IllegalStateException until delegate is
    * assigned.
    */
   public ProviderSwitch()
   {
      this.kind = 2;
   }

   @Override
   public final Object provide()
   {
      switch (this.kind)
      {
         case 0:
            Application application = (Application) this.delegate.provide();

            return new ConsentStore(application);
         case 1:
            NullChecks.ensureNonNull(MainThreadSupport.executor);

            return new FormLoader(this.delegate);
      }

      LazyProvider localLazyProvider = this.delegate;
      if (localLazyProvider == null) {
         throw new IllegalStateException();
      }

      return localLazyProvider.provide();
   }

   public ProviderSwitch(LazyProvider workerProvider, int kind) {
      this.kind = kind;
      this.delegate = workerProvider;
   }

}
