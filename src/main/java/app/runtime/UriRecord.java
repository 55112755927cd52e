/*
 * Immutable value pairing a Uri with a display name and type, all set once in the constructor.
 */
package app.runtime;

import android.net.Uri;

public final class UriRecord {
    public final String displayName;
    public final Uri uri;
    public final String type;

    public UriRecord(Uri uri, String displayName, String type) {
        this.displayName = displayName;
        this.uri = uri;
        this.type = type;
    }
}
