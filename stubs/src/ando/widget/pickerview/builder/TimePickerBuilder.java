// Stand-in for ando pickerview's TimePickerBuilder (library not served here). build() gives
// Android's own DatePickerDialog, dressed with the title, button texts and colours set here; OK
// hands the chosen date (at 00:00) to OnTimeSelectListener. Only the date part of setType is
// offered; the cyclic and label options have no counterpart in Android's picker.
package ando.widget.pickerview.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import ando.widget.pickerview.listener.OnTimeSelectListener;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private String cancelText;
    private String submitText;
    private String titleText;
    private int titleSize;
    private int titleColor = Color.BLACK;
    private int titleBgColor = Color.WHITE;
    private Integer submitColor;
    private Integer cancelColor;
    private Integer bgColor;
    private int gravity = Gravity.CENTER;
    private boolean outSideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** {year, month, day, hours, minutes, seconds}; the picker shows the date. */
    public TimePickerBuilder setType(boolean[] type) {
        // The flags are ignored and the dialog always offers year, month and day, where the
        // library shows one wheel for each flag that is true.
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public TimePickerBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /** The picker is always shown as a dialog. */
    public TimePickerBuilder isDialog(boolean dialog) {
        // The argument is ignored, where the library shows the picker as a panel at the bottom of
        // the window unless dialog is true.
        return this;
    }

    public DatePickerDialog build() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            listener.onTimeSelect(picked.getTime(), view);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (titleText != null) {
            TextView title = new TextView(context);
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            title.setGravity(Gravity.CENTER);
            title.setText(titleText);
            if (titleSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            title.setTextColor(titleColor);
            title.setBackgroundColor(titleBgColor);
            dialog.setCustomTitle(title);
        }
        // DatePickerDialog's own click handling sets the date (OK) or cancels.
        if (submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, dialog);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
            if (bgColor != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
            }
        }
        dialog.setOnShowListener(d -> {
            Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (ok != null && submitColor != null) {
                ok.setTextColor(submitColor);
            }
            if (cancel != null && cancelColor != null) {
                cancel.setTextColor(cancelColor);
            }
        });
        return dialog;
    }
}
