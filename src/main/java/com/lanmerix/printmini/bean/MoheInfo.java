/*
 * Read-only holder that Gson fills through field names. With no setters, values change only when a
 * new reply is parsed.
 */
package com.lanmerix.printmini.bean;

/**
 * Cartridge ("mohe") info from device/initBindDevice and device/getMoHeInfo, filled by Gson.
 * The 7th character of cartridgeid tells the device type; count of total prints are used up.
 */
public class MoheInfo {
    private String cartridgeid;
    private String deviceid;
    private int count;
    private int total;

    public String getCartridgeid() {
        return cartridgeid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }
}
