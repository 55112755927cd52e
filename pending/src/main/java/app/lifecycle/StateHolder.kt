/*
 * Keeps one object whose role depends on kind: each constructor fixes kind and fills owner, store
 * and attached, and the other methods cast those fields to the types their kind's constructor
 * placed there, so a method used on a holder of another kind fails with a cast or null error.
 * Kinds built around a plain lock object create listener trackers and task queues lazily while
 * holding that lock. The kind-2 methods drive a saved-state registry: attach first, then restore,
 * then save. The kind-4 methods keep a sorted node set with an optional depth-map cross-check, and
 * the kind-5 method picks an instance factory for a type token. The default kind buffers pending
 * node states that the companion's commitTransaction or cancelTransaction ends.
 */
package app.lifecycle

import access.MemberAccessor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Binder
import android.os.Bundle

import androidx.lifecycle.Lifecycle

import checks.Failures

import client.BaseClient

import collect.CollectionFactory

import com.google.android.gms.internal.ads.Ct
import com.google.android.gms.internal.ads.D3_2
import com.google.android.gms.internal.ads.E3_2
import com.google.android.gms.internal.ads.Ft
import com.google.android.gms.internal.ads.O5_2
import com.google.android.gms.internal.ads.Y6_2
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.gg
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.lo
import com.google.android.gms.internal.ads.mo
import com.google.android.gms.internal.ads.nA
import com.google.android.gms.internal.ads.p5_2
import com.google.android.gms.internal.ads.q5_2
import com.google.android.gms.internal.ads.sy
import com.google.android.gms.internal.ads.x3_2
import com.google.android.gms.internal.ads.zj
import com.google.android.gms.tasks.Task
import com.google.gson.reflect.TypeToken

import enums.EnumMapFactory

import factories.TypedFactory

import fallback.ErrorFactory

import format.CrossStatuses

import iteration.AdditionsIterator
import iteration.SafeMap

import json.AccessFilters
import json.HashMapFactory
import json.InstanceFactory
import json.MapFactory
import json.SortedMapFactory

import layout.DepthMapInitializer
import layout.NodeComparator
import layout.SortedNodeSet
import layout.TreeNode

import lazyinit.Lazies
import lazyinit.LazyValue
import lazyinit.SyncMode

import listeners.TaskListener

import observers.EventObserver

import pointer.PointerChange
import pointer.PointerIds

import queues.QueueFactory

import reflection.Reflection

import registry.InstanceCreators
import registry.StateRegistry

import savedstate.RegistryOwner
import savedstate.RestartObserver
import savedstate.StateProvider

import sdk.ErrorInfo
import sdk.Registry

import selection.PreviousSelection
import selection.SelectionInfo

import sets.SetFactory

import slots.EventSource
import slots.SlotMap
import slots.SlotTables

import tasks.DeferredTask

import unsafe.DisabledFactory

import util.BackgroundExecutors
import util.Logger

import vectors.ObjectVector

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.Executor

// Shared holder for several components; [kind] selects what owner, store and attached hold.
class StateHolder : sy {
    /**
     * Fixed at construction; after that, only toString reads it, to pick the text for kinds 4, 5
     * and 13, while the other methods depend on the field types instead.
     */
    @JvmField
    val kind: Int

    /**
     * Its role depends on kind: a lock object for kinds 1 and 7, a LazyValue depth map for kind 4,
     * a creator map for kind 5, a SlotMap of pending states for the default kind, or the value a
     * constructor was given.
     */
    @JvmField
    var owner: Any? = null

    @JvmField
    var store: Any? = null

    /**
     * Its meaning differs per kind: a once-only guard for the error reporters, a draining marker
     * in dispatch, the depth-check switch for node sets, the fallback switch in constructorFor and
     * the done marker for initialize.
     */
    @JvmField
    var attached: Boolean = false

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                // Only a monitor; store stays null until a method creates what it needs lazily
                // under this lock.
                owner = Any()
            }
            4 -> {
                attached = false
                // The depth map is built lazily without synchronization, and add, contains and
                // remove consult it only while attached is true, which this kind starts as false.
                owner = Lazies.create(SyncMode.NONE, DepthMapInitializer.INSTANCE)
                val comparator = NodeComparator(1)
                store = SortedNodeSet(comparator)
            }
            7 -> {
                owner = Any()
                store = null
                attached = false
            }
            9 -> {
                store = BackgroundExecutors.DEFAULT
            }
            12 -> {
                owner = ArrayList<Any?>()
                store = nA.KL9LK9A9LK
                attached = false
            }
            else -> {
                val emptyGroup = SlotTables.EMPTY_GROUP
                // Pending node states are keyed by node, and the vector, backed by a 16-entry
                // array, holds the cancellation callbacks that cancelTransaction runs and
                // commitTransaction discards.
                owner = SlotMap()
                store = ObjectVector(arrayOfNulls<Function0<*>>(16))
            }
        }
    }

    // kind 3
    constructor(owner: EventSource, store: zj) {
        kind = 3
        this.owner = owner
        this.store = store
    }

    // kind 2
    constructor(owner: RegistryOwner) {
        kind = 2
        this.owner = owner
        // Each kind-2 holder gets its own registry, which performAttach and performRestore mark as
        // attached and restored.
        store = StateRegistry()
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                val executor: Executor = BackgroundExecutors.DEFAULT
                store = executor
                // store is assigned before the task is submitted, so the task, which receives this
                // holder and the context, finds it set even if it runs at once.
                executor.execute(DeferredTask(12, this, context))
            }
            else -> {
                store = Any()
            }
        }
    }

    // kind 6
    constructor(source: x3_2) {
        kind = 6
        owner = source.b()
        attached = source.e()
        store = source.KLKAKAAKKKA()
        source.a()
    }

    // kind 10
    constructor(owner: lo, store: jd) {
        kind = 10
        this.owner = owner
        this.store = store
        attached = false
    }

    // kind 11
    constructor(owner: Ft, store: Ct, attached: Boolean) {
        kind = 11
        this.owner = owner
        this.store = store
        this.attached = attached
    }

    // kind 6
    constructor(owner: String) {
        kind = 6
        this.owner = owner
        attached = false
        store = D3_2.KLKAKAAKKKA()
        val version = E3_2.zza
    }

    // kind 5
    constructor(owner: Map<*, *>, store: List<*>) {
        kind = 5
        this.owner = owner
        // For kind 5, a true attached lets constructorFor fall back to TypedFactory(12, rawType)
        // for plain classes that have no no-arg constructor.
        attached = true
        this.store = store
    }

    // kind 13
    constructor(attached: Boolean, owner: PreviousSelection, store: SelectionInfo) {
        kind = 13
        this.attached = attached
        this.owner = owner
        this.store = store
    }

    fun removeListener(listener: gg) {
        // Synchronizes on owner, which must be non-null; when no tracker exists yet, the call does
        // nothing.
        synchronized(owner!!) {
            val tracker = store as p5_2?
            if (tracker != null) {
                tracker.KL9LK9A9LK(listener)
                return
            }
        }
    }

    fun performRestore(bundle: Bundle?) {
        // Attaches on demand, so performAttach's INITIALIZED check also applies when restore is
        // the first call.
        if (!attached) {
            performAttach()
        }
        val lifecycle: Lifecycle = (owner as RegistryOwner).lifecycle
        // Restore is allowed only before the owner reaches STARTED: CREATED passes, while RESUMED
        // throws.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is " + lifecycle.currentState)
        }
        val registry = store as StateRegistry
        if (!registry.attached) {
            throw IllegalStateException("You must call performAttach() before calling performRestore(Bundle).")
        }
        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // A null bundle, or one without this key, leaves restoredState null but still marks the
        // registry restored, so a second restore throws above.
        registry.restoredState = bundle?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        registry.restored = true
    }

    fun enqueue(listener: TaskListener) {
        synchronized(owner!!) {
            // The deque is created lazily under the owner lock, so concurrent first enqueues share
            // a single queue.
            if ((store as ArrayDeque<*>?) == null) {
                store = ArrayDeque<Any?>()
            }
            (store as ArrayDeque<Any?>).add(listener)
        }
    }

    fun contains(node: TreeNode): Boolean {
        val contains = (store as SortedNodeSet).contains(node)
        // When enabled, the depth map must agree with set membership; a node found in one but not
        // the other is reported as an inconsistency.
        if (attached && contains != ((owner as LazyValue).value as Map<Any?, Any?>).containsKey(node)) {
            Failures.fail("inconsistency in TreeSet")
        }
        return contains
    }

    fun constructorFor(token: TypeToken<*>): InstanceFactory? {
        val type: Type = token.type
        val rawType: Class<*> = token.rawType
        val creators = owner as Map<Any?, Any?>
        // Registered creators are looked up by the exact type first and then by the raw type,
        // before any built-in choice.
        InstanceCreators.check(creators[type])
        InstanceCreators.check(creators[rawType])
        // EnumSet subtypes and exactly EnumMap get dedicated factories built from the full type,
        // and return before the constructor lookup.
        val assignableFrom = EnumSet::class.java.isAssignableFrom(rawType)
        var factory: InstanceFactory? = null
        val specialFactory: InstanceFactory? = if (assignableFrom) {
            TypedFactory(13, type)
        } else if (rawType == EnumMap::class.java) {
            EnumMapFactory(type)
        } else {
            null
        }
        if (specialFactory != null) {
            return specialFactory
        }
        AccessFilters.check(store as List<*>)
        var defaultFactory: InstanceFactory? = null
        // Interfaces also report abstract, so neither interfaces nor abstract classes are probed
        // for a no-arg constructor.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                val accessor: MemberAccessor = Reflection.ACCESSOR
                // If the constructor cannot be made accessible, the failure becomes an
                // ErrorFactory carrying the message instead of being thrown from this method.
                val message: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + Reflection.describe(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message
                }
                defaultFactory = if (message != null) {
                    ErrorFactory(message, 6)
                } else {
                    TypedFactory(14, declaredConstructor)
                }
            }
        }
        if (defaultFactory != null) {
            return defaultFactory
        }
        // Collection and map types without a usable no-arg constructor get a default
        // implementation; subtypes are tested before supertypes, for example SortedSet before Set
        // and ConcurrentNavigableMap before ConcurrentMap, because the later test would also match
        // them.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            factory = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                CollectionFactory(28)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                SetFactory(29)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                QueueFactory(29)
            } else {
                CollectionFactory(29)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // For a plain map the first type argument decides: Map<Int, String> has an Integer key
            // and gets MapFactory(1), while Map<String, Int> or a raw Map gets HashMapFactory(1).
            factory = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                MapFactory(0)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                HashMapFactory(0)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                SortedMapFactory()
            } else if (type is ParameterizedType &&
                !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)
            ) {
                MapFactory(1)
            } else {
                HashMapFactory(1)
            }
        }
        if (factory != null) {
            return factory
        }
        // Only types that are neither collections nor maps get here; interfaces and abstract
        // classes receive an error factory carrying checkInstantiable's message.
        val message = checkInstantiable(rawType)
        if (message != null) {
            return ErrorFactory(message, 5)
        }
        val fallbackFactory: InstanceFactory
        // attached acts as the opt-in for the last-resort TypedFactory(12, rawType); without it
        // the caller gets a DisabledFactory carrying the explanatory text.
        if (attached) {
            fallbackFactory = TypedFactory(12, rawType)
        } else {
            val unsafeMessage = "Unable to create instance of " + rawType +
                "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."
            fallbackFactory = DisabledFactory(unsafeMessage, 5)
        }
        return fallbackFactory
    }

    fun addListener(listener: q5_2) {
        // Creates the tracker on first use under the owner lock and then registers the listener
        // with it.
        synchronized(owner!!) {
            if ((store as p5_2?) == null) {
                store = p5_2()
            }
            (store as p5_2).LAK9K99LK(listener)
        }
    }

    @Synchronized
    fun reportErrorCode(code: Int) {
        // attached makes error reporting one-shot: the first call among reportErrorCode,
        // reportError and reportErrorMessage wins and later ones return silently, with all three
        // synchronized on this holder.
        if (attached) {
            return
        }
        attached = true
        val message = "Error from: " + (owner as lo).LAK9K99LK + ", code: " + code
        deliverError(ErrorInfo(code, message, "undefined", null, null))
    }

    @Synchronized
    fun reportError(error: ErrorInfo) {
        if (attached) {
            return
        }
        attached = true
        deliverError(error)
    }

    fun remove(node: TreeNode): Boolean {
        if (!node.isAttached()) {
            Failures.fail("DepthSortedSet.remove called on an unattached node")
        }
        val remove = (store as SortedNodeSet).remove(node)
        // With depth checking on, the depth removed from the map must equal node.depth when the
        // set dropped the node, or be null when it did not; removing a depth-3 node present in
        // both gives true and 3, which passes.
        if (attached && ((owner as LazyValue).value as MutableMap<Any?, Any?>).remove(node) as Int? !=
            (if (remove) node.depth else null)
        ) {
            Failures.fail("invalid node depth")
        }
        return remove
    }

    fun dispatch(task: Task<*>) {
        synchronized(owner!!) {
            // With no queue there is nothing to drain, and a true attached means another call is
            // already draining, so this call returns instead of running listeners twice.
            if ((store as ArrayDeque<*>?) == null || attached) {
                return
            }
            attached = true
        }
        // Each listener is polled under the lock but invoked outside it, so a listener can call
        // enqueue on this holder; the loop ends by clearing attached once the queue is empty.
        while (true) {
            val listener = synchronized(owner!!) {
                val next = (store as ArrayDeque<*>).poll() as TaskListener?
                if (next == null) {
                    attached = false
                    return
                }
                next
            }
            listener.onComplete(task)
        }
    }

    @Synchronized
    fun reportErrorMessage(code: Int, message: String?) {
        if (attached) {
            return
        }
        attached = true
        // A null message falls back to the same text reportErrorCode builds, and a non-null one is
        // used verbatim.
        val text = if (message == null) "Error from: " + (owner as lo).LAK9K99LK + ", code: " + code else message
        deliverError(ErrorInfo(code, text, "undefined", null, null))
    }

    override fun KKA9LKLAA(o: Any?) {
        // Marks the request with true, hands it to tracker.LAK9K99LK, and calls
        // tracker.LA9LL9AALA9() only when the holder was built with attached true.
        val request = store as Ct
        request.LA9LL9AALA9(true)
        val tracker = owner as Ft
        tracker.LAK9K99LK(request)
        if (attached) {
            tracker.LA9LL9AALA9()
        }
    }

    @Synchronized
    fun deliverError(error: ErrorInfo) {
        val flag: Y6_2 = c7_2.G4
        // The status is 3 when the flag reads true and 1 otherwise; it goes into the exception
        // together with the error.
        val status = if (true == (Registry.INSTANCE.flags.LAK9K99LK(flag) as Boolean)) 3 else 1
        val exception = mo(status, error)
        (store as jd).LLKLAL9ALL9KLALKLK(exception)
    }

    override fun KLKAKAAKKKA(e: Throwable) {
        val request = store as Ct
        // Acts only when request.AAAL9LKAK9() is true: the throwable is stored on the request,
        // which is marked false before the tracker receives it.
        if (request.AAAL9LKAK9()) {
            request.K9KALKKAL9(e)
            request.LA9LL9AALA9(false)
            val tracker = owner as Ft
            tracker.LAK9K99LK(request)
            if (attached) {
                tracker.LA9LL9AALA9()
            }
        }
    }

    @Synchronized
    fun deliverSuccess() {
        (store as jd).KL9LK9A9LK(null)
    }

    fun getApplication(): Application? {
        val application = synchronized(owner!!) {
            // Returns null until addListener or initialize has created the tracker.
            val tracker = store as p5_2? ?: return null
            tracker.e
        }
        return application
    }

    fun add(node: TreeNode) {
        if (!node.isAttached()) {
            Failures.fail("DepthSortedSet.add called on an unattached node")
        }
        if (attached) {
            // The first add records the node's depth, and a later add of the same node with a
            // different depth fails; for example, a recorded 2 against a current node.depth of 4.
            val depths = owner as LazyValue
            val depth = (depths.value as Map<Any?, Any?>)[node] as Int?
            if (depth == null) {
                (depths.value as MutableMap<Any?, Any?>)[node] = node.depth
            } else {
                val current = node.depth
                if (depth != current) {
                    Failures.fail("invalid node depth")
                }
            }
        }
        (store as SortedNodeSet).add(node)
    }

    fun getActivity(): Activity? {
        val activity = synchronized(owner!!) {
            val tracker = store as p5_2? ?: return null
            tracker.d
        }
        return activity
    }

    fun initialize(context: Context) {
        synchronized(owner!!) {
            // attached marks a completed initialize, so only the first successful call with an
            // Application context registers anything.
            if (!attached) {
                var applicationContext: Context? = context.applicationContext
                // Falls back to the passed context when it has no application context; if that is
                // not an Application either, the call logs and returns with attached still false,
                // so a later call can retry.
                if (applicationContext == null) {
                    applicationContext = context
                }
                val application = applicationContext as? Application
                if (application == null) {
                    Logger.log("Can not cast Context to Application")
                    return
                }
                if ((store as p5_2?) == null) {
                    store = p5_2()
                }
                val tracker = store as p5_2
                // tracker.n keeps the lifecycle callbacks from being registered twice on a tracker
                // that is already set up.
                if (!tracker.n) {
                    application.registerActivityLifecycleCallbacks(tracker)
                    if (context is Activity) {
                        tracker.LLKLAL9ALL9KLALKLK(context)
                    }
                    tracker.e = application
                    val flag: Y6_2 = c7_2.p0
                    tracker.o = Registry.INSTANCE.flags.LAK9K99LK(flag) as Long?
                    tracker.n = true
                }
                attached = true
            }
        }
    }

    fun getCrossStatus(): Int {
        val info = store as SelectionInfo
        val start = info.startOffset
        val end = info.endOffset
        // For example, start 5 and end 9 give 2, start 9 and end 5 give 1, and equal offsets give
        // 3.
        return if (start < end) 2 else if (start > end) 1 else 3
    }

    fun performSave(outBundle: Bundle) {
        val registry = store as StateRegistry
        val bundle = Bundle()
        // Restored state that was never consumed is copied first, so a provider's saveState result
        // replaces any entry with the same key.
        val restoredState = registry.restoredState as Bundle?
        if (restoredState != null) {
            bundle.putAll(restoredState)
        }
        val components = registry.components as SafeMap
        val iterator = AdditionsIterator(components)
        components.iterators.put(iterator, false)
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            bundle.putBundle(entry.key as String, (entry.value as StateProvider).saveState())
        }
        // An empty result writes nothing, so outBundle gains the key only when there is state to
        // save.
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }

    fun isPressed(pointerId: Long): Boolean {
        // Scans the change list linearly by pointer id; an id with no matching change reports not
        // pressed.
        val changes = (store as zj).e as List<*>
        val size = changes.size
        val pressed = false
        var i = 0
        var found: Any?
        while (true) {
            if (i >= size) {
                found = null
                break
            }
            found = changes[i]
            if (PointerIds.same((found as PointerChange).id, pointerId)) {
                break
            }
            i++
        }
        val change = found as PointerChange?
        return if (change != null) change.pressed else pressed
    }

    fun performAttach() {
        val registryOwner = owner as RegistryOwner
        val lifecycle: Lifecycle = registryOwner.lifecycle
        // Attaching is allowed only while the owner is still INITIALIZED; the restart observer is
        // added before the registry's attached check.
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.addObserver(RestartObserver(registryOwner))
        val registry = store as StateRegistry
        if (registry.attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        lifecycle.addObserver(EventObserver(2, registry))
        // Setting both the registry flag and this holder's attached lets performRestore skip its
        // own attach call.
        registry.attached = true
        attached = true
    }

    override fun toString(): String {
        return when (kind) {
            // Kinds without a case here fall back to the default Object text.
            4 -> (store as SortedNodeSet).toString()
            5 -> (owner as Map<*, *>).toString()
            13 -> "SingleSelectionLayout(isStartHandle=" + attached + ", crossed=" +
                CrossStatuses.describe(getCrossStatus()) + ", info=\n\t" + (store as SelectionInfo) + ")"
            else -> super.toString()
        }
    }

    companion object {
        // Copies each pending node state into the node, then clears the transaction.
        @JvmStatic
        fun commitTransaction(manager: StateHolder) {
            val states = manager.owner as SlotMap
            val keys = states.keys
            val metadata = states.metadata
            // lastGroup is metadata.size - 2; a negative value, meaning fewer than two words,
            // skips the scan and goes straight to clearing.
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Skips groups whose slots are all empty or deleted.
                    if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // count is 8 for every group before lastGroup and 7 for lastGroup: when i
                        // equals lastGroup, (0).inv() is -1, and its top bit shifted down gives 1.
                        val count = 8 - ((i - lastGroup).inv() ushr 31)
                        for (j in 0 until count) {
                            // A slot whose low byte is below 128 is read as holding a key, and
                            // shifting by 8 brings the next slot's byte into place.
                            if ((slot and 0xffL) < 128L) {
                                // Keys sit 8 per group, so group 2, slot 3 reads keys[19].
                                val node = keys[(i shl 3) + j] as TargetNode
                                // The state is looked up through the manager that
                                // Transactions.managerFor returns for the node; a node with no
                                // pending state there is a precondition failure.
                                val state = (Transactions.managerFor(node).owner as SlotMap).get(node) as NodeState?
                                if (state == null) {
                                    Failures.failPrecondition("committing a node that was not updated in the current transaction")
                                }
                                node.committedState = state
                            }
                            slot = slot shr 8
                        }
                        // Only the last group is shorter than 8, so the scan stops after it.
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastGroup) {
                        break
                    }
                    i++
                }
            }
            // After copying, the pending states and the callbacks are cleared without running the
            // callbacks, and attached is reset.
            states.clear()
            manager.attached = false
            (manager.store as ObjectVector).clear()
        }

        @JvmStatic
        fun checkInstantiable(c: Class<*>): String? {
            val modifiers = c.modifiers
            val name: String
            val prefix: String
            // Interfaces are checked first because their modifiers also include abstract; a
            // concrete class gets null.
            if (Modifier.isInterface(modifiers)) {
                name = c.name
                prefix = "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
            } else {
                if (!Modifier.isAbstract(modifiers)) {
                    return null
                }
                name = c.name
                prefix = "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: "
            }
            return prefix + name
        }

        // Drops the pending node states and runs the cancellation callbacks.
        @JvmStatic
        fun cancelTransaction(manager: StateHolder) {
            (manager.owner as SlotMap).clear()
            var i = 0
            manager.attached = false
            val listeners = manager.store as ObjectVector
            val size = listeners.size
            // Callbacks run in index order after the pending states are dropped, and the size
            // check keeps the do-while from reading an empty vector.
            if (size > 0) {
                val content = listeners.content
                do {
                    (content[i] as Function0<*>).invoke()
                } while (++i < size)
            }
            listeners.clear()
        }

        @JvmStatic
        fun releaseClient(holder: StateHolder) {
            // Locks on store, so a holder with a null store throws here; after disconnecting,
            // owner is cleared, so a repeat call finds no client and does nothing.
            synchronized(holder.store!!) {
                val client: BaseClient? = holder.owner as O5_2?
                if (client != null) {
                    client.disconnect()
                    holder.owner = null
                    Binder.flushPendingCommands()
                    return
                }
            }
        }
    }
}
