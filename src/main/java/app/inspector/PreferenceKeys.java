/*
 * Wraps a map from each preference file name to its watched keys.
 */
package app.inspector;

import java.util.HashMap;
import java.util.Map;

public final class PreferenceKeys {
    public final Map keys;
    public PreferenceKeys(HashMap m) {
        this.keys = m;
    }
}
