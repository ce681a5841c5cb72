/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.lanmerix.printmini.ui.dialog.main;

public class LocalImgDialog {
}
