/*
 * Pairs byte segments with their running-length directory, keeping both arrays exactly as they are
 * passed in.
 */
package app.buffer;

/**
 * Bytes kept in segments. directory[i] is the total length of segments 0 through i.
 */
public final class SegmentedBytes {
    public final byte[][] segments;
    /**
     * For example, segments of 3 and 5 bytes give the directory {3, 8}.
     */
    public final int[] directory;

    public SegmentedBytes(byte[][] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }
}
