/*
 * Bundles many unrelated deferred jobs into one Runnable: a constructor stores a task type and up
 * to four untyped operands, and run switches on the type and casts the operands to whatever that
 * branch expects. Types 0 to 5 fill in a telemetry or analytics log request and hand it to the
 * owning logger's transport. The request gets an event type, a model name, system info and, for
 * downloads, a timing record. Types 6 to 9 post measurement work to a service client, and type 7
 * re-posts itself as type 8. Type 10 closes a menu and acts on an item; types 11, 12, 15 and 16
 * start ad loads; 13 animates a view; 14 walks a graph node; any other type writes worker progress
 * in a database transaction. Operands must match the casts of their branch, or run throws
 * ClassCastException.
 */
package app.modules.internal;

import analytics.AnalyticsDefaults;
import analytics.AnalyticsDownloadLog;
import analytics.AnalyticsEvent;
import analytics.AnalyticsLogger;
import analytics.AnalyticsModelInfo;
import analytics.AnalyticsModelLog;
import analytics.AnalyticsModelOptions;
import analytics.AnalyticsModelType;
import analytics.AnalyticsSource;
import analytics.DownloadRecord;
import analytics.FieldBag;
import analytics.ModelKindSwitch;
import analytics.ModelRef;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.B9;
import com.google.android.gms.internal.ads.Bi;
import com.google.android.gms.internal.ads.Ol;
import com.google.android.gms.internal.ads.uc;
import com.google.android.gms.internal.ads.xb;
import com.google.android.gms.internal.ads.zc;
import com.google.android.gms.internal.ads.zm;
import com.google.android.gms.internal.measurement.j_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * All five fields are final and set once by a constructor, and what owner, request, argument and
 * extra hold depends entirely on taskType.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run; 0 to 16 each have a case, and every other value, negative ones
     * included, falls to the worker-progress default.
     */
    public final int taskType;
    public final Object owner;
    public final Object request;
    public final Object argument;
    public final Object extra;

    /**
     * Body of task type 5: sets the event type on the request body, fills a fresh SystemInfo from
     * the image logger and the cached locale list, then sends the request through the logger's
     * transport.
     */
    private void buildAndSubmitRequest() {
        detection.ImageLogger source = (detection.ImageLogger) this.owner;
        base.LogEntry req = (base.LogEntry) this.request;
        detection.ImageEventType arg = (detection.ImageEventType) this.argument;
        String extraValue = (String) this.extra;
        // The body is read as a data.Record whose second slot holds the model spec and whose third
        // slot receives the event type.
        data.Record builder = (data.Record) req.body;
        builder.third = arg;
        detection.ModelSpec spec = (detection.ModelSpec) builder.second;
        String modelName;
        // The assignment sits inside the condition, so spec.name is read only after the null
        // check; a null or empty name falls to NA, and a nonempty one still goes through
        // requireValue.
        if (spec != null && !TextChecks.isNullOrEmpty(modelName = spec.name)) {
            util.Checks.requireValue(modelName);
        } else {
            modelName = "NA";
        }
        SystemInfo mc = new SystemInfo();
        mc.appId = source.appId;
        mc.appVersion = source.appVersion;
        detection.LanguageList languages;
        // Locking on the class makes the check-then-build of the shared static cache atomic, so it
        // is built at most once; after that it is never rebuilt, so later locale changes are not
        // seen.
        synchronized (detection.ImageLogger.class) {
            languages = detection.ImageLogger.cachedLanguages;
            if (languages == null) {
                // Collect the language tags of the system locales once and cache them
                compat.LocaleListHolder localeList = LocaleHelper.getLocales(Resources.getSystem().getConfiguration());
                // Hand-grown buffer that starts at four slots; count is the number of tags stored
                // so far.
                Object[] tags = new Object[4];
                int index = 0;
                int count = 0;
                while (index < localeList.locales.size()) {
                    Locale locale = localeList.locales.get(index);
                    Bi bi = model.ModelLogging.LOGGER;
                    String tag = locale.toLanguageTag();
                    int newCount = count + 1;
                    int length = tags.length;
                    if (length < newCount) {
                        // Growth is about one and a half times plus one: with four slots full, the
                        // fifth tag grows the array to 4 + 2 + 1 = 7, and the eighth grows it to 7
                        // + 3 + 1 = 11.
                        int newLength = length + (length >> 1) + 1;
                        if (newLength < newCount) {
                            int highestOneBit = Integer.highestOneBit(count);
                            newLength = highestOneBit + highestOneBit;
                        }
                        // An overflowing size wraps negative; clamping to Integer.MAX_VALUE keeps
                        // Arrays.copyOf from receiving a negative length.
                        if (newLength < 0) {
                            newLength = Integer.MAX_VALUE;
                        }
                        tags = Arrays.copyOf(tags, newLength);
                    }
                    tags[count] = tag;
                    index++;
                    count = newCount;
                }
                // count tells how many leading slots of tags are filled; the rest of the array is
                // null padding left by growth.
                languages = detection.LanguageLists.fromArray(count, tags);
                detection.ImageLogger.cachedLanguages = languages;
            }
        }
        mc.languages = languages;
        mc.enabled = Boolean.TRUE;
        mc.modelName = modelName;
        mc.apiVersion = extraValue;
        // An explicit version override wins; otherwise the result of the logger's version task is
        // used.
        mc.sdkVersion = source.versionOverride.isPresent() ? (String) source.versionOverride.get()
                : source.versionTask.getResult();
        mc.schemaVersion = 10;
        mc.mode = source.mode;
        req.systemInfo = mc;
        // Sending is the last step, after systemInfo is set, so the transport gets the completed
        // request.
        source.transport.send(req);
    }

    @Override
    public final void run() {
        // Every case ends in return, so exactly one branch runs per call.
        switch (this.taskType) {
            case 0: {
                // Task 0, made by the TelemetryLogger constructor with HANDLE_LEAKED: stamps the
                // event on the body, resolves the model name and lets the logger build system info
                // from that name and the extra string.
                TelemetryLogger moduleManager = (TelemetryLogger) this.owner;
                holders.LogRequest logRequest = (holders.LogRequest) this.request;
                FieldBag body = (FieldBag) logRequest.body;
                // The event type goes into the body's second slot, while the model descriptor is
                // read from its first slot.
                body.second = (EventType) this.argument;
                ModelDescriptor descriptor = (ModelDescriptor) body.first;
                String modelName;
                if (descriptor != null) {
                    int mode = TelemetryDefaults.MODE;
                    modelName = descriptor.name;
                    if (modelName == null || modelName.isEmpty()) {
                        modelName = "NA";
                    }
                } else {
                    modelName = "NA";
                }
                logRequest.systemInfo = moduleManager.createRequest(modelName, (String) this.extra);
                moduleManager.transport.send(logRequest);
                return;
            }
            case 1: {
                TelemetryLogger moduleManager = (TelemetryLogger) this.owner;
                // Task 1 records a model download: the event is fixed at MODEL_DOWNLOAD whatever
                // the operands, argument carries the DownloadEvent and extra carries the remote
                // model.
                EventType eventType = EventType.MODEL_DOWNLOAD;
                holders.LogRequest logRequest = (holders.LogRequest) this.request;
                ((FieldBag) logRequest.body).second = eventType;
                DownloadEvent event = (DownloadEvent) this.argument;
                String identifier = event.identifier;
                optional.Maybe versionOverride = moduleManager.versionOverride;
                // The download identifier serves as the model name; the version comes from the
                // override if present, else from a lookup by the logger's library name.
                logRequest.systemInfo = moduleManager.createRequest(identifier,
                        versionOverride.isPresent() ? (String) versionOverride.get()
                        : util.VersionLookup.INSTANCE.getVersion(moduleManager.libraryName));
                Bi bi = RemoteModelLog.LOGGER;
                remote.RemoteModel remoteModel = (remote.RemoteModel) this.extra;
                holders.ValueBox optionsBox = new holders.ValueBox(3, false);
                common.Fields infoFields = new common.Fields();
                // The cast means any remote model that is not a custom.CustomRemoteModel ends this
                // task with ClassCastException.
                infoFields.first = naming.ModelNames.normalize(((custom.CustomRemoteModel) remoteModel).modelName);
                infoFields.second = ModelSource.CLOUD;
                int mode = TelemetryDefaults.MODE;
                infoFields.third = "";
                int ordinal = event.modelType.ordinal();
                // Ordinal 2 gives BASE_TRANSLATE, 4 gives CUSTOM, 5 gives BASE_DIGITAL_INK and
                // anything else TYPE_UNKNOWN; for example ordinal 4 passes the first test, fails
                // the second and yields CUSTOM.
                infoFields.fourth = ordinal != 2
                        ? ordinal != 4 ? ordinal != 5 ? ModelType.TYPE_UNKNOWN : ModelType.BASE_DIGITAL_INK : ModelType.CUSTOM
                        : ModelType.BASE_TRANSLATE;
                optionsBox.content = new ModelInfo(infoFields);
                ModelOptions options = new ModelOptions(optionsBox);
                // Status, detail and size go to the fourth, sixth and seventh slots and the
                // options to the second; the third and fifth slots are set only by the timing
                // checks below.
                data.Record downloadRecord = new data.Record(2);
                downloadRecord.fourth = event.status;
                downloadRecord.sixth = event.detail;
                downloadRecord.seventh = (long) event.size;
                downloadRecord.second = options;
                Bi remoteLogger = RemoteModelLog.LOGGER;
                boolean finished = event.downloadFinished;
                model.DownloadTimes downloadTimes = moduleManager.downloadTimes;
                // The duration needs a recorded begin time; a begin time of zero counts as
                // unrecorded and only logs a warning, leaving the third slot unset.
                if (finished) {
                    long beginTime = downloadTimes.getBeginTime(remoteModel);
                    if (beginTime == 0L) {
                        remoteLogger.L9AKKAAKAA9A("RemoteModelUtils",
                                "Model downloaded without its beginning time recorded.");
                    } else {
                        long endTime = downloadTimes.getEndTime(remoteModel);
                        // The first finished event stamps the end time, so later finished events
                        // for the same model reuse it and report the same duration.
                        if (endTime == 0L) {
                            endTime = SystemClock.elapsedRealtime();
                            downloadTimes.setEndTime(remoteModel, endTime);
                        }
                        // Masking clears the sign bit
                        downloadRecord.third = endTime - beginTime & 0x7fffffffffffffffL;
                    }
                }
                // Separately from completion, trackElapsed stores the time since the begin stamp
                // in the fifth slot and leaves the stored end time untouched.
                if (event.trackElapsed) {
                    long beginTime = downloadTimes.getBeginTime(remoteModel);
                    if (beginTime == 0L) {
                        remoteLogger.L9AKKAAKAA9A("RemoteModelUtils",
                                "Model downloaded without its beginning time recorded.");
                    } else {
                        downloadRecord.fifth = 0x7fffffffffffffffL & SystemClock.elapsedRealtime() - beginTime;
                    }
                }
                DownloadLog downloadLog = new DownloadLog(downloadRecord);
                ((FieldBag) logRequest.body).third = downloadLog;
                // The download log was attached to the body's third slot just above, so it travels
                // with this send.
                moduleManager.transport.send(logRequest);
                return;
            }
            case 2: {
                // Task 2 is the analytics counterpart of task 0; a nonempty model name is also
                // passed through requireValue.
                AnalyticsLogger t7 = (AnalyticsLogger) this.owner;
                support.Payload payload = (support.Payload) this.request;
                records.EventBody eventBody = (records.EventBody) payload.body;
                eventBody.eventType = (AnalyticsEvent) this.argument;
                ModelRef modelRef = (ModelRef) eventBody.model;
                String modelName;
                if (modelRef != null) {
                    int mode = AnalyticsDefaults.MODE;
                    modelName = modelRef.name;
                    if (modelName != null && !modelName.isEmpty()) {
                        util.Checks.requireValue(modelName);
                    } else {
                        modelName = "NA";
                    }
                } else {
                    modelName = "NA";
                }
                payload.systemInfo = t7.createRequest(modelName, (String) this.extra);
                t7.transport.send(payload);
                return;
            }
            case 3: {
                AnalyticsLogger t7 = (AnalyticsLogger) this.owner;
                // Task 3 mirrors task 1 for the analytics logger, but maps the model kind through
                // a lookup table and records only the finished-download duration, with no
                // elapsed-time slot.
                AnalyticsEvent eventType = AnalyticsEvent.MODEL_DOWNLOAD;
                support.Payload payload = (support.Payload) this.request;
                ((records.EventBody) payload.body).eventType = eventType;
                DownloadRecord downloadRecord = (DownloadRecord) this.argument;
                String identifier = downloadRecord.identifier;
                optional.Maybe versionOverride = t7.versionOverride;
                payload.systemInfo = t7.createRequest(identifier,
                        versionOverride.isPresent() ? (String) versionOverride.get()
                        : util.VersionLookup.INSTANCE.getVersion(t7.libraryName));
                Bi bi = AnalyticsModelLog.LOGGER;
                remote.RemoteModel remoteModel = (remote.RemoteModel) this.extra;
                wrappers.ContentBox optionsBox = new wrappers.ContentBox(3, false);
                FieldBag infoFields = new FieldBag();
                infoFields.first = naming.ModelNames.normalize(((custom.CustomRemoteModel) remoteModel).modelName);
                infoFields.second = AnalyticsSource.CLOUD;
                int mode = AnalyticsDefaults.MODE;
                infoFields.third = "";
                AnalyticsModelType modelType;
                // CASES maps each model-kind ordinal to a case number; 1, 2 and 3 select
                // translate, digital ink and custom, and any other value gives TYPE_UNKNOWN.
                switch (ModelKindSwitch.CASES[downloadRecord.modelKind.ordinal()]) {
                    case 1:
                        modelType = AnalyticsModelType.BASE_TRANSLATE;
                        break;
                    case 2:
                        modelType = AnalyticsModelType.BASE_DIGITAL_INK;
                        break;
                    case 3:
                        modelType = AnalyticsModelType.CUSTOM;
                        break;
                    default:
                        modelType = AnalyticsModelType.TYPE_UNKNOWN;
                        break;
                }
                infoFields.fourth = modelType;
                optionsBox.content = new AnalyticsModelInfo(infoFields);
                AnalyticsModelOptions options = new AnalyticsModelOptions(optionsBox);
                // The slot layout differs from task 1: status, detail and size go to the fourth,
                // fifth and sixth slots here.
                core.Entry entry = new core.Entry(1);
                entry.fourth = downloadRecord.status;
                entry.fifth = downloadRecord.detail;
                entry.sixth = (long) downloadRecord.size;
                entry.second = options;
                if (downloadRecord.downloadFinished) {
                    model.DownloadTimes downloadTimes = t7.downloadTimes;
                    long beginTime = downloadTimes.getBeginTime(remoteModel);
                    if (beginTime == 0L) {
                        AnalyticsModelLog.LOGGER.L9AKKAAKAA9A("RemoteModelUtils",
                                "Model downloaded without its beginning time recorded.");
                    } else {
                        long endTime = downloadTimes.getEndTime(remoteModel);
                        if (endTime == 0L) {
                            endTime = SystemClock.elapsedRealtime();
                            downloadTimes.setEndTime(remoteModel, endTime);
                        }
                        // Masking clears the sign bit
                        entry.third = 0x7fffffffffffffffL & endTime - beginTime;
                    }
                }
                AnalyticsDownloadLog downloadLog = new AnalyticsDownloadLog(entry);
                ((records.EventBody) payload.body).downloadLog = downloadLog;
                t7.transport.send(payload);
                return;
            }
            case 4: {
                // Task 4, made by the TextLogger constructor with INPUT_IMAGE_CONSTRUCTION, builds
                // SystemInfo inline like task 5 but keeps its language list in the text logger's
                // own static cache.
                recognition.TextLogger text = (recognition.TextLogger) this.owner;
                holders.LogRequest logRequest = (holders.LogRequest) this.request;
                recognition.TextEventType eventType = (recognition.TextEventType) this.argument;
                String extraValue2 = (String) this.extra;
                shared.TextEventBody eventBody = (shared.TextEventBody) logRequest.body;
                eventBody.eventType = eventType;
                recognition.TextModelSpec spec = (recognition.TextModelSpec) eventBody.model;
                String modelName;
                if (spec != null) {
                    int mode = recognition.TextDefaults.MODE;
                    modelName = spec.name;
                    if (modelName == null || modelName.isEmpty()) {
                        modelName = "NA";
                    }
                } else {
                    modelName = "NA";
                }
                SystemInfo mc2 = new SystemInfo();
                mc2.appId = text.appId;
                mc2.appVersion = text.appVersion;
                recognition.LanguageArray languages;
                // This is a separate lock and a separate cache from task 5, so each logger builds
                // its own language list once.
                synchronized (recognition.TextLogger.class) {
                    languages = recognition.TextLogger.cachedLanguages;
                    if (languages == null) {
                        // Collect the language tags of the system locales once and cache them
                        compat.LocaleListHolder localeList = LocaleHelper.getLocales(Resources.getSystem().getConfiguration());
                        Object[] tags = new Object[4];
                        int index = 0;
                        int count = 0;
                        while (index < localeList.locales.size()) {
                            Locale locale = localeList.locales.get(index);
                            Bi bi = model.ModelLogging.LOGGER;
                            String tag = locale.toLanguageTag();
                            int newCount = count + 1;
                            int length = tags.length;
                            if (length < newCount) {
                                // Same growth rule as in buildAndSubmitRequest: 4 slots become 7,
                                // then 11.
                                int newLength = length + (length >> 1) + 1;
                                if (newLength < newCount) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    newLength = highestOneBit + highestOneBit;
                                }
                                if (newLength < 0) {
                                    newLength = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newLength);
                            }
                            tags[count] = tag;
                            index++;
                            count = newCount;
                        }
                        recognition.ArrayCursor emptyCursor = recognition.LanguageArrays.EMPTY_CURSOR;
                        // With zero locales the shared EMPTY list is cached instead of wrapping
                        // the four-slot array of nulls.
                        if (count == 0) {
                            languages = recognition.LanguageArray.EMPTY;
                        } else {
                            languages = new recognition.LanguageArray(count, tags);
                        }
                        recognition.TextLogger.cachedLanguages = languages;
                    }
                }
                mc2.languages = languages;
                mc2.enabled = Boolean.TRUE;
                mc2.modelName = modelName;
                mc2.apiVersion = extraValue2;
                // The override wins; otherwise the version task's result is used.
                mc2.sdkVersion = text.versionOverride.isPresent() ? (String) text.versionOverride.get()
                        : text.versionTask.getResult();
                mc2.schemaVersion = 10;
                mc2.mode = text.mode;
                logRequest.systemInfo = mc2;
                text.transport.send(logRequest);
                return;
            }
            case 5:
                // Task 5 keeps its body in buildAndSubmitRequest, which performs its own casts.
                buildAndSubmitRequest();
                return;
            case 6: {
                // Task 6 reaches the service client through the component's host and posts a
                // DeferredCall of kind 1 that carries the AtomicReference from owner, both strings
                // and fresh metadata.
                tracking.ServiceClient gtm = ((tracking.Host) ((tracking.Component) this.argument).host).getServiceClient();
                // Both readiness calls run before createMetadata; tasks 7 and 9 keep the same
                // order.
                gtm.ensureInitialized();
                gtm.ensureActive();
                tracking.AppMetadata metadata = gtm.createMetadata(false);
                String extraValue = (String) this.extra;
                String requestValue = (String) this.request;
                AtomicReference reference = (AtomicReference) this.owner;
                gtm.post(new base.DeferredCall(gtm, reference, extraValue, requestValue, metadata, 1, false));
                return;
            }
            case 7: {
                // Task 7 checks availability first: on any nonzero status it warns and answers the
                // response at once with an empty byte array; on zero it posts a task 8 to the same
                // client to do the bundling.
                AppMeasurementDynamiteService appService = (AppMeasurementDynamiteService) this.argument;
                tracking.ServiceClient gtmAppService = appService.d.getServiceClient();
                gtmAppService.ensureInitialized();
                gtmAppService.ensureActive();
                tracking.Host host = (tracking.Host) gtmAppService.host;
                tracking.ResultSender sender = host.resultSender;
                // The result sender is made ready before its host context is read for the
                // availability check.
                tracking.Host.ensureReady(sender);
                int availabilityStatus = availability.ServiceAvailability.INSTANCE
                        .check(((tracking.Host) sender.host).context, 12451000);
                j_2 response = (j_2) this.owner;
                if (availabilityStatus != 0) {
                    tracking.EventLog eventLog = host.eventLog;
                    tracking.Host.ensureLogReady(eventLog);
                    eventLog.warning.log("Not bundling data. Service unavailable or out of date");
                    tracking.ResultSender resultSender = host.resultSender;
                    tracking.Host.ensureReady(resultSender);
                    resultSender.sendResult(response, new byte[0]);
                } else {
                    app.logging.EventParcel parcel = (app.logging.EventParcel) this.request;
                    String extraValue = (String) this.extra;
                    // Operand positions shift here: the argument-first constructor stores the
                    // client in argument, the parcel in owner and the response in request, which
                    // is where task 8 reads them.
                    gtmAppService.post(new TaskDispatcher(gtmAppService, parcel, extraValue, response, 8));
                }
                return;
            }
            case 8: {
                // Task 8 asks the bundle service for bytes; bytes stays null when there is no
                // service or when the call throws RemoteException.
                j_2 response = (j_2) this.request;
                tracking.ServiceClient gtmAppService2 = (tracking.ServiceClient) this.argument;
                byte[] bytes = null;
                try {
                    tracking.BundleService service = gtmAppService2.bundleService;
                    tracking.Host host = (tracking.Host) gtmAppService2.host;
                    if (service != null) {
                        bytes = service.bundle((app.logging.EventParcel) this.owner, (String) this.extra);
                        // onServiceUsed runs only after the bundle call returns without throwing.
                        gtmAppService2.onServiceUsed();
                    } else {
                        tracking.EventLog eventLog = host.eventLog;
                        tracking.Host.ensureLogReady(eventLog);
                        eventLog.error.log("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException e) {
                    tracking.EventLog eventLog = ((tracking.Host) gtmAppService2.host).eventLog;
                    tracking.Host.ensureLogReady(eventLog);
                    eventLog.error.logWithCause(e, "Failed to send event to the service to bundle");
                } finally {
                    // Because this is in finally, the response is answered on success and on
                    // failure alike, with null bytes in the failure cases.
                    tracking.ResultSender resultSender = ((tracking.Host) gtmAppService2.host).resultSender;
                    tracking.Host.ensureReady(resultSender);
                    resultSender.sendResult(response, bytes);
                }
                return;
            }
            case 9: {
                // Task 9 resembles task 6 but reaches the client through the service passed as
                // argument and posts a DeferredCall of kind 2 carrying the response from owner.
                AppMeasurementDynamiteService appService2 = (AppMeasurementDynamiteService) this.argument;
                tracking.ServiceClient gtmAppService3 = appService2.d.getServiceClient();
                gtmAppService3.ensureInitialized();
                gtmAppService3.ensureActive();
                tracking.AppMetadata metadata = gtmAppService3.createMetadata(false);
                String extraValue = (String) this.extra;
                String requestValue = (String) this.request;
                j_2 response = (j_2) this.owner;
                gtmAppService3.post(new base.DeferredCall(gtmAppService3, extraValue, requestValue, metadata, response, 2, false));
                return;
            }
            case 10: {
                // Task 10: when owner holds menu info, the presenter's closing flag is raised only
                // around the parent menu's close call.
                menu.MenuInfo adapterWrapper = (menu.MenuInfo) this.owner;
                if (adapterWrapper != null) {
                    holders.ValueBox presenterBox = (holders.ValueBox) this.extra;
                    ((menu.MenuPresenter) presenterBox.content).closing = true;
                    // The flag is set before close(false) and cleared after it, so the presenter
                    // sees closing as true only during that call.
                    adapterWrapper.parentMenu.close(false);
                    ((menu.MenuPresenter) presenterBox.content).closing = false;
                }
                MenuItem menuItem = (MenuItem) this.request;
                // The action runs with flag 4 only for an enabled item that has a submenu; a null
                // owner skips the close but still reaches this check.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((menu.MenuController) this.argument).performItemAction(menuItem, null, 4);
                }
                return;
            }
            case 11: {
                // Task 11 starts an app-open ad load for the unit string in extra, with the
                // request's params, the fixed value 3 and the callback; an IllegalStateException
                // is caught and passed on with the AppOpenAd.load label instead of escaping run.
                Context context = (Context) this.owner;
                String str = (String) this.extra;
                ads.AdRequestHolder adRequest = (ads.AdRequestHolder) this.request;
                callbacks.LoadCallback callback = (callbacks.LoadCallback) this.argument;
                try {
                    core.RequestParams params = adRequest.params;
                    new loaders.AppOpenLoader(context, str, params, 3, callback).load();
                } catch (IllegalStateException e) {
                    xb.LAK9K99LK(context).KL9LK9A9LK("AppOpenAd.load", e);
                }
                return;
            }
            case 12: {
                // Task 12 is the interstitial counterpart of task 11, reporting an
                // IllegalStateException under the InterstitialAd.load label.
                Context context2 = (Context) this.owner;
                String str2 = (String) this.extra;
                ads.AdRequestHolder adRequest = (ads.AdRequestHolder) this.request;
                callbacks.LoadCallback callback = (callbacks.LoadCallback) this.argument;
                try {
                    new B9(context2, str2).LLKLAL9ALL9KLALKLK(adRequest.params, callback);
                } catch (IllegalStateException e2) {
                    xb.LAK9K99LK(context2).KL9LK9A9LK("InterstitialAd.load", e2);
                }
                return;
            }
            case 13: {
                // Task 13 applies the view state and payload to the view first, and only then
                // starts the animator held in extra.
                animation.ViewState viewState = (animation.ViewState) this.request;
                support.Payload payload = (support.Payload) this.argument;
                animation.ViewAnimations.apply((View) this.owner, viewState, payload);
                ((ValueAnimator) this.extra).start();
                return;
            }
            case 14: {
                // Task 14 visits the same node twice, first against the argument deque with the
                // label to, then against the extra deque with the label of.
                graph.GraphWalker walker = (graph.GraphWalker) this.owner;
                Ol node = (Ol) this.request;
                walker.visit(node, (ArrayDeque) this.argument, "to");
                walker.visit(node, (ArrayDeque) this.extra, "of");
                return;
            }
            case 15: {
                // Task 15 loads a rewarded ad in the same way as task 12, with the RewardedAd.load
                // label for an IllegalStateException.
                Context context3 = (Context) this.owner;
                String str3 = (String) this.extra;
                ads.AdRequestHolder adRequest = (ads.AdRequestHolder) this.request;
                zm rvAdLoaded = (zm) this.argument;
                try {
                    new uc(context3, str3).KL9LK9A9LK(adRequest.params, rvAdLoaded);
                } catch (IllegalStateException e3) {
                    xb.LAK9K99LK(context3).KL9LK9A9LK("RewardedAd.load", e3);
                }
                return;
            }
            case 16: {
                Context context4 = (Context) this.owner;
                // Task 16 does the same for rewarded interstitial ads, with the
                // RewardedInterstitialAd.load label.
                String str4 = (String) this.extra;
                ads.AdRequestHolder adRequest = (ads.AdRequestHolder) this.request;
                zm rvAdLoaded2 = (zm) this.argument;
                try {
                    new zc(context4, str4).KL9LK9A9LK(adRequest.params, rvAdLoaded2);
                } catch (IllegalStateException e4) {
                    xb.LAK9K99LK(context4).KL9LK9A9LK("RewardedInterstitialAd.load", e4);
                }
                return;
            }
            default: {
                // Default task records worker progress: owner is the work id, request the progress
                // data, extra the updater that holds the database, and argument the future that
                // reports the outcome.
                futures.SettableResult future = (futures.SettableResult) this.argument;
                UUID id = (UUID) this.owner;
                String idString = id.toString();
                workcore.Logger logger = workcore.Logger.get();
                String tag = workprogress.ProgressUpdater.TAG;
                String idText = String.valueOf(id);
                workcore.ProgressData progress = (workcore.ProgressData) this.request;
                logger.debug(tag, "Updating progress for " + idText + " (" + progress + ")");
                workprogress.ProgressUpdater updater = (workprogress.ProgressUpdater) this.extra;
                storage.Database localWorkDatabase = updater.workDatabase;
                WorkDatabase workDatabase = updater.workDatabase;
                // One outer transaction wraps the lookup and the write, so the state check and the
                // insert work on the same view of the spec.
                localWorkDatabase.beginTransaction();
                try {
                    workspec.WorkSpecRecord workSpec = ((workspec.WorkSpecDaoImpl) workDatabase.workSpecDao()).getWorkSpec(idString);
                    // A missing spec throws inside the try; the catch turns it into a failed
                    // future, and because setTransactionSuccessful is skipped the transaction is
                    // rolled back.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only for RUNNING work; any other state logs a warning but
                    // still completes the future normally and commits.
                    if (workSpec.state == workcore.WorkState.RUNNING) {
                        workspec.ProgressRecord progressRecord = new workspec.ProgressRecord(idString, progress);
                        common.Fields progressDao = (common.Fields) workDatabase.workProgressDao();
                        storage.Database daoDatabase = (storage.Database) progressDao.first;
                        // The progress DAO opens its own nested transaction on its database, and
                        // its endTransaction runs in finally whether or not the insert succeeds.
                        daoDatabase.assertNotSuspendingTransaction();
                        daoDatabase.beginTransaction();
                        try {
                            ((persistence.InsertAdapter) progressDao.second).insert(progressRecord);
                            daoDatabase.setTransactionSuccessful();
                        } finally {
                            daoDatabase.endTransaction();
                        }
                    } else {
                        workcore.Logger.get().warning(tag,
                                "Ignoring setProgressAsync(...). WorkSpec (" + idString + ") is not in a RUNNING state.");
                    }
                    future.set(null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable th) {
                    workcore.Logger.get().error(workprogress.ProgressUpdater.TAG, "Error updating Worker progress", th);
                    // Any Throwable, not just the missing-spec case, fails the future with that
                    // cause instead of propagating out of run.
                    future.setException(th);
                } finally {
                    // endTransaction always runs and commits only when setTransactionSuccessful
                    // was reached.
                    workDatabase.endTransaction();
                }
                return;
            }
        }
    }

    /**
     * General form: the operands are stored exactly in the order owner, request, argument, extra.
     */
    public TaskDispatcher(int taskType, Object owner, Object request, Object argument, Object extra) {
        this.taskType = taskType;
        this.owner = owner;
        this.request = request;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Fills the same fields as the general form but takes extra second; the boolean is not stored.
     */
    public TaskDispatcher(int taskType, Object extra, Object owner, Object request, Object argument, boolean flag) {
        this.taskType = taskType;
        this.extra = extra;
        this.owner = owner;
        this.request = request;
        this.argument = argument;
    }

    /**
     * Lays out operands as the ad-load tasks read them: the context in owner, the unit id in
     * extra, the request holder in request and the callback in argument.
     */
    public TaskDispatcher(Context context, String adUnitId, ads.AdRequestHolder adRequest, ads.AdCallback callback, int taskType) {
        this.taskType = taskType;
        this.owner = context;
        this.extra = adUnitId;
        this.request = adRequest;
        this.argument = callback;
    }

    /**
     * Fixes task 0 with HANDLE_LEAKED as the event the branch writes into the body.
     */
    public TaskDispatcher(TelemetryLogger moduleManager, holders.LogRequest logRequest, String extra) {
        this.taskType = 0;
        this.owner = moduleManager;
        this.request = logRequest;
        this.argument = EventType.HANDLE_LEAKED;
        this.extra = extra;
    }

    /**
     * Fixes task 4 with INPUT_IMAGE_CONSTRUCTION as the event.
     */
    public TaskDispatcher(recognition.TextLogger text, holders.LogRequest logRequest, String extra) {
        this.taskType = 4;
        this.owner = text;
        this.request = logRequest;
        this.argument = recognition.TextEventType.INPUT_IMAGE_CONSTRUCTION;
        this.extra = extra;
    }

    /**
     * Fixes task 7, with the response in owner and the parcel in request, where that branch reads
     * them.
     */
    public TaskDispatcher(AppMeasurementDynamiteService appService, j_2 response, app.logging.EventParcel parcel, String extra) {
        this.taskType = 7;
        this.argument = appService;
        this.owner = response;
        this.request = parcel;
        this.extra = extra;
    }

    /**
     * Argument-first order; task 7 uses it to build its follow-up task 8.
     */
    public TaskDispatcher(Object argument, Object owner, String extra, Object request, int taskType) {
        this.taskType = taskType;
        this.argument = argument;
        this.owner = owner;
        this.extra = extra;
        this.request = request;
    }
}
