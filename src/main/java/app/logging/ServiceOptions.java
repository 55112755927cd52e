/*
 * Immutable settings for a service: a name, a timeout in milliseconds and whether it is enabled.
 */
package app.logging;

public final class ServiceOptions{
    final public boolean enabled;
    final public String name;
    final public long timeoutMillis;

    public ServiceOptions(String name, long timeoutMillis, boolean enabled){
        this.name = name;
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
    }
}
