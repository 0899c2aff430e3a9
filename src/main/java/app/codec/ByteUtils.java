/*
 * Provides three static helpers: a 16-character table filled once when the class loads, a decoder
 * for one hex character, and a binary search that maps a flat byte index to a segment position in
 * a SegmentedBytes through its cumulative directory.
 */
package app.codec;

import app.buffer.SegmentedBytes;

public abstract class ByteUtils {
    public static final char[] HEX_DIGITS;
    static {
        final byte[] bytes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
        char[] chars = new char[16];
        for (int i = 0; i < 16; i++) {
            chars[i] = (char) bytes[i];
        }
        HEX_DIGITS = chars;
    }
    public static final int decodeHexDigit(final char c) {
        // Digits and both letter cases are accepted, so 'c' and 'C' each give 10 + 2 = 12; any
        // other character throws IllegalArgumentException.
        if ('0' <= c ? '9' >= c : false) {
            return c - '0';
        }
        if ('a' <= c ? 'f' >= c : false) {
            return 10 + (c - 'a');
        }
        if ('A' <= c ? 'F' >= c : false) {
            return 10 + (c - 'A');
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
    public static final int segmentIndexFor(final SegmentedBytes segment, final int index) {
        int target = index + 1;
        final int length = segment.segments.length;
        final int[] directory = segment.directory;
        int hi = length - 1;

        // Binary search over the cumulative segment offsets
        int lo = 0;
        while (lo <= hi) {
            // Addition binds before >>>, so this is (lo + hi) >>> 1, and the unsigned shift keeps
            // mid non-negative even if the sum overflows.
            final int mid = lo + hi >>> 1;
            final int i = directory[mid];
            if (i < target) {
                lo = mid + 1;
            } else if (i > target) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // The search looks for index + 1 in an ascending directory. Because lo never drops below
        // 0, -lo - 1 is always negative and the method returns lo, the insertion point. With
        // directory {3, 7, 10} and index 4, the target is 5 and the search ends with lo = 1.
        final int result = -lo - 1;
        return result < 0 ? ~result : result;
    }
}
