/*
 * Kinds of print element a view reports through getPrintType.
 */
package com.lanmerix.printmini.view.print;

public enum  PrintViewEnum {
    IMG,TIME,TEXT,BAR_CODE,QR_CODE,COUNTER,CANVAS
}
