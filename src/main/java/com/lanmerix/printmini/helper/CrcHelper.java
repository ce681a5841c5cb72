/*
 * Builds a 256-entry lookup table once when the class loads and uses it to fold bytes into a
 * running CRC-32 one byte at a time.
 */
package com.lanmerix.printmini.helper;

/**
 * CRC-32 (reflected, polynomial 0xEDB88320) as a plain update step: no inversion on the way in or
 * out, so calls chain. Callers start from -1 and apply ~ to the final value; "123456789" then gives
 * 0xCBF43926.
 */
public class CrcHelper {
    private static final int[] TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                // One bit per round: shift right and XOR in the polynomial when the bit shifted
                // out was 1.
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            TABLE[n] = c;
        }
    }

    /**
     * Continues seed over len bytes of buf from offset. Plain Java despite the name.
     */
    public static int NativeCalcCRC32(int seed, byte[] buf, int offset, int len) {
        int crc = seed;
        for (int i = offset; i < offset + len; i++) {
            // & 0xFF drops the sign extension of buf[i] and keeps the table index within 0 to 255.
            crc = TABLE[(crc ^ buf[i]) & 0xFF] ^ (crc >>> 8);
        }
        return crc;
    }

    /**
     * Same as NativeCalcCRC32 over the first len bytes of buf.
     */
    public static int CalcCRC32(int seed, byte[] buf, int len) {
        return NativeCalcCRC32(seed, buf, 0, len);
    }
}
