/*
 * Edits a QR code element on the canvas: the dialog offers a text input, a scale slider, move and
 * align buttons and a color picker, and turns each user action into a DialogEvent passed to cb,
 * tagged with this dialog's uid. Three radio buttons switch between the style, align and color
 * panels so that only one panel shows at a time. The scale slider and the number view mirror each
 * other, with slider progress counting hundredths of the scale. The stored text reaches the input
 * only inside init, so a later setText does not change what is shown.
 */
package com.lanmerix.printmini.ui.dialog.main;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import com.flask.colorpicker.OnColorSelectedListener;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.databinding.DialogQrcodeBinding;
import com.lanmerix.printmini.ui.dialog.BaseDialog;
import com.lanmerix.printmini.util.KeyboardUtils;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

public class QrCodeDialog extends BaseDialog<DialogQrcodeBinding> {
    /**
     * Starting content for the input, held until init copies it in once.
     */
    private String text;

    public QrCodeDialog(Context context) {
        super(context);
    }

    public QrCodeDialog(Context context, String uid) {
        super(context, uid);
    }

    public QrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Turns a scale factor into slider progress, e.g. 1.5 becomes 150; the int cast truncates, so
     * 0.999 becomes 99.
     */
    public void updateScale(float scale) {
        binding.sbScale.setProgress((int) (scale * 100));
    }

    @Override
    public DialogQrcodeBinding inflateBinding() {
        return DialogQrcodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the close button, so the dialog hides and the hide event goes out
        // exactly as on a tap.
        binding.ivCloseDialog.performClick();
    }


    @Override
    public void init() {
        // The color tab's visibility is set only when a local device is known; with no device it
        // keeps its layout default.
        if (APP.getInstance().getLocalDevice() != null) {
            if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())||
                    "MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                binding.rbColor.setVisibility(View.VISIBLE);
            } else {
                binding.rbColor.setVisibility(View.GONE);
            }
        }
        binding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides first, then tells the listener the element's editor is gone.
                hide();

                cb(new DialogEvent("event_hide_vew", null, getUid()));

            }
        });
        binding.rbStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only on the button being checked; the button being unchecked also fires,
                // with false, and must not change the panels.
                if (isChecked) {
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.rbAlign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.llAlign.setVisibility(View.VISIBLE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                }
            }
        });
        binding.rbColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // The chosen color int is the event payload.
                cb(new DialogEvent("EVENT_QR_CODE_UPDATE_COLOR", selectedColor, getUid()));
            }
        });

        // Move events carry no payload; only the event name gives the direction.
        binding.ivMoveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_MOVE", null, getUid()));
            }
        });
        binding.ivMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_MOVE", null, getUid()));
            }
        });
        binding.ivMoveLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_MOVE", null, getUid()));
            }
        });
        binding.ivMoveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_MOVE", null, getUid()));
            }
        });
        // Align events, like the move events, have a null payload and differ only by name.
        binding.ivLeftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_LEFT_ALIGN", null, getUid()));
            }
        });
        binding.ivRightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_RIGHT_ALIGN", null, getUid()));
            }
        });
        binding.ivHAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN", null, getUid()));
            }
        });
        binding.ivVAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_VERTICAL_ALIGN", null, getUid()));
            }
        });
        binding.ivTopAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_TOP_ALIGN", null, getUid()));
            }
        });
        binding.ivBottomAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb(new DialogEvent("EVENT_VIEW_UPDATE_BOTTOM_ALIGN", null, getUid()));
            }
        });
        binding.sbScale.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Turns progress back into a scale, e.g. 75 gives 0.75, then updates the number
                // view and sends that scale under this event name.
                float viewValue = progress * 1.f / 100;
                binding.scaleNumberAdjustView.setCurrentValue(viewValue);
                cb(new DialogEvent("EVENT_BAR_CODE_UPDATE_SCALE", viewValue, getUid()));
            }
        });
        binding.scaleNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Feeds a typed value back to the slider, e.g. 1.2 gives progress 120, so the
                // slider listener above sends the scale event.
                binding.sbScale.setProgress((int) (value * 100));
            }
        });
        // Starts at scale 1.0; it is set after both listeners are attached, so any callback it
        // triggers reaches them.
        binding.sbScale.setProgress(100);

        // The text is set before the watcher is added, so loading the initial content sends no
        // update event.
        binding.etInput.setText(text);
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text on every edit, not only the changed part.
                cb(new DialogEvent("EVENT_QR_CODE_UPDATE_CONTENT", s.toString(), getUid()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checking the style tab runs its listener, which opens the style panel by default.
        binding.rbStyle.setChecked(true);
        // Posted so the keyboard opens after the current layout pass, when the input can take
        // focus.
        binding.etInput.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(binding.etInput);
            }
        });
    }

    @Override
    public String getTitle() {
        // Fixed title that identifies this dialog.
        return "Dialog_QR";
    }

    /**
     * Only stores the value; it shows in the input the next time init runs.
     */
    public void setText(String text) {
        this.text = text;
    }
}
