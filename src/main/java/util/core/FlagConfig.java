/*
 * Immutable pairing of an int level with an enabled flag; DEFAULT is level 0 with the flag off.
 */
package util.core;

public final class FlagConfig {

    public static final FlagConfig DEFAULT = new FlagConfig(0, false);
    public final int level;
    public final boolean enabled;

    public FlagConfig(int level, boolean enabled) {

        this.enabled = enabled;
        this.level = level;
    }
}
