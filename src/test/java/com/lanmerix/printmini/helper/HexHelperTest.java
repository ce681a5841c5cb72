/*
 * Pins the byte-order conventions of the hex helpers. intToByteLittle and bytesToInt are
 * least-significant byte first and round-trip at any offset, while intToBytes is most-significant
 * first. bytesToHex gives upper-case two-digit pairs, and splitByteArray cuts an array into
 * fixed-size pieces in order.
 */
package com.lanmerix.printmini.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexHelperTest {

    @Test
    public void littleEndianRoundTrip() {
        // 1024 is 0x400, so little-endian order puts 0x04 in the second byte.
        assertArrayEquals(new byte[]{0x00, 0x04, 0x00, 0x00}, HexHelper.intToByteLittle(1024));
        assertEquals(1024, HexHelper.bytesToInt(new byte[]{0x00, 0x04, 0x00, 0x00}, 0));
        // -1 and MIN_VALUE check that the sign bits survive reassembly.
        for (int v : new int[]{0, 1, 0x12345678, -1, Integer.MIN_VALUE}) {
            byte[] frame = new byte[6];
            // Writing at offset 2 of a larger frame shows that bytesToInt reads from the given
            // offset, not from index 0.
            System.arraycopy(HexHelper.intToByteLittle(v), 0, frame, 2, 4);
            assertEquals(v, HexHelper.bytesToInt(frame, 2));
        }
        assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78}, HexHelper.intToBytes(0x12345678));
        assertEquals("0AFF", HexHelper.bytesToHex(new byte[]{0x0A, (byte) 0xFF}));
    }

    @Test
    public void splitKeepsOrderAndRest() {
        byte[] data = new byte[1200];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // 1200 bytes in 500-byte pieces give two full pieces and a 200-byte remainder.
        byte[][] pieces = HexHelper.splitByteArray(data, 500);
        assertEquals(3, pieces.length);
        assertEquals(500, pieces[0].length);
        assertEquals(500, pieces[1].length);
        assertEquals(200, pieces[2].length);
        // Each byte is its index truncated, so 500 and 1199 prove that each piece starts where the
        // previous one ended.
        assertEquals((byte) 500, pieces[1][0]);
        assertEquals((byte) 1199, pieces[2][199]);
        // An exact multiple yields no empty trailing piece.
        assertEquals(2, HexHelper.splitByteArray(new byte[1000], 500).length);
    }
}
