/*
 * Routes calls from many unrelated callback and helper interfaces to a single untyped delegate
 * object held in one field. Each method casts that delegate to the type it needs, such as a view,
 * latch, content provider client, layout host or config holder, and then forwards to it or works
 * on it. The constructors are the only setup step: they store a caller-supplied object, or for the
 * integer form build one of several default objects. The delegate's type therefore decides which
 * methods can be called, and a method used with a delegate of another type throws
 * ClassCastException. Apart from that field, the only state kept between calls is the pointer map
 * that buildTrackData reads and updates.
 */
package app.modules.internal

import config.EventTimer
import config.ConfigState
import config.AttributeSupplier
import config.EventType
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.Y6_2
import com.google.android.gms.internal.ads.Yu
import com.google.android.gms.internal.ads.a3_2
import com.google.android.gms.internal.ads.b3_2
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.sy
import com.google.android.gms.internal.ads.zj
import com.google.android.gms.tasks.Task
import com.alvolor.ui.activity.LaunchActivity
import analytics.EventLoggerImpl
import callbacks.IndexedFunction
import callbacks.IndexedRunnable
import collections.LongMap
import connection.ConnectionPoolImpl
import connection.HttpCall
import coroutines.Launcher
import delivery.DefaultTransportFactory
import dispatch.MainDispatcher
import ean.EanWriter
import encoding.BarcodeWriter
import events.EventHub
import fallback.DefaultSettingsTransform
import flags.FlagStore
import fonts.ContentQuery
import formats.FormatNames
import gating.Gate
import http.ConnectionRoute
import http.HttpResponse
import http.ResponseCallback
import inject.LazyProvider
import input.PointerEvent
import json.JsonEncoderConfig
import json.JsonPrinter
import layout.BoundsCallback
import layout.ItemLayoutParams
import layout.LayoutHost
import logging.AdLog
import lookup.Item
import lookup.ItemProvider
import lookup.SingleItem
import matrix.BitGrid
import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel
import menuview.ActionPresenter
import menuview.PresenterCallback
import network.MeasurementClient
import network.RequestCallback
import node.NodeCoordinates
import pointer.PointerChange
import pointer.PointerSample
import pointer.PointerState
import pointer.PositionCalculator
import remote.FailureTask
import remote.RemoteClient
import remote.ResponseTask
import results.ResultCallback
import runtime.AdsRuntime
import runtime.RequestTracker
import scheduler.Scheduler
import scheduling.IndexedCallback
import sessions.SessionEvent
import settings.SettingsData
import settings.SettingsTransform
import signals.SignalGenerator
import tasks.CancelListener
import tasks.CompletionSource
import tasks.FailureListener
import tasks.SuccessContinuation
import tasks.SuccessListener
import time.CurrentTimeProvider
import transport.EventPriority
import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.TransportEvent
import versioned.SettingsV3Transform
import viewmodels.LaunchViewModel
import java.io.IOException
import java.io.StringWriter
import java.nio.file.attribute.FileAttribute
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * One class implements all these interfaces, so a single instance can be registered in several
 * roles, but only the methods whose cast matches the delegate will run.
 */
open class DelegatingAdapter : AttributeSupplier, SuccessContinuation, ResultCallback, BoundsCallback, RequestCallback,
    MenuCallback, PresenterCallback, ItemProvider, FailureListener, SuccessListener, CancelListener, Yu, a3_2,
    ContentQuery, ResponseCallback, BarcodeWriter, sy {

    /**
     * Picks the delegate from a code: 7 gives an EanWriter, 11 a LinkedHashSet, 15 an EventHub, 16
     * a CountDownLatch with count 1, and 22 an empty LongMap. Any other code, for example 0, gives
     * a ConnectionPoolImpl.
     */
    constructor(i: Int) {
        when (i) {
            7 ->
                delegate =
                    EanWriter(0)
            11 ->
                delegate =
                    LinkedHashSet<Any>()
            15 ->
                delegate =
                    EventHub(23)
            16 ->
                delegate =
                    CountDownLatch(1)
            22 ->
                delegate =
                    LongMap(null)
            else ->
                delegate =
                    ConnectionPoolImpl(Scheduler.DEFAULT, TimeUnit.MINUTES)
        }
    }

    /**
     * Shared target of every forwarding method; it stays null after the no-argument constructor,
     * and most methods then throw on their cast.
     */
    @JvmField
    var delegate: Any? = null

    constructor(loggerImpl: EventLoggerImpl) {
        this.delegate =
            loggerImpl
    }

    constructor()

    constructor(o: Any?) {
        this.delegate = o
    }

    /**
     * A null delegate does nothing; otherwise the keyboard is hidden using the window token of the
     * delegate view.
     */
    fun hideKeyboard() {
        (this.delegate as View?)?.let {
            (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * A null or empty body is ignored. Otherwise the text is handed to a ResponseTask for the
     * delegate RemoteClient and launched in a scope on the main dispatcher.
     */
    override fun handleResponse(call: HttpCall, response: HttpResponse) {
        val s = response.body?.readText()
        if (!TextUtils.isEmpty(s)) {
            Launcher.launch(
                Launcher.scope(MainDispatcher.instance),
                null,
                0,
                ResponseTask(
                    this.delegate as RemoteClient, s, null
                ),
                3
            )
        }
    }

    override fun getChildView(i: Int): View? {
        return (this.delegate as LayoutHost).getChildAt(
            i
        )
    }

    /**
     * Both branches call continueLaunch; a true value also calls onPermissionGranted first. The
     * view model is refreshed in either case.
     */
    override fun updateState(o: Any?) {
        val booleanValue = (o as Boolean)
        val activity = this.delegate as LaunchActivity
        if (booleanValue) {
            LaunchActivity.onPermissionGranted()
            activity.continueLaunch()
        } else {
            activity.continueLaunch()
        }
        (activity.viewModel.value as LaunchViewModel)
            .refresh()
    }

    override fun onRequestComplete(s: String, i: Int, e: Throwable?, data: ByteArray?, map: Map<String, List<String>>?) {
        (this.delegate as MeasurementClient)
            .handleRequestResult(s, i, e, data, map)
    }

    /**
     * With the count-1 latch built by code 16, the first countDown from this method, onSuccess or
     * signal releases any waiters; later calls leave the count at zero.
     */
    override fun onFailure(e: Exception) {
        (this.delegate as CountDownLatch).countDown()
    }

    override fun onSuccess(o: Any?) {
        (this.delegate as CountDownLatch).countDown()
    }

    /**
     * Mirrors handleResponse, but wraps the IOException in a FailureTask and launches it on the
     * main dispatcher even when there is no body.
     */
    override fun onNetworkFailure(call: HttpCall, e: IOException) {
        Launcher.launch(
            Launcher.scope(MainDispatcher.instance),
            null,
            0,
            FailureTask(
                this.delegate as RemoteClient, e, null
            ),
            3
        )
    }

    override fun signal() {
        (this.delegate as CountDownLatch).countDown()
    }

    override fun getItemCount(): Int {
        return (this.delegate as LayoutHost).paddingStart()
    }

    /**
     * Adds the right decor inset and the right margin to the view's right edge, for example 300 +
     * 8 + 12 = 320.
     */
    override fun getDecoratedRight(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    /**
     * The success report is sent and the initialized flag is set only when the flag read from
     * c7_2.y8 is true. Otherwise only the debug line is logged.
     */
    override fun KKA9LKLAA(o: Any?) {
        AdLog.debug(
            "Initialized webview successfully for SDKCore."
        )
        val y8: Y6_2 = c7_2.y8
        if (FlagStore.INSTANCE.reader.read(y8) as Boolean) {
            val generator = this.delegate as SignalGenerator
            SignalReporter.report(
                generator.reportingContext,
                "sgs",
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()),
                Pair("scar", true.toString()),
                Pair(
                    "sgi_rn",
                    generator.retryCount.get().toString()
                )
            )
            generator.initialized
                .set(true)
        }
    }

    /**
     * Latency is the current time minus the start time l, so a start 250 ms ago records 250 for
     * code i.
     */
    override fun KL9LK9A9LK(l: Long, i: Int) {
        (this.delegate as RequestTracker).timings
            .recordLatency(
                System.currentTimeMillis() - l,
                i
            )
    }

    /**
     * Builds a new JsonPrinter from the delegate's encoder settings on each call and writes into a
     * fresh StringWriter. finish and flush run before the text is read.
     */
    fun serialize(o: Any?): String {
        val stringWriter: StringWriter = StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            val printer = JsonPrinter(
                stringWriter,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            printer.write(o)
            printer.finish()
            printer.writer.flush()
        } catch (e: IOException) {
        }
        return stringWriter.toString()
    }

    /**
     * Always reports the exception, sends the failure signal with the current attempt count and
     * logs an error. A retry is possible only after those steps.
     */
    override fun KLKAKAAKKKA(e: Throwable) {
        AdsRuntime.instance.exceptionReporter.report(
            "SignalGeneratorImpl.initializeWebViewForSignalCollection",
            e
        )
        val generator = this.delegate as SignalGenerator
        val integer: AtomicInteger = generator.retryCount
        SignalReporter.report(
            generator.reportingContext,
            "sgf",
            Pair("sgf_reason", e.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", 6.toString()),
            Pair("scar", true.toString()),
            Pair(
                "sgi_rn",
                integer.get().toString()
            )
        )
        AdLog.error(
            "Failed to initialize webview for loading SDKCore. ",
            e
        )
        val y8: Y6_2 = c7_2.y8
        val store = FlagStore.INSTANCE
        // Retries happen only while the y8 flag is on and no earlier attempt has set initialized.
        if ((store.reader.read(y8) as Boolean) && !generator.initialized.get()) {
            // getAndIncrement returns the count before it is raised. With a limit of 3, counts 0,
            // 1 and 2 retry and the fourth failure stops.
            val andIncrement = integer.getAndIncrement()
            val z8: Y6_2 = c7_2.z8
            // Retry only while the attempt count stays under the configured limit
            if (andIncrement < (store.reader.read(z8) as Int)) {
                generator.retryInitialization()
            }
        }
    }

    /**
     * Returns null when there is no client. Otherwise the query uses the fixed selection "query =
     * ?" with the caller's arguments, and a RemoteException is logged and turned into null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val contentProviderClient: ContentProviderClient? =
            (this.delegate as ContentProviderClient?) ?: return null
        return try {
            contentProviderClient!!.query(
                uri,
                projection,
                "query = ?",
                selectionArgs,
                null,
                null
            )
        } catch (e: RemoteException) {
            Log.w(
                "FontsProvider",
                "Unable to query the content provider",
                e
            )
            null
        }
    }

    /**
     * Timing covers only the swap of fetched values into active values. The event is logged with
     * that timer, and an already completed task with a null result is returned.
     */
    override fun activateConfig(o: Any?): Task<Void> {
        val state =
            delegate as ConfigState
        val timer = EventTimer()
        timer.start()
        state.activeValues = state.fetchedValues
        timer.stop()
        state.eventHub.log(EventType.REMOTE_CONFIG_ACTIVATE, timer)
        return TaskFactory.forResult(null)
    }

    /**
     * Any format code other than 15 throws, and the code's name goes into the message.
     */
    override fun encodeUpcA(s: String, i: Int, map: EnumMap<*, *>?): BitGrid {
        if (i != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got ".plus(
                    FormatNames.nameOf(
                        i
                    )
                )
            )
        }
        // UPC-A goes through the EAN writer with a leading zero
        val s1 = "0".plus(s)
        // For example, the 11 digits "12345678901" become "012345678901" before being passed to
        // the EAN writer with code 8.
        return (this.delegate as EanWriter).encode(s1, 8, map)
    }

    /**
     * Space left before the end padding, for example width 1080 minus paddingEnd 16 gives 1064.
     */
    override fun getRemainingCapacity(): Int {
        val host =
            this.delegate as LayoutHost
        return host.width - host.paddingEnd()
    }

    override fun L9K9KLLLAKL9(
        callback: b3_2
    ) {
        (this.delegate as jd).LLKLAL9ALL9KLALKLK(
            callback
        )
    }

    /**
     * Completes the hub's CompletionSource with a null result.
     */
    fun reset() {
        ((delegate as EventHub).completion as CompletionSource).setResult(null)
    }

    /**
     * Returns false when asked about the menu the presenter already has. Otherwise the presenter's
     * callback decides, and false is returned when there is no callback.
     */
    override fun shouldNavigate(menuModel: MenuModel): Boolean {
        val presenter = this.delegate as ActionPresenter
        val openMenu = presenter.menu
        val result = false
        if (menuModel === openMenu) {
            return false
        }
        (menuModel as SubMenuModel).item
        val callback = presenter.callback
        return callback?.shouldNavigate(
            menuModel
        ) ?: result
    }

    override fun getAttribute(): FileAttribute<*>? {
        return delegate as FileAttribute<*>?
    }

    /**
     * Synchronized on this adapter, so removals from the route set do not overlap other
     * synchronized calls on the same instance.
     */
    @Synchronized
    fun removeRoute(route: ConnectionRoute) {
        ((this.delegate as LinkedHashSet<Any?>) as MutableSet<Any?>).remove(
            route
        )
    }

    /**
     * Subtracts the left decor inset and the left margin from the view's left edge, for example 40
     * - 8 - 12 = 20.
     */
    override fun getDecoratedLeft(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.layoutParams as ItemLayoutParams
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    /**
     * For a submenu, the root of its parent menu is closed with false before the presenter's
     * callback, if any, is told.
     */
    override fun onCloseMenu(menuModel: MenuModel, closeAll: Boolean) {
        if (menuModel is SubMenuModel) {
            menuModel.parentMenu.getRootMenu()
                .close(false)
        }
        val callback = (this.delegate as ActionPresenter).callback
        callback?.onCloseMenu(
            menuModel,
            closeAll
        )
    }

    /**
     * Records a failure for code i with the elapsed time since l and the message s. The two middle
     * arguments are always null.
     */
    override fun LLL9LK9K99K(i: Int, l: Long, s: String?) {
        (this.delegate as RequestTracker).timings
            .recordFailure(
                i,
                System.currentTimeMillis() - l,
                null,
                null,
                s
            )
    }

    /**
     * Resolves the transport factory from the lazy provider on every call and gets the named
     * transport with a "json" encoding and an IndexedFunction transformer. The event is then
     * scheduled at default priority.
     */
    fun publishSessionEvent(sessionEvent: SessionEvent) {
        val transportFactory = (this.delegate as LazyProvider).get() as EventTransportFactory
        val encoding = PayloadEncoding(
            "json"
        )
        val transformer = IndexedFunction(12, this)
        (transportFactory as DefaultTransportFactory).getTransport(
            "FIREBASE_APPQUALITY_SESSION",
            encoding,
            transformer
        ).schedule(
            TransportEvent(
                sessionEvent, EventPriority.DEFAULT
            ),
            IndexedCallback(4)
        )
    }

    /**
     * The event reaches the logger only while Gate.isEnabled() is true; otherwise it is dropped
     * without logging.
     */
    fun logAnalyticsEvent(s: String, bundle: Bundle?) {
        if (Gate.isEnabled()) {
            ((this).delegate as EventLoggerImpl).logEvent(
                s,
                bundle
            )
        }
    }

    /**
     * Only settings_version 3 uses SettingsV3Transform. Any other version, for example 2, logs an
     * error and falls back to DefaultSettingsTransform. A missing key makes getInt throw
     * JSONException.
     */
    fun parseSettings(jsonObject: JSONObject): SettingsData {
        val i = jsonObject.getInt("settings_version")
        val transform: SettingsTransform
        if (i != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.",
                null
            )
            transform =
                DefaultSettingsTransform(3)
        } else {
            transform =
                SettingsV3Transform(4)
        }
        return transform.buildFromJson(
            this.delegate as CurrentTimeProvider, jsonObject
        )
    }

    /**
     * Releases the provider client if one is held; a null delegate makes this a no-op.
     */
    override fun close() {
        (this.delegate as ContentProviderClient?)?.release()
    }

    /**
     * Uses the delegate LongMap as per-pointer memory between calls, so each change pairs a sample
     * with what was stored for that pointer on an earlier call.
     */
    fun buildTrackData(source: zj, calculator: PositionCalculator): PointerEvent {
        val size = (source.e as List<*>).size
        val changes = LongMap(size)
        val samples = source.e as List<*>
        val count = samples.size
        for (i in 0 until count) {
            val sample = samples[i] as PointerSample
            val id = sample.id
            val previousStates = this.delegate as LongMap
            val state = previousStates.get(id) as PointerState?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state reports its current uptime and position as the
            // previous ones, with previous-down false.
            if (state == null) {
                previousUptime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                // The stored state keeps a screen position, so it is converted to local
                // coordinates before being used as the previous position.
                previousPosition = (calculator as NodeCoordinates).toLocal(state.positionOnScreen)
                previousUptime = state.uptime
                previousDown = state.down
            }
            changes.put(
                sample.id,
                PointerChange(
                    sample.id,
                    sample.uptime,
                    sample.position,
                    sample.down,
                    sample.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    sample.type,
                    sample.historical,
                    sample.scrollDelta,
                    sample.originalEventPosition
                )
            )
            // Keep state only for pointers that are still down
            if (sample.down) {
                previousStates.put(
                    sample.id,
                    PointerState(
                        sample.uptime,
                        sample.positionOnScreen,
                        sample.down
                    )
                )
            } else {
                // Removing an up pointer means that its next sample, for example a new press with
                // the same id, is treated as a first sample again.
                previousStates.remove(sample.id)
            }
        }
        return PointerEvent(changes, source)
    }

    /**
     * A present child is passed to RecyclerView.g and has its animation cleared before removal.
     * removeViewAt runs even when getChildAt returned null.
     */
    fun removeChildAt(i: Int) {
        val recyclerView: RecyclerView = this.delegate as RecyclerView
        val childAt = recyclerView.getChildAt(i)
        if (childAt != null) {
            RecyclerView.g(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    /**
     * A null delegate returns at once. A view that is in edit mode or is a text editor requests
     * focus and becomes the target; any other view uses whatever currently has focus in its root.
     */
    fun focusEditor() {
        val view = this.delegate as View? ?: return
        val findFocus: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            findFocus = view.rootView.findFocus()
        } else {
            view.requestFocus()
            findFocus = view
        }
        // Falls back to the root's content view when nothing has focus. A runnable is posted only
        // if the target has window focus.
        val target = findFocus ?: view.rootView.findViewById<View>(android.R.id.content)
        if (target != null && target.hasWindowFocus()) {
            target.post(
                IndexedRunnable(
                    14,
                    target
                )
            )
        }
    }

    /**
     * Ignores the index and returns the same delegate item for every position.
     */
    override fun get(i: Int): Item {
        return (this.delegate as SingleItem)
    }
}
