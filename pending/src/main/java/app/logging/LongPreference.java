/*
 * Holds one long entry of a PreferenceStore, loaded lazily on first getValue and cached; setValue
 * stores it with apply and refreshes the cache.
 */
package app.logging;

import android.content.SharedPreferences;

import app.common.Preconditions;

public final class LongPreference {
    final public String key;
    final public long defaultValue;
    final public PreferenceStore preferences;
    public boolean loaded;
    public long cachedValue;

    public LongPreference(PreferenceStore preferences, String key, long value){
        this.preferences = preferences;

        // The key is checked before it is stored, so an empty key is rejected at construction
        // rather than on first read or write.
        Preconditions.checkNotEmpty(key);

        this.key = key;
        defaultValue = value;
    }

    public final void setValue(long value){
        SharedPreferences.Editor editor = preferences.sharedPreferences().edit();
        editor.putLong(key, value);
        editor.apply();

        cachedValue = value;
    }

    public final long getValue(){
        if(!loaded){
            loaded = true;
            cachedValue = preferences.sharedPreferences()
                .getLong(key, defaultValue);
        }

        return cachedValue;
    }
}
