/*
 * Keeps a float in currentValue and routes every user change through changeByUser. That method
 * rounds to the shown precision, clamps to min and max, and notifies the listener only when the
 * value really changed. The minus and plus buttons feed it currentValue ± step. Typed text reaches
 * it through applyTypedValue when the editor action fires or the field loses focus. showValue
 * always rewrites the field from currentValue, so invalid or unchanged input is replaced by the
 * current value.
 */
package com.lanmerix.printmini.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanmerix.printmini.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * "−  value  +" control. The buttons move the value by the step within min and max; in an
 * editable view a typed value is taken (clamped) when editing is done. Only user changes reach
 * the listener; setCurrentValue just shows the value.
 */
public class NumberAdjustView extends LinearLayout {

    public interface OnValueChangeListener {
        /**
         * Both overloads are called on every change, float first and then the rounded int, so a
         * listener overrides whichever one it needs.
         */
        default void onValueChange(float value) {
        }

        default void onValueChange(int value) {
        }
    }

    public static final int MODE_INTEGER = 0;
    public static final int MODE_DECIMAL = 1;

    private EditText etNumber;
    private View ivMinus;
    private View ivPlus;

    private float minValue;
    private float maxValue;
    private float step;
    private int decimalPrecision;
    private int mode;
    /**
     * setCurrentValue stores the value without rounding or clamping; only user changes are
     * clamped.
     */
    private float currentValue;
    private OnValueChangeListener listener;

    public NumberAdjustView(Context context) {
        this(context, null);
    }

    public NumberAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_number_adjust, this, true);
        etNumber = findViewById(R.id.et_number);
        ivMinus = findViewById(R.id.iv_minus);
        ivPlus = findViewById(R.id.iv_plus);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberAdjustView, defStyleAttr, 0);
        // The defaults leave the range effectively open. The start value defaults to the larger of
        // min and 0; for example, min 5 gives 5 and min -3 gives 0.
        minValue = a.getFloat(R.styleable.NumberAdjustView_nav_minValue, -Float.MAX_VALUE);
        maxValue = a.getFloat(R.styleable.NumberAdjustView_nav_maxValue, Float.MAX_VALUE);
        step = a.getFloat(R.styleable.NumberAdjustView_nav_step, 1f);
        decimalPrecision = a.getInt(R.styleable.NumberAdjustView_nav_decimalPrecision, 0);
        // Without an explicit mode, a precision above 0 selects MODE_DECIMAL: precision 2 gives
        // decimal mode, precision 0 gives integer mode.
        mode = a.getInt(R.styleable.NumberAdjustView_nav_mode, decimalPrecision > 0 ? MODE_DECIMAL : MODE_INTEGER);
        boolean editable = a.getBoolean(R.styleable.NumberAdjustView_nav_editable, true);
        currentValue = a.getFloat(R.styleable.NumberAdjustView_nav_currentValue, Math.max(minValue, 0f));
        a.recycle();

        // A non-editable field still shows the value but takes no keyboard input; the buttons keep
        // working.
        if (!editable) {
            etNumber.setFocusable(false);
            etNumber.setFocusableInTouchMode(false);
            etNumber.setCursorVisible(false);
            etNumber.setKeyListener(null);
        }
        etNumber.setOnEditorActionListener((v, actionId, event) -> {
            applyTypedValue();
            etNumber.clearFocus();
            // Returning false lets the default handling of the editor action run as well.
            return false;
        });
        // Losing focus also commits, so a value typed before tapping elsewhere is kept. clearFocus
        // above triggers this listener too, and the second applyTypedValue then typically finds
        // the value unchanged.
        etNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                applyTypedValue();
            }
        });
        // Example: value 1.9, step 0.2, precision 1, max 2. Plus gives 2.1, which rounds to 2.1
        // and is clamped to 2.
        ivMinus.setOnClickListener(v -> changeByUser(currentValue - step));
        ivPlus.setOnClickListener(v -> changeByUser(currentValue + step));
        showValue();
    }

    public void setCurrentValue(float value) {
        currentValue = value;
        showValue();
    }

    public void setCurrentValue(int value) {
        setCurrentValue((float) value);
    }

    public float getCurrentFloatValue() {
        return currentValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void applyTypedValue() {
        float typed;
        try {
            // Empty or non-numeric text throws here, and the field is reset to the current value
            // without notifying the listener.
            typed = Float.parseFloat(etNumber.getText().toString().trim());
        } catch (NumberFormatException e) {
            showValue();
            return;
        }
        // The raw typed value is compared before rounding. A typed value that rounds back to the
        // current one is caught again in changeByUser.
        if (typed != currentValue) {
            changeByUser(typed);
        } else {
            showValue();
        }
    }

    private void changeByUser(float value) {
        // Rounding comes before clamping, so the result always lies inside the range. Example in
        // integer mode with min 0 and max 10: typed 10.6 rounds to 11 and is clamped to 10.
        value = Math.max(minValue, Math.min(maxValue, round(value)));
        if (value == currentValue) {
            showValue();
            return;
        }
        currentValue = value;
        showValue();
        if (listener != null) {
            listener.onValueChange(currentValue);
            // Math.round on a float returns an int, so the int overload gets the nearest whole
            // number; for example, 2.5 gives 3.
            listener.onValueChange(Math.round(currentValue));
        }
    }

    /**
     * Cuts float noise from repeated steps (0.1 + 0.2) to the shown precision.
     */
    private float round(float value) {
        // Float.toString gives the shortest decimal text, so BigDecimal rounds that text rather
        // than the float's exact binary value. For example, 0.70000005 at precision 1 becomes 0.7.
        return new BigDecimal(Float.toString(value)).setScale(precision(), RoundingMode.HALF_UP).floatValue();
    }

    private int precision() {
        return mode == MODE_INTEGER ? 0 : decimalPrecision;
    }

    private void showValue() {
        // toPlainString avoids exponent notation. Precision 0 shows 3.0 as 3; precision 2 shows it
        // as 3.00.
        etNumber.setText(new BigDecimal(Float.toString(currentValue)).setScale(precision(), RoundingMode.HALF_UP).toPlainString());
    }
}
