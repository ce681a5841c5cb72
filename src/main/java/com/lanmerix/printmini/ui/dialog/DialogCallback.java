/*
 * Single-method listener that BaseDialog.cb() calls for each event it delivers.
 */
package com.lanmerix.printmini.ui.dialog;

import com.lanmerix.printmini.bean.DialogEvent;

/**
 * Receives the events of the editor dialogs; dialogName is the sending dialog's getTitle().
 */
public interface DialogCallback {
    void OnDialogCallBack(String dialogName, DialogEvent event);
}
