/*
 * Builds the colour palette header for a bitmap sent to the printer. Each colour is reduced to one
 * of eight primaries by keeping only the top bit of each RGB channel, then added to a table of at
 * most 16 entries that starts with black at index 0. pushColor grows the table and updates the
 * bits per pixel, getIndex maps a colour to its slot, and getData serializes the result behind a
 * Suid header. Call pushColor for every colour before getIndex and getData, because both read the
 * table as it stands.
 */
package com.lanmerix.printmini.print.ble.info;

import android.util.Log;

public class GlobalInfo {
    private final static short jhsuid_suid_bmpinfo = 0x0000;
    private final static short jhsuid_ver_bmpinfo = 0x0;

    /**
     * Palette slots; only the first colorused entries are meaningful.
     */
    private int[] colortable = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * ANDed with each input colour before quantizing, so masked-off channels always become 0.
     */
    private int mColorMask;
    private short bitcount;
    private int colorused;

    public GlobalInfo(int colorMask){
        mColorMask = colorMask;
        // Starts with one entry, black, at 1 bit per pixel.
        this.bitcount = 1;
        this.colorused = 1;
        this.colortable[0] = 0;
    }

    // each RGB channel becomes fully on or off depending on its top bit
    protected int getColor(int color){
        // With mask 0xFFFFFF, 0x80FF7F becomes 0xFFFF00: red and green have their top bit set, and
        // blue (0x7F) does not.
        int c = color & mColorMask;
        int res = 0;
        if((c & 0x800000) == 0x800000){
            res |= 0xff0000;
        }
        if((c & 0x8000) == 0x8000){
            res |= 0xff00;
        }
        if((c & 0x80) == 0x80){
            res |= 0xff;
        }

        return res;
    }

    public int pushColor(int c){
        c = getColor(c);
        // A colour already in the table leaves the table unchanged and only returns the current
        // count.
        for(int i=0; i<colorused; i++){
            if(colortable[i] == c){
                Log.d("GlobalInfo","pushColor 1: "+colorused);
                return colorused;
            }
        }
        // After 16 entries, new colours are dropped and getIndex later maps them to 0.
        if(colorused <16){
            colortable[colorused] = c;
            colorused++;
        }
        // Bits per pixel follow the count: 1 or 2 colours give 1, 3 or 4 give 2, and 5 to 16 give
        // 4.
        if(colorused <= 2){
            bitcount = 1;
        }else if(colorused <=4 ){
            bitcount = 2;
        }else{
            bitcount = 4;
        }
        Log.d("GlobalInfo","pushColor: "+colorused);
        return colorused;
    }

    /**
     * Unknown colours return 0, the same index as the initial black entry.
     */
    public int getIndex(int c){
        c = getColor(c);
        for(int i=0; i<colorused; i++){
            if(c == colortable[i]){
                return i;
            }
        }
        return 0;
    }

    public short getBitcount(){
        return bitcount;
    }


    public byte[] getData(){
        // Body is 16 fixed bytes plus 4 per colour, so 3 colours give 28 bytes, or 36 with the
        // header.
        byte[] res = new byte[colorused * 4 + 16];


        Suid suid = new Suid(jhsuid_suid_bmpinfo, jhsuid_ver_bmpinfo,(short) res.length);
        byte[] d = suid.getData();
        if(d==null){
            return null;
        }

        byte[] ret = new byte[d.length + res.length];
        System.arraycopy(d,0,ret,0,d.length);

        int idx = 0;
        // Bitcount fills bytes 0–1, and bytes 2–3 stay zero.
        res[idx] = (byte)bitcount;
        res[idx+1] = (byte)(bitcount>>8);
        idx+=4;

        // The colour count fills bytes 4–7, and bytes 8–15 stay zero before the table.
        res[idx] = (byte) colorused;
        res[idx+1] = (byte) (colorused>>8);
        res[idx+2] = (byte) (colorused>>16);
        res[idx+3] = (byte) (colorused>>24);
        idx+=12;
        for(int i=0; i<colorused; i++){
            // Each entry is stored as blue, green, red, 0; 0xFF0000 (red) becomes 0x00, 0x00,
            // 0xFF, 0x00.
            res[idx] = (byte) colortable[i];
            res[idx+1] = (byte) (colortable[i]>>8);
            res[idx+2] = (byte) (colortable[i]>>16);
            res[idx+3] = 0;
            idx+=4;
        }

        // res is copied only after it is fully written; the header was copied earlier.
        System.arraycopy(res,0,ret,d.length,res.length);

        return ret;
    }
}
