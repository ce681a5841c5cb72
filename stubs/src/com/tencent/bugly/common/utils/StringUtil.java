// Stand-in for Bugly's com.tencent.bugly.common.utils.StringUtil (no served Bugly artifact has it
// here): the one check the app calls.
package com.tencent.bugly.common.utils;

public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isNullOrNil(String s) {
        return s == null || s.isEmpty();
    }
}
