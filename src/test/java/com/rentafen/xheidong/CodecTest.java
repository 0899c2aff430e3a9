/*
 * Checks low-level helpers: hex digit decoding, mapping a byte offset to the segment of a
 * SegmentedBytes that holds it, and reading PagerSavedState back from a Parcel through
 * ParcelCreatorFactory. The parcel helper writes the super state first, then the other values in
 * the order the creator reads them.
 */
package com.rentafen.xheidong;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import app.buffer.SegmentedBytes;
import app.codec.ByteUtils;
import app.pager.PagerSavedState;
import app.parcel.ParcelCreatorFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    @Test
    public void hexDigitsDecodeBothCasesAndRejectOthers() {
        // Each HEX_DIGITS entry and its upper-case form must both decode to the same index.
        for (int i = 0; i < 16; i++) {
            assertEquals(i, ByteUtils.decodeHexDigit(ByteUtils.HEX_DIGITS[i]));
            assertEquals(i, ByteUtils.decodeHexDigit(Character.toUpperCase(ByteUtils.HEX_DIGITS[i])));
        }
        // Each character sits just outside the 0-9, a-f or A-F ranges.
        for (char c : "g/:@G`".toCharArray()) {
            assertThrows(IllegalArgumentException.class, () -> ByteUtils.decodeHexDigit(c));
        }
    }

    @Test
    public void segmentIndexFindsTheSegmentHoldingAByte() {
        // The int array holds cumulative end offsets, so segment 0 covers bytes 0-2, segment 1
        // covers bytes 3-6 and segment 2 covers bytes 7-9.
        SegmentedBytes b = new SegmentedBytes(new byte[3][], new int[]{3, 7, 10});
        int[] want = {0, 0, 0, 1, 1, 1, 1, 2, 2, 2};
        for (int i = 0; i < 10; i++) assertEquals(i + "", want[i], ByteUtils.segmentIndexFor(b, i));
    }

    private static Parcel parcel(Bundle superState, Object... rest) {
        Parcel p = Parcel.obtain();
        p.writeParcelable(superState, 0);
        // Integers are written as ints and anything else is cast to Bundle.
        for (Object o : rest) {
            if (o instanceof Integer) p.writeInt((Integer) o); else p.writeParcelable((Bundle) o, 0);
        }
        // Rewinds the parcel so the creator reads from the first value written.
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void pagerStateReadsItsFieldsInOrderThroughBothCreators() {
        Bundle nested = new Bundle();
        nested.putString("k", "v");
        ParcelCreatorFactory f = new ParcelCreatorFactory(7);
        for (int loader = 0; loader < 2; loader++) {
            // Each pass needs a fresh parcel because reading advances its position; the values are
            // id 5, position 2, then the nested bundle.
            Parcel p = parcel(null, 5, 2, nested);
            PagerSavedState s = (PagerSavedState) (loader == 0 ? f.createFromParcel(p) : f.createFromParcel(p, getClass().getClassLoader()));
            assertSame(AbsSavedState.EMPTY_STATE, s.getSuperState());
            assertEquals(5, s.id);
            assertEquals(2, s.position);
            assertEquals("v", ((Bundle) s.nestedState).getString("k"));
        }
        assertTrue(f.newArray(2) instanceof PagerSavedState[]);
    }

    @Test
    public void emptyStateOnlyForANullSuperState() {
        ParcelCreatorFactory f = new ParcelCreatorFactory(0);
        // A null super state yields EMPTY_STATE with or without a class loader, while a non-null
        // one makes the creator throw.
        assertSame(AbsSavedState.EMPTY_STATE, f.createFromParcel(parcel(null), null));
        assertSame(AbsSavedState.EMPTY_STATE, f.createFromParcel(parcel(null)));
        assertThrows(IllegalStateException.class, () -> f.createFromParcel(parcel(new Bundle()), null));
        assertThrows(IllegalStateException.class, () -> f.createFromParcel(parcel(new Bundle())));
    }
}
