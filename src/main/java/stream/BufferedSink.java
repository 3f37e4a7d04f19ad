/*
 * Declares a sink that exposes its Buffer and whose write methods return the sink itself so that
 * calls can be chained. It also extends WritableByteChannel.
 */
package stream;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {


    Buffer buffer();

    BufferedSink emit(long byteCount);

    BufferedSink write(byte[] source);

    BufferedSink writeShort(int s);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeInt(int i);

    BufferedSink writeUtf8(String string);

    @Override
    void flush();

    BufferedSink writeByte(int b);

}
