package util.core;

import app.sync.PermitConstants;
import app.sync.PermitPool;

/**
 * All instances compare equal, so any one can stand in for another as a map key.
 */
public final class DecoderFactory {
    public final int exifOrientationPolicy;
    public final PermitPool pool;

    /**
     * The pool starts with the given permit count and 0 already acquired; exifOrientationPolicy
     * is not used by equals or hashCode.
     */
    public DecoderFactory(int permits, int exifOrientationPolicy) {   this.exifOrientationPolicy = exifOrientationPolicy;
        // the value read here is not used
        int defaultLimit = PermitConstants.DEFAULT_LIMIT;
        // Each factory still gets its own pool, even though equal factories compare alike.
        this.pool = new PermitPool(permits, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // Every DecoderFactory equals every other, regardless of exifOrientationPolicy or pool.
        return obj instanceof DecoderFactory;
    }



    @Override
    public final int hashCode() {

        // Constant hash so all instances fall in one bucket, matching equals.
        return DecoderFactory.class.hashCode();
    }
}
