/*
 * Receives an HTTP failure's tag, status code, cause, body and headers.
 */
package app.logging;

import java.util.Map;

public interface HttpCallback {
    void onFailure(String tag, int statusCode, Throwable cause, byte[] body, Map headers);
}
