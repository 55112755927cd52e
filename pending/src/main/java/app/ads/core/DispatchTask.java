/*
 * Runs one of many unrelated background jobs as a single Runnable: `kind` picks the branch of
 * `run()`, and the untyped slots `primary`, `secondary` and `tertiary` carry that branch's inputs,
 * which it casts to the types it expects. The constructors fill the slots in different argument
 * orders, so a caller must use the one whose order matches the branch it wants. Branches cover
 * consent-form actions and preloading, crash-report sending with a backoff sleep, latency
 * aggregation, measurement events, properties, default parameters and app-instance-id lookups,
 * HTTP fetches reported back through `onUrlResponse`, background-work start, result and constraint
 * handling, ad cookie signals and action parameters, and attachment release. Any throwable a
 * branch raises, checked or not, leaves `run()` unchanged through `rethrow`. The task keeps no
 * state besides these public, mutable slots, so they must be set before `run()` is called.
 */
package app.ads.core;

import ads.AdsServices;

import adsession.AdSessionHolder;

import attachments.Attachment;
import attachments.AttachmentManager;

import builders.FieldBuilder;

import callbacks.CallbackRunnable;

import checks.Preconditions;

import common.CommonHelpers;

import components.ScopedComponent;

import crash.CrashReport;

import data.TranslationDaoImpl;

import app.modules.internal.TaskDispatcher;

import executors.BackgroundExecutor;

import forms.FormLoadListener;

import futures.ResultFuture;

import holders.TypedHolder;

import app.logging.AppLogger;
import app.logging.AppMetadataParcel;
import app.logging.ConditionalUserPropertyParcel;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.EventNameMapping;
import measurement.EventParams;
import app.logging.EventParcel;
import measurement.FrontendState;
import app.logging.IAppMeasurementService;
import measurement.JobCallbacks;
import measurement.JobServiceHelper;
import app.logging.LogChannel;
import app.logging.LogCore;
import measurement.MaskedValue;
import measurement.MeasurementEngine;
import measurement.MeasurementServiceImpl;
import measurement.MeasurementStore;
import measurement.MeasurementUtils;
import app.logging.NoopLogger;
import app.logging.PreferenceStore;
import app.logging.RandomProvider;
import app.logging.ResourceTask;
import app.logging.Scheduler;
import app.logging.ServiceConnector;
import measurement.UrlCallback;
import app.logging.UserAttributeParcel;

import models.ViewModelLambda;

import options.ModelOptions;

import providers.ValueProvider;

import reports.ReportQueue;

import requests.RequestConfig;

import results.ResultCallback;

import settable.SettableResult;

import signals.SignalCallback;

import support.OptionsHolder;

import taskapi.TaskSource;

import telemetry.EventKey;
import telemetry.KeyView;
import telemetry.LatencyLogger;
import telemetry.LatencyMultimap;
import telemetry.LatencyRecord;
import telemetry.LatencyStats;
import telemetry.ModelType;
import telemetry.OperationKey;
import telemetry.ValueCollection;

import web.WebViewSupport;

import webview.CachedSignal;
import webview.CookieSignalCollector;
import webview.SignalRequest;

import workapi.WorkLogger;
import workapi.WorkResult;

import workextras.WorkExtras;

import workmodel.WorkSpecQueries;
import workmodel.WorkSpecQueriesImpl;
import workmodel.WorkSpecRecord;

import workrunner.ExecutionCallback;
import workrunner.WorkManagerCore;
import workrunner.WorkerRunner;

import workscheduler.ConstraintScheduler;

import workutil.ComponentToggle;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.ads.C9;
import com.google.android.gms.internal.ads.Tl;
import com.google.android.gms.internal.ads.te;
import com.google.android.gms.internal.ads.ty;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.j0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of `run()`: values 0 to 25 have their own case, and any other value,
     * negative ones included, falls to the attachment-release default.
     */
    public final int kind;
    /**
     * Untyped input slot; its type and meaning depend entirely on `kind`, and a mismatch shows up
     * only as a ClassCastException when the branch runs.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Leaves every slot null, so the slots must be assigned before `run()`; every branch reads at
     * least one of them.
     */
    public DispatchTask(int kind) {
        this.kind = kind;
    }

    /**
     * Serves a cookie-keyed signal request: the cache key is whether the WebView in `secondary`
     * accepts third-party cookies. It is false when the target is not a WebView or no
     * CookieManager is available. An unexpired cached signal for that key answers the request at
     * once; otherwise the request is queued under the same key for later delivery.
     */
    private final void queueCookieCallback() {
        CookieSignalCollector dispatcher = (CookieSignalCollector) this.tertiary;
        dispatcher.getClass();
        Object target = this.secondary;
        boolean cookies = false;
        if (target instanceof WebView) {
            AdsServices.instance.webViewHelper.getClass();
            CookieManager manager = WebViewSupport.cookieManager();
            if (manager != null) {
                cookies = manager.acceptThirdPartyCookies((WebView) target);
            }
        }
        // Signals and pending requests share the Boolean key, so requests made under different
        // cookie settings never receive each other's signals.
        HashMap cachedSignals = dispatcher.cachedSignals;
        Boolean cookiesKey = cookies;
        CachedSignal signal = (CachedSignal) cachedSignals.get(cookiesKey);
        Pair value = (Pair) this.primary;
        if (signal != null) {
            AdsServices.instance.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            // The expiry check is strict: a signal whose `expiresAt` equals the current
            // millisecond counts as expired and the request is queued instead.
            if (signal.expiresAt > currentTimeMillis) {
                dispatcher.forwardEventToListener(signal, value, true);
                return;
            }
        }
        HashMap pendingRequests = dispatcher.pendingRequests;
        List requests = (List) pendingRequests.get(cookiesKey);
        // The list for a key is created on first use, so a later signal for that key finds every
        // request queued before it, in arrival order.
        if (requests == null) {
            requests = new ArrayList();
            pendingRequests.put(cookiesKey, requests);
        }
        requests.add(value);
    }

    /**
     * Waits on the future in `primary` and reports its Boolean to the callback for the id in
     * `tertiary`. On interruption or an execution failure the reported value stays true. A
     * CancellationException is unchecked, is not caught here, and leaves through `run()`.
     */
    private final void deliverBooleanResult() {
        boolean booleanValue = true;
        try {
            booleanValue = ((Boolean) ((ResultFuture) this.primary).get()).booleanValue();
        } catch (InterruptedException ignored) {
        } catch (ExecutionException ignored) {
        }
        ((ExecutionCallback) this.secondary).onExecuted((String) this.tertiary, booleanValue);
    }

    /**
     * Starts the worker once a prerequisite future completes, and links the worker's own future to
     * the settable result handed back to callers.
     */
    private final void startWorkerTask() {
        SettableResult future = (SettableResult) this.secondary;
        WorkerRunner work = (WorkerRunner) this.primary;
        // The wait on the future in `tertiary` must come first, and any failure, from that wait or
        // from `startWork()`, goes into the settable result instead of escaping. Waiters therefore
        // always see either the worker's future or an exception.
        try {
            ((ResultFuture) this.tertiary).get();
            WorkLogger.get().debug(WorkerRunner.LOG_TAG, "Starting work for " + work.workSpec.workerClassName);
            // The inner future is kept on the runner as well as forwarded, so the runner can reach
            // the running work itself, not only the outer result.
            work.innerFuture = work.worker.startWork();
            future.setFuture(work.innerFuture);
        } catch (Throwable error) {
            future.setException(error);
        }
    }

    /**
     * Registers a work spec with the constraint scheduler, but only if the spec exists in the
     * database and has constraints. Unconstrained or missing specs leave the scheduler untouched.
     */
    private final void enqueueWorkIfEligible() {
        WorkSpecQueries queries = ((WorkDatabase) this.secondary).workSpecDao();
        String workSpecId = (String) this.tertiary;
        WorkSpecRecord workSpec = ((WorkSpecQueriesImpl) queries).getWorkSpec(workSpecId);
        if (workSpec != null && workSpec.hasConstraints()) {
            // The id map, the constrained list and the tracker are updated under one lock, so no
            // other holder of that lock can see the list changed but the tracker not yet replaced.
            synchronized (((ConstraintScheduler) this.primary).lock) {
                ((ConstraintScheduler) this.primary).workSpecsById.put((String) this.tertiary, workSpec);
                ((ConstraintScheduler) this.primary).constrainedSpecs.add(workSpec);
                ConstraintScheduler scheduler = (ConstraintScheduler) this.primary;
                // The tracker gets the whole constrained list, not just the new spec, so it always
                // tracks every spec added so far.
                scheduler.tracker.replace(scheduler.constrainedSpecs);
            }
        }
    }

    /**
     * Turns the four constraint-proxy receivers on or off to match the intent's flags. A missing
     * extra reads as false, so that proxy is disabled.
     */
    private final void updateConstraintProxies() {
        BroadcastReceiver.PendingResult goAsync = (BroadcastReceiver.PendingResult) this.primary;
        Context context = (Context) this.secondary;
        Intent intent = (Intent) this.tertiary;
        try {
            boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
            boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
            boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
            boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
            WorkLogger.get().debug(ConstraintProxyUpdateReceiver.TAG, "Updating proxies: BatteryNotLowProxy enabled (" + booleanExtra + "), BatteryChargingProxy enabled (" + booleanExtra2 + "), StorageNotLowProxy (" + booleanExtra3 + "), NetworkStateProxy enabled (" + booleanExtra4 + ")");
            ComponentToggle.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
            ComponentToggle.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
            ComponentToggle.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
            ComponentToggle.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
        } finally {
            goAsync.finish();
        }
    }

    /**
     * Logs that the last upload request was processed, then finishes the job whose parameters are
     * in `primary`, through the helper's callbacks.
     */
    private final void finishLastUploadRequest() {
        JobServiceHelper helper = (JobServiceHelper) this.tertiary;
        helper.getClass();
        ((AppLogger) this.secondary).verbose.log("AppMeasurementJobService processed last upload request.");
        ((JobCallbacks) helper.callbacks).finishJob((JobParameters) this.primary);
    }

    /**
     * Runs the Callable off the caller's thread and posts its result through the Handler, so the
     * callback runs on the handler's thread. Any Exception from the Callable becomes a null result
     * rather than a failure, so the callback cannot tell a failure from a genuine null.
     */
    private final void runCallableAndPost() {
        Object result;
        try {
            result = ((Callable) this.tertiary).call();
        } catch (Exception unused) {
            result = null;
        }
        CallbackRunnable runnable = new CallbackRunnable(2, (ResultCallback) this.secondary, result);
        ((Handler) this.primary).post(runnable);
    }

    /**
     * Forwards the event name in `tertiary` and the map in `primary` to the session's listener;
     * nothing happens while no listener is set.
     */
    private final void forwardEventToListener() {
        C9 listener = (te) ((AdSessionHolder) this.secondary).listener;
        if (listener != null) {
            listener.LAK9K99LK((String) this.tertiary, (Map) this.primary);
        }
    }

    /**
     * Asks the work processor to start the work whose id is in `tertiary`, with the extras in
     * `primary`.
     */
    private final void registerListener() {
        ((WorkManagerCore) this.secondary).processor.startWork((String) this.tertiary, (WorkExtras) this.primary);
    }

    /**
     * Blocks until the worker's settable result completes and records a non-null result on the
     * runner. A null result is logged as a failure and leaves `work.result` as it was.
     * Cancellation is logged at info level, and interruption or an execution failure at error
     * level with the cause.
     */
    private final void awaitWorkResult() {
        String workDescription = (String) this.tertiary;
        WorkerRunner work = (WorkerRunner) this.primary;
        try {
            WorkResult result = (WorkResult) ((SettableResult) this.secondary).get();
            if (result == null) {
                WorkLogger.get().error(WorkerRunner.LOG_TAG, work.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
            } else {
                WorkLogger.get().debug(WorkerRunner.LOG_TAG, String.format("%s returned a %s result.", work.workSpec.workerClassName, result));
                work.result = result;
            }
        } catch (CancellationException e) {
            WorkLogger.get().info(WorkerRunner.LOG_TAG, workDescription + " was cancelled", e);
        } catch (InterruptedException e2) {
            WorkLogger.get().errorWithCause(WorkerRunner.LOG_TAG, workDescription + " failed because it threw an exception/error", e2);
        } catch (ExecutionException e3) {
            WorkLogger.get().errorWithCause(WorkerRunner.LOG_TAG, workDescription + " failed because it threw an exception/error", e3);
        } finally {
            // Runs on every path, including cancellation and failure, so the runner always learns
            // its work has ended.
            work.onWorkFinished();
        }
    }

    /**
     * Fetches the app instance id from the bound measurement service for the metadata in
     * `tertiary` and caches it in both frontend state and preferences. The answer always goes to
     * the receiver in `secondary`, never to a caller. Any throwable not handled inside leaves
     * through `rethrow`.
     */
    private final void fetchAppInstanceId() {
        try {
            AppMetadataParcel metadata = (AppMetadataParcel) this.tertiary;
            com.google.android.gms.internal.measurement.j_2 receiver = (com.google.android.gms.internal.measurement.j_2) this.secondary;
            ServiceConnector connector = (ServiceConnector) this.primary;
            String appInstanceId = null;
            try {
                PreferenceStore prefs = ((LogCore) connector.host).prefs;
                LogCore.requireConfigured(prefs);
                boolean granted = prefs.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE);
                LogCore core = (LogCore) connector.host;
                // Without analytics-storage consent, both the cached and the stored id are
                // cleared, and the early return still reaches the `finally` block, so the receiver
                // gets null.
                if (!granted) {
                    AppLogger logger = core.logger;
                    LogCore.requireInitialized(logger);
                    logger.debug.log("Analytics storage consent denied; will not get app instance id");
                    FrontendState frontend = core.frontend;
                    LogCore.requireStarted(frontend);
                    frontend.cachedAppInstanceId.set(null);
                    PreferenceStore storedPrefs = core.prefs;
                    LogCore.requireConfigured(storedPrefs);
                    storedPrefs.instanceIdPreference.store(null);
                    return;
                }
                IAppMeasurementService service = connector.service;
                // With no service bound the id stays null; this is logged, and the receiver is
                // still answered with null.
                if (service == null) {
                    AppLogger logger = core.logger;
                    LogCore.requireInitialized(logger);
                    logger.error.log("Failed to get app instance id");
                    return;
                }
                Preconditions.checkNotNull(metadata);
                appInstanceId = service.getAppInstanceId(metadata);
                // A null id from the service leaves the cached and stored values unchanged rather
                // than clearing them.
                if (appInstanceId != null) {
                    FrontendState frontend = core.frontend;
                    LogCore.requireStarted(frontend);
                    frontend.cachedAppInstanceId.set(appInstanceId);
                    PreferenceStore storedPrefs = core.prefs;
                    LogCore.requireConfigured(storedPrefs);
                    storedPrefs.instanceIdPreference.store(appInstanceId);
                }
                // Reached only after a call to the service that did not throw; a RemoteException
                // skips it.
                connector.onServiceUsed();
            } catch (RemoteException e) {
                AppLogger logger = ((LogCore) connector.host).logger;
                LogCore.requireInitialized(logger);
                logger.error.logValue(e, "Failed to get app instance id");
            } finally {
                // The receiver always gets an answer, null when no id was fetched.
                RandomProvider utils = ((LogCore) connector.host).utils;
                LogCore.requireConfigured(utils);
                utils.sendString(appInstanceId, receiver);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds the parameter map for the reporter in `secondary`: a copy of its current map, plus
     * `action` from `tertiary` when non-empty, plus each pair in `primary` whose key and value are
     * both non-empty. Pairs are applied in order after the action, so a later pair overrides an
     * earlier one and a pair keyed "action" overrides the action. The finished map is passed back
     * to the reporter with false.
     */
    private final void addActionParams() {
        Tl reporter = (Tl) this.secondary;
        reporter.getClass();
        // A copy, so the reporter's own map is not changed by the entries added here.
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap(reporter.LAK9K99LK);
        if (!TextUtils.isEmpty("action")) {
            String action = (String) this.tertiary;
            if (!TextUtils.isEmpty(action)) {
                concurrentHashMap.put("action", action);
            }
        }
        int i = 0;
        while (true) {
            Pair[] pairs = (Pair[]) this.primary;
            if (i < pairs.length) {
                Pair pair = pairs[i];
                String key = (String) pair.first;
                String value = (String) pair.second;
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    concurrentHashMap.put(key, value);
                }
                i++;
            } else {
                reporter.LAK9K99LK(concurrentHashMap, false);
                return;
            }
        }
    }

    /**
     * Logs an "_err" event with origin "auto", the parameters bundle in `secondary` and the
     * current wall-clock time, attributed to the app id in `tertiary`.
     */
    private final void logErrorEvent() {
        TypedHolder holder = (TypedHolder) this.primary;
        RandomProvider randomProvider = ((MeasurementEngine) holder.value).randomProvider();
        MeasurementEngine engine = (MeasurementEngine) holder.value;
        engine.clock().getClass();
        EventParcel event = randomProvider.createEvent("_err", (Bundle) this.secondary, "auto", System.currentTimeMillis(), false);
        Preconditions.checkNotNull(event);
        engine.logEvent(event, (String) this.tertiary);
    }

    /**
     * Records in the request bundle whether the request's WebView accepts third-party cookies
     * (false when no CookieManager is available), wraps the bundle in a request config, and passes
     * it on with the callback in `primary`. The bundle in `secondary` is changed in place, so its
     * owner sees the added flag.
     */
    private final void requestWithThirdPartyCookie() {
        SignalRequest request = (SignalRequest) this.tertiary;
        request.getClass();
        AdsServices.instance.webViewHelper.getClass();
        CookieManager manager = WebViewSupport.cookieManager();
        boolean acceptThirdPartyCookies = false;
        if (manager != null) {
            acceptThirdPartyCookies = manager.acceptThirdPartyCookies(request.webView);
        }
        Bundle bundle = (Bundle) this.secondary;
        bundle.putBoolean("accept_3p_cookie", acceptThirdPartyCookies);
        ViewModelLambda viewModelLambda = new ViewModelLambda(15);
        viewModelLambda.putExtras(bundle);
        RequestConfig config = new RequestConfig(viewModelLambda);
        SignalCallback callback = (SignalCallback) this.primary;
        androidx.lifecycle.h_2.LLL9LK9K99K(request.context, config, callback);
    }

    /**
     * Reports an HTTP fetch outcome by posting a task to the logging scheduler, so the result is
     * handled on that scheduler's thread and not on the thread that did the network I/O. The task
     * receives this DispatchTask, so it can reach the callback stored in `primary`. `error` is
     * non-null only for I/O failures, and `body` is non-null only on success.
     */
    public void onUrlResponse(int responseCode, IOException error, byte[] body, Map headers) {
        Scheduler scheduler = ((LogCore) ((NoopLogger) this.secondary).host).scheduler;
        LogCore.requireInitialized(scheduler);
        scheduler.post(new ResourceTask(this, responseCode, error, body, headers));
    }

    @Override
    public final void run() {
        // Wraps every branch so any throwable, checked ones included, is rethrown unchanged even
        // though `run()` declares none.
        try {
            switch (this.kind) {
                // Runs a consent-form action. The name in `tertiary` is lower-cased, and the JSON
                // in `secondary` becomes its arguments; empty or null args give an empty object.
                case 0: {
                    String actionName = (String) this.tertiary;
                    if (!TextUtils.isEmpty(actionName)) {
                        String lowerCase = actionName.toLowerCase();
                        String args = (String) this.secondary;
                        JSONObject actionArgs = new JSONObject();
                        if (!TextUtils.isEmpty(args)) {
                            try {
                                actionArgs = new JSONObject(args);
                            } catch (JSONException unused) {
                                Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + args);
                                return;
                            }
                        }
                        Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + actionArgs.toString());
                        // Handlers are tried in array order, one at a time: each runs on its own
                        // executor while this thread blocks on its result. The first handler that
                        // returns true ends dispatch. A handler that returns false or fails is
                        // logged and the next one is tried, and if none accepts, the action is
                        // dropped silently.
                        for (ActionHandler handler : (ActionHandler[]) this.primary) {
                            FutureTask futureTask = new FutureTask(new ActionCall(handler, lowerCase, actionArgs, 0));
                            handler.executor().execute(futureTask);
                            try {
                                if (((Boolean) futureTask.get()).booleanValue()) {
                                    return;
                                }
                            } catch (ExecutionException e) {
                                Log.d("UserMessagingPlatform", CommonHelpers.concat("Failed to run Action[", lowerCase, "]: "), e.getCause());
                            } catch (InterruptedException e2) {
                                Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", e2);
                            }
                        }
                        return;
                    }
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                // Notifies the listener through the holder's Handler first, then builds and
                // preloads a consent form unless the request's `topPadding` is 2. With
                // `topPadding` 2, only the notification happens.
                case 1: {
                    ComponentHolder holder = (ComponentHolder) this.tertiary;
                    holder.getClass();
                    FormLoadListener listener = (FormLoadListener) this.secondary;
                    Objects.requireNonNull(listener);
                    ((Handler) holder.first).post(new ListenerCall(1, listener));
                    ByteMatrixHolder request = (ByteMatrixHolder) this.primary;
                    if (request.topPadding != 2) {
                        FormLoader loader = (FormLoader) holder.fourth;
                        FormResources resources = (FormResources) loader.resources.get();
                        // Without resources no form can be built; this is logged and the task
                        // ends, after the listener was already notified above.
                        if (resources == null) {
                            Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
                            return;
                        }
                        FormComponentFactory factory = (FormComponentFactory) loader.factoryProvider.get();
                        factory.getClass();
                        ComponentHolder components = factory.holder;
                        ValueProvider firstProvider = (ValueProvider) components.first;
                        CachedProvider cached = CachedProvider.of(new TypedHolder(2, firstProvider));
                        ValueProvider resourcesProvider = new ValueProvider(resources);
                        // Created empty and handed to FormProvider before it has a delegate, so
                        // the provider graph can refer back to the form it builds. Its delegate is
                        // set once, below.
                        ProviderSwitch provider = new ProviderSwitch();
                        ValueProvider baseProvider = (ValueProvider) components.first;
                        CachedProvider fifthProvider = (CachedProvider) components.fifth;
                        ConsentConfig config = (ConsentConfig) components.sixth;
                        CachedProvider secondProvider = (CachedProvider) components.second;
                        FormProvider formProvider = new FormProvider(baseProvider, cached, fifthProvider, config, provider, secondProvider);
                        LinkedProvider linked = new LinkedProvider(cached, formProvider);
                        CachedProvider thirdProvider = (CachedProvider) components.third;
                        CachedProvider built = CachedProvider.of(new FieldBuilder(baseProvider, thirdProvider, cached, secondProvider, resourcesProvider, linked, 1));
                        // Guards the single assignment: a switch that already has a delegate would
                        // rewire a graph other providers may already hold.
                        if (provider.delegate != null) {
                            throw new IllegalStateException();
                        }
                        provider.delegate = built;
                        // Obtaining the form through the switch runs the whole graph; the form is
                        // marked preloaded and handed to the loader on the main thread.
                        LoadedForm form = (LoadedForm) provider.get();
                        form.preloaded = true;
                        MainThread.handler.post(new ty(1, loader, form));
                        return;
                    }
                    return;
                }
                // Sends one crash report, resets the failure counter, then sleeps this thread to
                // space out the next send. The delay in ms is 60000 / ratePerMinute multiplied by
                // backoffBase raised to the retry exponent, capped at 3,600,000 ms (one hour).
                case 2: {
                    ReportQueue queue = (ReportQueue) this.primary;
                    CrashReport report = (CrashReport) this.tertiary;
                    // The counter is reset only after `sendReport` returns; if it throws, the
                    // counter keeps its value and no delay is taken.
                    queue.sendReport(report, (TaskSource) this.secondary);
                    ((AtomicInteger) queue.failures.value).set(0);
                    double d = 60000.0d / queue.ratePerMinute;
                    double exponent = queue.retryExponent();
                    // Example: ratePerMinute 10 gives 6000 ms per report; with backoffBase 2 and
                    // exponent 3 the delay is 8 × 6000 = 48000 ms, logged as "48.00 s". A product
                    // above 3600000 is cut to exactly one hour.
                    double min = Math.min(3600000.0d, Math.pow(queue.backoffBase, exponent) * d);
                    String format = String.format(Locale.US, "%.2f", Double.valueOf(min / 1000.0d));
                    String reportId = report.reportId;
                    String message = "Delay for: " + format + " s for report: " + reportId;
                    // Level 3 is Log.DEBUG, so the message is built but written only when debug
                    // logging is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    try {
                        Thread.sleep((long) min);
                        return;
                    } catch (InterruptedException unused) {
                        return;
                    }
                }
                // Turns the latency samples gathered for one event key into a record per operation
                // and submits each record on the background executor. The key's entry is then
                // removed, so those samples are reported once. A key with no samples does nothing.
                case 3: {
                    LatencyLogger latencyLogger = (LatencyLogger) this.tertiary;
                    HashMap hashMap = latencyLogger.pending;
                    EventKey eventKey = (EventKey) this.secondary;
                    LatencyMultimap samples = (LatencyMultimap) hashMap.get(eventKey);
                    if (samples != null) {
                        // The key view is created lazily and cached on the multimap, so later
                        // iterations reuse it.
                        if (samples.keyView == null) {
                            samples.keyView = new KeyView(samples, samples.entries);
                        }
                        Iterator it = samples.keyView.iterator();
                        while (it.hasNext()) {
                            Object operation = it.next();
                            ValueCollection values = samples.valuesFor(operation);
                            ArrayList arrayList = new ArrayList(values);
                            // Sorting first lets the percentile lookups read ordered values.
                            // Example: samples 5, 1, 3 sort to 1, 3, 5, with mean 9 / 3 = 3,
                            // minimum 1 and maximum 5.
                            Collections.sort(arrayList);
                            FieldBuilder statsBuilder = new FieldBuilder(4);
                            Iterator it2 = arrayList.iterator();
                            long total = 0;
                            while (it2.hasNext()) {
                                total += ((Long) it2.next()).longValue();
                            }
                            // Integer division truncates the mean, and masking with Long.MAX_VALUE
                            // clears the sign bit of each stored statistic.
                            statsBuilder.third = (total / arrayList.size()) & Long.MAX_VALUE;
                            statsBuilder.second = LatencyLogger.percentile(arrayList, 100.0d) & Long.MAX_VALUE;
                            statsBuilder.sixth = LatencyLogger.percentile(arrayList, 75.0d) & Long.MAX_VALUE;
                            statsBuilder.fifth = LatencyLogger.percentile(arrayList, 50.0d) & Long.MAX_VALUE;
                            statsBuilder.fourth = LatencyLogger.percentile(arrayList, 25.0d) & Long.MAX_VALUE;
                            statsBuilder.first = LatencyLogger.percentile(arrayList, 0.0d) & Long.MAX_VALUE;
                            LatencyStats stats = new LatencyStats(statsBuilder);
                            int size = arrayList.size();
                            OptionsHolder optionsHolder = (OptionsHolder) this.primary;
                            optionsHolder.getClass();
                            OperationKey operationKey = (OperationKey) operation;
                            FieldBuilder recordBuilder = new FieldBuilder(5);
                            // Each record is tagged thick or thin according to the model flag in
                            // the options at the time it is built.
                            recordBuilder.third = ((ModelOptions) optionsHolder.options).modelFlag.isEnabled() ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
                            TranslationDaoImpl entry = new TranslationDaoImpl(16, false);
                            // The sample count is masked with Integer.MAX_VALUE to clear its sign
                            // bit.
                            entry.count = (size) & Integer.MAX_VALUE;
                            entry.key = operationKey;
                            entry.stats = stats;
                            recordBuilder.sixth = new LatencyRecord(entry);
                            RecordTask recordTask = new RecordTask(recordBuilder, 0);
                            String sessionTag = latencyLogger.sessionTag();
                            // Records go out one per operation, each with the session tag current
                            // when it is built.
                            BackgroundExecutor.INSTANCE.execute(new TaskDispatcher(5, latencyLogger, recordTask, eventKey, sessionTag));
                        }
                        // Removed only after all operations have been submitted; the records
                        // themselves may still be in flight on the executor.
                        hashMap.remove(eventKey);
                        return;
                    }
                    return;
                }
                // Stores default event parameters for the app id in `tertiary`, working on a copy
                // of the bundle in `primary`. Must run on the store's worker thread, as the checks
                // below enforce. A null or empty bundle stores an empty parameter set, which still
                // replaces any earlier row.
                case 4: {
                    MeasurementStore store = ((MeasurementServiceImpl) this.secondary).engine.store;
                    MeasurementEngine.ensureInitialized(store);
                    store.checkOnWorkerThread();
                    store.ensureStarted();
                    String appId = (String) this.tertiary;
                    Preconditions.checkNotEmpty(appId);
                    Preconditions.checkNotEmpty("dep");
                    TextUtils.isEmpty("");
                    Bundle bundle = (Bundle) this.primary;
                    LogCore core = (LogCore) store.host;
                    EventParams eventParams;
                    if (bundle != null && !bundle.isEmpty()) {
                        Bundle bundle2 = new Bundle(bundle);
                        // Entries with a null name, or whose value normalizes to null, are logged
                        // and removed. Every other entry is rewritten with its normalized value
                        // and kept, because `continue` skips the removal.
                        Iterator<String> it3 = bundle2.keySet().iterator();
                        while (it3.hasNext()) {
                            String next = it3.next();
                            if (next == null) {
                                AppLogger logger = core.logger;
                                LogCore.requireInitialized(logger);
                                logger.error.log("Param name can't be null");
                            } else {
                                RandomProvider utils = core.utils;
                                LogCore.requireConfigured(utils);
                                Object normalized = utils.normalizeParamValue(bundle2.get(next), next);
                                if (normalized != null) {
                                    RandomProvider paramUtils = core.utils;
                                    LogCore.requireConfigured(paramUtils);
                                    paramUtils.putParam(bundle2, next, normalized);
                                    continue;
                                }
                                AppLogger logger = core.logger;
                                LogCore.requireInitialized(logger);
                                String paramName = core.logFormatter.formatParamName(next);
                                logger.warning.logValue(paramName, "Param value can't be null");
                            }
                            it3.remove();
                        }
                        eventParams = new EventParams(bundle2);
                    } else {
                        Bundle bundle3 = new Bundle();
                        eventParams = new EventParams(bundle3);
                    }
                    MeasurementUtils measurementUtils = store.engine.measurementUtils;
                    MeasurementEngine.ensureInitialized(measurementUtils);
                    com.google.android.gms.internal.measurement.f0_2 builder = com.google.android.gms.internal.measurement.g0_2.K9KKAA9LALK99();
                    builder.KLLLL9KAL99L();
                    com.google.android.gms.internal.measurement.g0_2.e(0L,
                            (com.google.android.gms.internal.measurement.g0_2) builder.e);
                    BaseBundle params = eventParams.bundle;
                    // Each remaining parameter becomes one serialized parameter entry; the null
                    // check holds because nulls were dropped above.
                    for (String name : params.keySet()) {
                        i0_2 param = j0_2.K9KKAA9LALK99();
                        param.K9KALKKAL9(name);
                        Object paramValue = params.get(name);
                        Preconditions.checkNotNull(paramValue);
                        measurementUtils.setParamValue(param, paramValue);
                        builder.LA9LL9AALA9(param);
                    }
                    byte[] data = ((com.google.android.gms.internal.measurement.g0_2) builder.LLKLAL9ALL9KLALKLK())
                            .LLKLAL9ALL9KLALKLK();
                    AppLogger logger = core.logger;
                    LogCore.requireInitialized(logger);
                    String formattedAppId = core.logFormatter.formatName(appId);
                    Integer dataSize = data.length;
                    logger.verbose.logValues(formattedAppId, dataSize, "Saving default event parameters, appId, data size");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", appId);
                    contentValues.put("parameters", data);
                    try {
                        // Conflict strategy 5 is SQLiteDatabase.CONFLICT_REPLACE, so a new set for
                        // the same app id replaces the stored one. A -1 result or an
                        // SQLiteException is logged, and the task ends normally either way.
                        if (store.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                            LogCore.requireInitialized(logger);
                            logger.error.logValue(AppLogger.wrap(appId), "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e3) {
                        LogCore.requireInitialized(logger);
                        MaskedValue maskedAppId = AppLogger.wrap(appId);
                        logger.error.logValues(maskedAppId, e3, "Error storing default event parameters. appId");
                    }
                    return;
                }
                // Sets or clears a conditional user property for the metadata in `secondary`: a
                // null value clears it, and anything else applies it.
                case 5: {
                    MeasurementServiceImpl service = (MeasurementServiceImpl) this.primary;
                    service.engine.checkReady();
                    ConditionalUserPropertyParcel conditionalProperty = (ConditionalUserPropertyParcel) this.tertiary;
                    Object value = conditionalProperty.property.getValue();
                    MeasurementEngine engine = service.engine;
                    AppMetadataParcel metadata = (AppMetadataParcel) this.secondary;
                    if (value == null) {
                        engine.clearConditionalProperty(conditionalProperty, metadata);
                    } else {
                        engine.applyConditionalProperty(conditionalProperty, metadata);
                    }
                    return;
                }
                // Logs an event after optional filtering and editing. Campaign events ("_cmp")
                // whose "_cis" source is the referrer broadcast or referrer API are renamed
                // "_cmpx", keeping their params, origin and timestamp.
                case 6: {
                    MeasurementServiceImpl service = (MeasurementServiceImpl) this.primary;
                    service.getClass();
                    EventParcel event = (EventParcel) this.tertiary;
                    boolean isCampaign = "_cmp".equals(event.name);
                    MeasurementEngine engine = service.engine;
                    if (isCampaign) {
                        EventParams eventParams = event.params;
                        if (eventParams != null) {
                            BaseBundle bundle4 = eventParams.bundle;
                            if (bundle4.size() != 0) {
                                String string = bundle4.getString("_cis");
                                if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                                    AppLogger logger = engine.logger();
                                    String description = event.toString();
                                    logger.info.logValue(description, "Event has been filtered ");
                                    long timestamp = event.timestamp;
                                    EventParams filteredParams = event.params;
                                    String origin = event.origin;
                                    event = new EventParcel("_cmpx", filteredParams, origin, timestamp);
                                }
                            }
                        }
                    }
                    String eventName = event.name;
                    ConfigStore configStore = engine.configStore;
                    MeasurementUtils measurementUtils = engine.measurementUtils;
                    MeasurementEngine.ensureInitialized(configStore);
                    AppMetadataParcel metadata = (AppMetadataParcel) this.secondary;
                    String appId = metadata.appId;
                    // The evaluator runs only when the app id is non-empty, a config with a
                    // non-zero count exists for it, and an evaluator is loaded. Otherwise the
                    // event is dispatched as it stands.
                    if (!TextUtils.isEmpty(appId)) {
                        com.google.android.gms.internal.measurement.X_2 config = (com.google.android.gms.internal.measurement.X_2) configStore.configs.get(appId);
                        if (config != null && config.L99LK9KKA() != 0) {
                            LogChannel verbose = engine.logger().verbose;
                            String configAppId = metadata.appId;
                            verbose.logValue(configAppId, "EES config found for");
                            ConfigStore loadedConfigs = engine.configStore;
                            MeasurementEngine.ensureInitialized(loadedConfigs);
                            com.google.android.gms.internal.measurement.e_2 evaluator = null;
                            if (!TextUtils.isEmpty(configAppId)) {
                                evaluator = (com.google.android.gms.internal.measurement.e_2) loadedConfigs.engines.get(configAppId);
                            }
                            if (evaluator != null) {
                                com.google.android.gms.internal.measurement.LLKLAL9ALL9KLALKLK_2 state = null;
                                boolean applied = false;
                                try {
                                    state = evaluator.LLKLAL9ALL9KLALKLK;
                                    MeasurementEngine.ensureInitialized(measurementUtils);
                                    HashMap map = MeasurementUtils.toMap(event.params.copyBundle(), true);
                                    // The evaluator sees the mapped event name when the mapping
                                    // has one and the original name otherwise.
                                    String mappedName = EventNameMapping.map(eventName, EventNameMapping.sourceNames, EventNameMapping.targetNames);
                                    String resolvedName = mappedName == null ? eventName : mappedName;
                                    long timestamp = event.timestamp;
                                    applied = evaluator.KL9LK9A9LK(new com.google.android.gms.internal.measurement.KL9LK9A9LK_2(resolvedName,
                                            timestamp, map));
                                } catch (com.google.android.gms.internal.measurement.u_2 error) {
                                    AppLogger logger = engine.logger();
                                    String reportedAppId = metadata.reportedAppId;
                                    logger.error.logValues(reportedAppId, eventName, "EES error. appId, eventName");
                                }
                                if (!applied) {
                                    engine.logger().verbose.logValue(eventName, "EES was not applied to event");
                                    service.dispatchEvent(event, metadata);
                                    return;
                                }
                                // The edited event replaces the original only if the evaluator's
                                // state changed; then any events the evaluator created are
                                // dispatched after it, in list order.
                                if (!state.KL9LK9A9LK.equals(state.LAK9K99LK)) {
                                    engine.logger().verbose.logValue(eventName, "EES edited event");
                                    MeasurementEngine.ensureInitialized(measurementUtils);
                                    event = MeasurementUtils.toEvent(state.KL9LK9A9LK);
                                }
                                service.dispatchEvent(event, metadata);
                                if (!state.LLKLAL9ALL9KLALKLK.isEmpty()) {
                                    for (com.google.android.gms.internal.measurement.KL9LK9A9LK_2 created : (ArrayList<com.google.android.gms.internal.measurement.KL9LK9A9LK_2>) state.LLKLAL9ALL9KLALKLK) {
                                        AppLogger logger = engine.logger();
                                        String createdName = created.LAK9K99LK;
                                        logger.verbose.logValue(createdName, "EES logging created event");
                                        MeasurementEngine.ensureInitialized(measurementUtils);
                                        service.dispatchEvent(MeasurementUtils.toEvent(created), metadata);
                                    }
                                }
                                return;
                            }
                            engine.logger().verbose.logValue(configAppId, "EES not loaded for");
                        }
                    }
                    service.dispatchEvent(event, metadata);
                    return;
                }
                // Logs the event in `secondary` for the app id in `tertiary` once the engine
                // reports ready.
                case 7: {
                    MeasurementServiceImpl service = (MeasurementServiceImpl) this.primary;
                    service.engine.checkReady();
                    EventParcel event = (EventParcel) this.secondary;
                    String appId = (String) this.tertiary;
                    service.engine.logEvent(event, appId);
                    return;
                }
                // Sets or clears a user property: a null value clears the property by name, and
                // anything else applies the whole attribute.
                case 8: {
                    MeasurementServiceImpl service = (MeasurementServiceImpl) this.primary;
                    service.engine.checkReady();
                    UserAttributeParcel attribute = (UserAttributeParcel) this.tertiary;
                    Object value = attribute.getValue();
                    MeasurementEngine engine = service.engine;
                    AppMetadataParcel metadata = (AppMetadataParcel) this.secondary;
                    if (value == null) {
                        engine.clearUserProperty(attribute.name, metadata);
                    } else {
                        engine.applyUserProperty(attribute, metadata);
                    }
                    return;
                }
                // Fetches the URL in `tertiary` on the scheduler's worker thread, as
                // `requireWorkerThread` enforces, without caching or following redirects. It then
                // reports through `onUrlResponse`, which posts the result to the scheduler.
                case 9: {
                    ScopedComponent component = (NoopLogger) this.secondary;
                    LogCore core = (LogCore) component.host;
                    LogCore timeouts = (LogCore) component.host;
                    Scheduler scheduler = core.scheduler;
                    LogCore.requireInitialized(scheduler);
                    scheduler.requireWorkerThread();
                    Map<String, List<String>> map = null;
                    int responseCode = 0;
                    HttpURLConnection httpURLConnection = null;
                    byte[] byteArray;
                    try {
                        URLConnection openConnection = ((URL) this.tertiary).openConnection();
                        if (!(openConnection instanceof HttpURLConnection)) {
                            throw new IOException("Failed to obtain HTTP connection");
                        }
                        httpURLConnection = (HttpURLConnection) openConnection;
                        httpURLConnection.setDefaultUseCaches(false);
                        timeouts.getClass();
                        // Timeouts are in milliseconds: 60 s to connect and 61 s to read.
                        httpURLConnection.setConnectTimeout(60000);
                        timeouts.getClass();
                        httpURLConnection.setReadTimeout(61000);
                        httpURLConnection.setInstanceFollowRedirects(false);
                        httpURLConnection.setDoInput(true);
                        // The code and headers are read before the body, so a failure while
                        // reading the body still reports them.
                        responseCode = httpURLConnection.getResponseCode();
                        map = httpURLConnection.getHeaderFields();
                        InputStream inputStream = null;
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            inputStream = httpURLConnection.getInputStream();
                            byte[] chunk = new byte[1024];
                            while (true) {
                                // Reads in 1024-byte chunks until `read` reports no data; -1 marks
                                // end of stream.
                                int read = inputStream.read(chunk);
                                if (read <= 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(chunk, 0, read);
                            }
                            byteArray = byteArrayOutputStream.toByteArray();
                        } catch (Throwable readError) {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            throw readError;
                        }
                        inputStream.close();
                    } catch (IOException e6) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        onUrlResponse(responseCode, e6, null, map);
                        return;
                    } catch (Throwable th) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        onUrlResponse(responseCode, null, null, map);
                        throw th;
                    }
                    // The connection is released before the callback is scheduled, on success and
                    // on both failure paths.
                    httpURLConnection.disconnect();
                    onUrlResponse(responseCode, null, byteArray, map);
                    return;
                }
                // Looks up the app instance id for a thread blocked on the AtomicReference in
                // `tertiary`: the id, or null, is left in the reference. `notify()` in `finally`
                // is legal because this thread holds the reference's monitor throughout.
                case 10:
                    synchronized (((AtomicReference) this.tertiary)) {
                        try {
                            PreferenceStore prefs = ((LogCore) ((ServiceConnector) this.primary).host).prefs;
                            LogCore.requireConfigured(prefs);
                            // With consent, the service's answer is stored in the reference and,
                            // if non-null, also cached and persisted. With no service, the
                            // reference is left as it was.
                            if (prefs.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                ServiceConnector connector = (ServiceConnector) this.primary;
                                IAppMeasurementService service = connector.service;
                                if (service == null) {
                                    AppLogger logger = ((LogCore) connector.host).logger;
                                    LogCore.requireInitialized(logger);
                                    logger.error.log("Failed to get app instance id");
                                    return;
                                }
                                // The metadata must be non-null before the remote call; a null
                                // would throw, and `finally` would still wake the waiter.
                                Preconditions.checkNotNull((AppMetadataParcel) this.secondary);
                                ((AtomicReference) this.tertiary).set(service.getAppInstanceId((AppMetadataParcel) this.secondary));
                                String appInstanceId = (String) ((AtomicReference) this.tertiary).get();
                                if (appInstanceId != null) {
                                    FrontendState frontend = ((LogCore) ((ServiceConnector) this.primary).host).frontend;
                                    LogCore.requireStarted(frontend);
                                    frontend.cachedAppInstanceId.set(appInstanceId);
                                    PreferenceStore storedPrefs = ((LogCore) ((ServiceConnector) this.primary).host).prefs;
                                    LogCore.requireConfigured(storedPrefs);
                                    storedPrefs.instanceIdPreference.store(appInstanceId);
                                }
                                ((ServiceConnector) this.primary).onServiceUsed();
                                return;
                            }
                            // Without consent, the cached and stored ids are cleared and the
                            // reference is set to null, so the waiter reads null.
                            AppLogger logger = ((LogCore) ((ServiceConnector) this.primary).host).logger;
                            LogCore.requireInitialized(logger);
                            logger.debug.log("Analytics storage consent denied; will not get app instance id");
                            FrontendState frontend = ((LogCore) ((ServiceConnector) this.primary).host).frontend;
                            LogCore.requireStarted(frontend);
                            frontend.cachedAppInstanceId.set(null);
                            PreferenceStore storedPrefs = ((LogCore) ((ServiceConnector) this.primary).host).prefs;
                            LogCore.requireConfigured(storedPrefs);
                            storedPrefs.instanceIdPreference.store(null);
                            ((AtomicReference) this.tertiary).set(null);
                        } catch (RemoteException e9) {
                            AppLogger logger = ((LogCore) ((ServiceConnector) this.primary).host).logger;
                            LogCore.requireInitialized(logger);
                            logger.error.logValue(e9, "Failed to get app instance id");
                        } finally {
                            // Wakes the thread waiting on the reference for the id.
                            ((AtomicReference) this.tertiary).notify();
                        }
                    }
                    return;
                // The same lookup as kind 10, but the id is delivered through the receiver in
                // `secondary` instead of a shared reference.
                case 11:
                    fetchAppInstanceId();
                    return;
                // Sends the default-parameters bundle in `secondary` to the bound service with the
                // metadata in `tertiary`. A missing service or a RemoteException is logged and the
                // parameters are not retried.
                case 12: {
                    AppMetadataParcel metadata = (AppMetadataParcel) this.tertiary;
                    ServiceConnector connector = (ServiceConnector) this.primary;
                    IAppMeasurementService service = connector.service;
                    LogCore core = (LogCore) connector.host;
                    if (service == null) {
                        AppLogger logger = core.logger;
                        LogCore.requireInitialized(logger);
                        logger.error.log("Failed to send default event parameters to service");
                    } else {
                        try {
                            Preconditions.checkNotNull(metadata);
                            service.setDefaultEventParameters((Bundle) this.secondary, metadata);
                        } catch (RemoteException e10) {
                            AppLogger logger = core.logger;
                            LogCore.requireInitialized(logger);
                            logger.error.logValue(e10, "Failed to send default event parameters to service");
                        }
                    }
                    return;
                }
                case 13:
                    finishLastUploadRequest();
                    return;
                case 14:
                    logErrorEvent();
                    return;
                case 15:
                    forwardEventToListener();
                    return;
                case 16:
                    runCallableAndPost();
                    return;
                case 17:
                    deliverBooleanResult();
                    return;
                case 18:
                    startWorkerTask();
                    return;
                case 19:
                    awaitWorkResult();
                    return;
                case 20:
                    updateConstraintProxies();
                    return;
                case 21:
                    requestWithThirdPartyCookie();
                    return;
                case 22:
                    queueCookieCallback();
                    return;
                case 23:
                    addActionParams();
                    return;
                case 24:
                    enqueueWorkIfEligible();
                    return;
                case 25:
                    registerListener();
                    return;
                // Releases an attachment, but only if it is still in the list in `tertiary`, so a
                // second run for the same attachment does nothing. It is removed from the list
                // before its handle is released.
                default: {
                    List list = (List) this.tertiary;
                    Attachment attachment = (Attachment) this.secondary;
                    if (list.contains(attachment)) {
                        list.remove(attachment);
                        ((AttachmentManager) this.primary).getClass();
                        CommonHelpers.release(attachment.owner.handle, attachment.key);
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Fills the slots in declaration order. Callers pass a String as the third value; any kind
     * whose branch reads `tertiary` as another type must use a different constructor.
     */
    public DispatchTask(int kind, Object primary, Object secondary, String tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Builds an HTTP-fetch task (kind 9). The name must be non-empty but is not stored, and the
     * callback lands in `primary`, where the response task can reach it.
     */
    public DispatchTask(NoopLogger component, String name, URL url, UrlCallback callback) {
        this.kind = 9;
        this.secondary = component;
        Preconditions.checkNotEmpty(name);
        this.tertiary = url;
        this.primary = callback;
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Argument order is reversed: the first value goes to `tertiary` and the third to `primary`.
     */
    public DispatchTask(Object tertiary, Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Second and third arguments are swapped relative to the slot order; the boolean only tells
     * this constructor apart and is ignored.
     */
    public DispatchTask(Object primary, Object tertiary, Object secondary, int kind, boolean unused) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * Takes the secondary value first, then a String for `tertiary`, then a Cloneable for
     * `primary`, such as an array of handlers or pairs.
     */
    public DispatchTask(Object secondary, String tertiary, Cloneable primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
    }
}
