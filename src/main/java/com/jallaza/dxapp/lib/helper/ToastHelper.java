/*
 * Shows a custom toast with an icon and a message, reusing one Toast and its inflated view.
 * initToast() must run before setGravity, setShowTime or either show method, since they all use
 * the toast or views it creates.
 */
package com.jallaza.dxapp.lib.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallaza.dxapp.lib.R;

public class ToastHelper {
    private Context context;
    private Toast toast = null;
    /**
     * The first Context passed to getInstance is kept, and later ones are ignored.
     */
    private static ToastHelper instance = null;

    private TextView tipsText;
    private ImageView ivResult;

    private static final int LAYOUT_ID = R.layout.my_toast;
    private static final int ICON_ID = R.id.ivResult;
    private static final int CONTENT_ID = R.id.tvToast;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper(context);
                }
            }
        }
        return instance;
    }

    public void initToast() {
        // Builds the toast only once; later calls keep the existing view, gravity and duration.
        if (toast == null) {
            toast = new Toast(context);
            View toastView = LayoutInflater.from(context).inflate(LAYOUT_ID, null, false);
            tipsText = toastView.findViewById(CONTENT_ID);
            ivResult = toastView.findViewById(ICON_ID);
            toast.setView(toastView);
            // Both setters call methods on toast, so they run only after it is assigned. The
            // defaults are centred and short.
            setGravity(Gravity.CENTER);
            setShowTime(Toast.LENGTH_SHORT);
        }
    }

    /**
     * 设置toast显示位置
     * @param gravity
     */

    public void setGravity(int gravity) {
        toast.setGravity(gravity, 0, 0);
    }

    public void showSuccess(String msg) {
        // Both show methods change the same text and icon views, so each call replaces the content
        // set by the one before.
        tipsText.setText(msg);
        ivResult.setImageResource(R.drawable.icon_success);
        toast.show();
    }

    public void showError(String msg) {
        tipsText.setText(msg);
        ivResult.setImageResource(R.drawable.icon_error);
        toast.show();
    }

    public void setShowTime(int showTime) {
        toast.setDuration(showTime);
    }
}
