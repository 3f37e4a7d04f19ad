// Stand-in for ExoPlayer's Id3Decoder: only its frame predicate type and the predicate that
// app.id3filter.NoOpFrameFilter calls (one that decodes no frame).
package com.google.android.exoplayer2.metadata.id3;

public final class Id3Decoder {

    /**
     * Decides whether the frame with the given major version and id bytes is decoded.
     */
    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    /**
     * The predicate that accepts no frame.
     */
    public static final FramePredicate NO_FRAMES_PREDICATE = (majorVersion, id0, id1, id2, id3) -> false;

    /**
     * Cannot be built here; ExoPlayer's Id3Decoder is constructed and decodes tags.
     */
    private Id3Decoder() {
    }
}
