/*
 * Bundles several callback interfaces into one class, and the constructor's kind number picks
 * which branch each method runs. In onCompleted, kind 12 sets the EventToggle flag, kind 13
 * installs CrashReporter as the default uncaught exception handler and, under the CrashShield
 * feature, uploads saved instrument records, kind 14 reads, sorts and sends stored error reports,
 * and other kinds start ANR handling. The adjust method builds or updates a TextSelection from a
 * LayoutState, extract reads app or device strings from a Context, and create builds components
 * from a Container. Feature state lives in static holders such as CrashReporter.instance,
 * AnrHandler.enabled and CrashShield flags, and much of the upload work runs only while
 * SdkSettings.isAutoLogEnabled() is true.
 */
package app.crashreport

import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import anr.AnrDetector
import anr.AnrHandler
import callbacks.ReportComparator
import callbacks.ReportFileFilter
import common.AppUtils
import componentapi.Migration
import componentapi.TimestampProvider
import components.Container
import crash.CrashReporter
import errors.ErrorReport
import features.DataPolicy
import features.FeatureCallback
import features.FeatureFlags
import features.FeatureKind
import features.RequestChecks
import instrument.ExceptionAnalysis
import instrument.InstrumentLoader
import instrument.ReportFiles
import instrument.SelectionAdjustments
import items.ComparableItem
import listeners.ChangeEvent
import listeners.TransactionExecutor
import reports.PendingReports
import sdk.ApiRequest
import sdk.ReportCallback
import sdk.RequestBatch
import sdk.RequestTask
import sdk.SdkCore
import sdk.SdkSettings
import selection.LayoutState
import shield.CrashShield
import tasks.AsyncMapFunction
import tasks.EntryView
import textselection.Boundaries
import textselection.SelectionAnchor
import textselection.TextInfo
import textselection.TextSelection
import toggles.EventToggle
import useragent.AgentPublisher
import useragent.VersionEntry
import useragent.VersionRegistrar
import versions.ActivityDeepLinkSupport
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of several callback interfaces; [kind] selects which behaviour runs.
 */
class FeatureDispatcher(val kind: Int) : SplitLaunchWarmupAction,
    Migration, AsyncMapFunction, EntryView, FeatureCallback, ActivityDeepLinkSupport, TimestampProvider, TransactionExecutor {
    /**
     * Ignores the event for every kind.
     */
    override fun onStateChanged(
        event: ChangeEvent,
    ) = Unit

    /**
     * Kind 23 gives the target SDK as text, 24 the min SDK, 25 a device form label, and any other
     * kind the installer package name passed through FirebaseCommonRegistrar.safeValue; each case
     * yields an empty string when the data is missing.
     */
    fun extract(context: Context): String = @Suppress("DEPRECATION") when (kind) {
        23 -> context.applicationInfo?.targetSdkVersion?.toString() ?: ""
        // The minSdkVersion field is only read from API level N onward, so older devices get an
        // empty string.
        24 -> context.applicationInfo?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it.minSdkVersion.toString() else "" } ?: ""
        25 -> {
            val platform2 = Build.VERSION.SDK_INT
            val packageManager = context.packageManager
            // The first matching feature wins, so a device that reports both television and watch
            // yields "tv"; automotive is only checked from API M and embedded only from API O.
            when {
                packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                platform2 >= Build.VERSION_CODES.M && packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                platform2 >= Build.VERSION_CODES.O && packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                else -> ""
            }
        }
        else -> context.packageManager.getInstallerPackageName(context.packageName)?.let { FirebaseCommonRegistrar.safeValue(it) } ?: ""
    }

    /**
     * Does nothing when disabled; onCompleted calls this for kind 13.
     */
    private fun handleCrashReport(enabled: Boolean) {
        if (enabled) {
            // Holding the lock makes the check and install of CrashReporter.instance one step, so
            // two concurrent calls cannot both install a handler.
            synchronized(CrashReporter.lock) {
                if (SdkSettings.isAutoLogEnabled()) {
                    PendingReports.send()
                }
                // A second enable finds the instance already set and only logs a warning, so the
                // handler is not wrapped twice.
                if (CrashReporter.instance != null) {
                    Log.w("k3.LAK9K99LK", "Already enabled!")
                } else {
                    // The current default handler is handed to the new reporter before it replaces
                    // that default.
                    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val handler = CrashReporter(previousHandler)
                    CrashReporter.instance = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
            }
            if (FeatureFlags.isEnabled(FeatureKind.CrashShield)) {
                ExceptionAnalysis.enabled = true
                if (SdkSettings.isAutoLogEnabled() && !DataPolicy.isProcessingRestricted()) {
                    val reportDir = ReportFiles.getReportDir()
                    // A missing directory or a null listFiles result gives an empty array, which
                    // leads to no requests.
                    val reportFiles: Array<File> = reportDir?.listFiles(ReportFileFilter(5)) ?: arrayOf()
                    val requests = ArrayList<ApiRequest>()
                    for (reportFile in reportFiles) {
                        val record = InstrumentLoader.load(reportFile)
                        // Records that fail isValid are skipped and send nothing.
                        if (record.isValid()) {
                            val params = JSONObject()
                            try {
                                params.put("crash_shield", record.toString())
                                // The path is the application id followed by "/instruments"; for
                                // an id of "123" it is "123/instruments".
                                val path = String.format("%s/instruments", SdkCore.getApplicationId())
                                requests.add(AppUtils.newPostRequest(null, path, params, ReportCallback(1, record)))
                            } catch (e: JSONException) {
                            }
                        }
                    }
                    // All valid records go out in one batch on the SDK executor, and no batch is
                    // built when the list is empty.
                    if (requests.isNotEmpty()) {
                        val batch = RequestBatch(requests)
                        RequestChecks.requireValid(batch)
                        RequestTask(batch).executeOnExecutor(SdkCore.getExecutor())
                    }
                }
                // The shield is switched on even when auto logging or data processing rules
                // skipped the upload.
                CrashShield.enabled = true
            }
            FeatureFlags.isEnabled(FeatureKind.ThreadCheck)
        }
    }

    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // Sets the flag to match enabled, but not while CrashShield marks EventToggle as
            // crashing, and any throwable is passed to CrashShield instead of propagating.
            12 -> if (enabled) {
                if (!CrashShield.isObjectCrashing(EventToggle::class.java)) {
                    try {
                        EventToggle.enabledFlag.set(true)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(EventToggle::class.java, e)
                    }
                }
            } else {
                if (!CrashShield.isObjectCrashing(EventToggle::class.java)) {
                    try {
                        EventToggle.enabledFlag.set(false)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(EventToggle::class.java, e)
                    }
                }
            }
            13 -> handleCrashReport(enabled)
            // Kind 14 only acts when enabled and when auto logging is on with processing not
            // restricted.
            14 -> if (enabled) {
                if (SdkSettings.isAutoLogEnabled() && !DataPolicy.isProcessingRestricted()) {
                    val reportDir = ReportFiles.getReportDir()
                    val errorReports: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        // listFiles returns null on an I/O error, which counts as no reports.
                        reportDir.listFiles(ReportFileFilter(6)) ?: arrayOf()
                    }
                    val errorReportInfos = ArrayList<ErrorReport>()
                    for (errorFile in errorReports) {
                        // Each matching file gives one ErrorReport named after the file, filled
                        // from the JSON stored under that name.
                        val errorInfo = ErrorReport()
                        val name = errorFile.name
                        errorInfo.fileName = name
                        val jsonObject = ReportFiles.readJson(name)
                        if (jsonObject != null) {
                            // A missing timestamp reads as 0 rather than null, and a missing
                            // error_message gives null.
                            errorInfo.timestamp = jsonObject.optLong("timestamp", 0L)
                            errorInfo.errorMessage = jsonObject.optString("error_message", null)
                        }
                        // Only reports with both fields non-null are kept.
                        if (errorInfo.errorMessage != null && errorInfo.timestamp != null) {
                            errorReportInfos.add(errorInfo)
                        }
                    }
                    // Sorting happens before the cap, so the 1000 sent are the first ones in
                    // ReportComparator(7) order.
                    errorReportInfos.sortWith(ReportComparator(7))
                    val errorReportData = JSONArray()
                    // at most 1000 reports are sent
                    for (index in 0 until min(errorReportInfos.size, 1000)) {
                        errorReportData.put(errorReportInfos[index])
                    }
                    // Called even when no report survived, in which case the array is empty.
                    ReportFiles.sendReports("error_reports", errorReportData, ReportCallback(2, errorReportInfos))
                }
            }
            else -> if (enabled) {
                // Locking on the class plus getAndSet on the flag means the setup below runs at
                // most once; later calls find the flag already true and skip it.
                synchronized(AnrHandler::class.java) {
                    if (!CrashShield.isObjectCrashing(AnrHandler::class.java)) {
                        try {
                            if (!AnrHandler.enabled.getAndSet(true)) {
                                if (SdkSettings.isAutoLogEnabled()) {
                                    AnrHandler.sendReports()
                                }
                                if (!CrashShield.isObjectCrashing(AnrDetector::class.java)) {
                                    try {
                                        // Detection starts at once and repeats every 500 ms, for
                                        // example at 0, 500 and 1000 ms.
                                        AnrDetector.scheduler.scheduleAtFixedRate(AnrDetector.detectionTask,
                                            0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        CrashShield.handleThrowable(AnrDetector::class.java, e)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Failures anywhere in the setup are reported to CrashShield under
                            // AnrHandler rather than thrown.
                            CrashShield.handleThrowable(AnrHandler::class.java, e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 8 shows a short toast with a string resource, and other kinds do nothing.
     */
    override fun onFailure(
        e: Exception,
    ) = when (kind) {
        8 -> {
            Toast.makeText(AppUtils.getAppContext(), AppUtils.getAppContext().resources.getString(2131820654), Toast.LENGTH_SHORT).show()
        }
        else -> Unit
    }

    /**
     * Shows a short toast for every kind, unlike onFailure.
     */
    override fun onCanceled() {
        Toast.makeText(AppUtils.getAppContext(), AppUtils.getAppContext().resources.getString(2131820655), Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the registrar's component list as it is, for any kind.
     */
    override fun processRegistrar(
        registrar: ComponentRegistrar,
    ) = registrar.components

    fun adjust(
        layout: LayoutState,
    ) = when (kind) {
        // Maps the raw start and end offsets to anchors, and the selection counts as crossed when
        // crossStatus is 1.
        17 -> {
            val s = layout.currentInfo as TextInfo
            TextSelection(s.anchorForOffset(s.rawStartOffset), s.anchorForOffset(s.rawEndOffset), layout.crossStatus() == 1)
        }
        18 -> SelectionAdjustments.adjustToBoundary(layout, Boundaries.WORD)
        19 -> SelectionAdjustments.adjustToBoundary(layout, Boundaries.PARAGRAPH)
        else -> {
            // With no previous selection, the default branch falls back to snapping to word
            // boundaries.
            var selection = layout.previousSelection as TextSelection?
            if (selection == null) {
                selection = SelectionAdjustments.adjustToBoundary(layout, Boundaries.WORD)
            } else {
                val info = layout.currentInfo as TextInfo
                val isStartHandle = layout.isStartHandle
                var movedAnchor: SelectionAnchor = selection.end
                var start: SelectionAnchor = selection.start
                val updated: SelectionAnchor
                val end: SelectionAnchor
                // When the start handle moves, start is recomputed and the old start becomes
                // movedAnchor for the change check, while end keeps its old value; otherwise only
                // end is recomputed.
                if (isStartHandle) {
                    updated = SelectionAdjustments.updateAnchor(layout, info, start)
                    end = movedAnchor
                    movedAnchor = start
                    start = updated
                } else {
                    updated = SelectionAdjustments.updateAnchor(layout, info, movedAnchor)
                    end = updated
                }
                // If the recomputed anchor equals the one before the move, the previous selection
                // is returned unchanged.
                if (updated != movedAnchor) {
                    // Crossed when crossStatus is 1, or when it is 3 and start lies past end; for
                    // example, a start offset of 12 and an end offset of 5 with status 3 gives
                    // crossed.
                    val crossed = layout.crossStatus() == 1 ||
                        layout.crossStatus() == 3 && start.offset > end.offset
                    selection = SelectionAdjustments.ensureNonEmpty(TextSelection(start, end, crossed), layout)
                }
            }
            selection
        }
    }

    override fun create(
        container: Container,
    ) = when (kind) {
        3 -> {
            val entries = container.allOf(VersionEntry::class.java)
            var registrar = VersionRegistrar.instance
            // The instance is read again inside the lock, so threads racing here create only one
            // VersionRegistrar(0).
            if (registrar == null) {
                synchronized(VersionRegistrar::class.java) {
                    registrar = VersionRegistrar.instance
                    if (registrar == null) {
                        registrar = VersionRegistrar(0)
                        VersionRegistrar.instance = registrar
                    }
                }
            }
            // The publisher receives every VersionEntry the container provides, along with the
            // shared registrar.
            AgentPublisher(entries, registrar)
        }
        else -> FirebaseSessionsRegistrar.LAK9K99LK(container)
    }

    /**
     * Kind 21 compares the items directly; other kinds ask whether second has first's key, so the
     * order of the arguments matters.
     */
    fun isSame(
        first: ComparableItem,
        second: ComparableItem,
    ) = when (kind) {
        21 -> first.sameAs(second)
        else -> second.hasKey(first.key())
    }

    override fun perform(
        target: ActionTarget,
        payload: ActionPayload,
    ) {
        // Only kind 0 uses the payload; kind 1 calls begin and any other kind calls finish.
        when (kind) {
            0 -> target.accept(payload)
            1 -> target.begin()
            else -> target.finish()
        }
    }

}
