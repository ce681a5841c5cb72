/*
 * Shared-preference file name and the keys stored in it. APP reads and writes the selected device,
 * device types, language and country under SP_NAME through SPHelper.
 */
package com.lanmerix.printmini;

public class Config {
    /**
     * Every key lives in this one preference file. Changing the file name or any key string makes
     * previously saved values unreachable.
     */
    public static final String SP_NAME="print_mimi";
    public final static String KEY_LANGUAGE_INDEX="KEY_LANGUAGE_INDEX";
    public static final String KEY_IS_SHOW_OPERATE_TIP = "KEY_IS_SHOW_OPERATE_TIP";
    public static final String KEY_BLUE_NAME = "KEY_BLUE_NAME";
    public static final String KEY_COUNTRY = "KEY_COUNTRY";
    public static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    public static final String KEY_FIRST_GET_PERMISSION = "KEY_FIRST_GET_PERMISSION";
    public static final String KEY_CONNECT_TYPE = "KEY_CONNECT_TYPE";
    public static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
    public static final String KEY_GUIDE = "KEY_GUIDE";
    public static final String KEY_COUNT = "KEY_COUNT";
    public static final String KEY_SELECT_DEVICE = "KEY_SELECT_DEVICE";
    public static final String KEY_SELECT_DEVICE_STATUS = "KEY_SELECT_DEVICE_STATUS";
}
