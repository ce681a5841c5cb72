package com.lanmerix.printmini.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 键盘操作
 */
public class KeyboardUtils {

    /**
     * 显示键盘并聚焦到输入框
     *
     * @param editText 目标EditText
     */
    public static void showKeyboard(View editText) {
        if (editText == null) return;
        
        // The input method only serves a focused view, so focus is taken before asking it to show.
        editText.requestFocus(); // 强制获取焦点
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 显示软键盘（SHOW_IMPLICIT表示非强制显示）
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 键盘所在窗口的任意View
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Works through the window token, so the view must be attached to a window for the
            // keyboard to be hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断键盘是否已显示
     */
    public static boolean isKeyboardShown(View view) {
        if (view == null) return false;
        // The keyboard's (IME) inset of the window tells whether it is on screen; the input
        // method's isActive would only tell that this view is its target.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

}
