package util.core;

import app.sync.PermitConstants;
import app.sync.PermitPool;

public final class CacheKey {
    public final int version;
    public final PermitPool pool;

    /**
     * The pool starts with the given permit count and 0 already acquired; version is not used by
     * equals or hashCode.
     */
    public CacheKey(int permits, int version) {   this.version = version;
        // the value read here is not used
        int defaultLimit = PermitConstants.DEFAULT_LIMIT;
        this.pool = new PermitPool(permits, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // Every CacheKey equals every other, regardless of version or pool.
        return obj instanceof CacheKey;
    }



    @Override
    public final int hashCode() {

        // Constant hash so all instances fall in one bucket, matching equals.
        return CacheKey.class.hashCode();
    }
}
