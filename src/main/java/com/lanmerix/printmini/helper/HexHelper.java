/*
 * Converts between ints, byte arrays and hex text, and splits a byte array into fixed-size pieces;
 * the methods are independent and keep no state.
 */
package com.lanmerix.printmini.helper;

/**
 * Byte helpers for the printer frames. Multi-byte values in the frames are little-endian.
 */
public class HexHelper {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two digits per byte and no separators: {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // >> on a negative byte extends the sign, so & 0x0F is what keeps 0xFF as "F" rather
            // than an index out of range.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Reads 4 bytes from offset, low byte first: 00 04 00 00 gives 1024.
     */
    public static int bytesToInt(byte[] data, int offset) {
        // Each byte is masked before shifting so a negative byte does not set the higher bits.
        return (data[offset] & 0xFF)
                | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    /**
     * 4 bytes, high byte first: 1024 gives 00 00 04 00.
     */
    public static byte[] intToBytes(int value) {
        // Big-endian, so it is not the inverse of bytesToInt; intToByteLittle is.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * 4 bytes, low byte first (the inverse of bytesToInt): 1024 gives 00 04 00 00.
     */
    public static byte[] intToByteLittle(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Cuts data into pieces of size bytes in order; the last piece holds the rest and may be
     * shorter. 1200 bytes by 500 give 500, 500 and 200.
     */
    public static byte[][] splitByteArray(byte[] data, int size) {
        // Rounds the piece count up: (1200 + 499) / 500 = 3; empty data gives no pieces and size 0
        // throws ArithmeticException.
        int count = (data.length + size - 1) / size;
        byte[][] pieces = new byte[count][];
        for (int i = 0; i < count; i++) {
            int start = i * size;
            int len = Math.min(size, data.length - start);
            pieces[i] = new byte[len];
            System.arraycopy(data, start, pieces[i], 0, len);
        }
        return pieces;
    }
}
