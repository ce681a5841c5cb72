/*
 * TextView used as a button whose background is a state list of two rounded rectangles, one for
 * the pressed state and one for the rest, built from XML attributes or later through setBgColor.
 * The text colour can switch the same way. The radius read in the constructor is kept, so later
 * backgrounds share it.
 */
package com.jallaza.dxapp.lib.widget.effect.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jallaza.dxapp.lib.R;

/**
 * Text button with a rounded colour background that changes colour while pressed.
 */
public class EffectColorButton extends TextView {

    private float radius;

    public EffectColorButton(Context context) {
        this(context, null);
    }

    public EffectColorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EffectColorBtn);
        // With no attributes set, the background is transparent with square corners.
        int bgNormal = a.getColor(R.styleable.EffectColorBtn_effectColor_bgNormalColor, Color.TRANSPARENT);
        // Each pressed colour defaults to its normal colour, so leaving it out gives a button that
        // does not change on touch.
        int bgPressed = a.getColor(R.styleable.EffectColorBtn_effectColor_bgPressedColor, bgNormal);
        radius = a.getDimension(R.styleable.EffectColorBtn_effectColor_radius, 0);
        // The text colour is replaced only when a normal text colour is given; otherwise the
        // style's own text colour stays.
        if (a.hasValue(R.styleable.EffectColorBtn_effectColor_textNormalColor)) {
            int textNormal = a.getColor(R.styleable.EffectColorBtn_effectColor_textNormalColor, Color.BLACK);
            int textPressed = a.getColor(R.styleable.EffectColorBtn_effectColor_textPressedColor, textNormal);
            // State lists use the first match, so the pressed entry must come first; the empty set
            // matches any state and acts as the default.
            setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{textPressed, textNormal}));
        }
        a.recycle();
        setBgColor(new int[]{bgNormal, bgPressed});
    }

    /**
     * colors[0] is the normal background, colors[1] the pressed one.
     */
    public void setBgColor(int[] colors) {
        // colors needs at least two entries, or it throws ArrayIndexOutOfBoundsException. Each
        // call builds a new drawable that replaces the old background, with the pressed state
        // again added before the default.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, roundRect(colors[1]));
        background.addState(new int[]{}, roundRect(colors[0]));
        setBackground(background);
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius comes from the constructor's attributes and has no setter, so every
        // background keeps it; 0 gives square corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
