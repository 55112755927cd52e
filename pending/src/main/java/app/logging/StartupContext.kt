/*
 * Wraps an Android Context to support several start-up and setup tasks. It answers whether the
 * current binder caller is an instant app, builds a database open helper from a config, reads
 * package and application info, and starts an initializer on a single background thread.
 * buildEmojiConfig wires a RuntimeComponent: cached providers are built from the context and
 * shared between a WorkScheduler, a ProviderBundle and a TaskRunner. Most methods need context to
 * be set and fail if it is null.
 */
package app.logging

import app.tasks.TaskRunner
import app.dbapi.OpenHelperFactory
import app.dbapi.DatabaseOpenHelper
import app.dbcallback.OpenCallback
import app.dbhelper.OpenHelper
import app.startup.NamedThreadFactory
import app.startup.StartupInitializer
import app.registry.StartupCallback
import app.wrapper.TaggedHolder
import app.ads.core.ProviderBundle
import app.viewmodel.ViewModelLambda
import app.checks.Preconditions
import app.platform.BuildChecks
import app.packages.PackageChecks
import app.runtime.RuntimeComponent
import app.runtime.StaticProvider
import app.inject.CachedProvider
import app.inject.InstanceProvider
import app.providers.ContextBoundProvider
import app.creation.CombinedContextProvider
import app.composite.CompositeProvider
import app.defaults.DefaultInstances
import app.scheduling.WorkScheduler

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class StartupContext : OpenHelperFactory, StartupInitializer {

    /**
     * Stays null after the no-argument constructor, so a method that reads it before a context is
     * set fails.
     */
    @JvmField
    var context: Context? = null

    /**
     * The Byte parameter is never read; it only gives this constructor a separate signature, and
     * the context is stored as given.
     */
    constructor(context: Context, b: Byte) {
        this.context = context
    }

    constructor(context: Context, i: Int) {
        when (i) {
            // Mode 2 keeps the application context rather than the one passed in, so no
            // shorter-lived context is held.
            2 -> {
                this.context = context.applicationContext
            }
            else -> {
                Preconditions.checkNotNull(context)
                this.context = context
            }
        }
    }

    constructor()


    fun isCallerInstantApp(): Boolean {
        val callingUid = Binder.getCallingUid()
        val myUid = android.os.Process.myUid()
        val context: Context? = this.context
        // A call from this process's own uid is checked against this app's package.
        if (callingUid == myUid) {
            return PackageChecks.isInstantApp(context)
        }
        // PackageManager.isInstantApp(String) exists only from API 26, so older versions return
        // false for other callers.
        if (BuildChecks.isAtLeastO()) {
            val callingPackageName: String? =
                context!!.packageManager.getNameForUid(Binder.getCallingUid())
            // getNameForUid can return null for an unknown uid, and that case also ends in false.
            if (callingPackageName != null) {
                return context.packageManager.isInstantApp(callingPackageName)
            }
        }

        return false
    }

    /**
     * Passes the repository to MetadataHelper.checkInitialized before returning it.
     */
    fun getMetadataRepository(): MetadataRepository {
        val metadataHelper = MetadataHelper.getInstance(this.context, null, null)
        return metadataHelper.repository.also { MetadataHelper.checkInitialized(it) }
    }

    /**
     * Requires a callback and a non-empty name, otherwise IllegalArgumentException is thrown; the
     * config is then rebuilt with true as its fourth argument, and its useNoBackupDirectory value
     * goes to the OpenHelper.
     */
    override fun createOpenHelper(config: OpenHelperConfig): DatabaseOpenHelper {
        val context: Context = this.context!!
        val callback = config.callback as OpenCallback?
        if (callback == null) {
            val str = "Must set a callback to create the configuration.".toString()
            throw IllegalArgumentException(str)
        }
        val name = config.name as String?
        if (name == null || name.length == 0) {
            val str2 = "Must set a non-null database name to a configuration that uses the no backup directory.".toString()
            throw IllegalArgumentException(str2)
        }
        val configuration = OpenHelperConfig(context, name, callback, true)
        val useNoBackupDirectory = configuration.useNoBackupDirectory
        val context2 = configuration.context as Context
        val name2 = configuration.name as String
        val callback2 = configuration.callback as OpenCallback
        return OpenHelper(context2, name2, callback2, useNoBackupDirectory, false)
    }

    /**
     * Throws NameNotFoundException when no package has that name; i is passed through as the
     * flags.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(i: Int, str: String): PackageInfo {
        return this.context!!.packageManager.getPackageInfo(str, i)

    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(i: Int, str: String): ApplicationInfo {
        return this.context!!.packageManager.getApplicationInfo(str, i)
    }

    override fun initialize(callback: StartupCallback) {
        // Zero core threads, at most one thread and an unbounded queue, so tasks run one at a time
        // and queue up instead of being rejected; allowCoreThreadTimeOut lets the idle thread end
        // after 15 seconds.
        val backgroundThread: ThreadPoolExecutor =
            ThreadPoolExecutor(
                0, 1, THREAD_POOL_KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(),
                NamedThreadFactory("EmojiCompatInitializer")
            ).apply {
                allowCoreThreadTimeOut(true)
            }
        // The executor itself is passed to the task alongside this object and the callback.
        backgroundThread.execute(com.appsflyer.internal.L9AKKAAKAA9A_2(this, callback, backgroundThread, 3))
    }

    /**
     * Throws IllegalStateException when no context has been set.
     */
    fun buildEmojiConfig(): RuntimeComponent {
        val context1 = this.context
        if (context1 == null) {
            throw IllegalStateException("${Context::class.java.canonicalName} must be set")
        }
        val component = RuntimeComponent()
        component.sharedProvider = CachedProvider.of(StaticProvider.INSTANCE)
        val contextProvider = InstanceProvider(context1)
        component.contextProvider = contextProvider
        val contextBoundProvider = ContextBoundProvider(contextProvider)
        component.combinedContextProvider =
            CachedProvider.of(CombinedContextProvider(contextProvider, contextBoundProvider))
        val contextProvider2 = component.contextProvider
        // A second ContextBoundProvider replaces the one built above for combinedContextProvider,
        // so the two providers are separate instances.
        component.contextBoundProvider = ContextBoundProvider(contextProvider2)
        val viewModelProvider = CachedProvider.of(ViewModelLambda(7, contextProvider2))
        val contextBoundProvider2 = component.contextBoundProvider
        // This one cached storeProvider is later reused as the scheduler's store, the bundle's
        // guard and metrics providers, and two TaskRunner arguments.
        val storeProvider = CachedProvider.of(CompositeProvider(contextBoundProvider2, viewModelProvider))
        component.storeProvider = storeProvider
        val taggedHolder = TaggedHolder(6)
        val contextProvider3 = component.contextProvider
        val contextHolder = DefaultInstances.contextHolder

        // The scheduler is filled field by field before it is shared with the composite provider,
        // the bundle and the TaskRunner.
        val scheduler = WorkScheduler()
        scheduler.contextProvider = contextProvider3
        scheduler.storeProvider = storeProvider
        scheduler.taggedHolder = taggedHolder
        scheduler.contextHolder = contextHolder

        val sharedProvider = component.sharedProvider
        val combinedContextProvider = component.combinedContextProvider
        val schedulingProvider =
            CompositeProvider(sharedProvider, combinedContextProvider, scheduler, storeProvider, storeProvider)
        val timeSource = DefaultInstances.timeSource
        val contextHolder2 = DefaultInstances.contextHolder

        val bundle = ProviderBundle(0)
        bundle.contextProvider = contextProvider3
        bundle.combinedContextProvider = combinedContextProvider
        bundle.storeProvider = storeProvider
        bundle.scheduler = scheduler
        bundle.sharedProvider = sharedProvider
        bundle.guardProvider = storeProvider
        bundle.timeSource = timeSource
        bundle.contextHolder = contextHolder2
        bundle.metricsProvider = storeProvider

        val taskRunner = TaskRunner(sharedProvider, storeProvider, scheduler, storeProvider)
        // mainProvider is the top of the graph and combines the scheduling composite, the bundle
        // and the TaskRunner.
        component.mainProvider =
            CachedProvider.of(CompositeProvider(schedulingProvider, bundle, taskRunner))

        return component
    }

    companion object {
        /**
         * Idle time in seconds before the initializer's background thread ends.
         */
        private const val THREAD_POOL_KEEP_ALIVE_SECONDS: Long = 15
    }
}
