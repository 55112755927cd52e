/*
 * Registers change listeners for preference files named in a flag-supplied key map and appends
 * that map as a snapshot. Kind-0 listeners check each snapshot to decide whether a change
 * invalidates the cache. A file gets at most one listener, while every enabled call adds a
 * snapshot.
 */
package app.inspector;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.Y6_2;
import com.google.android.gms.internal.ads.c7_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Encapsulates preference snapshots and change listeners.
 */
public final class SharedPrefsCollector {
    public final Context context;
    /**
     * Keyed by file name; it also keeps each listener strongly reachable, since SharedPreferences
     * holds registered listeners only weakly.
     */
    public final HashMap listeners = new HashMap<>();
    public final ArrayList snapshots = new ArrayList<>();

    public SharedPrefsCollector(Context context) {
        this.context = context;
    }

    public final synchronized void addSnapshot(PreferenceKeys keys) {
        this.snapshots.add(keys);
    }

    public final void registerListeners() {
        Y6_2 enabledFlag = c7_2.l9;
        // When the flag is off, nothing is parsed, registered or snapshotted.
        if (!(Boolean) app.config.Flags.instance.reader.get(enabledFlag)) {
            return;
        }
        HashMap keyMap = app.runtime.AppServices.instance.util
                .parseKeyMap((String) app.config.Flags.instance.reader
                        .get(c7_2.q9));
        for (String str : (Set<String>) keyMap.keySet()) {
            // The lock makes the containsKey check and the put one step against other synchronized
            // methods.
            synchronized (this) {
                if (!this.listeners.containsKey(str)) {

                    // "__default__" selects the app's default preferences; any other name opens
                    // that file with mode 0 (private).
                    SharedPreferences prefs =
                            Objects.equals(str, "__default__")
                                    ? PreferenceManager.getDefaultSharedPreferences(this.context)
                                    : this.context.getSharedPreferences(str, 0);

                    PreferenceChangeListener listener = new PreferenceChangeListener(this, 0, str);
                    this.listeners.put(str, listener);
                    prefs.registerOnSharedPreferenceChangeListener(listener);
                }
            }
        }
        // This runs even when every file already had a listener, so each enabled call adds one
        // more snapshot.
        addSnapshot(new PreferenceKeys(keyMap));
    }
}
