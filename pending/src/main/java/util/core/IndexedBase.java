/*
 * SourceMetadata variant that carries only a fixed int index set at construction.
 */
package util.core;

import app.registry.SourceMetadata;

public final class IndexedBase extends SourceMetadata {
    public final int index;
    public IndexedBase(int index) {
        this.index = index;

    }

}
