/*
 * Formats log messages and sends them to the Android log and, for warnings and errors, to a
 * scheduler that runs a LogTask. log() writes locally when the tag is loggable, then for levels 5
 * and above schedules a LogTask carrying the raw arguments; that task later calls formatMessage
 * with redaction on, which runs each argument through toLogString. The tag is computed once under
 * the instance lock and then cached. levelCode and sequence start as unset markers that LogTask
 * fills in on its first run for this logger.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.P2_2;

import util.Preconditions;

public final class AppLogger extends BaseLogger {
    public final LogChannel errorLog;
    public final LogChannel sharedErrorLog;
    public final LogChannel remoteErrorLog;
    public final LogChannel warnLog;
    public final LogChannel sharedWarnLog;
    public final LogChannel remoteWarnLog;
    public final LogChannel infoLog;
    public final LogChannel debugLog;
    public final LogChannel verboseLog;
    /**
     * Set lazily by getTag under this instance's lock; null until the first call.
     */
    public String cachedTag;
    /**
     * '\0' means not yet set; LogTask sets it to 'C' or 'c'.
     */
    public char levelCode;
    public long sequence;

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public AppLogger(LogCore core) {
        super(core);
        this.levelCode = '\0';
        this.sequence = -1;
        // Levels follow android.util.Log priorities (6 ERROR, 5 WARN, 4 INFO, 3 DEBUG, 2 VERBOSE);
        // only error and warn get extra variants, which differ in the two LogChannel flags.
        this.errorLog = new LogChannel(this, 6, false, false);
        this.sharedErrorLog = new LogChannel(this, 6, true, false);
        this.remoteErrorLog = new LogChannel(this, 6, false, true);
        this.warnLog = new LogChannel(this, 5, false, false);
        this.sharedWarnLog = new LogChannel(this, 5, true, false);
        this.remoteWarnLog = new LogChannel(this, 5, false, true);
        this.infoLog = new LogChannel(this, 4, false, false);
        this.debugLog = new LogChannel(this, 3, false, false);
        this.verboseLog = new LogChannel(this, 2, false, false);
    }

    /**
     * Returns null for null text; toLogString then turns that null into an empty string.
     */
    public static LogMessage wrap(String text) {
        if (text == null) {
            return null;
        }
        return new LogMessage(text);
    }

    /**
     * Builds "message: a, b, c" and drops empty parts along with their separators; with redact
     * false, message "Upload failed", first null, second 5 and third "" give "Upload failed: 5",
     * and an empty message with first "x" gives just "x".
     */
    public static String formatMessage(boolean redact, String message, Object first, Object second, Object third) {
        String s4;
        String s = toLogString(first, redact);
        String s2 = toLogString(second, redact);
        String s3 = toLogString(third, redact);
        final StringBuilder sb = new StringBuilder();
        String s5;
        if ((s5 = message) == null) {
            s5 = "";
        }
        // ": " is used only right after a non-empty message; once anything has been written, every
        // later argument is preceded by ", ".
        if (!TextUtils.isEmpty((CharSequence)s5)) {
            sb.append(s5);
            s4 = ": ";
        } else {
            s4 = "";
        }
        if (!TextUtils.isEmpty((CharSequence)s)) {
            sb.append(s4);
            sb.append(s);
            s4 = ", ";
        }
        if (!TextUtils.isEmpty((CharSequence)s2)) {
            sb.append(s4);
            sb.append(s2);
            s4 = ", ";
        }
        if (!TextUtils.isEmpty((CharSequence)s3)) {
            sb.append(s4);
            sb.append(s3);
        }
        return sb.toString();
    }

    /**
     * Integers are widened to Long so both take one path, and booleans print as they are.
     * LogMessage text passes through even when redacting, while any other object becomes "-".
     */
    public static String toLogString(Object value, boolean redact) {
        if (value == null) {
            return "";
        }
        Object instance;
        if (value instanceof Integer) {
            instance = ((long)(int)value);
        }
        else {
            instance = value;
        }
        if (instance instanceof Long) {
            if (!redact) {
                return instance.toString();
            }
            final Long n = (Long)instance;
            final long abs = Math.abs(n);
            final String string = instance.toString();
            // Values under 100 in magnitude are shown exactly, even when redacting.
            if (abs < 100L) {
                return string;
            }
            // Redacted longs only show the range of their order of magnitude
            final String s;
            if (string.charAt(0) == '-') {
                s = "-";
            }
            else {
                s = "";
            }
            // The digit count sets the bounds: 4321 has 4 digits, giving "1000...9999", and -250
            // gives "-100...-999".
            long n2 = String.valueOf(Math.abs(n)).length();
            final long round = Math.round(Math.pow(10.0, n2 - 1L));
            final long n3 = Math.round(Math.pow(10.0, n2) - 1.0);
            final StringBuilder sb = new StringBuilder();
            sb.append(s);
            sb.append(round);
            sb.append("...");
            sb.append(s);
            sb.append(n3);
            return sb.toString();
        }
        else if (instance instanceof Boolean) {
            return instance.toString();
        }
        if (instance instanceof Throwable) {
            final Throwable ex = (Throwable)instance;
            // Redaction keeps only the exception's class name and drops its message. One stack
            // frame is then appended: the first non-native frame whose class is in LogCore's
            // package.
            final StringBuilder sb = new StringBuilder(redact ? ex.getClass().getName() : ex.toString());
            final String ownPackage = packageOf(LogCore.class.getCanonicalName());
            for (final StackTraceElement stackTraceElement : ex.getStackTrace()) {
                if (!stackTraceElement.isNativeMethod()) {
                    final String className = stackTraceElement.getClassName();
                    if (className != null) {
                        if (packageOf(className).equals(ownPackage)) {
                            sb.append(": ");
                            sb.append((Object)stackTraceElement);
                            break;
                        }
                    }
                }
            }
            return sb.toString();
        }
        if (instance instanceof LogMessage) {
            return ((LogMessage)instance).text;
        }
        if (redact) {
            return "-";
        }
        return instance.toString();
    }

    /**
     * Returns the part before the last dot, so "a.b.C" gives "a.b". A name without a dot is
     * returned whole, or as "" when the IGNORE_UNQUALIFIED_CLASS_NAMES flag is on.
     */
    public static String packageOf(String className) {
        if (TextUtils.isEmpty((CharSequence)className)) {
            return "";
        }
        final int lastIndex = className.lastIndexOf('.');
        if (lastIndex == -1) {
            P2_2.e.LAK9K99LK();
            if ((Boolean)FeatureFlags.IGNORE_UNQUALIFIED_CLASS_NAMES.get(null)) {
                className = "";
            }
            return className;
        }
        return className.substring(0, lastIndex);
    }

    public final LogChannel getErrorLog() {
        return this.errorLog;
    }

    public final LogChannel getVerboseLog() {
        return this.verboseLog;
    }

    public final LogChannel getWarnLog() {
        return this.warnLog;
    }

    /**
     * The LogCore override is read only on the first call, so later changes to it are not picked
     * up.
     */
    public final String getTag() {
        synchronized (this) {
            if (this.cachedTag == null) {
                final LogCore core = (LogCore)this.core;
                if (core.tagOverride != null) {
                    this.cachedTag = core.tagOverride;
                }
                else {
                    this.cachedTag = "FA";
                }
            }
            Preconditions.checkNotNull(this.cachedTag);
            return this.cachedTag;
        }
    }

    /**
     * skipLocal and skipRemote suppress each path independently. The local line is formatted
     * without redaction; the remote copy is redacted later, when the LogTask runs.
     */
    public final void log(int level, boolean skipLocal, final boolean skipRemote, final String s, final Object o, final Object o2, final Object o3) {
        if (!skipLocal && Log.isLoggable(this.getTag(), level)) {
            final String text = formatMessage(false, s, o, o2, o3);
            Log.println(level, this.getTag(), text);
        }
        if (!skipRemote && level >= 5) {
            // A remote message must be non-null, unlike the local path, where a null message
            // becomes empty.
            Preconditions.checkNotNull(s);
            final Scheduler scheduler = ((LogCore)this.core).scheduler;
            // Without a ready scheduler, the remote copy is dropped and an error line is printed
            // instead; the local line has already been written by then.
            if (scheduler == null) {
                Log.println(6, this.getTag(), "Scheduler not set. Not logging error/warn");
                return;
            }
            if (!scheduler.initialized) {
                Log.println(6, this.getTag(), "Scheduler not initialized. Not logging error/warn");
                return;
            }
            int n;
            // Levels above 8 are clamped to 8 because LogTask uses the level as an index into a
            // nine-character table.
            if (level >= 9) {
                n = 8;
            }
            else {
                n = level;
            }
            scheduler.schedule(new LogTask(this, n, s, o, o2, o3));
        }
    }
}
