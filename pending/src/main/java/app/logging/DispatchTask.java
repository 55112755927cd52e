/*
 * Carries one of two deferred calls, fixed by the constructor that built it. taskType 0 applies a
 * MeasurementEvent to a MeasurementHub at the stored timestamp and, when resetOnStart is on,
 * reports the change to a second event. taskType 1 appends two ConfigEntry values to a LogBuffer.
 * The payloads are stored as Object and cast back in run, so they must match the constructor that
 * set the type.
 */
package app.logging;

import com.google.android.gms.internal.measurement.F3_2;

public final class DispatchTask implements Runnable {
    public final int taskType;
    public final Object secondPayload;
    public final MeasurementSink owner;
    public final Object firstPayload;
    public final long timestamp;
    public final boolean flag;

    public DispatchTask(MeasurementHub hub, MeasurementEvent first, long time, boolean flag, MeasurementEvent second) {
        taskType = 0;
        owner = hub;
        firstPayload = first;
        timestamp = time;
        this.flag = flag;
        secondPayload = second;
    }

    /**
     * Sets taskType 1, which run reaches through its default branch.
     */
    public DispatchTask(LogBuffer buffer, ConfigEntry first, ConfigEntry second, long ts, boolean flag) {
        taskType = 1;
        owner = buffer;
        firstPayload = first;
        secondPayload = second;
        timestamp = ts;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch(taskType) {
            case 0: {
                MeasurementHub hub = (MeasurementHub) owner;
                MeasurementEvent event = (MeasurementEvent) firstPayload;
                hub.prepareEvent(event);
                MeasurementEvent current = (MeasurementEvent) firstPayload;
                long time = timestamp;
                // Passes false where DeferredEventTask passes true, and sets no session state
                // first.
                MeasurementHub.applyEvent((MeasurementHub) owner, current, time, false, flag);
                F3_2.LLKLAL9ALL9KLALKLK();
                if (((LogCore) hub.core).config.getBooleanFlag(null, FeatureFlags.resetOnStart)) {
                    MeasurementHub.notifyEventChange(hub, event, (MeasurementEvent) secondPayload);
                }
                break;
            }
            default: {
                ((LogBuffer) owner).append((ConfigEntry) firstPayload, (ConfigEntry) secondPayload, timestamp, flag, null);
                break;
            }
        }
    }
}
