/*
 * SourceMetadata variant with no fields, for places where a metadata object is needed but carries
 * no data.
 */
package util.core;

import app.registry.SourceMetadata;

public final class PlaceholderBase extends SourceMetadata
{
    public PlaceholderBase() {

    }
}
