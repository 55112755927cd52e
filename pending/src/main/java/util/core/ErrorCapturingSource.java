/*
 * ForwardingSource that records an exception thrown by read in capturedError and then rethrows
 * that same exception. Callers still see the failure and can inspect it afterwards.
 */
package util.core;

import app.io.Buffer;
import app.io.ForwardingSource;
import app.io.Source;

public final class ErrorCapturingSource extends ForwardingSource {
    public Exception capturedError;

    public ErrorCapturingSource(Source delegate) {
        super(delegate);
    }

    @Override
public final long read(Buffer sink, long byteCount) {
        try {
        return super.read(sink, byteCount);
    } catch (Exception exception) {
            this.capturedError = exception;
            throw exception;
        }

    }
}
