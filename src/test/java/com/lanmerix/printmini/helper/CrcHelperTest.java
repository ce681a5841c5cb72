/*
 * Checks that both CRC-32 entry points can be resumed across split ranges. Each call hands back
 * the running register without a final inversion, so a caller seeds with all ones, feeds the
 * pieces in order and applies ~ once at the end.
 */
package com.lanmerix.printmini.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * The callers seed with -1, chain two ranges and invert once; that must give the standard CRC-32.
 */
public class CrcHelperTest {
    private final byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void chainedLikePacketHeader() {
        // As PrintViewGroup.packageBleData: first range, then the rest from an offset.
        int crc = CrcHelper.NativeCalcCRC32(-1, data, 0, 4);
        // The second call starts from the register the first returned and reads from offset 4.
        // Inverting only here, not after the first range, is what yields the check value.
        crc = ~CrcHelper.NativeCalcCRC32(crc, data, 4, data.length - 4);
        assertEquals(0xCBF43926, crc);
    }

    @Test
    public void chainedLikePreviewTrailer() {
        // As PreviewDialog: CalcCRC32 over two buffers, then ~.
        byte[] head = {'1', '2', '3'};
        byte[] rest = {'4', '5', '6', '7', '8', '9', 'x'};
        // 0xffffffff is the same seed as the -1 used by the other test.
        int crc = CrcHelper.CalcCRC32(0xffffffff, head, head.length);
        // Length 6 stops before the trailing 'x', so the passed length bounds the read, not the
        // array size.
        crc = CrcHelper.CalcCRC32(crc, rest, 6);
        assertEquals(0xCBF43926, ~crc);
    }
}
