/*
 * Declares a readable source that combines Source with ReadableByteChannel and adds typed reads,
 * some with Le variants. It also adds byte-count checks, skipping, and searching by byte or
 * ByteString. require, request and exhausted let a caller demand or test for available bytes
 * before reading.
 */
package stream;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends Source, ReadableByteChannel {
    // Typed read methods
    byte readByte();
    short readShort();
    short readShortLe();
    int readInt();
    int readIntLe();
    long readLong();
    String readUtf8(long byteCount) throws EOFException;
    String readUtf8Line() throws EOFException;


    void require(long byteCount);
    ByteString readByteString(long byteCount);
    byte[] readByteArray(long byteCount) throws EOFException;
    int read(byte[] sink);


    boolean request(long byteCount);
    boolean exhausted();
    void skip(long byteCount);

    // Buffer access
    Buffer getBuffer();

    /**
     * Deprecated duplicate of getBuffer().
     */
    @Deprecated Buffer buffer();

    // Byte search
    long indexOf(byte b);
    long indexOf(ByteString bytes);
    long indexOfElement(ByteString targetBytes);
    int select(Options options);
}
