/*
 * Runs one deferred action on a target object, chosen by taskType, and passes each action the same
 * enabled flag. Type 0 sets the default data-collection value on a MeasurementHub's LogCore, logs
 * when that value is unchanged or disagrees with the actual status, then flushes pending work.
 * Type 1 resends a ConsentRequest with the flag, type 2 reports it to a WebViewBridge, and types
 * 3, 4 and any other value hand it to other targets. The target must be of the class its type
 * expects, or the cast in run throws ClassCastException.
 */
package app.logging;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.KF;
import com.google.android.gms.internal.ads.NF;
import com.google.android.gms.internal.ads.Nl;
import com.google.android.gms.internal.ads.Pp;
import com.google.android.gms.internal.ads.Rj;
import com.google.android.gms.internal.ads.Ua;
import com.google.android.gms.internal.ads.gB;
import com.google.android.gms.internal.ads.zj;

import java.util.Map;

import app.consent.ConsentRequest;
import app.webview.WebViewBridge;

public final class ConsentTask implements Runnable {
    public final Object target;
    public final int taskType;
    public final boolean enabled;

    /**
     * Parameter order differs from field order: owner becomes target, value becomes enabled and
     * type becomes taskType.
     */
    public ConsentTask(Object owner, boolean value, int type) {
        taskType = type;
        target = owner;
        enabled = value;
    }

    @Override
    public final void run() {
        AppLogger logger;
        boolean contains;
        switch(this.taskType) {
            case 0: {
                // The actual status is read before the default is overwritten, so the later checks
                // can tell whether the write changed it.
                boolean wasEnabled = ((LogCore) (((MeasurementHub) this.target).core)).isDataCollectionEnabled();
                // A null default counts as false, so with no default yet and enabled false, the
                // already-set message is logged.
                boolean val = ((LogCore) (((MeasurementHub) target).core)).defaultDataCollection != null && ((LogCore) (((MeasurementHub) target).core)).defaultDataCollection;
                ((LogCore) (((MeasurementHub) target).core)).defaultDataCollection = enabled;
                if (val == enabled) {
                    logger = ((LogCore) (((MeasurementHub) target).core)).logger;
                    LogCore.ensureLogger(logger);
                    logger.verboseLog.logValue(enabled, "Default data collection state already set to");
                }
                // Warns when the actual status is the same before and after the write, or else
                // when it does not match the new default; both branches log the new flag beside
                // the earlier status.
                if (((LogCore) (((MeasurementHub) target).core)).isDataCollectionEnabled() == wasEnabled) {
                    logger = ((LogCore) (((MeasurementHub) target).core)).logger;
                    LogCore.ensureLogger(logger);
                    logger.remoteWarnLog.logDifference(enabled, wasEnabled, "Default data collection is different than actual status");
                } else if (((LogCore) (((MeasurementHub) target).core)).isDataCollectionEnabled() != (((LogCore) (((MeasurementHub) target).core)).defaultDataCollection != null && ((LogCore) (((MeasurementHub) target).core)).defaultDataCollection)) {
                    logger = ((LogCore) (((MeasurementHub) target).core)).logger;
                    LogCore.ensureLogger(logger);
                    logger.remoteWarnLog.logDifference(enabled, wasEnabled, "Default data collection is different than actual status");
                }
                ((MeasurementHub) this.target).flushPending();
                break;
            }
            case 1: {
                contains = enabled;
                ConsentRequest request = (ConsentRequest) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // Builds a new request from the stored context, url and body, with the flag as
                    // its third argument, then sends it.
                    ConsentRequest.create(request.context, request.url, contains, request.body).send();
                    return;
                } catch (NullPointerException e) {
                    request.errorLogger.logError(2027, System.currentTimeMillis() - currentTimeMillis, e);
                    return;
                }
            }
            case 2: {
                WebViewBridge bridge = (WebViewBridge) this.target;
                contains = enabled;
                bridge.notifyStatus(contains, false);
                break;
            }
            case 3: {
                contains = enabled;
                ((Ua) this.target).j(contains);
                break;
            }
            case 4: {
                Rj rj = (Rj) this.target;
                View view = rj.K9KKAA9LALK99.LLKLAL9ALL9KLALKLK();
                Map views = rj.K9KKAA9LALK99.LKL9ALKKALA9KA();
                Map otherViews = rj.K9KKAA9LALK99.KALA99LALL();
                ImageView.ScaleType scaleType = rj.L99LK9KKA();
                rj.LKL9ALKKALA9KA.KKA9LKLAA(null, view, views, otherViews, enabled, scaleType, 0);
                break;
            }
            default: {
                zj handler = (zj) this.target;
                int ignored = Pp.LAK9K99LK;
                NF state = ((KF) handler.h).d;
                // Acts only when the stored value differs from enabled, so repeating the same
                // value sends nothing; on a change it stores the flag, wraps it in an event and
                // passes that event with code 23 to the listener object.
                if (state.j != enabled) {
                    state.j = enabled;
                    contains = enabled;
                    gB event = new gB(contains);
                    Nl listeners = state.AAAL9LKAK9;
                    listeners.LLKLAL9ALL9KLALKLK(23, event);
                    listeners.KL9LK9A9LK();
                }
            }
        }
    }
}
