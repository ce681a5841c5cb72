/*
 * Backs a dialog that edits one barcode element: every user action becomes a DialogEvent carrying
 * the dialog's uid and is handed to cb, so whatever listens applies the change to the matching
 * barcode. init reads initShowText and text, so set them before init runs. After that, typing
 * changes only the events sent, not these fields. Four tab buttons switch between the input,
 * color, style and align panels. The scale, space and height sliders each stay in sync both ways
 * with a number adjust view.
 */
package com.lanmerix.printmini.ui.dialog.main;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.flask.colorpicker.OnColorSelectedListener;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.databinding.DialogBarcodeBinding;
import com.lanmerix.printmini.ui.dialog.BaseDialog;
import com.lanmerix.printmini.util.KeyboardUtils;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

public class BarCodeDialog extends BaseDialog<DialogBarcodeBinding> {
    /**
     * Starting state of the show-text checkbox; only init reads it.
     */
    private boolean initShowText;
    /**
     * Starting content of the input field; only init reads it, and user edits are sent as events
     * rather than stored back here.
     */
    private String text;

    public BarCodeDialog(Context context) {
        super(context);
    }

    public BarCodeDialog(Context context, String uid) {
        super(context, uid);
    }

    public BarCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public DialogBarcodeBinding inflateBinding() {
        return DialogBarcodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getTitle() {
        return "Dialog_BarCode";
    }

    public void updateScale(float scale) {
        // Converts the scale to slider progress in hundredths, with truncation: 1.257 gives 125.
        binding.sbScale.setProgress((int) (scale * 100));
    }

    public boolean isInitShowText() {
        return initShowText;
    }

    public void setInitShowText(boolean initShowText) {
        this.initShowText = initShowText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the close button, so it hides the dialog and sends the hide event just
        // as a tap on close does.
        binding.ivCloseDialog.performClick();
    }

    @Override
    public void init() {
        // This runs before the checkbox listener is attached further down, so the starting state
        // sends no content-visible event.
        binding.cbShowText.setChecked(initShowText);
        // This is set before the CJK filter and the text watcher are attached, so the starting
        // text is neither filtered nor sent as a content event.
        binding.etInput.setText(text);

        // Only the two named device types get the color tab; with no local device the tab keeps
        // the visibility set in the layout.
        if (APP.getInstance().getLocalDevice() != null) {
            if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName()) || "MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                binding.rbColor.setVisibility(View.VISIBLE);
            } else {
                binding.rbColor.setVisibility(View.GONE);
            }
        }
        binding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                cb(new DialogEvent("event_hide_vew", null, getUid()));
            }
        });

        // Each tab listener acts only when its button becomes checked: it shows its own panel and
        // hides the other three. The unchecked call is ignored, because the button that becomes
        // checked does the switch.
        binding.rbInput.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    binding.flInput.setVisibility(View.VISIBLE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    // The input tab is the only one that opens the keyboard; every other tab hides
                    // it.
                    KeyboardUtils.showKeyboard(binding.etInput);
                }
            }
        });
        binding.rbColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(compoundButton);
                }
            }
        });
        binding.rbStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.VISIBLE);
                    binding.llColor.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(compoundButton);
                }
            }
        });
        binding.rbAlign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    binding.flInput.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.VISIBLE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(compoundButton);
                }
            }
        });

        // The move and align buttons send events with a null payload; the event name and uid alone
        // tell the receiver what to do.
        binding.ivMoveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_MOVE", null, getUid()));
            }
        });
        binding.ivMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_MOVE", null, getUid()));
            }
        });
        binding.ivMoveLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_MOVE", null, getUid()));
            }
        });
        binding.ivMoveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_MOVE", null, getUid()));
            }
        });

        binding.ivLeftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_ALIGN", null, getUid()));
            }
        });

        binding.ivRightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_ALIGN", null, getUid()));
            }
        });

        binding.ivHAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN", null, getUid()));
            }
        });

        binding.ivVAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_VERTICAL_ALIGN", null, getUid()));
            }
        });

        binding.ivTopAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_ALIGN", null, getUid()));
            }
        });

        binding.ivBottomAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_ALIGN", null, getUid()));
            }
        });

        binding.cbShowText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The payload is the new checked state, boxed as a Boolean.
                cb(new DialogEvent("EVENT_BAE_CODE_UPDATE_CONTENT_VISIBLE", b, getUid()));
            }
        });

        binding.sbScale.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                Log.d("TextDialog", "onProgressChanged: scale");
                // Progress is in hundredths of the scale and is divided as a float, so 150 becomes
                // 1.5.
                float scale = progress * 1.f / 100;
                // This keeps the number view showing the value the slider just reported.
                binding.scaleNumberAdjustView.setCurrentValue(scale);
                cb(new DialogEvent("EVENT_BAR_CODE_UPDATE_SCALE", scale, getUid()));
            }
        });

        binding.scaleNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The reverse conversion truncates toward zero, so 1.259 becomes progress 125.
                binding.sbScale.setProgress((int) (value * 100));
            }
        });
        // A default progress of 100 stands for a scale of 1.0.
        binding.sbScale.setProgress(100);

        binding.sbSpace.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // The number view shows the raw progress, while the event carries it in tenths.
                binding.spaceNumberAdjustView.setCurrentValue(progress);
                // Dividing by 10.0f gives the space in tenths, so progress 25 is sent as 2.5.
                cb(new DialogEvent("EVENT_BAR_CODE_UPDATE_SPACE", progress / 10.0f, getUid()));
            }
        });

        binding.spaceNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                binding.sbSpace.setProgress(value);
            }
        });
        // A default progress of 10 is sent as a space of 1.0.
        binding.sbSpace.setProgress(10);

        binding.sbHeight.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                binding.heightNumberAdjustView.setCurrentValue(progress);
                // Height uses the same tenths scale as space, so progress 35 is sent as 3.5.
                cb(new DialogEvent("EVENT_BAR_CODE_UPDATE_HEIGHT", progress / 10.0f, getUid()));
            }
        });
        binding.heightNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                binding.sbHeight.setProgress(value);
            }
        });
        // A default progress of 10 is sent as a height of 1.0.
        binding.sbHeight.setProgress(10);
        binding.colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // The payload is the color as the picker reports it, a packed int.
                cb(new DialogEvent("EVENT_BAR_CODE_UPDATE_COLOR", selectedColor, getUid()));
            }
        });
        // The filter rejects the whole inserted chunk if any of its chars is in the CJK Unified
        // Ideographs block. Returning "" drops the entire insertion, so pasting "A中B" inserts
        // nothing. Returning null keeps the insertion unchanged. Only that one block is checked,
        // char by char, so characters from other blocks pass.
        InputFilter cjkFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so any filter set on the field before this
        // call no longer applies.
        binding.etInput.setFilters(new InputFilter[]{
                cjkFilter
        });
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence source, int start, int before, int count) {
                // Each change sends the complete current text, not just the changed range. It
                // fires only for text that got past the filter.
                cb(new DialogEvent("EVENT_BAE_CODE_UPDATE_CONTENT", source.toString(), getUid()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checking the input tab waits 200 ms on the view's queue, so the input panel and keyboard
        // appear after init has returned rather than during it.
        binding.rbInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.rbInput.setChecked(true);
            }
        }, 200);
    }
}
