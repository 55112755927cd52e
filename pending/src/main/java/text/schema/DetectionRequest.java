/*
 * Declares a message type with a one-of slot, nested filter, config, zone and detector messages, a
 * limit and a presence bitfield. Static setters write a field and mark its bit, while getters read
 * the one-of or test a bit. It also keeps an initialization flag that starts at 2; the dispatch
 * method returns it for operation 1 and overwrites it for unlisted operations.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class DetectionRequest extends Z4_2 implements z5_2 {
    private static final DetectionRequest DEFAULT_INSTANCE = new DetectionRequest();
    private int bitField0;
    /**
     * Selects what value holds: 5 means the paused flag and 6 the enabled flag. The constructor's
     * 0 matches neither, so both getters then return false.
     */
    private int oneofCase;
    private Object value;
    private DetectorTrigger filter;
    private DetectorConfig config;
    private ZoneInfo zone;
    private DetectorFilter detector;
    private boolean enabled;

    private int limit;
    private byte memoizedIsInitialized;

    static {
        Z4_2.KLLLL9KAL99L(DetectionRequest.class, DetectionRequest.DEFAULT_INSTANCE);
    }

    public DetectionRequest() {
        this.oneofCase = 0;
        this.memoizedIsInitialized = 2;
    }

    /**
     * Casts whatever the base-class call on the default instance returns; it must be a
     * DetectionRequestBuilder or a ClassCastException follows.
     */
    public static DetectionRequestBuilder newBuilder() {
        return (DetectionRequestBuilder) DetectionRequest.DEFAULT_INSTANCE.KALA99LALL();
    }

    /**
     * Sets bit 0x8 and never clears it, so the bit stays set even when filter is null.
     */
    public static void setFilter(DetectionRequest detectionRequest, DetectorTrigger filter) {
        detectionRequest.filter = filter;
        detectionRequest.bitField0 |= 0x8;
    }

    /**
     * Sets bit 0x1; after both setters bitField0 holds 0x9.
     */
    public static void setConfig(DetectionRequest detectionRequest, DetectorConfig config) {
        detectionRequest.config = config;
        detectionRequest.bitField0 |= 0x1;
    }

    public final boolean isEnabled() {
        boolean result = false;
        if (this.oneofCase == 6) {
            // Unboxes value, so with case 6 a null or non-Boolean value throws instead of giving
            // false.
            result = (boolean) this.value;
        }
        return result;
    }

    public final boolean isPaused() {
        boolean result = false;
        if (this.oneofCase == 5) {
            result = (boolean) this.value;
        }
        return result;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final boolean hasLimit() {
        boolean result = true;
        // With bitField0 at 0x9, 0x9 & 0x20 is 0, so the result is false.
        if ((this.bitField0 & 0x20) == 0) {
            result = false;
        }
        return result;
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        int one = 1;
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            byte state;
                            // A non-null argument records 1 and a null one records 0. A later
                            // operation 1 returns that byte.
                            if (argument == null) {
                                state = 0;
                            } else {
                                state = (byte) one;
                            }
                            this.memoizedIsInitialized = state;
                            return null;
                        }
                        return DetectionRequest.DEFAULT_INSTANCE;
                    }
                    return new DetectionRequestBuilder(DetectionRequest.DEFAULT_INSTANCE);
                }
                return new DetectionRequest();
            }
            final Object[] objects = {"", "", "", "", "", "", "", "", ""};
            DetectionRequest defaultInstance = DetectionRequest.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) this.memoizedIsInitialized;
    }
    
}
