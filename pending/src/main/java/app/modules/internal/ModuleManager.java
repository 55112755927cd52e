/*
 * Collects per-app identity for module requests. The constructor records the package name, signing
 * hash and settings, schedules two callables on TaskExecutor, and looks up the local version of
 * known optional modules. createRequest combines those fields with system language tags that are
 * cached once per process, and with a version taken from the scheduled task when it has succeeded
 * and otherwise from settings. enqueueModelDownload builds a download event and hands it, together
 * with the client and event type, to a background executor.
 */
package app.modules.internal;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.internal.ads.Bi;

import common.AppInfo;
import common.BackgroundExecutor;
import common.ModelType;
import common.Settings;
import common.TaskExecutor;
import events.EventType;
import loader.ModuleVersions;
import locale.LocaleListWrapper;
import logging.SharedClient;
import tasks.AsyncResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public final class ModuleManager
{

    /**
     * Keys are module names accepted by the constructor; each value is the string handed to
     * ModuleVersions.getLocalVersion to find that module's installed version.
     */
    public static final ModuleMap optionalModules = ModuleMap.create(1,
            new Object[] {"optional-module-barcode", "com.google.android.gms.vision.barcode"}, null);
    /**
     * Filled on the first createRequest call under the class lock and never rebuilt, so later
     * changes to the system locales are not seen by this process.
     */
    public static TagList localeListCache;
    public final RequestFactory requestFactory;
    public final AsyncResult localeTask;
    public final String moduleName;
    public final int moduleVersion;
    public final String packageName;
    public final Settings settings;
    public final String signingHash;
    public final AsyncResult versionTask;

    public ModuleManager(Context context, Settings moduleSettings, DefaultRequestFactory factory, String name)
    {
        new HashMap<>();
        new HashMap<>();
        packageName = context.getPackageName();
        signingHash = AppInfo.getSigningHash(context);
        settings = moduleSettings;
        requestFactory = factory;
        StaticInit.ensureLoaded();
        moduleName = name;
        localeTask = TaskExecutor.getInstance().scheduleCallable(new ManagerCallable(0, this));
        // The result of this task replaces settings.getVersion() in createRequest once the task
        // reports success.
        versionTask = TaskExecutor.getInstance().scheduleCallable(new SettingsCallable(moduleSettings, 0));
        // Only known optional modules have a locally installed version to look up
        moduleVersion = optionalModules.containsKey(name)
                ? ModuleVersions.getLocalVersion(context, (String) optionalModules.get(name), false) : -1;
    }

    public final RequestInfo createRequest(String componentName, String componentVersion)
    {
        RequestInfo request = new RequestInfo();
        request.packageName = packageName;
        request.signingHash = signingHash;
        TagList tagList;
        // The system language tags are collected once and shared by all instances
        synchronized (ModuleManager.class)
        {
            tagList = localeListCache;
            if (tagList == null)
            {
                LocaleListWrapper localeList = ConfigurationLocales.getLocales(Resources.getSystem().getConfiguration());
                // Tags go into an array that starts at four slots and grows through Capacity.grow
                // when it is full; for example, the fifth tag finds length 4 below newCount 5 and
                // triggers a copy.
                Object[] tags = new Object[4];
                int i = 0;
                int count = 0;
                while (i < localeList.locales.size())
                {
                    Locale locale = localeList.locales.get(i);
                    Bi state = AppInfo.sharedState;
                    String tag = locale.toLanguageTag();
                    int newCount = count + 1;
                    int length = tags.length;
                    if (length < newCount)
                    {
                        tags = Arrays.copyOf(tags, Capacity.grow(length, newCount));
                    }
                    tags[count] = tag;
                    i++;
                    count = newCount;
                }
                ListCursor emptyCursor = ListConstants.EMPTY_CURSOR;
                // When there are no system locales, the shared TagList.EMPTY is used rather than a
                // new zero-length list.
                if (count == 0)
                {
                    tagList = TagList.EMPTY;
                } else
                {
                    tagList = new TagList(count, tags);
                }
                localeListCache = tagList;
            }
        }
        request.languageTags = tagList;
        request.isActive = Boolean.TRUE;
        request.componentName = componentName;
        request.componentVersion = componentVersion;
        // Whenever versionTask does not report success, the version falls back to the value stored
        // in settings.
        request.version = versionTask.isSuccessful() ? (String) versionTask.getResult() : settings.getVersion();
        request.schemaVersion = 10;
        // A value of -1 means the module name was not a key in optionalModules.
        request.moduleVersion = moduleVersion;
        return request;
    }

    public final void enqueueModelDownload(SharedClient client, EventType eventType, DownloadStatus status, boolean enabled,
            ModelType modelType, DownloadOptions options)
    {
        DownloadEventBuilder builder = DownloadEvent.builder();
        builder.enabled = enabled;
        builder.setFlags |= 1;
        // A null modelType throws here, before any event is built or dispatched.
        if (modelType == null)
        {
            throw new NullPointerException("Null modelType");
        }
        builder.modelType = modelType;
        builder.status = status;
        builder.options = options;
        DownloadEvent event = builder.build();
        // Processing of the event is left to TaskDispatcher on the background executor, so this
        // method returns no outcome to the caller.
        BackgroundExecutor.INSTANCE.execute(new TaskDispatcher(1, this, client, event, eventType));
    }

}
