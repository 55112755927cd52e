/*
 * Builds, once at class load, a table from androidx Lifecycle.Event ordinals to case numbers, so
 * ON_RESUME gives 1, ON_PAUSE 2, ON_DESTROY 3, and every other event 0.
 */
package app.ui.callbacks;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] is = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        // The ordinal is read at run time, so the slots follow the enum's actual order; a constant
        // missing at run time is caught and leaves 0.
        try {
            is[androidx.lifecycle.Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[androidx.lifecycle.Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[androidx.lifecycle.Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = is;
    }
}
