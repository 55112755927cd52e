/*
 * Reacts to SharedPreferences changes in one of four ways, picked by the kind fixed at
 * construction, with owner and payload cast to different types per kind. Kinds 0 and 1 look up the
 * payload file name in the watch maps held by the owner and act only when the changed key is
 * watched. For kind 0 that means marking the app-state cache invalid; for kind 1 it means calling
 * into the Ec recorder. Kind 2 rereads a value through PreferenceReader. Any other kind keeps a
 * JSONObject copy of the listed keys in step with the file.
 */
package app.inspector;

import app.modules.internal.PreferenceReader;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.Ec;
import com.google.android.gms.internal.ads.Kc;
import com.google.android.gms.internal.ads.Mc;
import com.google.android.gms.internal.ads.Tl;
import com.google.android.gms.internal.ads.zj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    /**
     * Not final, so the no-arg form can be given its key List after construction; it must be set
     * before a change arrives.
     */
    public Object owner;
    public final Object payload;

    /**
     * Kind 3 falls to the default branch, which keeps the empty JSON object in step with the
     * stored values.
     */
    public PreferenceChangeListener() {
        this.kind = 3;
        this.payload = new JSONObject();
    }

    /**
     * Holds the Mc owner's monitor while walking its entries; for example, with payload
     * "settings", an entry watching {"settings": {"theme"}} and key "theme" gets a timestamped
     * call, while key "font" does not.
     */
    private final void dispatchChange(SharedPreferences prefs, String key) {
        synchronized (((Mc) this.owner)) {
            for (Kc entry : (ArrayList<Kc>) ((Mc) this.owner).KL9LK9A9LK) {
                Mc collector = entry.LAK9K99LK;
                String preferenceFile = (String) this.payload;
                Map watchedKeys = entry.KL9LK9A9LK;
                // The containsKey check comes first so a file the entry does not watch never
                // reaches the Set cast.
                if (watchedKeys.containsKey(preferenceFile) && ((Set) watchedKeys.get(preferenceFile)).contains(key)) {
                    zj recorder = collector.L9AKKAAKAA9A;
                    ((Ec) recorder.h).LAK9K99LK(System.currentTimeMillis(), -1);
                }
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        switch (this.kind) {
            case 0:
                // Locks the same collector that addSnapshot synchronizes on, so no snapshot is
                // added mid-iteration.
                synchronized (this.owner) {
                    for (PreferenceKeys snapshot : (ArrayList<PreferenceKeys>) ((SharedPrefsCollector) this.owner).snapshots) {
                        if (snapshot.keys.containsKey((String) this.payload) && ((Set) snapshot.keys.get((String) this.payload)).contains(key)) {
                            // Each matching snapshot repeats this call, so one change can
                            // invalidate more than once.
                            app.runtime.AppServices.instance.state.cache()
                                    .setValid(false);
                        }
                    }
                }
                return;
            case 1:
                dispatchChange(prefs, key);
                return;
            case 2:
                Tl listener = (Tl) this.owner;
                // The payload file name is passed with the Tl field, and the result replaces the
                // value held in LLL9LK9K99K_2.
                listener.LLL9LK9K99K_2.set(PreferenceReader.read(
                        listener.KL9LK9A9LK, (String) this.payload));
                return;
            default:
                // Android may pass a null key, for example after clear(), so that case is skipped.
                if (key != null && ((List) this.owner).contains(key)) {
                    try {
                        // getAll returns the stored object whatever its type, so no typed getter
                        // is needed; null means the key was removed.
                        Object value = prefs.getAll().get(key);
                        JSONObject json = (JSONObject) this.payload;
                        if (value == null) {
                            json.remove(key);
                        } else {
                            ((JSONObject) this.payload).put(key, value);
                        }
                    } catch (JSONException e) {
                        // A put can throw for a value JSON cannot hold, such as a NaN double; the
                        // error is reported, not rethrown.
                        app.runtime.AppServices.instance.state.reportException(
                                "InspectorSharedPreferenceCollector.onSharedPreferenceChanged", e);
                    }
                }
                return;
        }
    }

    public PreferenceChangeListener(Object obj, int i, String str) {
        this.kind = i;
        this.owner = obj;
        this.payload = str;
    }
}
