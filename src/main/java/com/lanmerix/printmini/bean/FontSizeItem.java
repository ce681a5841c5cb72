/*
 * Holds one font size choice: an optional display name and its point value.
 */
package com.lanmerix.printmini.bean;

public class FontSizeItem {
    public String name;   // 中文字号，如：六号
    public float ptValue; // 磅值，如：7.5

    public FontSizeItem(String name, float ptValue) {
        this.name = name;
        this.ptValue = ptValue;
    }
}
