/*
 * Wraps an InputStream and passes every read, skip and close straight through. available reports
 * its own remaining counter instead of asking the wrapped stream. That counter starts at 1 << 30
 * (1,073,741,824) and is only ever changed to 0, when any read variant returns -1.
 */
package util.core;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream wrapped;
    public int remaining;

    public LimitedInputStream(InputStream wrapped) {
        this.wrapped = wrapped;
        this.remaining = 1 << 30;
    }

    @Override
    public final int available() {

        return remaining;
    }

    @Override
    public final void close() throws IOException {
        wrapped.close();
    }

    @Override
    public final int read() throws IOException {
        final int result = wrapped.read();
        if (result == -1) {
            remaining = 0;
        }
        return result;
    }

    @Override
    public final long skip(long n) throws IOException {

        // skip leaves remaining untouched, even when it reaches the end of the wrapped stream.
        return wrapped.skip(n);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        final int result = wrapped.read(b);
        if (result == -1) {
            remaining = 0;
        }
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        final int result = wrapped.read(b, off, len);
        if (result == -1) {
            remaining = 0;
        }
        return result;
    }
}
