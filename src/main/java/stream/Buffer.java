/*
 * Stores bytes in a circular list of fixed-size Segments reached through head, with size always
 * equal to the readable bytes across all of them. Byte arrays are copied into the tail segment,
 * and the list grows as needed. Buffer-to-buffer writes relink whole segments and copy only a
 * final partial piece. read and readByteArray drain from the front.
 */
package stream;

import java.nio.charset.StandardCharsets;

/**
 * Bytes held in a list of segments. Writing another buffer into this one moves its whole segments
 * rather than copying them.
 */
public final class Buffer implements Sink, Source {
    public Segment head;
    public long size;

    /**
     * Returns the tail segment, adding one when it has less than minimumCapacity free bytes.
     */
    Segment writableSegment(int minimumCapacity) {
        // An empty buffer gets a single segment linked to itself.
        if (head == null) {
            head = new Segment();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        // Only free space after limit counts; bytes already consumed before pos are not reused.
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(new Segment());
        }
        return tail;
    }

    public Buffer write(byte[] source) {
        return write(source, 0, source.length);
    }

    public Buffer write(byte[] source, int offset, int byteCount) {
        Util.checkOffsetAndCount(source.length, offset, byteCount);
        int end = offset + byteCount;
        while (offset < end) {
            Segment tail = writableSegment(1);
            // Copies as much as fits in the tail: writing 10000 bytes into an empty buffer puts
            // 8192 in one segment and 1808 in a second.
            int toCopy = Math.min(end - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        // size is updated once, after all the bytes are copied.
        size += byteCount;
        return this;
    }

    public Buffer writeUtf8(String string) {
        return write(string.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void write(Buffer source, long byteCount) {
        if (source == this) throw new IllegalArgumentException("source == this");
        Util.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            Segment segment = source.head;
            int available = segment.limit - segment.pos;
            // Only part of the front segment is wanted, so it is copied into a tail that
            // writableSegment guarantees has room, and the source segment keeps the rest.
            if (byteCount < available) {
                Segment tail = writableSegment((int) byteCount);
                System.arraycopy(segment.data, segment.pos, tail.data, tail.limit, (int) byteCount);
                tail.limit += (int) byteCount;
                segment.pos += (int) byteCount;
                source.size -= byteCount;
                size += byteCount;
                return;
            }
            // Takes the whole front segment: it is unlinked from source, whose head becomes null
            // if it was the last, and appended here without copying.
            source.head = segment.pop();
            if (head == null) {
                head = segment;
                segment.next = segment;
                segment.prev = segment;
            } else {
                head.prev.push(segment);
            }
            source.size -= available;
            size += available;
            byteCount -= available;
        }
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        // -1 marks an empty buffer; a request larger than size is cut down to size.
        if (size == 0) return -1L;
        if (byteCount > size) byteCount = size;
        sink.write(this, byteCount);
        return byteCount;
    }

    public byte[] readByteArray() {
        byte[] result = new byte[(int) size];
        int offset = 0;
        // Drains every segment in order, leaving head null and size 0.
        while (head != null) {
            int count = head.limit - head.pos;
            System.arraycopy(head.data, head.pos, result, offset, count);
            offset += count;
            head = head.pop();
        }
        size = 0;
        return result;
    }

    @Override
    public void flush() {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
