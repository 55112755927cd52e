/*
 * Replays a MeasurementEvent on a MeasurementHub from a Runnable: it prepares the event, sets
 * session state to false at startTime, applies the event at endTime with the authorized flag, and,
 * when the resetOnStart flag is on, reports the change from the first event to the second.
 */
package app.logging;

import com.google.android.gms.internal.measurement.F3_2;

public final class DeferredEventTask implements Runnable {
    public final long endTime;
    public final boolean isAuthorized;
    public final MeasurementEvent firstEvent;
    public final MeasurementEvent secondEvent;
    public final MeasurementHub owner;
    public final long startTime;

    public DeferredEventTask(MeasurementHub hub, MeasurementEvent first, long start, long end, boolean authorized, MeasurementEvent second) {
        owner = hub;
        firstEvent = first;
        startTime = start;
        endTime = end;
        isAuthorized = authorized;
        secondEvent = second;
    }

    @Override
    public final void run() {
        MeasurementHub hub = owner;
        MeasurementEvent event = firstEvent;
        hub.prepareEvent(event);
        hub.setSessionState(false, startTime);
        // DispatchTask's hub path passes false as this fourth argument; this task passes true.
        MeasurementHub.applyEvent(owner, firstEvent, endTime, true, isAuthorized);
        F3_2.LLKLAL9ALL9KLALKLK();
        if (((LogCore) hub.core).config.getBooleanFlag(null, FeatureFlags.resetOnStart)) {
            MeasurementHub.notifyEventChange(hub, event, secondEvent);
        }
    }
}
