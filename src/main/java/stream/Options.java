package stream;

/**
 * The byte strings a BufferedSource.select call may match, in the order of their indexes.
 */
public final class Options {
}
