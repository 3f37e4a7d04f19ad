/*
 * Provides one shared ID3 frame predicate whose evaluate returns false for every frame, so an
 * Id3Decoder using it decodes no frames.
 */
package app.id3filter;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class NoOpFrameFilter implements Id3Decoder.FramePredicate {

    public static final NoOpFrameFilter INSTANCE = new NoOpFrameFilter();

    private NoOpFrameFilter() {
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        Id3Decoder.NO_FRAMES_PREDICATE.evaluate(majorVersion, id0, id1, id2, id3);
        return false;
    }
}
