/*
 * rememberObserver keeps one MutableValue per composer slot for a state holder delegate and, on
 * every call, hands States.disposableEffect a callback keyed on that delegate and the owner read
 * from LifecycleLocals.OWNER.
 */
package app.registry;

import kotlin.jvm.functions.Function1;
import locals.LifecycleLocals;
import shared.IndexedCallback;
import slots.Empty;
import slots.MutableValue;
import slots.SlotComposer;
import slots.SlotDefaults;
import slots.States;

/**
 * Helper object for
 * lifecycle state
 */
public abstract class LifecycleStateHelper {

    public static final MutableValue rememberObserver(androidx.lifecycle.b_2 stateHolderDelegate, SlotComposer composer) {
        Object current = stateHolderDelegate.L9AKKAAKAA9A();
        androidx.lifecycle.KKA9A9L99ALL_2 initializable = (androidx.lifecycle.KKA9A9L99ALL_2) composer.consume(LifecycleLocals.OWNER);
        // Slots are read in a fixed order, holder first and callback second; SlotDefaults.EMPTY
        // means the slot has not been filled yet.
        Object remembered = composer.nextSlot();
        Empty empty = SlotDefaults.EMPTY;
        if (remembered == empty) {
            // Seed with the live value unless it has never been set
            remembered = States.mutableValueOf(stateHolderDelegate.KLLLL9KAL99L != androidx.lifecycle.a_2.AAAL9LKAK9 ? stateHolderDelegate.L9AKKAAKAA9A() : current);
            composer.updateValue(remembered);
        }
        MutableValue holder = (MutableValue) remembered;
        // The non-short-circuit | makes both changed calls run on every pass.
        boolean booleanValue = composer.changed(stateHolderDelegate) | composer.changed(initializable);
        Object effect = composer.nextSlot();
        // The callback is rebuilt only when a key changed or its slot is empty; otherwise the
        // stored one is reused.
        if (booleanValue || effect == empty) {
            effect = new IndexedCallback(stateHolderDelegate, initializable, holder, 13);
            composer.updateValue(effect);
        }
        States.disposableEffect(stateHolderDelegate, initializable, (Function1) effect, composer);
        return holder;
    }
}
