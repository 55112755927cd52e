/*
 * Wraps another WebViewClient and forwards nearly every WebView callback to it after a null check,
 * so the delegate can be attached or swapped at any time through the public field. The two
 * page-lifecycle callbacks also run a script on the held WebView before forwarding. That script
 * comes from a format string read from shared configuration, filled with an argument from the page
 * parameters. When no delegate is set, each callback returns the neutral value its signature
 * needs, so the WebView falls back to its own default handling.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.c7_2;
import com.google.android.gms.internal.ads.hd;
import com.google.android.gms.internal.ads.zy;

import java.util.Locale;

public final class ForwardingWebViewClient extends WebViewClient
{

    // Client that receives the forwarded callbacks; may be null.
    public WebViewClient webViewClient;
    /**
     * The view that the injected script runs in; this is the one stored here, not the view passed
     * into each callback.
     */
    public final WebView webView;
    /**
     * Asked for a fresh script argument on every page start and finish, so a change to it shows up
     * on the next callback.
     */
    public final PageParams pageParams;
    public final zy settings;

    /**
     * The delegate field is not set here, so the caller must assign it afterwards; until then
     * every forwarded callback is dropped.
     */
    public ForwardingWebViewClient(WebView webView, PageParams pageParams, hd settings)
    {
        this.webView = webView;
        this.pageParams = pageParams;
        this.settings = settings;
    }

    public final void forwardPageStarted(WebView webView, String url, Bitmap bitmap)
    {
        // Without a delegate the start event is silently dropped, but the script injection in
        // onPageStarted has already run by then.
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onPageStarted(webView, url, bitmap);
    }

    public final void forwardPageFinished(WebView webView, String url)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onPageFinished(webView, url);
    }

    // Runs a script built from a configured format string and the page parameters.
    public final void executeJavaScript()
    {
        // The configured value is used as a format pattern with one argument, so a pattern of
        // "f(%s)" with argument "abc" yields "f(abc)". The default locale only changes how numeric
        // or date conversions render. A pattern with no conversion ignores the argument.
        String js = String.format(Locale.getDefault(), (String) Services.instance.config.flags.get(c7_2.C8), pageParams.getScriptArgument());
        // A null callback discards whatever the script returns.
        webView.evaluateJavascript(js, null);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView webView, String url)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // The script is injected before forwarding and runs whether or not a delegate is attached.
        executeJavaScript();
        forwardPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // The same script also runs at page start, so a normal load evaluates it twice, once here
        // and once in onPageFinished.
        executeJavaScript();
        forwardPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onReceivedClientCertRequest(view, request);
    }

    /**
     * The older int-code overload is forwarded separately, so a delegate that overrides either
     * signature still receives the error.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
    {
        if(webViewClient == null)
        {
            // Returning false reports the crash as unhandled, and on that result the system ends
            // the app's process.
            return false;
        }
        return webViewClient.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onUnhandledKeyEvent(view, event);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
    {
        if(webViewClient == null)
        {
            // A null response lets the WebView load the resource from the network itself.
            return null;
        }
        return webViewClient.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
    {
        if(webViewClient == null)
        {
            // False lets the WebView process the key event normally.
            return false;
        }
        return webViewClient.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request)
    {
        if(webViewClient == null)
        {
            // False lets the WebView go on loading the URL itself instead of the app taking over
            // navigation.
            return false;
        }
        return webViewClient.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        if(webViewClient == null)
        {
            return;
        }
        webViewClient.onReceivedError(view, request, error);
    }

    /**
     * This String-URL overload is forwarded alongside the request-based one, so a delegate
     * overriding only the older form still intercepts.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        if(webViewClient == null)
        {
            return null;
        }
        return webViewClient.shouldInterceptRequest(view, url);
    }

    /**
     * Returns the same default as the request-based overload when no delegate is set.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String uri)
    {
        if(webViewClient == null)
        {
            return false;
        }
        return webViewClient.shouldOverrideUrlLoading(webView, uri);
    }
}
