/*
 * Logger whose isEnabled always returns false and which adds nothing else.
 */
package app.logging;

public final class NoopLogger extends BaseLogger {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    public NoopLogger(LogCore core) {
        super(core);
    }
}
