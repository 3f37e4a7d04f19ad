package stream;

import java.util.AbstractList;

/**
 * The byte strings a BufferedSource.select call may match, in the order of their indexes.
 */
public final class Options extends AbstractList<ByteString> {
    final ByteString[] byteStrings;

    private Options(ByteString[] byteStrings) {
        this.byteStrings = byteStrings;
    }

    public static Options of(ByteString... byteStrings) {
        return new Options(byteStrings.clone());
    }

    @Override
    public ByteString get(int i) {
        return byteStrings[i];
    }

    @Override
    public int size() {
        return byteStrings.length;
    }
}
