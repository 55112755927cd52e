/*
 * Serves as a bounded cache that runs in one of two modes, fixed at construction by the type
 * field, over an untyped delegate. In mode 1 the delegate is a CacheOwner: compare returns an
 * entry's size and update reports each removed entry to the owner's target RemovalListener. In
 * mode 0 the delegate is a ConfigStore: fetch looks up a config by string key, applies or loads
 * it, then reads the matching value from a snapshot of the store's cache. Any other case falls
 * through to BoundedCache.
 */
package app.logging

import android.text.TextUtils
import app.cache.BoundedCache
import app.checks.Preconditions
import app.entries.CacheEntry
import app.entries.CacheKey
import app.entries.RemovalListener
import app.holder.CacheOwner
import com.google.android.gms.internal.measurement.X_2
import com.google.android.gms.internal.measurement.e_2

class CachedValueComparator : BoundedCache {

    // 0: looks up cached values for a ConfigStore, 1: sizes and reports removed entries for a CacheOwner
    @JvmField
    val type: Int

    /**
     * Holds either a CacheOwner or a ConfigStore, matching type; every cast below relies on that
     * pairing.
     */
    @JvmField
    val delegate: Any

    constructor(i: Int, owner: CacheOwner) : super(i) {
        this.type = 1
        this.delegate = owner
    }

    /**
     * Mode 0 always uses a capacity of 20 for the superclass.
     */
    constructor(store: ConfigStore) : super(20) {
        this.type = 0
        this.delegate = store
    }



    /**
     * In mode 1 the result is the entry's size and the key plays no part; other modes defer to
     * BoundedCache.
     */
    override fun compare(k: Any, l: Any): Int {
        return when (this.type) {
            1 -> {
                val key = k as CacheKey
                (l as CacheEntry).size
            }
            else -> {
                super.compare(k, l)
            }
        }
    }

    override fun update(
        key: Any, entry: Any, replacement: Any?,
    ) {
        when (this.type) {
            // Only the old entry's value, metadata and size go to the listener; replacement is
            // read but not forwarded.
            1 -> {
                val cacheKey = key as CacheKey
                val oldEntry = entry as CacheEntry
                val newEntry = replacement as CacheEntry?
                val owner = this.delegate as CacheOwner

                (owner.target as RemovalListener)
                    .onRemoved(
                        cacheKey,
                        oldEntry.value,
                        oldEntry.metadata,
                        oldEntry.size
                    )
            }
            else -> super.update(key, entry, replacement)
        }
    }

    /**
     * Returns null for an empty key, a missing config, or a config whose L99LK9KKA() is 0.
     */
    override fun fetch(k: Any): Any? {
        when (this.type) {
            0 -> {
                val str = k as String
                Preconditions.checkNotEmpty(str)
                val store = this.delegate as ConfigStore
                // The store must be ready before its configs map is read.
                store.ensureReady()
                Preconditions.checkNotEmpty(str)
                if (!TextUtils.isEmpty(str)) {
                    val config = store.configs.get(str) as X_2?
                    if (config != null) {
                        val i = config.L99LK9KKA()
                        if (i != 0) {
                            // An existing non-null config is applied directly; otherwise it is
                            // loaded by key.
                            if (store.configs.containsKey(str) && store.configs.get(
                                    str
                                ) != null
                            ) {
                                store.applyConfig(str, store.configs.get(str) as X_2)
                            } else {
                                store.loadConfig(str)
                            }
                            val cache = store.cache

                            // Copies the cache entries under the cache's lock, so the lookup below
                            // reads a stable snapshot instead of the live map.
                            val linkedHashMap = synchronized(cache.lock) {
                                val size = cache.store.map.entries.size
                                val copy = LinkedHashMap<Any?, Any?>(size)
                                for ((k1, v) in cache.store.map.entries) {
                                    copy[k1] = v
                                }
                                copy
                            }


                            return linkedHashMap[str] as e_2?
                        }
                    }
                }
                return null
            }
            else -> {
                // Type 1 keeps the superclass lookup.
                return super.fetch(k)
            }
        }
    }

}
