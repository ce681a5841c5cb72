/*
 * Message object a dialog fills and hands to its callback. The constructors chain, so any field
 * not passed stays null.
 */
package com.lanmerix.printmini.bean;

/**
 * Event a dialog sends to its DialogCallback: cmd names the change, data/data2/data3 carry its
 * values, and actionId is the uid of the item the dialog edits.
 */
public class DialogEvent {
    public String cmd;
    public Object data;
    public Object data2;
    public Object data3;
    public String actionId;

    public DialogEvent(String cmd, Object data, String actionId) {
        this.cmd = cmd;
        this.data = data;
        this.actionId = actionId;
    }

    public DialogEvent(String cmd, Object data, Object data2, String actionId) {
        // Chains to the three-argument form, so cmd, data and actionId are set in one place.
        this(cmd, data, actionId);
        this.data2 = data2;
    }

    public DialogEvent(String cmd, Object data, Object data2, Object data3, String actionId) {
        this(cmd, data, data2, actionId);
        this.data3 = data3;
    }

    /**
     * Only data has a getter; data2, data3, cmd and actionId are read through the public fields.
     */
    public Object getData() {
        return data;
    }
}
