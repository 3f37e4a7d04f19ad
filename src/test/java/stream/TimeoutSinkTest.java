/*
 * Tests TimeoutSink and TimeoutSource around an AsyncTimeout. ChunkSink sits between TimeoutSink
 * and a Buffer, records the byte count of every write it receives, and can sleep to make writes
 * slow. One test checks chunking and a round trip of 100000 bytes, and the other checks that a
 * write slower than the timeout raises InterruptedIOException.
 */
package stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimeoutSinkTest {

    static class ChunkSink extends DelegatingSink {
        final List<Long> chunks = new ArrayList<>();
        /**
         * Milliseconds each write sleeps before passing the bytes on. It is 0 unless a test sets
         * it.
         */
        long sleepMillis;

        ChunkSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) {
            chunks.add(byteCount);
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            delegate.write(source, byteCount);
        }

        @Override
        public void flush() {
            delegate.flush();
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    @Test
    public void writesInSegmentChunksAndReadsBack() {
        byte[] data = new byte[100000];
        // The bytes vary by index, so any loss or reordering fails assertArrayEquals at the end.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        AsyncTimeout timeout = new AsyncTimeout();
        timeout.timeout(5, TimeUnit.SECONDS);
        Buffer target = new Buffer();
        ChunkSink chunkSink = new ChunkSink(target);
        TimeoutSink sink = new TimeoutSink(timeout, chunkSink);

        sink.write(new Buffer().write(data), data.length);
        sink.flush();
        sink.close();
        // 100000 bytes reach the delegate as 65536 then 34464 (65536 + 34464 = 100000), so
        // TimeoutSink passes on at most 65536 bytes per call.
        assertEquals(Arrays.asList(65536L, 34464L), chunkSink.chunks);
        assertEquals(100000L, target.size);

        try {
            // Asking to write 3 bytes from a buffer that holds 2 ends in
            // ArrayIndexOutOfBoundsException.
            sink.write(new Buffer().writeUtf8("ab"), 3);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }

        TimeoutSource source = new TimeoutSource(timeout, target);
        Buffer read = new Buffer();
        // Each read returns as many bytes as are left, up to the limit. That gives 70000, then
        // 30000 of the remaining 100000, then -1 once the buffer is empty.
        assertEquals(70000L, source.read(read, 70000));
        assertEquals(30000L, source.read(read, 70000));
        assertEquals(-1L, source.read(read, 1));
        source.close();
        assertArrayEquals(data, read.readByteArray());
    }

    @Test
    public void writePastTheTimeoutRaises() {
        final boolean[] watchdogFired = new boolean[1];
        AsyncTimeout timeout = new AsyncTimeout() {
            @Override
            protected void timedOut() {
                watchdogFired[0] = true;
            }
        };
        // A 50 ms timeout against a write that sleeps 300 ms. The watchdog calls timedOut, and the
        // write fails with InterruptedIOException whose message is "timeout".
        timeout.timeout(50, TimeUnit.MILLISECONDS);
        ChunkSink slow = new ChunkSink(new Buffer());
        slow.sleepMillis = 300;
        TimeoutSink sink = new TimeoutSink(timeout, slow);
        try {
            sink.write(new Buffer().writeUtf8("late"), 4);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof InterruptedIOException);
            assertEquals("timeout", e.getMessage());
        }
        assertTrue(watchdogFired[0]);

        try {
            // DelegatingSink rejects a null delegate with IllegalArgumentException.
            new ChunkSink(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
