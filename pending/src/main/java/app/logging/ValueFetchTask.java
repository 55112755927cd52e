/*
 * Reads one test feature flag for the hub's app on the thread that runs it and hands the value
 * back through a shared AtomicReference. taskType picks the flag: 0 boolean, 1 string resolved
 * through overrides, 2 long, 3 string flag, and any other value int. A waiting thread must wait on
 * the same reference's monitor, which every branch holds while it sets the value and notifies.
 */
package app.logging;

import java.util.concurrent.atomic.AtomicReference;

// Each loader stores its value in the reference and wakes the thread waiting on it.
public final class ValueFetchTask implements Runnable {
    public final int taskType;
    /**
     * Shared with the waiting caller and used as the lock; if a lookup throws, it keeps its
     * earlier value, but the waiter is still notified.
     */
    public final AtomicReference result;

    public ValueFetchTask(MeasurementHub hub, AtomicReference ref, int type) {
        taskType = type;
        result = ref;
        owner = hub;
    }

    public final MeasurementHub owner;

    private final void loadStringValue() {
        synchronized(result) {
            try {
                LogCore core = (LogCore) owner.core;
                MeasurementConfig config = core.config;
                String appId = core.getAppInfo().getAppId();
                ConfigFlag flag = FeatureFlags.testStringValue;
                String value;
                if (appId == null) {
                    // With no app id, no override can be looked up, so the flag is resolved from
                    // null.
                    value = (String) flag.resolve(null);
                } else {
                    // With an id, the override stored for that app and the flag's key is passed to
                    // resolve.
                    value = (String) flag.resolve(config.overrides.lookup(appId, flag.key));
                }
                result.set(value);
            } finally {
                // notify is called inside the synchronized block, as Java requires, and wakes only
                // one waiting thread.
                result.notify();
            }
        }
    }

    private final void loadStringFlag() {
        synchronized(result) {
            try {
                LogCore core = (LogCore) owner.core;
                result.set(core.config.getStringFlag(core.getAppInfo().getAppId(), FeatureFlags.testStringFlag));
            } finally {
                result.notify();
            }
        }
    }

    private final void loadBooleanValue() {
        synchronized(result) {
            try {
                LogCore core = (LogCore) owner.core;
                result.set(core.config.getBooleanFlag(core.getAppInfo().getAppId(), FeatureFlags.testBooleanFlag));
            } finally {
                result.notify();
            }
        }
    }

    private final void loadLongValue() {
        synchronized(result) {
            try {
                LogCore core = (LogCore) owner.core;
                result.set(core.config.getLongFlag(core.getAppInfo().getAppId(), FeatureFlags.testLongFlag));
            } finally {
                result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch(taskType) {
            case 0: {
                loadBooleanValue();
                break;
            }
            case 1: {
                loadStringValue();
                break;
            }
            case 2: {
                loadLongValue();
                break;
            }
            case 3: {
                loadStringFlag();
                break;
            }
            default: {
                synchronized(result) {
                    try {
                        LogCore core = (LogCore) owner.core;
                        result.set(core.config.getIntFlag(core.getAppInfo().getAppId(), FeatureFlags.testIntFlag));
                    } finally {
                        result.notify();
                    }
                }
                break;
            }
        }
    }
}
