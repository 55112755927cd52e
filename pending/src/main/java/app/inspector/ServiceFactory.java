/*
 * Builds a new object on every ALAAKAALA call, chosen by kind. The iF source is cast to suit that
 * kind. Kind 0 wraps the Re context in a SharedPrefsCollector. Kind 1 pairs a WebViewConfig with
 * the shared id.LAK9K99LK value in an aj. Any other kind wraps a Tl in a WebViewController.
 */
package app.inspector;

import android.content.Context;

import app.webview.WebViewConfig;
import app.webview.WebViewController;

import com.google.android.gms.internal.ads.Re;
import com.google.android.gms.internal.ads.Tl;
import com.google.android.gms.internal.ads.aj;
import com.google.android.gms.internal.ads.eF;
import com.google.android.gms.internal.ads.fv;
import com.google.android.gms.internal.ads.hd;
import com.google.android.gms.internal.ads.iF;
import com.google.android.gms.internal.ads.id;

public final class ServiceFactory implements eF {
    public final int kind;
    /**
     * Must be an Re for kind 0; other kinds call ALAAKAALA on it to get their input.
     */
    public final iF source;

    public ServiceFactory(iF provider, int i) {
        this.kind = i;
        this.source = provider;
    }

    @Override
    public final Object ALAAKAALA() {
        int i = this.kind;
        iF provider = this.source;
        switch (i) {
            case 0:
                Context context = ((Re) provider).LAK9K99LK();
                return new SharedPrefsCollector(context);
            case 1:
                WebViewConfig config = (WebViewConfig) provider.ALAAKAALA();
                hd shared = id.LAK9K99LK;
                fv.e(shared);
                return new aj(config, shared);
            default:
                return new WebViewController((Tl) provider.ALAAKAALA());
        }
    }
}
