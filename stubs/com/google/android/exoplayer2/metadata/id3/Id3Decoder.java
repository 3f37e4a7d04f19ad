// Stand-in for ExoPlayer's Id3Decoder: only its frame predicate type and the predicate body that
// app.id3filter.NoOpFrameFilter calls (one that decodes no frame).
package com.google.android.exoplayer2.metadata.id3;

public final class Id3Decoder {

    /**
     * Decides whether the frame with the given major version and id bytes is decoded.
     */
    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    private Id3Decoder() {
    }

    /**
     * Body of the predicate that accepts no frame.
     */
    public static boolean a(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
