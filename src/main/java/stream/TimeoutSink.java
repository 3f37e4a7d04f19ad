/*
 * Wraps a Sink so that each write chunk, flush and close runs inside an AsyncTimeout: enter()
 * before the call, exit afterwards. An IOException becomes the timeout's exception when exit()
 * reports that the deadline passed. Writes are split into chunks of at least 65536 bytes, or the
 * remainder, measured over whole segments, so each chunk is timed separately. Checked exceptions
 * escape through rethrow because the overridden methods declare none.
 */
package stream;

import java.io.IOException;

public class TimeoutSink implements Sink {
    public final AsyncTimeout timeout;
    public final Sink sink;

    public TimeoutSink(AsyncTimeout timeout, Sink sink) {
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        try {
            Util.checkOffsetAndCount(source.size, 0, byteCount);

            while (byteCount > 0L) {
                long toWrite = 0L;

                // Count how many bytes to write. This loop guarantees we split on a segment boundary.
                for (Segment s = source.head; toWrite < 65536L; s = s.next) {
                    toWrite += (s.limit - s.pos);
                    if (toWrite >= byteCount) {
                        toWrite = byteCount;
                        break;
                    }
                }

                // Emit one write. Only this section is subject to the timeout.
                this.timeout.enter();
                // Any throwable, including the one produced by the inner catch, passes through
                // exitAndCheck(false) before propagating.
                try {
                    try {
                        // The call throws IOException without declaring it; this lets it be caught.
                        if (false) {
                            throw (IOException) null;
                        }
                        this.sink.write(source, toWrite);
                    } catch (IOException e) {
                        throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
                    }
                } catch (Throwable thrown) {
                    this.timeout.exitAndCheck(false);
                    throw thrown;
                }
                // byteCount drops and exitAndCheck(true) runs only after a chunk was written
                // without throwing.
                byteCount -= toWrite;
                this.timeout.exitAndCheck(true);
            }
        } catch (Throwable thrown) {
            // Passes the throwable on unchanged, checked or not.
            throw rethrow(thrown);
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    /**
     * Applies the same timed enter/exit pattern as one write chunk to closing the wrapped sink.
     */
    @Override
    public void close() {
        try {
            this.timeout.enter();
            try {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.sink.close();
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


    /**
     * Applies the same timed pattern to flushing the wrapped sink.
     */
    @Override
    public void flush() {
        try {
            this.timeout.enter();
            try {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.sink.flush();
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
        return "AsyncTimeout.sink(" + this.sink + ")";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
