/*
 * Every entered timeout sits in one static list, sorted by deadline behind a sentinel head. A
 * single daemon watchdog thread sleeps until the earliest deadline, unlinks that node and calls
 * its timedOut(). Each enter() must be matched by exit() or exitAndCheck() before entering again.
 * exit learns whether the watchdog got there first from whether the node is still in the list. The
 * watchdog stops after 60 seconds with nothing queued, and the next enter() starts a new one.
 */
package stream;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A Timeout watched by a background thread. Between enter() and exit() the watchdog calls
 * timedOut() once the time limit passes; exit() then reports that the time limit was reached.
 */
public class AsyncTimeout extends Timeout {
    public static final long IDLE_TIMEOUT_NANOS = 60_000_000_000L;

    /** Head of the list of scheduled timeouts, soonest first; guarded by AsyncTimeout.class. */
    static AsyncTimeout head;

    /**
     * True between an enter that queued this node and its matching exit.
     */
    boolean inQueue;
    AsyncTimeout next;
    long timeoutAt;

    public final void enter() {
        if (inQueue) throw new IllegalStateException("Unbalanced enter/exit");
        long timeoutNanos = timeoutNanos();
        // A limit of 0 means none: nothing is queued and inQueue stays false, so exit() returns
        // false.
        if (timeoutNanos == 0) {
            return;
        }
        inQueue = true;
        scheduleTimeout(this, timeoutNanos);
    }

    /**
     * Returns true if the timeout fired before this call.
     */
    public final boolean exit() {
        if (!inQueue) return false;
        // Cleared before cancelling so the object can be entered again right away.
        inQueue = false;
        return cancelScheduledTimeout(this);
    }

    /**
     * Leaves the timed section; throws the timeout exception when it fired and throwOnTimeout.
     */
    public final void exitAndCheck(boolean throwOnTimeout) throws IOException {
        boolean timedOut = exit();
        if (timedOut && throwOnTimeout) throw newTimeoutException(null);
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /**
     * Called on the watchdog thread when the time limit passes.
     */
    protected void timedOut() {
    }

    private static synchronized void scheduleTimeout(AsyncTimeout node, long timeoutNanos) {
        // A null head also means no watchdog is running; watch() clears it when its thread stops,
        // so this starts a new one.
        if (head == null) {
            head = new AsyncTimeout();
            Thread watchdog = new Thread("AsyncTimeout Watchdog") {
                @Override
                public void run() {
                    watch();
                }
            };
            watchdog.setDaemon(true);
            watchdog.start();
        }

        long now = System.nanoTime();
        node.timeoutAt = now + timeoutNanos;

        // Deadlines are compared as distances from now, which keeps the order right even if
        // nanoTime values wrap around.
        long remainingNanos = node.timeoutAt - now;
        for (AsyncTimeout prev = head; true; prev = prev.next) {
            if (prev.next == null || remainingNanos < prev.next.timeoutAt - now) {
                node.next = prev.next;
                prev.next = node;
                if (prev == head) {
                    // Only a new earliest deadline needs to wake the watchdog, which may be
                    // sleeping toward a later one.
                    AsyncTimeout.class.notify();
                }
                break;
            }
        }
    }

    /**
     * Returns true if node was no longer queued, i.e. the watchdog already timed it out.
     */
    private static synchronized boolean cancelScheduledTimeout(AsyncTimeout node) {
        for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
            if (prev.next == node) {
                prev.next = node.next;
                node.next = null;
                return false;
            }
        }
        // Not found means awaitTimeout already unlinked it, so the timeout has fired.
        return true;
    }

    static void watch() {
        while (true) {
            AsyncTimeout timedOut;
            synchronized (AsyncTimeout.class) {
                try {
                    timedOut = awaitTimeout();
                } catch (InterruptedException e) {
                    // An interrupt just restarts the wait.
                    continue;
                }
                // Idle for the full period: clearing head while holding the lock makes the next
                // scheduleTimeout start a new thread.
                if (timedOut == head) {
                    head = null;
                    return;
                }
            }
            // timedOut() runs outside the lock, so a slow override delays other callbacks but
            // never blocks enter or exit.
            if (timedOut != null) {
                timedOut.timedOut();
            }
        }
    }

    /**
     * Removes and returns the first expired node, null after a wait, or head when the watchdog
     * has been idle long enough to stop. Called holding AsyncTimeout.class.
     */
    static AsyncTimeout awaitTimeout() throws InterruptedException {
        AsyncTimeout node = head.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            // Waits up to 60000 ms; a notify from scheduleTimeout or a spurious wakeup returns
            // early.
            AsyncTimeout.class.wait(IDLE_TIMEOUT_NANOS / 1_000_000L);
            // Returns head only if the list is still empty and the full idle period really passed;
            // otherwise null makes watch() loop again.
            return head.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS
                    ? head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            long waitMillis = waitNanos / 1_000_000L;
            // Splits the wait into millis and nanos, e.g. 2,500,000 ns waits 2 ms plus 500,000 ns;
            // returning null makes watch() look at the list again.
            AsyncTimeout.class.wait(waitMillis, (int) (waitNanos - waitMillis * 1_000_000L));
            return null;
        }
        // The deadline has passed, so the node is unlinked here, which is how
        // cancelScheduledTimeout later knows it fired.
        head.next = node.next;
        node.next = null;
        return node;
    }
}
