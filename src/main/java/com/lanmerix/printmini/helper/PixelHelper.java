/*
 * Packs a bitmap into palette indices: getData2 reads all pixels at once, flattens each over white
 * with overWhite, asks globalInfo for its index and ORs it into the row's bytes.
 */
package com.lanmerix.printmini.helper;

import android.graphics.Bitmap;

import com.lanmerix.printmini.print.ble.info.GlobalInfo;

/**
 * Bitmap to the printer's pixel bytes for the BLE print packet.
 */
public class PixelHelper {

    /**
     * Each pixel becomes its index in globalInfo's colour table (getIndex), written with
     * getBitcount() bits (1, 2 or 4). Rows run top to bottom and pixels left to right, filling each
     * byte from its most significant bit; every row starts on a new byte, so a row takes
     * (width * bits + 7) / 8 bytes. A pixel is first laid over white by its alpha, so transparent
     * parts print as the white label. Type (1 drawn content, 2 image) is packed the same way. The
     * table is not changed here, since the packet has already serialised it.
     * Example, table [black, white] at 1 bit: a row black, white, black, white, black, white, black,
     * white, black, white gives 0x55 0x40.
     * Returns null when the bitmap cannot be read.
     */
    public static byte[] getData2(GlobalInfo globalInfo, Bitmap bitmap, int type) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int bits = globalInfo.getBitcount();
            int perByte = 8 / bits;
            int mask = (1 << bits) - 1;
            // Rounded up, so a partly filled last byte is kept: width 10 at 2 bits gives 3 bytes.
            int rowBytes = (width * bits + 7) / 8;
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] data = new byte[rowBytes * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // mask keeps an index within bits bits, so a larger value cannot spill into
                    // the neighbouring pixel.
                    int index = globalInfo.getIndex(overWhite(pixels[y * width + x])) & mask;
                    // At 2 bits, x = 5 lands in byte 1 (5 / 4) with shift 8 - 2 * 2 = 4.
                    int shift = 8 - bits * (x % perByte + 1);
                    // OR is enough because the new array starts zeroed.
                    data[y * rowBytes + x / perByte] |= (byte) (index << shift);
                }
            }
            return data;
        } catch (RuntimeException e) {
            LogUtils.e("getData2: " + e);
            return null;
        }
    }

    // Blends an ARGB pixel over white and returns it opaque.
    private static int overWhite(int argb) {
        int a = argb >>> 24;
        // Each channel is c * a / 255 + (255 - a): a = 0 gives 255, white, and a = 128 over a
        // channel of 0 gives 127.
        int r = ((argb >> 16) & 0xFF) * a / 255 + 255 - a;
        int g = ((argb >> 8) & 0xFF) * a / 255 + 255 - a;
        int b = (argb & 0xFF) * a / 255 + 255 - a;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }
}
