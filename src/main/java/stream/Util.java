/*
 * Bounds checks shared by Buffer's write methods.
 */
package stream;

public final class Util {

    private Util() {
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) < 0 catches either value being negative, and size - offset avoids
        // overflowing offset + byteCount: size 10, offset 4 and byteCount 7 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
