/*
 * Wraps a Source so each read and close runs inside an AsyncTimeout, with one read call forming
 * one timed section and no chunking. An IOException becomes the timeout's exception when exit()
 * reports expiry. Failures exit through exitAndCheck(false) and successes through
 * exitAndCheck(true). Checked exceptions escape through rethrow since read and close declare none.
 */
package stream;

import java.io.IOException;

public class TimeoutSource implements Source {
    public final AsyncTimeout timeout;
    public final Source source;

    public TimeoutSource(AsyncTimeout timeout, Source source) {
        this.timeout = timeout;
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            timeout.enter();
            long result;
            try {
                try {
                    // The call throws IOException without declaring it; this lets it be caught.
                    if (false) {
                        throw (IOException) null;
                    }
                    // The count returned by the wrapped source is passed back unchanged after the
                    // timed section ends.
                    result = source.read(sink, byteCount);
                } catch (IOException e) {
                    throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable thrown) {
                this.timeout.exitAndCheck(false);
                throw thrown;
            }
            this.timeout.exitAndCheck(true);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public void close() {
        try {
            this.timeout.enter();
            try {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Uses the same timed pattern as read, applied to closing the wrapped source.
                    this.source.close();
                } catch (IOException e) {
                    throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable thrown) {
                this.timeout.exitAndCheck(false);
                throw thrown;
            }
            this.timeout.exitAndCheck(true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        return "AsyncTimeout.source(" + this.source + ")";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
