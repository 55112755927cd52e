/*
 * Bundles many unrelated helpers into one class: each constructor fixes an integer tag and a
 * payload object, and most methods cast payload to the one type they work on. An instance
 * therefore serves only the methods that match what it was built with, and any other method fails
 * at its cast. Payload roles include a flat key/value string list, a RecyclerView whose attached
 * and cached view holders get renumbered or flagged, toolbar and cascading-menu hosts, a
 * CoordinatorLayout receiving window insets, an analytics session component, a network cache
 * directory, a telemetry client and a scheduler-settings builder. The session methods share
 * persisted state: onAppResumed and checkAppForeground set a start-new-session flag, and
 * startSession clears it. The companion builds cache file names and parses path-data strings into
 * node lists, using a caller-supplied holder whose payload is a growable FloatArray.
 */
package app.wrapper

import accessibility.ViewAction
import adsupport.AdEventSource
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import attributes.AttributeSource
import cachedir.CacheDirProvider
import checks.Checks
import com.google.android.gms.internal.ads.Je
import com.google.android.gms.internal.ads.te
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E2_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import coordinator.ChildLayoutParams
import core.ApplicationFactory
import core.ApplicationProvider
import core.EventRunnable
import core.FactoryProvider
import core.PendingCallback
import coroutines.TaskContinuation
import crash.CrashFileStore
import exec.BackgroundExecutor
import exec.InstallationIdSource
import fling.FlingConfig
import fling.FlingFriction
import fling.FlingScale
import holders.TaggedRef
import http.HeaderList
import inject.InstanceProvider
import insets.InsetsListener
import insets.InsetsSnapshot
import insets.ViewSupport
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.nio.file.attribute.FileAttribute
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import listeners.EmitListener
import listeners.EmitTarget
import listeners.ListenerSet
import logging.LogRequest
import lookup.IndexedLookup
import lookup.LookupEntry
import measurement.AnalyticsCore
import measurement.EventComponent
import measurement.EventLogger
import app.logging.FeatureFlags
import measurement.SdkManager
import measurement.SessionComponent
import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.ShownMenuInfo
import menuhost.MenuProviderEntry
import org.json.JSONObject
import priority.EventPriority
import proto.EventMessage
import providers.ValueProvider
import recyclerkit.BoundsCallback
import recyclerkit.ItemHolder
import recyclerkit.ItemLayoutManager
import recyclerkit.ItemLayoutParams
import recyclerkit.UpdateCommand
import scheduling.ScheduleConfig
import scheduling.ScheduleFlag
import scheduling.SchedulerSettings
import sdk.SdkContext
import shared.LogEnvelope
import shared.MenuHoverCallback
import streams.StreamUtils
import support.Failures
import support.HeaderChecks
import support.TaggedTask
import support.ToolbarClickBridge
import telemetry.CallbackSink
import telemetry.EventWrapper
import telemetry.InstallationStore
import telemetry.Lists
import telemetry.LogEventType
import telemetry.StoreOptions
import telemetry.TelemetryClient
import telemetry.TimingRecord
import threads.NamedThreadFactory
import time.Clock
import time.Clocks
import units.ScreenDensity
import vectorpath.ArcNode
import vectorpath.ClosePathNode
import vectorpath.CurveNode
import vectorpath.FloatTables
import vectorpath.HorizontalNode
import vectorpath.LineNode
import vectorpath.MoveNode
import vectorpath.QuadNode
import vectorpath.RelArcNode
import vectorpath.RelCurveNode
import vectorpath.RelHorizontalNode
import vectorpath.RelLineNode
import vectorpath.RelMoveNode
import vectorpath.RelQuadNode
import vectorpath.RelSmoothCurveNode
import vectorpath.RelSmoothQuadNode
import vectorpath.RelVerticalNode
import vectorpath.SmoothCurveNode
import vectorpath.SmoothQuadNode
import vectorpath.VerticalNode

/**
 * Implementing many single-method interfaces lets one instance be handed to any of those callers.
 * Which of these calls can succeed depends only on the payload type chosen at construction.
 */
class TaggedHolder : InstanceProvider, FactoryProvider, CallbackSink, AttributeSource, OnCompleteListener<Any?>,
    BoundsCallback, EventLogger, InsetsListener, IndexedLookup, EmitListener, MenuHoverCallback, ViewAction, Je {
    /**
     * Fixed by the constructor. Only dismissMenus and isMenuItemSelected branch on it: 19 means
     * the payload is an ActionMenuView.
     */
    val tag: Int
    /**
     * Mutable because parsePathData swaps in a larger FloatArray when the number buffer fills up.
     */
    var payload: Any? = null

    /**
     * Kind 9 gives the key/value list used by addPair, removePair and buildStringArray, starting
     * with room for 20 strings. Kind 23 gives a fresh listener set and kind 27 gives private
     * shared preferences from the SDK context. Every other kind falls back to the default clock.
     */
    constructor(kind: Int) {
        tag = kind
        when(kind) {
            9 -> payload = ArrayList<String>(20)
            23 -> payload = ListenerSet()
            27 -> {
                payload = SdkContext.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            }
            else -> {
                payload = Clocks.DEFAULT_CLOCK
            }
        }
    }

    /**
     * Takes the payload as given, so the caller must pair the kind with an object of the type the
     * intended methods cast to.
     */
    constructor(kind: Int, obj: Any?) {
        tag = kind
        payload = obj
    }

    constructor(kind: Int, flag: Boolean) {
        tag = kind
    }

    /**
     * Stores the settings file path under the store's root directory, which must be a File.
     * readCachedSettings later reads that file.
     */
    constructor(settings: CrashFileStore) {
        tag = 7
        payload = File(settings.rootDir as File, "com.crashlytics.settings.json")
    }

    /**
     * This pool keeps no idle core threads and has no practical thread limit. Because a
     * SynchronousQueue holds no tasks, each submission goes to an idle thread or starts a new one,
     * and threads idle for 60 seconds end.
     */
    constructor(tf: NamedThreadFactory) {
        tag = 17
        payload = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), tf)
    }

    /**
     * The null check runs before the manager is stored, so a null argument never becomes the
     * payload.
     */
    constructor(sdkManager: SdkManager) {
        tag = 13
        Checks.checkNotNull(sdkManager)
        payload = sdkManager
    }

    /**
     * The id source and the store are both keyed by the same installation-id name, and the
     * resulting TelemetryClient is what logTiming casts the payload to.
     */
    constructor(context: Context) {
        tag = 5
        val idGenerator = InstallationIdSource(context)
        val preferences = StoreOptions.forName("shared-installation-id").build()
        val store = InstallationStore(context, preferences)
        payload = TelemetryClient(context, idGenerator, store, "shared-installation-id")
    }

    /**
     * Builds fling settings with default friction and a physical coefficient that scales linearly
     * with screen density. For example, density 2 gives 386.0878 × 2 × 160 × 0.84 ≈ 103,780, twice
     * the value for density 1.
     */
    constructor(displayMetrics: ScreenDensity) {
        tag = 25
        val result = FlingFriction.DEFAULT
        val config = FlingConfig(0)
        config.friction = result
        val screenDensity = displayMetrics.density().toFloat()
        val scale = FlingScale.DEFAULT
        config.physicalCoefficient = 386.0878f * screenDensity * 160.0f * 0.84f
        payload = config
    }

    /**
     * With tag 19 the call is forwarded to the ActionMenuView's builder callback, if one is set.
     * Otherwise the payload is a Toolbar, and every registered menu provider is asked to prepare
     * its menu, unless the overflow popup is open at that moment.
     */
    fun dismissMenus(menu: MenuModel) {
        when(tag) {
            19-> (payload as ActionMenuView).mMenuBuilderCallback?.dismissMenus(menu)
            else-> {
                val tb = payload as Toolbar
                val presenter = tb.mMenuView.mPresenter
                if (presenter != null) {
                    val popup = presenter.overflowPopup
                    // An open overflow popup leaves the menu as it is
                    if (popup != null && popup.isShowing()) {
                        return
                    }
                }
                // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
                // during prepareMenu do not disturb this loop.
                for (entry in tb.mMenuHostHelper.menuProviders as CopyOnWriteArrayList<MenuProviderEntry>) {
                    val provider = entry.provider
                    provider.prepareMenu()
                }
            }
        }
    }

    /**
     * Only the callback stored on the ad event source is touched; when that callback is null,
     * nothing happens.
     */
    override fun AAAL9LKAK9(source: String?, code: Int, detail: String?, flag: Boolean) {
        val adSource = payload as AdEventSource
        val callback: te? = adSource.adCallback
        callback?.A()
    }

    override fun getChildAt(offset: Int): View {
        return (payload as ItemLayoutManager).getChildAt(offset)
    }

    /**
     * When the behavior allows it, the child is pushed a full width sideways, made fully
     * transparent and reported to the dismiss listener, and true is returned. Otherwise the view
     * is left untouched and false is returned.
     */
    override fun slideOutView(child: View): Boolean {
        val behavior = payload as SwipeDismissBehavior<View>
        if (behavior.canSwipeDismissView(child)) {
            val field: Field = ViewSupport.cachedField
            val isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            val direction = behavior.swipeDirection;
            var dismissToLeft:Boolean;
            // SWIPE_DIRECTION_ANY and any unrecognised direction slide right. START_TO_END slides
            // left only in right-to-left layout, and END_TO_START slides left only in
            // left-to-right layout.
            if(direction == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismissToLeft = false
            } else {
                if(direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                    dismissToLeft = isRtl
                } else if(direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                    dismissToLeft = if (!isRtl) {
                        true
                    } else {
                        false
                    }
                } else {
                    dismissToLeft = if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) isRtl else false
                }
            }
            // Example: a 300-pixel-wide child in left-to-right layout with END_TO_START gives
            // dismissToLeft true, so it moves by -300.
            val offset = if(dismissToLeft) -child.width else child.width;
            ViewSupport.offsetLeftAndRight(child, offset);
            child.setAlpha(0.0f);
            behavior.listener?.onDismiss(child)
            return true;
        }
        return false
    }

    /**
     * The atomic set replaces any earlier callback, so only the most recently registered one is
     * kept.
     */
    override fun setCallback(callback: PendingCallback) {
        (payload as AtomicReference<PendingCallback>).set(callback)
    }

    /**
     * Probes the non-temp names for JSON, then ZIP, then GZIP, and returns the first that exists,
     * or null when none does. Each probe calls getNetworkCacheDir, which may create the directory.
     */
    fun findCachedFile(cacheKey: String): File? {
        var file = File(getNetworkCacheDir(), getCacheFileName(cacheKey, CacheFileType.JSON, false))
        if (file.exists()) return file
        file = File(getNetworkCacheDir(), getCacheFileName(cacheKey, CacheFileType.ZIP, false))
        if (file.exists()) return file
        file = File(getNetworkCacheDir(), getCacheFileName(cacheKey, CacheFileType.GZIP, false))
        if (file.exists()) return file
        return null
    }

    /**
     * The payload reference must currently hold an EmitTarget; its receiver is told it is done.
     */
    override fun onEmit(value: Any?) {
        val target = (payload as TaggedRef).value as EmitTarget
        val receiver = target.receiver
        receiver.onDone()
    }

    /**
     * Scans every child, hidden ones included, and skips removed holders. A visible holder at the
     * requested position is returned at once, while a hidden one is only remembered, and the last
     * hidden match wins.
     */
    fun findViewHolderForPosition(position: Int): ItemHolder? {
        val recyclerView = payload as RecyclerView
        val childCount = recyclerView.mChildHelper.getUnfilteredChildCount()
        var hidden: ItemHolder? = null
        for (i in 0 until childCount) {
            val view = recyclerView.mChildHelper.getUnfilteredChildAt(i)
            val viewHolder = RecyclerView.getChildViewHolderInt(view)
            if (viewHolder != null && !viewHolder.isRemoved()) {
                if (viewHolder.position == position) {
                    if (!recyclerView.mChildHelper.isHidden(viewHolder.itemView)) {
                        return viewHolder
                    } else {
                        hidden = viewHolder
                    }
                }
            }
        }
        // The remembered holder was hidden when found, so it is returned only if a fresh isHidden
        // check now reports it visible; otherwise the result is null.
        return if(hidden == null) {
            null
        } else {
            if(recyclerView.mChildHelper.isHidden(hidden.itemView)) {
                null
            } else {
                hidden
            }
        }
    }

    /**
     * Copies the list into an array in stored order (key, value, key, value …), so later addPair
     * or removePair calls do not change the returned list.
     */
    fun buildStringArray(): HeaderList? {
        @Suppress("UNCHECKED_CAST") val values = payload as ArrayList<String>
        return HeaderList(values.toTypedArray())
    }

    override fun getItemCount(): Int {
        return (payload as ItemLayoutManager).getPaddingTop()
    }

    /**
     * Adds the item decoration's bottom inset and the bottom margin to the view's bottom edge; for
     * example, bottom 100, inset 4 and margin 8 give 112.
     */
    override fun getDecoratedBottom(child: View): Int {
        val t: ViewGroup.MarginLayoutParams = child.getLayoutParams() as ItemLayoutParams
        return child.bottom + (child.getLayoutParams() as ItemLayoutParams).mDecorInsets.bottom + t.bottomMargin
    }

    /**
     * TextUtils.isEmpty treats null like an empty string. Such a name produces an error through
     * the core's logger, provided a core exists, and nothing is posted. Any other name is handed
     * to the worker as an EventRunnable, so logging happens asynchronously on that worker.
     */
    override fun logEvent(name: String?, params: Bundle?) {
        val component = payload as EventComponent
        if (TextUtils.isEmpty(name)) {
            val core = component.core
            if (core != null) {
                val logger = core.logger
                AnalyticsCore.checkLogger(logger)
                logger.errorLevel.logWith("_err", "AppId not known when logging event")
            }
        } else {
            val worker = component.worker()
            val task = EventRunnable(this, name, params, 14, false)
            worker.post(task)
        }
    }

    /**
     * Name and value checks run before the pair is appended, so the list only changes after both
     * checks return.
     */
    fun setUserProperty(key: String, value: String) {
        HeaderChecks.checkName(key)
        HeaderChecks.checkValue(value, key)
        addPair(key, value)
    }

    /**
     * Only tag 19 can report a selection. The ActionMenuView's click listener must be a
     * ToolbarClickBridge over a Toolbar, and the first menu provider whose onItemSelected returns
     * true stops the search with true. Without a listener, or for any other tag, the result is
     * false.
     */
    fun isMenuItemSelected(item: MenuItem?): Boolean {
        when(tag) {
            19-> {
                val menu = payload as ActionMenuView
                val listener = menu.mOnMenuItemClickListener
                if(listener != null) {
                    var selected = false
                    val hostHelper = ((listener as ToolbarClickBridge).toolbar as Toolbar).mMenuHostHelper
                    val providers = hostHelper.menuProviders as CopyOnWriteArrayList<MenuProviderEntry>
                    for(entry in providers) {
                        val provider = entry.provider
                        if(provider.onItemSelected()) {
                            selected = true
                            break
                        }
                    }
                    return selected
                } else {
                    return false
                }
            }
            else-> { return false }
        }
    }

    /**
     * Resolves a subdirectory of the app's cache directory. A plain file occupying that name is
     * deleted first so that mkdirs can create a directory there.
     */
    fun getNetworkCacheDir(): File {
        val cacheLocation = payload as CacheDirProvider
        val context: Context = cacheLocation.context as Context
        val file = File(context.getCacheDir(), "lottie_network_cache")
        if (file.isFile()) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Work happens only when the insets differ from the ones last stored (Objects.equals also
     * copes with a null previous value). Repeated identical insets return unchanged without a
     * relayout.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val layout = payload as CoordinatorLayout
        var applied = insets
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val insetTop = insets.getSystemWindowInsetTop()
            // Any top system-window inset above zero turns on the status-bar background. For
            // example, a top inset of 24 sets drawStatusBar to true, so the layout must draw, even
            // without a background.
            val drawStatusBar = insetTop > 0
            layout.mDrawStatusBarBackground = drawStatusBar
            val willNotDraw = !drawStatusBar && layout.background == null
            layout.setWillNotDraw(willNotDraw)
            // Each fitting child's behavior gets the insets in turn; the loop breaks once one
            // consumes them.
            if (!applied.impl.isConsumed()) {
                val childCount: Int = layout.getChildCount()
                for (i in 0 until childCount) {
                    val childAt = layout.getChildAt(i)
                    val field: Field = ViewSupport.cachedField
                    if (childAt.getFitsSystemWindows()) {
                        val layoutParams =
                            childAt.getLayoutParams() as ChildLayoutParams
                        if (layoutParams.behavior != null) {
                            applied = layoutParams.behavior!!.onApplyWindowInsets(layout, childAt, applied)
                            if (applied.impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            // The layout is requested again after any inset change, whether or not a child
            // consumed the insets.
            layout.requestLayout()
        }
        return applied
    }

    /**
     * The affected range is positionStart up to but not including positionStart + itemCount; for
     * example, start 3 with count 2 touches positions 3 and 4. Attached holders in range get flag
     * value 2, the change payload and dirty decoration insets.
     */
    fun notifyItemRangeChanged(positionStart: Int, changePayload: Any?, itemCount: Int) {
        val recyclerView = payload as RecyclerView
        val childCount = recyclerView.mChildHelper.getUnfilteredChildCount()
        val positionEnd = positionStart + itemCount
        for (i in 0 until childCount) {
            val view = recyclerView.mChildHelper.getUnfilteredChildAt(i)
            val viewHolder = RecyclerView.getChildViewHolderInt(view)
            if (viewHolder != null && !viewHolder.shouldIgnore()) {
                val pos = viewHolder.position
                if (pos >= positionStart && pos < positionEnd) {
                    viewHolder.addFlags(2)
                    viewHolder.addChangePayload(changePayload)
                    (view.layoutParams as ItemLayoutParams).mInsetsDirty = true
                }
            }
        }
        val recycler = recyclerView.mRecycler
        val cachedViewSize = recycler.mCachedViews.size
        // Cached holders in range are flagged and recycled out of the cache. Walking from the last
        // index down keeps the indices still to visit valid if recycling shrinks the list.
        for (i in (cachedViewSize - 1) downTo 0) {
            val viewHolder = recycler.mCachedViews[i] as ItemHolder?
            if (viewHolder != null) {
                val pos = viewHolder.position
                if (pos >= positionStart && pos < positionEnd) {
                    viewHolder.addFlags(2)
                    recycler.recycleCachedViewAt(i)
                }
            }
        }
        // The items-changed marker is set even when no holder fell in the range.
        recyclerView.mItemsChanged = true
    }

    /**
     * Returns the layout height minus the bottom padding; for example, height 800 with padding 16
     * gives 784.
     */
    override fun getFreeSpaceEnd(): Int {
        val manager = payload as ItemLayoutManager
        val lefmost = manager.height
        val rightmost = manager.getPaddingBottom()
        return lefmost - rightmost
    }

    /**
     * Each known command forwards its start and count to the layout manager's matching hook; for a
     * move, the command's itemCount field is passed as the second argument. Any other command
     * value is ignored.
     */
    fun dispatchUpdate(op: UpdateCommand) {
        val recyclerView = payload as RecyclerView
        val flag = op.cmd
        // 1 = add, 2 = remove, 4 = update, 8 = move
        if(flag == 1) {
            recyclerView.mLayout.onItemsAdded(op.positionStart, op.itemCount)
        } else if(flag == 2) {
            recyclerView.mLayout.onItemsRemoved(op.positionStart, op.itemCount)
        } else if(flag == 4) {
            recyclerView.mLayout.onItemsUpdated(op.positionStart, op.itemCount)
        } else if(flag == 8) {
            recyclerView.mLayout.onItemsMoved(op.positionStart, op.itemCount)
        }
    }

    /**
     * Holders at or after positionStart shift by itemCount, so a negative count moves them back.
     * For example, start 5 with count 2 moves a holder at 7 to 9 and leaves one at 4 alone.
     */
    fun offsetPositions(positionStart: Int, itemCount: Int) {
        val recyclerView = payload as RecyclerView
        val childCount = recyclerView.mChildHelper.getUnfilteredChildCount()
        for (i in 0 until childCount) {
            val viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i))
            // Attached holders are offset with false and mark the structure as changed. Cached
            // holders are offset with true and do not set that mark.
            if (viewHolder != null && !viewHolder.shouldIgnore()) {
                if (viewHolder.position >= positionStart) {
                    viewHolder.offsetPosition(itemCount, false)
                    recyclerView.mState.mStructureChanged = true
                }
            }
        }
        val recycler = recyclerView.mRecycler
        val cachedViewSize = recycler.mCachedViews.size
        for (i in 0 until cachedViewSize) {
            val viewHolder = recycler.mCachedViews[i] as ItemHolder?
            if (viewHolder != null) {
                if (viewHolder.position >= positionStart) {
                    viewHolder.offsetPosition(itemCount, true)
                }
            }
        }
        // The layout is requested and the added-or-removed marker set even if no holder was
        // shifted.
        recyclerView.requestLayout()
        recyclerView.mItemsAddedOrRemoved = true
    }

    /**
     * Removes only handler messages whose token is this menu, which cancels the delayed task that
     * scheduleNext posted for it.
     */
    override fun cancelPendingItem(menu: MenuModel, item: MenuItem?) {
        val popup = payload as CascadingPopup
        val handler: Handler = popup.subMenuHandler
        handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Asks the provider for its Application and wraps it. The provider's result must be an
     * Application or the cast fails.
     */
    override fun createFactory(): Any? {
        val provider = payload as ApplicationProvider
        val application = provider.createFactory() as Application
        return ApplicationFactory(application)
    }

    /**
     * Only holders between the two positions, inclusive, move. Moving 2 to 5 sends the holder at 2
     * to 5 and shifts those at 3, 4 and 5 down by one. Moving 5 to 2 sends 5 to 2 and shifts 2, 3
     * and 4 up by one.
     */
    fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        val recyclerView = payload as RecyclerView
        val childCount = recyclerView.mChildHelper.getUnfilteredChildCount()
        val start: Int
        val end: Int
        var inBetweenOffset: Int
        if (fromPosition < toPosition) {
            start = fromPosition
            end = toPosition
            inBetweenOffset = -1
        } else {
            start = toPosition
            end = fromPosition
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i))
            if (viewHolder != null) {
                if (viewHolder.position >= start) {
                    if (viewHolder.position <= end) {
                        if (viewHolder.position == fromPosition) {
                            val wtf = toPosition - fromPosition
                            viewHolder.offsetPosition(wtf, false)
                        } else {
                            viewHolder.offsetPosition(inBetweenOffset, false)
                        }
                        recyclerView.mState.mStructureChanged = true
                    }
                }
            }
        }
        // The bounds are recomputed for the cache pass. In the backward case inBetweenOffset still
        // holds the 1 set above, so both passes apply the same shifts.
        val recycler = recyclerView.mRecycler
        val start2: Int
        val end2: Int
        if (fromPosition < toPosition) {
            start2 = fromPosition
            end2 = toPosition
            inBetweenOffset = -1
        } else {
            start2 = toPosition
            end2 = fromPosition
        }
        val cachedViewSize = recycler.mCachedViews.size
        for (i in 0 until cachedViewSize) {
            val viewHolder = recycler.mCachedViews[i] as ItemHolder?
            if (viewHolder == null) continue
            if (viewHolder.position < start2 || viewHolder.position > end2) continue
            if (viewHolder.position == fromPosition) {
                val wtf = toPosition - fromPosition
                viewHolder.offsetPosition(wtf, false)
            } else {
                viewHolder.offsetPosition(inBetweenOffset, false)
            }
        }
        // Both the relayout request and the added-or-removed marker follow the two passes,
        // whatever they changed.
        recyclerView.requestLayout()
        recyclerView.mItemsAddedOrRemoved = true
    }

    /**
     * Subtracts the decoration's top inset and the top margin from the view's top edge; for
     * example, top 50, inset 4 and margin 8 give 38.
     */
    override fun getDecoratedTop(child: View): Int {
        val t: ViewGroup.MarginLayoutParams = child.getLayoutParams() as ItemLayoutParams
        return child.top - (child.getLayoutParams() as ItemLayoutParams).mDecorInsets.top - t.topMargin
    }

    override fun scheduleNext(menu: MenuModel, extractedItem: MenuEntry) {
        var nextWrappedItem: ShownMenuInfo?

        val popup = payload as CascadingPopup
        val handler: Handler = popup.subMenuHandler
        // A null token clears every pending message and callback on the submenu handler, not just
        // those for this menu.
        handler.removeCallbacksAndMessages(null)

        val menus = popup.showingMenus

        // The menu is matched by identity among the showing menus. A menu that is not showing
        // returns early, after the handler has already been cleared.
        var foundIndex = -1
        val size = menus.size
        for (i in 0 until size) {
            val menuWrappedItem = menus[i] as ShownMenuInfo
            if(menu === menuWrappedItem.menu) {
                foundIndex = i
                break
            }
        }
        if(foundIndex == -1) return
        // The entry after the found one is passed along, or null when the found menu is the last
        // one showing.
        if(foundIndex + 1 < menus.size) {
            nextWrappedItem = menus[foundIndex + 1] as ShownMenuInfo
        } else {
            nextWrappedItem = null
        }
        val task = TaggedTask(10, this, nextWrappedItem, extractedItem, menu, false)
        // postAtTime expects an uptime-based clock, so the delay of 200 ms is added to
        // uptimeMillis. Using the menu as the token lets cancelPendingItem remove exactly this
        // task.
        val duration = SystemClock.uptimeMillis() + 200L
        popup.subMenuHandler.postAtTime(task, menu, duration)
    }

    /**
     * The index is not consulted, so every index yields the same stored entry.
     */
    override fun get(index: Int): LookupEntry {
        return payload as LookupEntry
    }

    /**
     * Keys sit at even indices and values at odd ones, and only the value is trimmed. For example,
     * addPair("A", " b ") appends "A" then "b".
     */
    fun addPair(key: String, value: String) {
        @Suppress("UNCHECKED_CAST") val bundle = payload as ArrayList<String>
        bundle.add(key)
        bundle.add(value.trim())
    }

    /**
     * Returns null when the file is missing or when reading or JSON parsing throws; the failure is
     * logged. The finally block closes the stream even when it was never opened.
     */
    fun readCachedSettings(): JSONObject? {
        // Levels 3 and 2 are Android's DEBUG and VERBOSE, so these messages appear only when the
        // tag is enabled at those levels.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        try {
            val file = payload as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
            } else {
                stream = FileInputStream(file)
                settings = JSONObject(StreamUtils.readAll(stream))
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            StreamUtils.closeQuietly(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    /**
     * Steps over keys only, comparing them case-insensitively, and removes each match together
     * with its value. Stepping back by two re-checks the same index, which now holds the next key.
     * Example: ["a","1","B","2","b","3"] with key "b" removes both matching pairs, leaving
     * ["a","1"].
     */
    fun removePair(key: String) {
        @Suppress("UNCHECKED_CAST") val bundle = payload as ArrayList<String>
        var index = 0
        while(index < bundle.size) {
            if(key.equals(bundle[index], ignoreCase = true)) {
                bundle.removeAt(index)
                bundle.removeAt(index)
                index -= 2
            }
            index += 2
        }
    }

    /**
     * Writes under the temp-flagged name, so findCachedFile, which probes only non-temp names,
     * does not find this file under the name returned here. FileOutputStream truncates any
     * existing file with that name.
     */
    @Throws(IOException::class)
    fun writeTempCacheFile(cacheKey: String, stream: InputStream, fileType: CacheFileType): File {
        val fileName = getCacheFileName(cacheKey, fileType, true)
        val file = File(getNetworkCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                // Copies in 1 KiB chunks until read returns -1. Each chunk writes only the bytes
                // actually read, so a short final read adds no stale buffer data.
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * Must run on the worker thread. A timed-out session only raises the start-new-session flag,
     * and a new session starts at once (passing false) only when the process is in the foreground.
     * Otherwise the flag stays set for onAppResumed to act on.
     */
    fun checkAppForeground() {
        val component = payload as SessionComponent
        component.checkOnWorkerThread()
        val core = component.host as AnalyticsCore
        val state = core.persistedState
        AnalyticsCore.checkState(state)
        if (state.isSessionTimedOut(System.currentTimeMillis())) {
            val state1 = core.persistedState
            AnalyticsCore.checkState(state1)
            state1.startNewSession.setValue(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = core.logger
                AnalyticsCore.checkLogger(logger)
                logger.verboseLevel.log("Detected application was in foreground")
                startSession(false, System.currentTimeMillis())
            }
        }
    }

    /**
     * Both timestamps must be non-zero, or IllegalStateException is thrown before anything is
     * built.
     */
    fun logTiming(eventType: LogEventType, record: TimingRecord) {
        val envelope = LogEnvelope()
        val startMillis = record.startMillis
        if (startMillis == 0L) {
            throw IllegalStateException()
        }
        val endMillis = record.endMillis
        if (endMillis == 0L) {
            throw IllegalStateException()
        }
        val message = EventMessage(2)
        // Masking clears the sign bit. Start 1000 and end 1500 give 500, while an end one below
        // the start gives Long.MAX_VALUE instead of -1.
        message.durationMillis = 0x7fffffffffffffffL and (endMillis - startMillis)
        val primary = record.primaryValues
        // Each of the three value lists is marked frozen before its contents are wrapped into the
        // message.
        primary.frozen = true
        val primaryContents = primary.contents
        message.primaryValues = Lists.wrap(primary.size, primaryContents)
        val secondary = record.secondaryValues
        secondary.frozen = true
        val secondaryContents = secondary.contents
        message.secondaryValues = Lists.wrap(secondary.size, secondaryContents)
        val extra = record.extraValues
        extra.frozen = true
        val extraContents = extra.contents
        message.extraValues = Lists.wrap(extra.size, extraContents)
        // A zero code leaves the message's code at its default.
        val code = record.code
        if (code != 0) {
            message.code = code
        }
        envelope.event = EventWrapper(message)
        val request = LogRequest(envelope)
        val client = payload as TelemetryClient
        // The request is sent on the shared background executor, so this method returns before the
        // client handles it.
        BackgroundExecutor.INSTANCE.execute(TaggedTask(2, client, request, eventType, "o:a:mlkit:1.0.0"))
    }

    /**
     * Requires the worker thread and a ready component. A timeout at the given time raises the
     * new-session flag, and with the reset flag enabled the session tracker is also reset.
     */
    fun onAppResumed(paramBoolean1: Boolean, paramLong: Long) {
        val component = payload as SessionComponent
        component.checkOnWorkerThread()
        component.checkReady()

        val core = component.host as AnalyticsCore
        val state = core.persistedState
        AnalyticsCore.checkState(state)
        if (state.isSessionTimedOut(paramLong)) {
            val state1 = core.persistedState
            AnalyticsCore.checkState(state1)
            state1.startNewSession.setValue(true)
            F3_2.LLKLAL9ALL9KLALKLK()
            if (core.config.isFlagOn(null, FeatureFlags.RESET_ON_TIMEOUT)) core.sessionTracker().reset()
        }
        // The last-session time is stored on every call, before the flag check. A flag raised here
        // or earlier by checkAppForeground then starts a session at the same time.
        val state2 = core.persistedState
        AnalyticsCore.checkState(state2)
        state2.lastSessionTime.store(paramLong)
        val state3 = core.persistedState
        AnalyticsCore.checkState(state3)
        if (state3.startNewSession.getValue()) startSession(paramBoolean1, paramLong)
    }

    /**
     * A disabled core returns before any state changes, so the new-session flag stays as it was.
     */
    fun startSession(paramBoolean1: Boolean, paramLong: Long) {
        val component = payload as SessionComponent
        component.checkOnWorkerThread()
        val core = component.host as AnalyticsCore
        if (!core.isEnabled()) {
            return
        }
        val state = core.persistedState
        AnalyticsCore.checkState(state)
        state.lastSessionTime.store(paramLong)
        val l2 = SystemClock.elapsedRealtime()
        val logger = core.logger
        AnalyticsCore.checkLogger(logger)
        logger.verboseLevel.logWith(l2, "Session started, time")
        // The session id is the start time in seconds
        val l1 = paramLong / 1000L
        val recorder = core.eventRecorder
        AnalyticsCore.checkRecorder(recorder)
        recorder.setUserPropertyAt(paramLong, l1, "auto", "_sid")
        // The id is stored and the new-session flag cleared before the "_s" event is logged. The
        // event carries the id, plus "_aib" set to 1 only when the app-in-background flag is on
        // and the caller passed true.
        val state1 = core.persistedState
        AnalyticsCore.checkState(state1)
        state1.sessionId.store(l1)
        val state2 = core.persistedState
        AnalyticsCore.checkState(state2)
        state2.startNewSession.setValue(false)
        val bundle = Bundle()
        bundle.putLong("_sid", l1)
        if (core.config.isFlagOn(null, FeatureFlags.APP_IN_BACKGROUND) && paramBoolean1) {
            bundle.putLong("_aib", 1L)
        }
        val recorder1 = core.eventRecorder
        AnalyticsCore.checkRecorder(recorder1)
        recorder1.logEventAt(paramLong, bundle, "auto", "_s")

        D2_2.e.d.LAK9K99LK() as E2_2

        // With the session-referrer flag on, a non-empty stored referrer produces one extra "_ssr"
        // event carrying it under "_ffr" at the same time.
        if (core.config.isFlagOn(null, FeatureFlags.SESSION_REFERRER)) {
            val state3 = core.persistedState
            AnalyticsCore.checkState(state3)
            val str = state3.storedReferrer.read()
            if (!TextUtils.isEmpty(str)) {
                val bundle1 = Bundle()
                bundle1.putString("_ffr", str)
                val recorder2 = core.eventRecorder
                AnalyticsCore.checkRecorder(recorder2)
                recorder2.logEventAt(paramLong, bundle1, "auto", "_ssr")
            }
        }
    }

    /**
     * Returns true only when the app id is null or empty and the logger's tag is loggable at
     * DEBUG.
     */
    fun isDebugLoggable(): Boolean {
        val core = payload as AnalyticsCore
        if (TextUtils.isEmpty(core.appId)) {
            val logger = core.logger
            AnalyticsCore.checkLogger(logger)
            if (Log.isLoggable(logger.tag(), 3)) return true
        }
        return false
    }

    /**
     * The exception is checked first, so a failed task resumes with a wrapped failure even if it
     * was also cancelled. A cancelled task cancels the continuation without resuming, and a
     * successful one resumes with its result.
     */
    override fun onComplete(task: Task<Any?>) {

        val e: Exception? = task.exception
        val continuation = payload as TaskContinuation
        val res: Any?
        if (e == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            } else {
                res = task.result
            }
        } else {
            res = Failures.create(e)
        }
        continuation.resumeWith(res)
    }

    /**
     * Never returns: it always throws a new IOException whose cause is the stored exception.
     */
    @Throws(IOException::class)
    override fun fileAttribute(): FileAttribute<*>? {
        val exception = payload as IOException
        throw IOException("Could not find user", exception)
    }

    /**
     * Builds one config per priority. DEFAULT gets (30000, 86400000) with no flags, HIGHEST gets
     * (1000, 86400000) and VERY_LOW gets (86400000, 86400000) with the DEVICE_IDLE flag.
     */
    override fun get(): Any? {
        val clock = (payload as ValueProvider).get() as Clock?
        val hashMap = HashMap<EventPriority, ScheduleConfig>()
        val set = Collections.emptySet<ScheduleFlag>()
        if (set == null) {
            throw NullPointerException("Null flags")
        }
        hashMap[EventPriority.DEFAULT] = ScheduleConfig(30000L, 86400000L, set)
        val set1 = Collections.emptySet<ScheduleFlag>()
        if (set1 == null) {
            throw NullPointerException("Null flags")
        }
        hashMap[EventPriority.HIGHEST] = ScheduleConfig(1000L, 86400000L, set1)

        val veryLow = EventPriority.VERY_LOW
        if (Collections.emptySet<ScheduleFlag>() == null) {
            throw NullPointerException("Null flags")
        }
        val pccArrayList = ScheduleFlag.DEVICE_IDLE
        val parsedData = Arrays.asList(pccArrayList)
        val shaderAttr = HashSet(parsedData)
        val localAuthSet = Collections.unmodifiableSet(shaderAttr)
        if (localAuthSet == null) {
            throw NullPointerException("Null flags")
        }

        hashMap[veryLow] = ScheduleConfig(86400000L, 86400000L, localAuthSet)

        // The clock check comes after the map is built. The size check then throws if
        // EventPriority has any value beyond the three entries added above.
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        if (hashMap.keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return SchedulerSettings(clock, hashMap)
    }

    companion object {

        @JvmStatic
        fun getCacheFileName(url: String, keyedParser: CacheFileType, isTemp: Boolean): String {
            var extension = keyedParser.extension
            if (isTemp) extension = ".temp$extension"
            var filename = url.replace("\\W+".toRegex(), "")
            val MAX_FILE_NAME_LENGTH = 242
            val length = MAX_FILE_NAME_LENGTH - extension.length
            if (filename.length > length) {
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val digest = md.digest(filename.toByteArray())
                    val sb = StringBuilder()
                    // Formatting a Byte with %02x prints the unsigned two-digit value, so each of
                    // the 16 digest bytes gives exactly two characters.
                    for (b in digest) sb.append(String.format("%02x", b))
                    filename = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Ignore. Fall back to a potentially unsafe filename.
                    filename = filename.substring(0, length)
                }
            }
            return "lottie_cache_$filename$extension"
        }

        @JvmStatic
        fun parsePathData(parser: TaggedHolder, pathString: String): ArrayList<Any> {
            val pathElements = ArrayList<Any>()
            var end: Int = pathString.length
            var start: Int = 0

            // Every character at or below a space counts as whitespace and is trimmed from both
            // ends.
            while(start < end && pathString[start] <= ' ') start++
            while(end > start && pathString[end - 1] <= ' ') end--

            var index: Int = 0

            while (start < end) {
                var next = 0
                var type = '\u0000'
                // Skip to the next command letter ('e' belongs to numbers)
                while (true) {
                    next = start + 1
                    type = pathString[start]
                    // OR with 32 lower-cases ASCII letters, and the product is at most zero only
                    // between 'a' and 'z'. Example: 'M' (77) becomes 109, and (109 − 122) × (109 −
                    // 97) = −156, so it is a command; '1' (49) gives a positive product and is
                    // skipped.
                    val type_lc = type.code or 32
                    if((type_lc - 122) * (type_lc - 97) <= 0 && type_lc != 101) {
                        break
                    }
                    // Reaching the end without a command letter clears type, and the outer else
                    // then moves start to the end, ending the loop.
                    if(next >= end) {
                        type = '\u0000'
                        break
                    }
                    start = next
                }
                if (type != '\u0000') {
                    // Close-path letters take no numbers, so number parsing is skipped; index is
                    // not reset because the close node reads no values.
                    if ((type.code or 32) != 122) {
                        index = 0
                        while (true) {
                            if (next < end && pathString[next] <= ' ') {
                                next++
                                continue
                            }
                            // Packs the end index (high 32 bits) with the float bits (low 32 bits); NaN means no number
                            val packed: Long = run parse@{
                                if (next == end) {
                                    return@parse (next.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var ch = pathString[next]
                                val negative = ch == '-'
                                var digitsStart = next
                                if (negative) {
                                    digitsStart = next + 1
                                    if (digitsStart == end) {
                                        return@parse (digitsStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                    ch = pathString[digitsStart]
                                    if (!((ch - '0').toChar() < '\n' || ch == '.')) {
                                        return@parse (digitsStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                }
                                val strLen = pathString.length
                                var signBits = 0L
                                var digitsEnd = digitsStart
                                var significand = 0L
                                while (digitsEnd != end) {
                                    val digit = ch - '0'
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    // The integer digits accumulate in one Long; more than 19
                                    // digits can overflow it, which the digit-count check below
                                    // handles by rebuilding.
                                    significand = significand * 10L + digit
                                    ch = if (++digitsEnd < strLen) pathString[digitsEnd] else '\u0000'
                                }
                                var digitCount = digitsEnd - digitsStart
                                val fractionStart: Int
                                var fractionEnd: Int
                                var exponent: Int
                                if (digitsEnd != end && ch == '.') {
                                    fractionStart = digitsEnd + 1
                                    fractionEnd = fractionStart
                                    // Reads four fraction digits at a time
                                    while (end - fractionEnd >= 4) {
                                        val chunk = pathString[fractionEnd].code.toLong() or
                                            (pathString[fractionEnd + 1].code.toLong() shl 16) or
                                            (pathString[fractionEnd + 2].code.toLong() shl 32) or
                                            (pathString[fractionEnd + 3].code.toLong() shl 48)
                                        val shifted = chunk - 13511005043687472L
                                        val fourDigits = if ((((chunk + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((shifted * 281475406208040961L) ushr 48).toInt()
                                        }
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        significand = significand * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    var atEnd = fractionEnd >= strLen
                                    while (true) {
                                        ch = if (atEnd) '\u0000' else pathString[fractionEnd]
                                        if (fractionEnd == end) {
                                            break
                                        }
                                        val digit = ch - '0'
                                        if (digit.toChar() >= '\n') {
                                            break
                                        }
                                        significand = significand * 10L + digit
                                        atEnd = ++fractionEnd >= strLen
                                    }
                                    // Fraction digits extend the same significand, so the exponent
                                    // becomes minus their count. Example "12.5": significand 125,
                                    // exponent −1 and digitCount 3.
                                    exponent = fractionStart - fractionEnd
                                    digitCount -= exponent
                                } else {
                                    fractionStart = digitsEnd
                                    fractionEnd = fractionStart
                                    exponent = 0
                                }
                                // A number without any digits, such as "." alone, yields NaN at
                                // the current position, which stops the number list.
                                if (digitCount == 0) {
                                    return@parse (fractionEnd.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var exponentEnd: Int
                                val exponentNumber: Int
                                // An 'e' or 'E' takes an optional sign and digits, and the value
                                // stops growing once it reaches 1024, so huge exponents cannot
                                // overflow. Example "1.5e3": exponent −1 + 3 = 2, giving 15 × 100
                                // = 1500. exponentNumber keeps the raw exponent for the rebuild
                                // below.
                                if ((ch.code or 0x20) == 101) {
                                    exponentEnd = fractionEnd + 1
                                    val sign = if (exponentEnd < strLen) pathString[exponentEnd] else '\u0000'
                                    val exponentNegative = sign == '-'
                                    if (exponentNegative || sign == '+') {
                                        exponentEnd = fractionEnd + 2
                                    }
                                    var expChar = pathString[exponentEnd].code
                                    var expValue = 0
                                    while (exponentEnd != end) {
                                        expChar -= 48
                                        if (expChar.toChar() >= '\n') {
                                            break
                                        }
                                        if (expValue < 1024) {
                                            expValue = expValue * 10 + expChar
                                        }
                                        expChar = if (++exponentEnd < strLen) pathString[exponentEnd].code else 0
                                    }
                                    if (exponentNegative) {
                                        expValue = -expValue
                                    }
                                    exponent += expValue
                                    exponentNumber = expValue
                                } else {
                                    exponentEnd = fractionEnd
                                    exponentNumber = 0
                                }
                                var tooManyDigits = false
                                // Leading zeros and the point do not count as significant digits.
                                // If more than 19 remain, the significand is rebuilt from the
                                // leading digits until it reaches 10^18. The digits left over
                                // become part of the exponent, and tooManyDigits forces the slower
                                // paths.
                                if (digitCount > 19) {
                                    var c = pathString[digitsStart]
                                    var scan = digitsStart
                                    while (exponentEnd != end && (c == '0' || c == '.')) {
                                        if (c == '0') {
                                            digitCount--
                                        }
                                        c = if (++scan < strLen) pathString[scan] else '\u0000'
                                    }
                                    if (digitCount > 19) {
                                        // Keep at most 19 significant digits and move the rest into the exponent
                                        var c2 = pathString[digitsStart]
                                        significand = 0L
                                        while (digitsStart != digitsEnd) {
                                            if (significand.toULong() >= 1000000000000000000UL) {
                                                break
                                            }
                                            significand = significand * 10L + (c2 - '0')
                                            c2 = if (++digitsStart < strLen) pathString[digitsStart] else '\u0000'
                                        }
                                        if (significand.toULong() >= 1000000000000000000UL) {
                                            exponent = digitsEnd - digitsStart + exponentNumber
                                            tooManyDigits = true
                                        } else {
                                            var c3 = pathString[fractionStart]
                                            var fracIndex = fractionStart
                                            while (fracIndex != fractionEnd && significand.toULong() < 1000000000000000000UL) {
                                                significand = significand * 10L + (c3 - '0')
                                                c3 = if (++fracIndex < strLen) pathString[fracIndex] else '\u0000'
                                            }
                                            exponent = fractionStart - fracIndex + exponentNumber
                                            tooManyDigits = true
                                        }
                                    }
                                }
                                if (-10 <= exponent && exponent < 11 && !tooManyDigits) {
                                    // Exact when the significand fits in a float mantissa
                                    if (significand.toULong() <= 16777216UL) {
                                        val f1 = significand.toFloat()
                                        val fs = FloatTables.POWERS_OF_TEN
                                        // The power-of-ten table is indexed by the exponent's
                                        // magnitude, dividing for negative exponents. Example:
                                        // "12.5" gives 125 / 10 = 12.5.
                                        var f = if (exponent < 0) f1 / fs[-exponent] else f1 * fs[exponent]
                                        if (negative) {
                                            f = -f
                                        }
                                        return@parse (exponentEnd.toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
                                    }
                                }
                                // A zero significand short-circuits to signed zero, so "-0" gives
                                // −0.0f.
                                if (significand != 0L) {
                                    // Decimal exponents outside −126 to 127 skip the table and
                                    // parse the substring with toFloat. The substring starts at
                                    // next, so it includes any minus sign.
                                    if (-126 <= exponent && exponent < 128) {
                                        // 128-bit product with the table mantissa, as in the Eisel-Lemire method
                                        val mantissa = FloatTables.MANTISSAS[exponent + 325]
                                        val leadingZeros = significand.countLeadingZeroBits()
                                        val normalized = significand shl leadingZeros
                                        val lowBits = normalized and 0xffffffffL
                                        val highBits = normalized ushr 32
                                        val mantissaLow = mantissa and 0xffffffffL
                                        val mantissaHigh = mantissa ushr 32
                                        // Only the upper 64 bits of the 128-bit product are kept.
                                        // They are assembled from four 32×32-bit partial products,
                                        // with carries taken from the low halves.
                                        val cross = mantissaHigh * lowBits
                                        val product = highBits * mantissaHigh +
                                            ((highBits * mantissaLow + ((lowBits * mantissaLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                            (cross ushr 32)
                                        val upperBit = (product ushr 63).toInt()
                                        val shiftedProduct = product ushr (upperBit + 9)
                                        var binaryShift = leadingZeros + (upperBit xor 1)
                                        val lowNine = product and 0x1ffL
                                        // Low nine bits that are all ones, or all zeros with the
                                        // low two shifted bits equal to 01, leave the rounding
                                        // undecided, so the substring is parsed with toFloat
                                        // instead.
                                        if (lowNine != 511L && (lowNine != 0L || (shiftedProduct and 3L) != 1L)) {
                                            // Adding one before the shift rounds to nearest. A
                                            // carry past 53 bits lowers binaryShift by one and
                                            // resets the fraction to the lowest full mantissa.
                                            var rounded = (shiftedProduct + 1L) ushr 1
                                            if (rounded >= 9007199254740992L) {
                                                binaryShift--
                                                rounded = 4503599627370496L
                                            }
                                            val fraction = rounded and 0x10000000000000L.inv()
                                            // The biased exponent comes from the decimal exponent
                                            // and the normalising shift. A value in 1..2046 builds
                                            // a double from its bits and narrows it to float,
                                            // while anything outside that range falls back to
                                            // toFloat.
                                            val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - binaryShift
                                            val f1: Float
                                            if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                val bits = (biasedExponent shl 52) or fraction
                                                if (negative) {
                                                    signBits = Long.MIN_VALUE
                                                }
                                                f1 = Double.fromBits(bits or signBits).toFloat()
                                            } else {
                                                f1 = pathString.substring(next, exponentEnd).toFloat()
                                            }
                                            return@parse (exponentEnd.toLong() shl 32) or (f1.toRawBits().toLong() and 0xffffffffL)
                                        } else {
                                            val f = pathString.substring(next, exponentEnd).toFloat()
                                            return@parse (exponentEnd.toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    } else {
                                        val f1 = pathString.substring(next, exponentEnd).toFloat()
                                        return@parse (exponentEnd.toLong() shl 32) or (f1.toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    val f = if (negative) -0.0f else 0.0f
                                    return@parse (exponentEnd.toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
                                }
                            }
                            // Unpacks the end index and the float bits; a NaN result means no
                            // number was read at that position.
                            next = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!value.isNaN()) {
                                val values = parser.payload as FloatArray
                                val count = index + 1
                                values[index] = value
                                // Once the stored count reaches the array size, the buffer is
                                // doubled, so the next write always has a slot. Example: with size
                                // 4, storing the fourth value makes the buffer size 8.
                                if (count >= values.size) {
                                    val grown = FloatArray(count * 2)
                                    parser.payload = grown
                                    System.arraycopy(values, 0, grown, 0, values.size)
                                }
                                index = count
                            }
                            // Commas between numbers are skipped. The list ends at the string end
                            // or at the first non-number, and start is left there, usually on the
                            // next command letter.
                            while (next < end && pathString[next] == ',') next++
                            if (next >= end || value.isNaN()) {
                                start = next
                                break
                            }
                        }
                    } else {
                        start = next
                    }
                    // Read again because growth may have replaced the buffer during parsing.
                    val parrayDefault = parser.payload as FloatArray

                    // Each command consumes its values in fixed groups, and values left over after
                    // the last full group are ignored. Example: 'L' with 5 values gives
                    // vectorVerticeCount 3, so pairs (0,1) and (2,3) become nodes and the fifth
                    // value is dropped.
                    when(type) {
                        'Z', 'z' -> pathElements.add(ClosePathNode.INSTANCE)
                        'm' -> {
                            // Fewer than two values add nothing. Otherwise the first pair is a
                            // move, and every later pair becomes a line of the same relative or
                            // absolute kind.
                            val vectorVerticeCount: Int = index - 2
                            if(vectorVerticeCount >= 0) {
                                pathElements.add(RelMoveNode(parrayDefault[0], parrayDefault[1]))
                                var i = 2
                                while(i <= vectorVerticeCount) {
                                    pathElements.add(RelLineNode(parrayDefault[i+0], parrayDefault[i+1]))
                                    i += 2
                                }
                            }
                        }
                        'M' -> {
                            val vectorVerticeCount: Int = index - 2
                            if(vectorVerticeCount >= 0) {
                                pathElements.add(MoveNode(parrayDefault[0], parrayDefault[1]))
                                var i = 2
                                while(i <= vectorVerticeCount) {
                                    pathElements.add(LineNode(parrayDefault[i+0], parrayDefault[i+1]))
                                    i += 2
                                }
                            }
                        }
                        'l' -> {
                            val vectorVerticeCount: Int = index - 2
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(RelLineNode(parrayDefault[i+0], parrayDefault[i+1]))
                                i += 2
                            }
                        }
                        'L' -> {
                            val vectorVerticeCount: Int = index - 2
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(LineNode(parrayDefault[i+0], parrayDefault[i+1]))
                                i += 2
                            }
                        }
                        'h' -> {
                            // One node is created per value; with index 0 the range 0..−1 is empty
                            // and nothing is added.
                            val vectorVerticeCount: Int = index - 1
                            for(i: Int in 0..vectorVerticeCount) {
                                pathElements.add(RelHorizontalNode(parrayDefault[i+0]))
                            }
                        }
                        'H' -> {
                            val vectorVerticeCount: Int = index - 1
                            for(i: Int in 0..vectorVerticeCount) {
                                pathElements.add(HorizontalNode(parrayDefault[i+0]))
                            }
                        }
                        'v' -> {
                            val vectorVerticeCount: Int = index - 1
                            for(i: Int in 0..vectorVerticeCount) {
                                pathElements.add(RelVerticalNode(parrayDefault[i+0]))
                            }
                        }
                        'V' -> {
                            val vectorVerticeCount: Int = index - 1
                            for(i: Int in 0..vectorVerticeCount) {
                                pathElements.add(VerticalNode(parrayDefault[i+0]))
                            }
                        }
                        'c' -> {
                            val vectorVerticeCount: Int = index - 6
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(RelCurveNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3], parrayDefault[i+4], parrayDefault[i+5]))
                                i += 6
                            }
                        }
                        'C' -> {
                            val vectorVerticeCount: Int = index - 6
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(CurveNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3], parrayDefault[i+4], parrayDefault[i+5]))
                                i += 6
                            }
                        }
                        's' -> {
                            val vectorVerticeCount: Int = index - 4
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(RelSmoothCurveNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3]))
                                i += 4
                            }
                        }
                        'S' -> {
                            val vectorVerticeCount: Int = index - 4
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(SmoothCurveNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3]))
                                i += 4
                            }
                        }
                        'q' -> {
                            val vectorVerticeCount: Int = index - 4
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(RelQuadNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3]))
                                i += 4
                            }
                        }
                        'Q' -> {
                            val vectorVerticeCount: Int = index - 4
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(QuadNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3]))
                                i += 4
                            }
                        }
                        't' -> {
                            val vectorVerticeCount: Int = index - 2
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(RelSmoothQuadNode(parrayDefault[i+0], parrayDefault[i+1]))
                                i += 2
                            }
                        }
                        'T' -> {
                            val vectorVerticeCount: Int = index - 2
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(SmoothQuadNode(parrayDefault[i+0], parrayDefault[i+1]))
                                i += 2
                            }
                        }
                        'a' -> {
                            val vectorVerticeCount: Int = index - 7
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                // Values 3 and 4 of each seven-value arc group become flags that
                                // are true for any non-zero number.
                                pathElements.add(RelArcNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3].compareTo(0.0f) != 0, parrayDefault[i+4].compareTo(0.0f) != 0,
                                    parrayDefault[i+5], parrayDefault[i+6]))
                                i += 7
                            }
                        }
                        'A' -> {
                            val vectorVerticeCount: Int = index - 7
                            var i = 0
                            while(i <= vectorVerticeCount) {
                                pathElements.add(ArcNode(
                                    parrayDefault[i+0], parrayDefault[i+1], parrayDefault[i+2],
                                    parrayDefault[i+3].compareTo(0.0f) != 0, parrayDefault[i+4].compareTo(0.0f) != 0,
                                    parrayDefault[i+5], parrayDefault[i+6]))
                                i += 7
                            }
                        }
                        else -> {
                            // Any other letter, for example 'b', throws here; 'e' never arrives
                            // because the command scan skips it.
                            throw IllegalArgumentException("Unknown command for: $type")
                        }
                    }
                } else {
                    // No command was found before the end, so moving start to next ends the outer
                    // loop.
                    start = next
                }
            }
            return pathElements
        }

    }
}
