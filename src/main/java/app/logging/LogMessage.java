/*
 * Text that toLogString outputs unchanged, even when redacting.
 */
package app.logging;

public final class LogMessage {
    public final String text;

    public LogMessage(String text) {
        this.text = text;
    }
}
