/*
 * Each method expects the role its constructor set up. The registry methods cast content to
 * LinkedEntryMap and savedState to Bundle. attachGlobalLayoutListener reads savedState as an
 * Activity, content as a View and extra as the listener. applyButtonTint reads content as a
 * CompoundButton, savedState as a ColorStateList and extra as a PorterDuff.Mode. The two booleans
 * shift meaning with the role: attached marks the listener as added or a tint list as present, and
 * restored gates consumeRestoredState or marks a tint mode as present.
 */
package app.savedstate

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import app.ads.AdServices
import app.collections.LinkedEntry
import app.collections.LinkedEntryMap
import app.compat.CompoundButtonApi23
import app.graphics.DrawableTinting
import app.modules.internal.CompoundButtonReflection
import app.modules.internal.DrawableWrapping
import app.state.RecreationProvider
import app.state.StateProvider
import com.google.android.gms.internal.ads.O9
import com.google.android.gms.internal.ads.nd
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * Shared holder for three uses: a saved-state registry (no-arg constructor), a global layout
 * listener attachment (activity/view/listener constructor) and a compound button tint helper
 * (button constructor). What each field holds depends on the constructor used.
 */
class ViewStateController {
    /**
     * Fixed at construction to the provider map, the observed view or the button.
     */
    @JvmField
    val content: Any?

    @JvmField
    var saveAllowed = false

    /**
     * Holds the restored Bundle in registry use, the Activity in listener use, or the tint
     * ColorStateList in button use.
     */
    @JvmField
    var savedState: Any? = null

    /**
     * Holds the RecreationProvider, the layout listener or the tint PorterDuff.Mode, depending on
     * role.
     */
    @JvmField
    var extra: Any? = null

    @JvmField
    var attached = false

    @JvmField
    var restored = false

    /**
     * Only this constructor sets saveAllowed, so enableAutoRecreation throws IllegalStateException
     * on objects made by the other two.
     */
    constructor() {
        content = LinkedEntryMap()
        saveAllowed = true
    }

    constructor(activity: Activity?, view: View?, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
        savedState = activity
        content = view
        extra = listener
    }

    /**
     * Starts with neither tint flag set, so applyButtonTint leaves the button alone until attached
     * or restored is switched on.
     */
    constructor(button: CompoundButton?) {
        savedState = null
        extra = null
        attached = false
        restored = false
        content = button
    }

    fun enableAutoRecreation() {
        check(saveAllowed) { "Can not perform this action after onSaveInstanceState" }
        val recreator = extra as RecreationProvider?
        extra = recreator ?: RecreationProvider(this)
        // The provider is created or reused before this check, so it stays in extra even if the
        // check throws. A class without a no-arg constructor becomes an IllegalArgumentException
        // that wraps the NoSuchMethodException.
        try {
            androidx.lifecycle.AAAL9LKAK9_2::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class ${androidx.lifecycle.AAAL9LKAK9_2::class.java.simpleName} must have " +
                        "default constructor in order to be automatically recreated", e
            )
        }
        val provider = extra as RecreationProvider?
        if (provider != null) {
            // extra was just assigned, so provider is non-null here and the class name is added
            // whenever the check passed.
            provider.classNames.add(androidx.lifecycle.AAAL9LKAK9_2::class.java.name)
        }
    }

    fun consumeRestoredState(key: String): Bundle? {
        check(restored) {
            "You can consumeRestoredStateForKey " +
                    "only after super.onCreate of corresponding component"
        }
        // Both the read and the remove tolerate a null bundle, so with nothing restored the method
        // returns null.
        val res: Bundle? = (savedState as Bundle?)?.getBundle(key)
        (savedState as Bundle?)?.remove(key)
        // A null or newly empty bundle is dropped. With only key "a", consumeRestoredState("a")
        // returns that Bundle and clears savedState, and a second call returns null.
        if ((savedState as Bundle?)?.isEmpty() != false) {
            savedState = null
        }
        return res
    }

    fun registerSavedStateProvider(key: String, provider: StateProvider) {
        val components = content as LinkedEntryMap
        // An existing key is never overwritten, and a new key is linked at the tail so iteration
        // follows registration order.
        val existing: LinkedEntry? = components.getEntry(key)
        val current: Any?
        if (existing != null) {
            current = existing.value
        } else {
            // Append a new entry at the end of the linked map
            val added = LinkedEntry(key, provider)
            components.size++
            val last: LinkedEntry? = components.end
            // On an empty map the new entry becomes both start and end.
            if (last == null) {
                components.start = added
            } else {
                last.next = added
                added.previous = last
            }
            components.end = added
            current = null
        }
        // When the key already holds a non-null provider this throws IllegalArgumentException and
        // the first provider stays in place.
        val previous: StateProvider? = current as StateProvider?
        require(!(previous != null)) {
            ("SavedStateProvider with the given key is"
                    + " already registered")
        }
    }

    fun findHandlesProvider(): StateProvider? {
        val components: LinkedEntryMap = content as LinkedEntryMap
        // Scans in link order, the first matching key wins, and a missing key returns null.
        for (entry in components) {
            val (key, value) = entry as Map.Entry<*, *>
            val provider = value as StateProvider?
            if (key == "androidx.lifecycle.internal.SavedStateHandlesProvider") {
                return provider
            }
        }
        return null
    }

    fun attachGlobalLayoutListener() {
        // attached is set at the end whether or not an activity was given, so repeat calls do
        // nothing.
        if (attached) return
        val activity = savedState as Activity?
        val listener = extra as ViewTreeObserver.OnGlobalLayoutListener?
        if (activity != null) {
            val window = activity.window
            val decor = window?.decorView
            // A missing window or decor view skips the activity registration without error.
            val observer = if (window != null && decor != null) decor.viewTreeObserver else null
            observer?.addOnGlobalLayoutListener(listener)
        }
        val layoutSupport: O9? = AdServices.instance.globalLayoutSupport
        val proxy = nd(content as View?, listener)
        val vto = ((proxy.d as WeakReference<*>).get() as View?)?.viewTreeObserver
        var v: ViewTreeObserver? = null
        // Only a live observer is passed on, since ViewTreeObserver methods throw
        // IllegalStateException once it is no longer alive.
        if (vto != null && vto.isAlive) v = vto
        if (v != null) {
            proxy.T0(v)
        }
        attached = true
    }

    fun applyButtonTint() {
        val button = content as CompoundButton
        var compat: Drawable? = null

        // API 23 and later expose the drawable directly, while older releases need reflection on
        // the private field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            compat = CompoundButtonApi23.getButtonDrawable(button)
        } else {
            // The field lookup happens once across calls: the fetched flag is set even when the
            // field is missing, so a failure is not retried.
            if (!CompoundButtonReflection.buttonDrawableFieldFetched) {
                try {
                    val field = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                    CompoundButtonReflection.buttonDrawableField = field
                    field.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    // Failed to retrieve mButtonDrawable field
                    Log.i(
                        "CompoundButtonCompat",
                        "Failed to retrieve mButtonDrawable field", e
                    )
                }
                CompoundButtonReflection.buttonDrawableFieldFetched = true
            }
            val mButtonDrawableField: Field? = CompoundButtonReflection.buttonDrawableField
            if (mButtonDrawableField != null) {
                try {
                    compat = mButtonDrawableField[button] as Drawable?
                } catch (e: IllegalAccessException) {
                    // Failed to get button drawable via reflection
                    Log.i(
                        "CompoundButtonCompat",
                        "Failed to get button drawable via reflection", e
                    )
                    // Clearing the cached field makes later calls skip reflection entirely.
                    CompoundButtonReflection.buttonDrawableField = null
                }
            }
        }

        if (compat != null) {
            // With neither a tint list nor a mode set, the button keeps its original drawable.
            if (attached || restored) {
                // mutate keeps the tint from spreading to other drawables that share the same
                // constant state.
                compat = DrawableWrapping.wrap(compat).mutate()
                if (attached) {
                    DrawableTinting.setTintList(compat, savedState as ColorStateList?)
                }
                if (restored) {
                    DrawableTinting.setTintMode(compat, extra as PorterDuff.Mode?)
                }
                // The wrapped drawable is synced to the button's current state so the tint matches
                // checked or pressed states at once.
                if (compat.isStateful()) {
                    compat.setState(button.getDrawableState())
                }
                button.setButtonDrawable(compat)
            }
        }
    }
}
