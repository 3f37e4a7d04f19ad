/*
 * Destination side of the byte streams; Buffer implements it, taking bytes out of the given source
 * buffer.
 */
package stream;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Receives a stream of bytes taken from a Buffer.
 */
public interface Sink extends Closeable, Flushable {

    void write(Buffer source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
