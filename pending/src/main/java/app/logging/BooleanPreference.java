/*
 * Wraps one boolean entry of a PreferenceStore's SharedPreferences, reading it lazily once and
 * caching it; setValue writes asynchronously through apply and updates the cache.
 */
package app.logging;

import android.content.SharedPreferences;

import app.common.Preconditions;

public final class BooleanPreference {
    final public boolean defaultValue;
    final public String key;
    final public PreferenceStore preferences;
    public boolean loaded, cachedValue;

    public BooleanPreference(PreferenceStore preferences, String key, boolean value){
        this.preferences = preferences;

        Preconditions.checkNotEmpty(key);

        this.key = key;
        defaultValue = value;
    }

    /**
     * The first call reads the stored value, or defaultValue when the key is absent; later calls
     * return cachedValue without touching storage.
     */
    final public boolean getValue(){
        if(!loaded){
            loaded = true;
            cachedValue = preferences.sharedPreferences()
                .getBoolean(key, defaultValue);
        }

        return cachedValue;
    }

    final public void setValue(boolean value){
        SharedPreferences.Editor editor = preferences.sharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();

        cachedValue = value;
    }
}
