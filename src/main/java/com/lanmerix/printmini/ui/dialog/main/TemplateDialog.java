package com.lanmerix.printmini.ui.dialog.main;

import androidx.fragment.app.DialogFragment;

/**
 * 模板Dialog
 */
public class TemplateDialog extends DialogFragment {

}
