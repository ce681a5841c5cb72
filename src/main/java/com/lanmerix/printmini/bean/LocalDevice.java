/*
 * Describes the selected printer: its name and height, plus a device id, a cartridge id and a
 * flag, all set afterwards through setters. The two-argument constructor fills only name and
 * height, so deviceid and cecartridgeId stay null until a caller sets them.
 */
package com.lanmerix.printmini.bean;

/**
 * Has no LitePal base class; it is saved as JSON under Config.KEY_SELECT_DEVICE. isOkDeviceId reads
 * false until a caller sets it.
 */
public class LocalDevice {
    private String cecartridgeId;
    private String deviceid;

    private String deviceName;
    private float deviceHeight;

    private boolean isOkDeviceId = false;


    /**
     * Leaves every field at its default: null ids and name, height 0, and isOkDeviceId false; a
     * reflective JSON parser can build the object through it.
     */
    public LocalDevice() {
    }

    public LocalDevice(String deviceName, float deviceHeight) {
        this.deviceName = deviceName;
        this.deviceHeight = deviceHeight;
    }

    public boolean isOkDeviceId() {
        return isOkDeviceId;
    }

    public void setOkDeviceId(boolean okDeviceId) {
        isOkDeviceId = okDeviceId;
    }

    public String getCecartridgeId() {
        return cecartridgeId;
    }

    public void setCecartridgeId(String cecartridgeId) {
        this.cecartridgeId = cecartridgeId;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public float getDeviceHeight() {
        return deviceHeight;
    }

    public void setDeviceHeight(float deviceHeight) {
        this.deviceHeight = deviceHeight;
    }
}
