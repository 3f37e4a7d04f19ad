/*
 * Small static helpers: message wraps text in a fresh StringBuilder, and concat appends an int to
 * a prefix.
 */
package app.util;

/**
 * Builds log and value texts.
 */
public final class Logger {

    private Logger() {
    }

    public static StringBuilder message(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
