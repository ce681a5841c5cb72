/*
 * Checks how getData2 turns a bitmap into packed palette indexes. Each pixel maps to an index in
 * the GlobalInfo colour table, and the indexes are packed most-significant bit first at the given
 * bit depth. Every row is padded out to a whole byte. The table grows with each pushColor, so the
 * push order fixes each colour's index. NATIVE graphics mode makes setPixel store real pixel
 * values.
 */
package com.lanmerix.printmini.helper;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanmerix.printmini.print.ble.info.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixelHelperTest {

    @Test
    public void twoColoursOneBitPerPixel() {
        // The table packageBleData builds: [black, white], 1 bit.
        GlobalInfo info = new GlobalInfo(-1);
        info.pushColor(0xFFFFFFFF);
        // Ten 1-bit pixels fill 10 bits, padded to two bytes per row, so two rows give four bytes.
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 10; x++) {
            // Row 0: black, white, black, ... ; row 1 stays transparent, which counts as white.
            bitmap.setPixel(x, 0, x % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        // Row 0: 0101 0101 | 01(00 0000) ; row 1: 1111 1111 | 11(00 0000)
        assertArrayEquals(new byte[]{0x55, 0x40, (byte) 0xFF, (byte) 0xC0},
                PixelHelper.getData2(info, bitmap, 1));
    }

    @Test
    public void threeColoursTwoBitsPerPixel() {
        GlobalInfo info = new GlobalInfo(-1);
        info.pushColor(0xFFFFFFFF);
        info.pushColor(0xFFFF0000); // table [black, white, red], 2 bits
        // Five 2-bit pixels make 10 bits, which pad to two bytes.
        Bitmap bitmap = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.WHITE);
        bitmap.setPixel(2, 0, Color.BLACK);
        bitmap.setPixel(3, 0, 0xFFF01010); // quantises to red
        bitmap.setPixel(4, 0, Color.BLUE); // not in the table: index 0
        // 10 01 00 10 | 00 (00 0000)
        assertArrayEquals(new byte[]{(byte) 0x92, 0x00}, PixelHelper.getData2(info, bitmap, 2));
    }
}
