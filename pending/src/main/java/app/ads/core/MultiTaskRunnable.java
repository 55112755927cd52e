/*
 * Runs one of eight unrelated tasks, chosen by the kind code fixed at construction, using five
 * untyped slots. The tasks are a consent info update, two lookups of conditional user properties
 * from a measurement service, an ad query, a precache-canceled event report, mediation adapter
 * initialization, a foreground work start, and a cancellable call that loads a shared resource
 * once. Callers must fill owner, label, input, extra and callback with exactly the types the
 * chosen case casts them to; a wrong type shows up as a ClassCastException only when run()
 * executes. Results leave through the slots themselves, such as an AtomicReference, a listener, a
 * future or a task completion.
 */
package app.ads.core;

import app.modules.internal.CancelTrigger;

import app.ads.api.AdFormatType;
import app.ads.api.AdRequestInfo;
import app.ads.errors.RemoteCallException;
import app.ads.query.QueryCallback;
import app.ads.request.RequestParcel;
import app.ads.util.AdsLogger;
import app.common.Preconditions;
import app.consent.callback.UpdateFailureListener;
import app.consent.debug.DebugSettings;
import app.consent.listener.UpdateSuccessListener;
import app.consent.util.EnumNames;
import app.data.TranslationDaoImpl;
import app.logging.AppMetadataParcel;
import app.logging.AppLogger;
import app.logging.IAppMeasurementService;
import app.logging.LogCore;
import app.logging.RandomProvider;
import app.logging.ServiceConnector;
import app.ml.LoadableResource;
import app.ml.errors.TaskExecutionException;
import app.tasks.CancellationTokenHolder;
import app.tasks.core.TaskCompletion;
import app.tasks.core.TokenState;
import app.work.dao.WorkSpecStore;
import app.work.foreground.ForegroundIntents;
import app.work.foreground.ForegroundProcessor;
import app.work.futures.CancelledMarker;
import app.work.futures.ResultFuture;
import app.work.model.ForegroundDetails;
import app.work.model.WorkState;
import app.work.processing.WorkProcessor;
import app.work.utils.ForegroundUpdater;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.Ps;
import com.google.android.gms.internal.ads.Wd;
import com.google.android.gms.internal.ads.Ws;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.s9;
import com.google.android.gms.internal.ads.sb;
import com.google.android.gms.internal.measurement.H0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTaskRunnable implements Runnable
{
   // selects which of the tasks in run() this instance performs
   public final int kind;
   /**
    * The meaning of each slot changes with kind; for example, owner is a TaggedHolder for kind 0,
    * an AtomicReference used as both lock and result for kind 1, and an origin string for kind 2.
    */
   public final Object owner;
   public final Object label;
   public final Object input;
   public final Object extra;
   public final Object callback;

   /**
    * Fixed to kind 3 with the banner format; extra stays null, so null becomes the last argument
    * of the sb constructor.
    */
   public MultiTaskRunnable(Context context, AdRequestInfo adRequest, QueryCallback listener)
   {
      this.kind = 3;
      AdFormatType format = AdFormatType.BANNER;
      this.owner = context;
      this.label = format;
      this.input = adRequest;
      this.extra = null;
      this.callback = listener;
   }

   @Override
   public final void run()
   {
      switch (this.kind)
      {
         // owner is the TaggedHolder built by ComponentsFactory, which supplies the handler,
         // preferences store, form loader, request factory, availability object and executor used
         // below.
         case 0:
            Activity activity = (Activity) this.label;
            androidx.lifecycle.h_2 activityLifecycleCallbacksImpl = (androidx.lifecycle.h_2) this.input;
            UpdateSuccessListener consentLifecycleObserver = (UpdateSuccessListener) this.extra;
            UpdateFailureListener consentInformationOnConsentInfoUpdateSuccessListenerImpl = (UpdateFailureListener) this.callback;
            TaggedHolder lifecycleFragment = (TaggedHolder) this.owner;
            Handler handler = (Handler) lifecycleFragment.payload;
            ConsentStore consentSharedPreferences = (ConsentStore) lifecycleFragment.store;
            try {
               DebugSettings consentForm = (DebugSettings) activityLifecycleCallbacksImpl.e;
               // The hashed id hint is logged whenever debug settings are absent or lack
               // testDevice, so a missing settings object also logs it.
               if (consentForm == null || !consentForm.testDevice) {
                  StringBuilder debugMessage = new StringBuilder();
                  debugMessage.append("Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\"");
                  debugMessage.append(DeviceIds.hashedId((Application) lifecycleFragment.tag));
                  debugMessage.append("\") to set this as a debug device.");
                  Log.i("UserMessagingPlatform", debugMessage.toString());
               }
               UpdateRequest requestParams = lifecycleFragment.addPair(((H0_2) lifecycleFragment.paramsFactory).LKAK99KKL9L(activity, activityLifecycleCallbacksImpl));
               TranslationDaoImpl googleApiAvailability = (TranslationDaoImpl) lifecycleFragment.availability;
               ConsentUpdater updater = new ConsentUpdater(googleApiAvailability, requestParams);
               ByteMatrixHolder result = updater.fetch();
               // fetch() returns a kind 0 holder. Its statuses and form are all stored before the
               // DispatchTask is queued, so the task runs after the preferences and formRef
               // already hold this result.
               int consentStatus = result.heightOffset;
               consentSharedPreferences.preferences.edit().putInt("consent_status", consentStatus).apply();
               int privacyOptionsRequirementStatus = result.topPadding;
               SharedPreferences sharedPref4 = consentSharedPreferences.preferences;
               // The requirement status is stored as the name string from EnumNames, while the
               // consent status stays an int.
               String requirementStatus = EnumNames.nameOf(privacyOptionsRequirementStatus);
               sharedPref4.edit().putString("privacy_options_requirement_status", requirementStatus).apply();
               FormLoader consentFormLoader = (FormLoader) lifecycleFragment.formLoader;
               ConsentFormInfo consentForm2 = (ConsentFormInfo) result.target;
               consentFormLoader.formRef.set(consentForm2);
               ((ExecutorModule) lifecycleFragment.infoExecutor).executor.execute(new DispatchTask(lifecycleFragment, consentLifecycleObserver, result, 1));
            } catch (UpdateException exception) {
               // Failures reach the failure listener through the handler. An UpdateException is
               // passed as is with mode 0; any other RuntimeException is wrapped as
               // UpdateException code 1, carrying its stack trace, and sent with mode 1.
               handler.post(new FailureNotifier(consentInformationOnConsentInfoUpdateSuccessListenerImpl, exception, 0));
            } catch (RuntimeException runtimeException) {
               StringBuilder errorMessage = new StringBuilder();
               errorMessage.append("Caught exception when trying to request consent info update: ");
               errorMessage.append(Log.getStackTraceString(runtimeException));
               UpdateException wrapped = new UpdateException(1, errorMessage.toString());
               handler.post(new FailureNotifier(consentInformationOnConsentInfoUpdateSuccessListenerImpl, wrapped, 1));
            }
            return;
         case 1:
            // The AtomicReference in owner is both result holder and monitor. Holding it here
            // allows the notify in finally to wake a thread waiting on it. Success stores the
            // service reply; no connection, or a RemoteException, stores an empty list instead, so
            // the waiter gets a list in those cases.
            synchronized (this.owner) {
               try {
                  try {
                     ServiceConnector serviceConnector = (ServiceConnector) this.callback;
                     IAppMeasurementService iAppMeasurementService = serviceConnector.service;
                     if (iAppMeasurementService != null) {
                        if (TextUtils.isEmpty(null)) {
                           // extra must be a non-null AppMetadataParcel; label and input are the
                           // two query strings sent to the service.
                           Preconditions.checkNotNull((AppMetadataParcel) this.extra);
                           ((AtomicReference) this.owner).set(iAppMeasurementService.getConditionalUserPropertiesByName((String) this.label, (String) this.input, (AppMetadataParcel) this.extra));
                        } else {
                           ((AtomicReference) this.owner).set(iAppMeasurementService.getConditionalUserProperties(null, (String) this.label, (String) this.input));
                        }
                        ((ServiceConnector) this.callback).recordActivity();
                     } else {
                        // With no bound service, the miss is reported with both query strings
                        // before the empty list is stored.
                        AppLogger logger = ((LogCore) serviceConnector.component).logger;
                        LogCore.checkCreated(logger);
                        logger.errorChannel.report("(legacy) Failed to get conditional properties; not connected to service", null, (String) this.label, (String) this.input);
                        ((AtomicReference) this.owner).set(Collections.emptyList());
                     }
                  } catch (RemoteException e) {
                     AppLogger remoteLogger = ((LogCore) ((ServiceConnector) this.callback).component).logger;
                     LogCore.checkCreated(remoteLogger);
                     remoteLogger.errorChannel.report("(legacy) Failed to get conditional properties; remote exception", null, (String) this.label, e);
                     ((AtomicReference) this.owner).set(Collections.emptyList());
                  }
               } finally {
                  ((AtomicReference) this.owner).notify();
               }
            }
            return;
         case 2:
            // Kind 2 mirrors kind 1 but hands the result to a callback instead of a shared
            // reference; here owner is the origin and label is the property name.
            String propertyName = (String) this.label;
            String origin = (String) this.owner;
            AppMetadataParcel appMetadata = (AppMetadataParcel) this.input;
            com.google.android.gms.internal.measurement.j_2 resultCallback = (com.google.android.gms.internal.measurement.j_2) this.extra;
            ServiceConnector serviceConnector2 = (ServiceConnector) this.callback;
            // The list starts empty and the finally block delivers it in every case, so the
            // callback still receives an empty list when there is no connection or a
            // RemoteException occurs.
            ArrayList bundles = new ArrayList<>();
            try {
               IAppMeasurementService iAppMeasurementService2 = serviceConnector2.service;
               LogCore measurementCore = (LogCore) serviceConnector2.component;
               if (iAppMeasurementService2 == null) {
                  AppLogger disconnectedLogger = measurementCore.logger;
                  LogCore.checkCreated(disconnectedLogger);
                  disconnectedLogger.errorChannel.reportWithArgs(origin, propertyName, "Failed to get conditional properties; not connected to service");
               } else {
                  Preconditions.checkNotNull(appMetadata);
                  bundles = RandomProvider.toBundleList(iAppMeasurementService2.getConditionalUserPropertiesByName(origin, propertyName, appMetadata));
                  serviceConnector2.recordActivity();
               }
            } catch (RemoteException remoteException) {
               AppLogger failureLogger = ((LogCore) serviceConnector2.component).logger;
               LogCore.checkCreated(failureLogger);
               failureLogger.errorChannel.report("Failed to get conditional properties; remote exception", origin, propertyName, remoteException);
            } finally {
               RandomProvider provider = ((LogCore) serviceConnector2.component).randomProvider;
               LogCore.checkInitialized(provider);
               provider.deliverBundles(resultCallback, bundles);
            }
            return;
         case 3:
            // A null AdRequestInfo is allowed and sends a null parcel to sb.
            AdRequestInfo adRequest = (AdRequestInfo) this.input;
            RequestParcel requestParcel = adRequest == null ? null : adRequest.parcel;
            AdFormatType adFormat = (AdFormatType) this.label;
            sb generator = new sb(0, (Context) this.owner, adFormat, requestParcel, (String) this.extra);
            QueryCallback queryCallback = (QueryCallback) this.callback;
            generator.ALAAKAALA(queryCallback);
            return;
         case 4:
            // Builds a precacheCanceled event map: src is always set, while cachedSrc and message
            // are added only when non-empty.
            HashMap hashMap = new HashMap();
            String event = (String) this.owner;
            hashMap.put("event", "precacheCanceled");
            hashMap.put("src", event);
            String cachedSrc = (String) this.label;
            if (!TextUtils.isEmpty(cachedSrc)) {
               hashMap.put("cachedSrc", cachedSrc);
            }
            String reason = (String) this.input;
            // input must not be null, because switching on a null String throws
            // NullPointerException. The raw reason is grouped into the type internal, network,
            // policy or io, and unknown reasons count as internal; for example, badUrl gives type
            // network while reason stays badUrl.
            switch (reason) {
               case "contentLengthMissing":
                  case "error":
                  case "inProgress":
                  case "interrupted":
                  case "noop":
                  case "playerFailed":
                     reason = "internal";
                     break;
                  case "badUrl":
                     case "downloadTimeout":
                        reason = "network";
                        break;
                  case "sizeExceeded":
                     case "externalAbort":
                        reason = "policy";
                        break;
                  case "expireFailed":
                     case "noCacheDir":
                        reason = "io";
                        break;
                  default:
                     reason = "internal";
                        break;
            }
            hashMap.put("type", reason);
            hashMap.put("reason", (String) this.input);
            String message = (String) this.extra;
            if (!TextUtils.isEmpty(message)) {
               hashMap.put("message", message);
            }
            Wd callback = (Wd) this.callback;
            Wd.LA9LL9AALA9(callback, hashMap);
            return;
         case 5:
            // Slots for kind 5: owner is the km initializer, label the adapter class name, input
            // the s9 callback, extra the Ws adapter, and callback the list of adapter
            // configurations.
            String adapterName = (String) this.label;
            s9 initializationCompleteCallback = (s9) this.input;
            Ws mediationAdapter = (Ws) this.extra;
            List adapterConfigurations = (List) this.callback;
            km adapterInitializer = (km) this.owner;
            Objects.requireNonNull(adapterInitializer);
            try {
               // lets the compiler accept the RemoteException handler below
               if (false) {
                  throw (RemoteException) null;
               }
               // The adapter named by this exact string skips the Ws call, and the s9 callback's
               // LLKLAL9ALL9KLALKLK is invoked directly.
               if (Objects.equals(adapterName, "com.google.ads.mediation.admob.AdMobAdapter")) {
                  initializationCompleteCallback.LLKLAL9ALL9KLALKLK();
               } else {
                  // Prefers the context from K9KALKKAL9 and falls back to ALAAKAALA when that
                  // returns null.
                  Context validationContext = (Context) adapterInitializer.K9KALKKAL9.get();
                  if (validationContext == null) {
                     validationContext = adapterInitializer.ALAAKAALA;
                  }
                  mediationAdapter.KL9LK9A9LK(validationContext, initializationCompleteCallback, adapterConfigurations);
               }
            } catch (Ps adapterException) {
               try {
                  // lets the compiler accept the RemoteException handler below
                  if (false) {
                     throw (RemoteException) null;
                  }
                  // A Ps from the adapter becomes a failure message naming the adapter, passed to
                  // the callback's d; a RemoteException while reporting it is only logged.
                  StringBuilder adapterMessage = new StringBuilder();
                  adapterMessage.append("Failed to initialize adapter. ");
                  adapterMessage.append(adapterName);
                  adapterMessage.append(" does not implement the initialize() method.");
                  initializationCompleteCallback.d(adapterMessage.toString());
               } catch (RemoteException e) {
                  AdsLogger.logError("", e);
               }
            } catch (RemoteException exception) {
               // run() cannot throw checked exceptions, so a RemoteException from initialization
               // is rethrown unchecked as RemoteCallException.
               throw new RemoteCallException(exception);
            }
            return;
         case 6:
            try {
               // Nothing is started if the future already holds a CancelledMarker, but the future
               // is still set to null afterwards.
               if (!(((ResultFuture) this.owner).value instanceof CancelledMarker)) {
                  String uuid = ((UUID) this.label).toString();
                  WorkState state = ((WorkSpecStore) ((ForegroundUpdater) this.callback).workSpecStore).getState(uuid);
                  // A missing or finished work state throws here, and the Throwable handler below
                  // turns that into the future's exception.
                  if (state == null || state.isFinished()) {
                     throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                  }
                  ForegroundProcessor processor = ((ForegroundUpdater) this.callback).foregroundProcessor;
                  ForegroundDetails foregroundInfo = (ForegroundDetails) this.input;
                  ((WorkProcessor) processor).startForeground(uuid, foregroundInfo);
                  // The processor is updated first; then a start intent for the same uuid and
                  // details is sent through startService on the extra context.
                  Context context = (Context) this.extra;
                  Intent intent = ForegroundIntents.createStartIntent(context, uuid, (ForegroundDetails) this.input);
                  ((Context) this.extra).startService(intent);
               }
               ((ResultFuture) this.owner).set(null);
               return;
            } catch (Throwable th) {
               ((ResultFuture) this.owner).setException(th);
               return;
            }
         default:
            // Runs the Callable in extra for the LoadableResource in owner, reading cancellation
            // from label's token and signalling it through input's CancelTrigger.
            LoadableResource taskExecutorImpl = (LoadableResource) this.owner;
            Objects.requireNonNull(taskExecutorImpl);
            CancellationTokenHolder customTaskRunner = (CancellationTokenHolder) this.label;
            TokenState taskPermit = (TokenState) customTaskRunner.token;
            Callable task = (Callable) this.extra;
            TaskCompletion taskCompletionSource = (TaskCompletion) this.callback;
            CancelTrigger permitToken = (CancelTrigger) this.input;
            // Cancellation is checked before loading, after loading and after the call; whenever
            // it is set, any result or error is dropped and only permitToken.cancel() runs.
            if (taskPermit.isCancellationRequested()) {
               permitToken.cancel();
               return;
            }
            AtomicBoolean canceled = taskExecutorImpl.loaded;
            try {
               Object result;
               try {
                  // load() runs while the resource's flag is false, and the flag is set only after
                  // load returns, so a load that throws leaves it false and the next task tries
                  // again.
                  if (!canceled.get()) {
                     taskExecutorImpl.load();
                     canceled.set(true);
                  }
                  if (taskPermit.isCancellationRequested()) {
                     permitToken.cancel();
                     return;
                  }
                  result = task.call();
               } catch (RuntimeException e) {
                  // RuntimeExceptions from load or call are wrapped as TaskExecutionException code
                  // 13; checked exceptions from call reach the outer handler unchanged.
                  throw new TaskExecutionException(13, "Internal error has occurred when executing ML Kit tasks", e);
               }
               if (taskPermit.isCancellationRequested()) {
                  permitToken.cancel();
               } else {
                  taskCompletionSource.setResult(result);
               }
            } catch (Exception e) {
               if (taskPermit.isCancellationRequested()) {
                  permitToken.cancel();
               } else {
                  taskCompletionSource.setException(e);
               }
            }
      }
   }

   /**
    * The arguments fill owner, label, input, extra and callback in that order, and i becomes the
    * kind.
    */
   public MultiTaskRunnable(Object myEngine, Object encoded, Object accessList, Object mediaTek, Object intel, int i)
   {
      this.kind = i;
      this.owner = myEngine;
      this.label = encoded;
      this.input = accessList;
      this.extra = mediaTek;
      this.callback = intel;
   }

   /**
    * Puts the first argument in callback and the next four in owner, label, input and extra, so
    * slot order differs from the six-argument constructor; auctionKey is not stored.
    */
   public MultiTaskRunnable(Object adRequest, Object clientProvider, Object context, Object taskExecutor, Object listener, int index, boolean auctionKey)
   {
      this.kind = index;
      this.callback = adRequest;
      this.owner = clientProvider;
      this.label = context;
      this.input = taskExecutor;
      this.extra = listener;
   }

}
