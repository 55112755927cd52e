/*
 * Gathers the parts of the consent flow into a TaggedHolder. Each provide() call asks all seven
 * providers for their objects, takes the main-thread handler and executor from MainThreadSupport's
 * static fields, and passes the application, store, form loader, parameters builder, availability
 * object and executor module to the TaggedHolder constructor together with that handler and
 * executor. MultiTaskRunnable's kind 0 task later reads these pieces back from the holder.
 */
package app.ads.core;

import app.data.TranslationDaoImpl;
import app.di.ApplicationModule;

import android.app.Application;
import android.os.Handler;

import com.google.android.gms.internal.measurement.H0_2;

public final class ComponentsFactory implements ComponentFactory
{
   public final LazyProvider applicationProvider;
   public final LazyProvider settingsProvider;
   public final LazyProvider storeProvider;
   public final LazyProvider dataProvider;
   public final LazyProvider debugProvider;
   public final LazyProvider infoProvider;
   public final LazyProvider workerProvider;

   /**
    * debugModuleProvider and infoModuleProvider are kept in plain LazyProvider fields, but
    * provide() casts them back to ParamsProvider and AvailabilityProvider, so those fields must
    * hold those types.
    */
   public ComponentsFactory(ApplicationModule applicationModule, DependencyProvider settingsModuleProvider, DependencyProvider storeModuleProvider, DependencyProvider dataModuleProvider, ParamsProvider debugModuleProvider, AvailabilityProvider infoModuleProvider, DependencyProvider workerModuleProvider)
   {
      this.applicationProvider = applicationModule;
      this.settingsProvider = settingsModuleProvider;
      this.storeProvider = storeModuleProvider;
      this.dataProvider = dataModuleProvider;
      this.debugProvider = debugModuleProvider;
      this.infoProvider = infoModuleProvider;
      this.workerProvider = workerModuleProvider;
   }

   @Override
   public final TaggedHolder provide()
   {
      Application application = (Application) this.applicationProvider.provide();
      ConsentSettings settingsModule = (ConsentSettings) this.settingsProvider.provide();
      // Both main-thread objects come from static fields and are passed through
      // NullChecks.ensureNonNull before the holder is built.
      Handler mainThread = MainThreadSupport.handler;
      NullChecks.ensureNonNull(mainThread);
      DelayedTaskExecutor mainThreadExecutor = MainThreadSupport.executor;
      NullChecks.ensureNonNull(mainThreadExecutor);
      ConsentStore consentSharedPreferences = (ConsentStore) this.storeProvider.provide();
      FormLoader consentFormLoader = (FormLoader) this.dataProvider.provide();
      H0_2 paramsBuilder = ((ParamsProvider) this.debugProvider).provide();
      TranslationDaoImpl googleApiAvailability = ((AvailabilityProvider) this.infoProvider).provide();
      ExecutorModule infoExecutorModule = (ExecutorModule) this.workerProvider.provide();
      return new TaggedHolder(application, mainThread, mainThreadExecutor, consentSharedPreferences, consentFormLoader, paramsBuilder, googleApiAvailability, infoExecutorModule);
   }
}
