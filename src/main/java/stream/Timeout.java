/*
 * Stores one limit in nanoseconds; AsyncTimeout.enter reads it through timeoutNanos() and
 * schedules nothing when it is 0.
 */
package stream;

import java.util.concurrent.TimeUnit;

/**
 * A time limit for one operation (timeoutNanos, 0 for none).
 */
public class Timeout {
    public static final Timeout NONE = new Timeout();

    public long timeoutNanos;

    public Timeout timeout(long timeout, TimeUnit unit) {
        if (timeout < 0) throw new IllegalArgumentException("timeout < 0: " + timeout);
        // Converts to nanoseconds, e.g. 5 SECONDS becomes 5,000,000,000; returns this for
        // chaining.
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }
}
