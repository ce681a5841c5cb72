/*
 * Holds printer settings with working defaults and serializes them into a Suid-headed
 * little-endian block for sending to the printer. Setters, or DataPrinter.parseData when reading a
 * 52-byte body, fill the fields, and getData packs them in the fixed order that parseData expects.
 * The packed body is always 52 bytes, of which 33 carry fields and the rest stay zero, and the
 * Suid header adds 8 more.
 */
package com.lanmerix.printmini.print.ble;

import com.lanmerix.printmini.print.ble.info.Suid;

public class PrinterConfig {

    /**
     * Section id and version written into the Suid header by getData.
     */
    private final static short jhsuid_suid_clip = 0xa;
    private final static short jhsuid_ver_clip = 0x0;

    /**
     * Body length in bytes, which must match the size DataPrinter.parseData accepts.
     */
    private final  static byte STRUCT_SIZE = 52;

    private short delay = 0;
    private short interval = 0;
    private int speed = 0;
    private short count = 0;
    /**
     * These defaults stay in effect until a setter or parseData overwrites them.
     */
    private short align = 40;
    private short inkvoltage = 9000;
    private short nozzle = 1;
    private int printertime = 0;
    private short pulsewidth = 2000;
    private short colcycle = 1;
    private boolean lrmirror = false;
    private boolean tdmirror = false;
    private short alermvoltage = 7000;
    private short printercount = 1;
    private byte printlevel = 0;
    private byte pringtype = 0;

    private byte buzzer = 0; //蜂鸣器


    public short getDelay() {
        return delay;
    }

    public void setDelay(short delay) {
        this.delay = delay;
    }

    public short getInterval() {
        return interval;
    }

    public void setInterval(short interval) {
        this.interval = interval;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public short getCount() {
        return count;
    }

    public void setCount(short count) {
        // Negative counts are stored as 0, so the value never goes below zero.
        if(count <0){
            count = 0;
        }
        this.count = count;
    }

    public short getAlign() {
        return align;
    }

    public void setAlign(short align) {
        this.align = align;
    }

    public short getInkvoltage() {
        return inkvoltage;
    }

    public void setInkvoltage(short inkvoltage) {
        this.inkvoltage = inkvoltage;
    }

    public short getNozzle() {
        return nozzle;
    }

    public void setNozzle(short nozzle) {
        this.nozzle = nozzle;
    }

    public int getPrintertime() {
        return printertime;
    }

    public void setPrintertime(int printertime) {
        this.printertime = printertime;
    }

    public short getPulsewidth() {
        return pulsewidth;
    }

    public void setPulsewidth(short pulsewidth) {
        this.pulsewidth = pulsewidth;
    }

    public short getColcycle() {
        return colcycle;
    }

    public void setColcycle(short colcycle) {
        this.colcycle = colcycle;
    }

    public boolean isLrmirror() {
        return lrmirror;
    }

    public void setLrmirror(boolean lrmirror) {
        this.lrmirror = lrmirror;
    }

    public boolean isTdmirror() {
        return tdmirror;
    }

    public void setTdmirror(boolean tdmirror) {
        this.tdmirror = tdmirror;
    }

    public short getAlermvoltage() {
        return alermvoltage;
    }

    public void setAlermvoltage(short alermvoltage) {
        this.alermvoltage = alermvoltage;
    }

    public short getPrintercount() {
        return printercount;
    }

    public void setPrintercount(short printercount) {
        this.printercount = printercount;
    }

    public byte getPrintlevel() {
        return printlevel;
    }

    public void setPrintlevel(byte printlevel) {
        this.printlevel = printlevel;
    }

    public byte getBuzzer() {
        return buzzer;
    }

    public void setBuzzer(byte buzzer) {
        this.buzzer = buzzer;
    }


    public byte getPringtype() {
        return pringtype;
    }

    public void setPringtype(byte pringtype) {
        this.pringtype = pringtype;
    }

    /**
     * Returns an 8-byte Suid header followed by the 52-byte body, or null if the header cannot be
     * built.
     */
    public byte[] getData(){
        byte[] res = new byte[STRUCT_SIZE];

        int idx = 0;
        // Every multi-byte field is written low byte first; delay 300 (0x012C) becomes 0x2C, 0x01.
        res[idx] = (byte)delay;
        res[idx+1] = (byte)(delay>>8);
        idx+=2;

        res[idx] = (byte)interval;
        res[idx+1] = (byte)(interval>>8);
        idx+=2;

        // Ints take four bytes; speed 70000 (0x00011170) becomes 0x70, 0x11, 0x01, 0x00.
        res[idx] = (byte)speed;
        res[idx+1] = (byte)(speed>>8);
        res[idx+2] = (byte)(speed>>16);
        res[idx+3] = (byte)(speed>>24);
        idx+=4;

        res[idx] = (byte)count;
        res[idx+1] = (byte)(count>>8);
        idx+=2;

        res[idx] = (byte)align;
        res[idx+1] = (byte)(align>>8);
        idx+=2;

        res[idx] = (byte)inkvoltage;
        res[idx+1] = (byte)(inkvoltage>>8);
        idx+=2;

        res[idx] = (byte)nozzle;
        res[idx+1] = (byte)(nozzle>>8);
        idx+=2;

        res[idx] = (byte)printertime;
        res[idx+1] = (byte)(printertime>>8);
        res[idx+2] = (byte)(printertime>>16);
        res[idx+3] = (byte)(printertime>>24);
        idx+=4;

        res[idx] = (byte)pulsewidth;
        res[idx+1] = (byte)(pulsewidth>>8);
        idx+=2;

        res[idx] = (byte)colcycle;
        res[idx+1] = (byte)(colcycle>>8);
        idx+=2;

        // Each mirror flag takes one byte, 1 for true and 0 for false, matching parseData's test
        // for exactly 1.
        res[idx] = lrmirror ? (byte)1 : (byte)0 ;
        idx++;
        res[idx] = tdmirror ? (byte)1 : (byte)0 ;
        idx++;

        res[idx] = (byte)alermvoltage;
        res[idx+1] = (byte)(alermvoltage>>8);
        idx+=2;

        res[idx] = (byte)printercount;
        res[idx+1] = (byte)(printercount>>8);
        idx+=2;

        res[idx] = printlevel;
        idx++;

        res[idx] = pringtype;
        idx++;

        // Buzzer lands at offset 32; idx ends at 33 and bytes 33 to 51 keep their zero value.
        res[idx] = buzzer;
        idx++;

        // The header size is the body length, 52, with the header itself excluded.
        Suid suid = new Suid(jhsuid_suid_clip, jhsuid_ver_clip,(short) res.length);
        byte[] d = suid.getData();
        if(d==null){
            return null;
        }

        // Header first, then body, for 8 + 52 = 60 bytes in total.
        byte[] ret = new byte[d.length + res.length];
        System.arraycopy(d,0,ret,0,d.length);
        System.arraycopy(res,0,ret,d.length,res.length);

        return ret;

    }
}
