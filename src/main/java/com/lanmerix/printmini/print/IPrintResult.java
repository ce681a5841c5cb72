/*
 * Callback that PrintHelper invokes on the main thread with the two strings its web page reports
 * back.
 */
package com.lanmerix.printmini.print;

public interface IPrintResult {
    void onResult(String ret, String result);
}
