/*
 * Runnable with two unrelated jobs chosen by kind. Kind 0 turns a queued warning or error from
 * AppLogger into a short redacted record and keeps a sampled one in shared preferences. Kind 1
 * forwards an HTTP failure to an HttpCallback. Both kinds reuse the same fields, so each field's
 * meaning depends on kind. Kind 0 also fills in its logger's levelCode and sequence the first time
 * they are needed.
 */
package app.logging;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import ads.InterstitialAdHelper;
import process.ProcessInfo;
import util.Preconditions;

public final class LogTask implements Runnable {
    /**
     * 0 for a log record and 1 for an HTTP failure; run treats any nonzero value as an HTTP
     * failure.
     */
    public final int kind;
    /**
     * The AppLogger for kind 0, or the response headers for kind 1.
     */
    public final Object target;
    /**
     * The log level for kind 0 (5 to 8 when built by AppLogger.log), or the HTTP status code for
     * kind 1.
     */
    public final int level;
    /**
     * The log message for kind 0, or the tag passed to the callback for kind 1.
     */
    public final String tag;
    /**
     * For kind 0, extra, detail and payload hold the three message arguments; for kind 1, they
     * hold the callback, the IOException and the response body.
     */
    public final Object extra;
    public final Object detail;
    public final Object payload;

    public LogTask(AppLogger owner, int level, String tag, Object tagArg, Object first, Object second) {
        this.kind = 0;
        this.target = owner;
        this.level = level;
        this.tag = tag;
        this.extra = tagArg;
        this.detail = first;
        this.payload = second;
    }

    public LogTask(String tag, HttpCallback callback, int statusCode, IOException cause, byte[] body, Map headers) {
        this.kind = 1;
        Preconditions.checkNotNull(callback);
        this.extra = callback;
        this.level = statusCode;
        this.detail = cause;
        this.payload = body;
        this.tag = tag;
        this.target = headers;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final AppLogger appLogger = (AppLogger) this.target;
                final LogCore logCore = (LogCore) appLogger.core;
                PreferenceStore preferencesStore = logCore.preferenceStore;
                LogCore.verifyInitialized(preferencesStore);
                // Records are stored only once the persisted config is ready; until then, each
                // record is dropped and an error is printed to the Android log.
                if (!preferencesStore.initialized) {
                    Log.println(6, ((AppLogger) this.target).getTag(), "Persisted config not initialized. Not logging error/warn");
                    return;
                }
                final AppLogger appLogger2 = (AppLogger) this.target;
                if (appLogger2.levelCode == '\0') {
                    final LogCore logCore2 = (LogCore) appLogger2.core;
                    final ProcessState processState = logCore2.processState;
                    // Whether this is the main process is worked out once per ProcessState. The
                    // second null check inside the lock makes sure only one thread sets it.
                    if (processState.isMainProcess == null) {
                        synchronized (processState) {
                            if (processState.isMainProcess == null) {
                                final ApplicationInfo applicationInfo = ((LogCore) processState.core).context.getApplicationInfo();
                                final String current = ProcessInfo.currentName();
                                if (applicationInfo != null) {
                                    final String processName = applicationInfo.processName;
                                    // "Main process" means the current process name equals the
                                    // application's declared processName.
                                    processState.isMainProcess = (processName != null && processName.equals(current));
                                }
                                // Reached only when no application info was available; the process
                                // is then treated as main and an error is logged.
                                if (processState.isMainProcess == null) {
                                    processState.isMainProcess = Boolean.TRUE;
                                    final AppLogger processLogger = ((LogCore) processState.core).appLogger;
                                    LogCore.verifyPresent(processLogger);
                                    processLogger.errorLog.log("My process not in the list of running processes");
                                }
                            }
                        }
                    }
                    if (processState.isMainProcess) {
                        final AppLogger appLogger3 = (AppLogger) this.target;
                        appLogger3.levelCode = 'C';
                    }
                    else {
                        final AppLogger appLogger4 = (AppLogger) this.target;
                        appLogger4.levelCode = 'c';
                    }
                }
                final AppLogger appLogger5 = (AppLogger) this.target;
                // A negative sequence means unset. The first record refreshes the process state
                // and sets the sequence to 79000 for this logger.
                if (appLogger5.sequence < 0L) {
                    ((LogCore) appLogger5.core).processState.refresh();
                    appLogger5.sequence = 79000L;
                }
                // The level indexes this table and must be 0 to 8, so level 5 gives 'W', 6 gives
                // 'E' and 8 gives '?'.
                final char char1 = "01VDIWEA?".charAt(this.level);
                final AppLogger appLogger6 = (AppLogger) this.target;
                final char levelCode = appLogger6.levelCode;
                final long sequence = appLogger6.sequence;
                // Unlike the local Android line, the stored message is redacted.
                final String formatMessage = AppLogger.formatMessage(true, this.tag, this.extra, this.detail, this.payload);
                final StringBuilder sb = new StringBuilder();
                // The prefix is '2', then the level character, the process code and the sequence;
                // a level 6 record in the main process with sequence 79000 starts "2EC79000".
                sb.append('2');
                sb.append(char1);
                sb.append(levelCode);
                sb.append(sequence);
                String s = InterstitialAdHelper.join(sb, ":", formatMessage);
                // Each stored record is capped at 1024 characters.
                if (s.length() > 1024) {
                    s = s.substring(0, 1024);
                }
                final LogCounter counter = preferencesStore.counter;
                // Without a counter, the record is not stored at all.
                if (counter != null) {
                    final PreferenceStore preferencesStore2 = (PreferenceStore) counter.store;
                    preferencesStore2.ensureInitialized();
                    // An init key reading 0 means the counter has not been set up, so init runs
                    // before the count is read.
                    if (((PreferenceStore) counter.store).getPreferences().getLong((String) counter.initKey, 0L) == 0L) {
                        counter.init();
                    }
                    String s2;
                    if ((s2 = s) == null) {
                        s2 = "";
                    }
                    long n;
                    // When the count is zero or less, the record is always kept and the count
                    // becomes 1.
                    if ((n = preferencesStore2.getPreferences().getLong((String) counter.countKey, 0L)) <= 0L) {
                        final SharedPreferences.Editor edit = preferencesStore2.getPreferences().edit();
                        edit.putString((String) counter.messageKey, s2);
                        edit.putLong((String) counter.countKey, 1L);
                        edit.apply();
                        return;
                    }
                    final RandomProvider randomProvider = ((LogCore) preferencesStore2.core).randomProvider;
                    LogCore.verifyInitialized(randomProvider);
                    // Keeps the new message with a probability of about 1 / (count + 1)
                    final boolean keep = (randomProvider.get().nextLong() & Long.MAX_VALUE) < Long.MAX_VALUE / (n + 1L);
                    final SharedPreferences.Editor edit2 = preferencesStore2.getPreferences().edit();
                    if (keep) {
                        edit2.putString((String) counter.messageKey, s2);
                    }
                    // The count grows by one for every record, whether or not the message was
                    // replaced. So after a count of 3, the fourth record replaces the stored one
                    // when the random value falls below a quarter of Long.MAX_VALUE.
                    edit2.putLong((String) counter.countKey, n + 1L);
                    edit2.apply();
                    return;
                }
                return;
            default:
                // Kind 1: the callback receives the stored tag, status code, cause, body and
                // headers on whatever thread runs this task.
                final byte[] array = (byte[]) this.payload;
                ((HttpCallback) this.extra).onFailure(this.tag, this.level, (Throwable) this.detail, array, (Map) this.target);
                return;
        }
    }
}
