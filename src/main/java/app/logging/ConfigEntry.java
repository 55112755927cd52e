/*
 * Holds one configuration entry's key, name and version, with an enabled flag and timestamp that
 * the three-argument constructor sets to false and zero; initialized always starts false.
 */
package app.logging;

public final class ConfigEntry {
    public final String key;
    public final String name;
    public final long version;
    public boolean initialized;
    public final boolean enabled;
    public final long timestamp;

    public ConfigEntry(String key, String name, long version) {
        this(key, name, version, false, 0L);
    }

    public ConfigEntry(String key, String name, long version, boolean enabled, long timestamp) {
        this.key = key;
        this.name = name;
        this.version = version;
        this.initialized = false;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
