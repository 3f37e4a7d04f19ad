/*
 * Origin side of the byte streams; Buffer implements it, moving bytes into the given sink.
 */
package stream;

import java.io.Closeable;

/**
 * Supplies a stream of bytes into a Buffer. read returns the count read, or -1 when exhausted.
 */
public interface Source extends Closeable {

    long read(Buffer sink, long byteCount);

    Timeout timeout();

    @Override
    void close();
}
