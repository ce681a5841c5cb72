/*
 * Shows a tabbed editing panel for an image element and turns each control change into a
 * DialogEvent passed to cb, tagged with getUid(). init wires up three tabs (style, align, color),
 * move and align buttons that send events with no value, and slider and number-view pairs for
 * light, contrast, rotation and scale that mirror each other. Light and contrast events carry both
 * current values, so a change to either one delivers the full pair. The public setters write into
 * the same controls that init attaches listeners to.
 */
package com.lanmerix.printmini.ui.dialog.main;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.flask.colorpicker.OnColorSelectedListener;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.databinding.DialogImgopBinding;
import com.lanmerix.printmini.ui.dialog.BaseDialog;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

public class ImageOpDialog extends BaseDialog<DialogImgopBinding> {

    private static final int MID_VALUE = 128 - 1;
    private static final int MAX_VALUE = 255;


    public ImageOpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImageOpDialog(Context context, String uid) {
        super(context, uid);
    }

    public ImageOpDialog(Context context) {
        super(context);
    }

    @Override
    public DialogImgopBinding inflateBinding() {
        return DialogImgopBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // Routes Back through the close button, so Back both hides the dialog and emits the hide
        // event rather than using the default dismissal.
        binding.ivCloseDialog.performClick();
    }

    @Override
    public void init() {
        // The color tab is only offered for PrintMini and MBrush devices
        if (APP.getInstance().getLocalDevice() != null) {
            if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName()) || "MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                binding.rbColor.setVisibility(View.VISIBLE);
            } else {
                binding.rbColor.setVisibility(View.GONE);
            }
        }

        binding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides rather than dismisses, then reports the hide with a null payload.
                hide();
                cb(new DialogEvent("event_hide_vew", null, getUid()));
            }
        });

        // Each tab listener acts only when its tab becomes checked, and it sets all three panels.
        // Exactly one of llStyle, llAlign and llColor is therefore visible, whichever tab was
        // unchecked.
        binding.rbStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.llStyle.setVisibility(View.VISIBLE);
                    binding.llAlign.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                }
            }
        });
        binding.rbAlign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.GONE);
                    binding.llAlign.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.rbColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.llStyle.setVisibility(View.GONE);
                    binding.llColor.setVisibility(View.VISIBLE);
                    binding.llAlign.setVisibility(View.GONE);
                }
            }
        });


        // Each selection the picker reports becomes one event carrying the color int. No
        // debouncing is done.
        binding.colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                cb(new DialogEvent("event_image_update_color", selectedColor, getUid()));
            }

        });

        // Move and align buttons send no value; the event name alone says which direction or edge.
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


        // Called after the tab listeners are attached so the style panel is shown. If the layout
        // already checks rbStyle, no change happens, no callback fires, and the panels keep their
        // layout visibility.
        binding.rbStyle.setChecked(true);
        binding.sbLight.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int currentValue, float streamFraction) {
                binding.lightNumberAdjustView.setCurrentValue(currentValue);

                // Sends light first and the contrast slider's progress second. The contrast event
                // uses the same order, so a receiver can read both fields the same way for either
                // event.
                cb(new DialogEvent("event_image_update_light", currentValue, binding.sbContrast.getProgress(), getUid()));
            }
        });
        // Values entered in the number view are pushed back to the slider, whose listener is the
        // only place light events are built.
        binding.lightNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(int newValue) {
                binding.sbLight.setProgress(newValue);
            }
        });
        // The default light of 50 is applied after both listeners are attached.
        binding.sbLight.setProgress(50);
        // Preset buttons carry their target value in the view tag
        View.OnClickListener lightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags must be integer strings. A missing tag makes toString throw
                // NullPointerException, and a non-numeric tag makes parseInt throw
                // NumberFormatException. Presets only move the slider; updating the number view
                // and sending the event are left to the slider's listener.
                int i = Integer.parseInt(v.getTag().toString());
                binding.sbLight.setProgress(i);
            }
        };
        binding.btnLightPlus.setOnClickListener(lightListener);
        binding.btnLightStandard.setOnClickListener(lightListener);
        binding.btnLightMinus.setOnClickListener(lightListener);


        binding.sbContrast.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int currentValue, float streamFraction) {
                binding.contrastNumberAdjustView.setCurrentValue(currentValue);
                cb(new DialogEvent("event_image_update_contrast", binding.sbLight.getProgress(), currentValue, getUid()));
            }
        });
        binding.contrastNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(int newValue) {
                binding.sbContrast.setProgress(newValue);
            }
        });
        // Default contrast of 50, matching the light default.
        binding.sbContrast.setProgress(50);
        View.OnClickListener contrastListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt(v.getTag().toString());
                binding.sbContrast.setProgress(i);
            }
        };
        binding.btnContrastPlus.setOnClickListener(contrastListener);
        binding.btnContrastStandard.setOnClickListener(contrastListener);
        binding.btnContrastMinus.setOnClickListener(contrastListener);


        binding.sbRoate.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int currentValue, float streamFraction) {
                binding.rotateNumberAdjustView.setCurrentValue(currentValue);
                cb(new DialogEvent("event_image_update_roate", currentValue, getUid()));
            }
        });
        binding.rotateNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(int newValue) {
                binding.sbRoate.setProgress(newValue);
            }
        });
        // Steps 45 from the current progress, e.g. 30 becomes 75 or -15. No range check is done
        // here.
        binding.ivClockwise45.setOnClickListener(view -> binding.sbRoate.setProgress(binding.sbRoate.getProgress() + 45));
        binding.ivAnticlockwise45.setOnClickListener(view -> binding.sbRoate.setProgress(binding.sbRoate.getProgress() - 45));


        binding.sbScale.setOnProgressChangedListener(new CustomSliderSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int currentValue, float streamFraction) {
                Log.d("TextDialog", "onProgressChanged: scale");
                // Slider progress is a percent, but the event and the number view use a factor:
                // progress 150 gives 1.5, and 100 gives 1.0.
                float v = currentValue * 1f / 100;
                binding.scaleNumberAdjustView.setCurrentValue(v);
                cb(new DialogEvent("event_image_update_scale", v, getUid()));
            }
        });
        binding.scaleNumberAdjustView.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(float newValue) {
                // Converts the factor back to percent with truncation: 1.257 becomes 125, so
                // precision finer than 0.01 is dropped.
                binding.sbScale.setProgress((int) (newValue * 100));
            }
        });
        // Progress 100 means the default scale factor of 1.0.
        binding.sbScale.setProgress(100);
        View.OnClickListener scaleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt(v.getTag().toString());
                binding.sbScale.setProgress(i);
            }
        };
        binding.btnScalePlus.setOnClickListener(scaleListener);
        binding.btnScaleStandard.setOnClickListener(scaleListener);
        binding.btnScaleMinus.setOnClickListener(scaleListener);


        binding.cbLrMirrorImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the new checked state. A setChecked call from setLr reaches here only when
                // the state actually changes, as with any CompoundButton.
                cb(new DialogEvent("event_image_update_lr_mirror_image", isChecked, getUid()));
            }
        });
        binding.cbTdMirrorImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb(new DialogEvent("event_image_update_td_mirror_image", isChecked, getUid()));
            }
        });
    }

    /**
     * The setters load values from outside into the controls, in the units the controls show:
     * light, contrast and rotation as raw slider progress, scale as a factor, and mirroring as
     * booleans.
     */
    public void setLight(int light) {
        binding.sbLight.setProgress(light);
    }

    public void setContrast(int contrast) {
        binding.sbContrast.setProgress(contrast);
    }

    public void setRoate(int roate) {
        binding.sbRoate.setProgress(roate);
    }

    /**
     * Takes a factor and stores a percent: 0.75 becomes progress 75, truncated the same way as the
     * number-view path.
     */
    public void updateScale(float scale) {
        binding.sbScale.setProgress((int) (scale * 100));
    }

    public void setLr(boolean lr) {
        // Like the user toggling it, this fires the mirror listener only if the checked state
        // differs.
        binding.cbLrMirrorImage.setChecked(lr);
    }

    public void setUd(boolean ud) {
        binding.cbTdMirrorImage.setChecked(ud);
    }

    @Override
    public String getTitle() {
        // Fixed identifier for this dialog, the same for every instance whatever its uid.
        return "Dialog_OP";
    }
}
