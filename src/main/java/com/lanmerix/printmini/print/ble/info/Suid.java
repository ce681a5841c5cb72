/*
 * Builds the 8-byte little-endian section header that prefixes each serialized block, with a
 * 2-byte id, a 2-byte version and a 4-byte body size.
 */
package com.lanmerix.printmini.print.ble.info;

public class Suid {
    private static final short size_suid = 8;
    private short mSuid;
    private short mVer;
    private int mSize; //不含suid头大小

    public Suid(short suid, short ver, int size){
        mSuid = suid;
        mVer = ver;
        mSize = size;
    }

    /**
     * Layout: id at bytes 0–1, version at bytes 2–3, size at bytes 4–7; a size of 52 gives 0x34,
     * 0, 0, 0.
     */
    public byte[] getData(){
        byte[] res = new byte[size_suid];

        int idx = 0;
        res[idx] = (byte)mSuid;
        res[idx+1] = (byte)(mSuid>>8);
        idx+= 2;

        res[idx] = (byte) mVer;
        res[idx+1] = (byte) (mVer>>8);
        idx+=2;

        res[idx] = (byte)mSize;
        res[idx+1] = (byte)(mSize>>8);
        res[idx+2] = (byte)(mSize>>16);
        res[idx+3] = (byte)(mSize>>24);

        return res;

    }


}
