/*
 * Runs a freehand drawing dialog around a canvas view, with a brush-size seek bar, six colour
 * swatches, an eraser, a clear button, a close button and a finish button. init wires every
 * control once, and the handlers share state only through the binding's views. The swatch handlers
 * and the eraser keep a single-selection look: the chosen swatch is selected, the others are
 * cleared, and the eraser background shows whether it is active. Finishing passes the canvas
 * bitmap and its line points back through cb and then hides the dialog. Closing hides first and
 * then reports a hide event instead.
 */
package com.lanmerix.printmini.ui.dialog.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.databinding.DialogCanvasBinding;
import com.lanmerix.printmini.ui.dialog.BaseDialog;

public class CanvasDialog extends BaseDialog<DialogCanvasBinding> {

    private boolean isRubber = false;//橡皮

    public CanvasDialog(@NonNull Context context) {
        super(context);
    }

    public CanvasDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CanvasDialog(@NonNull Context context, String uid) {
        super(context, uid);
    }

    @Override
    public String getTitle() {
        return "Dialog_Canvas";
    }

    @Override
    public DialogCanvasBinding inflateBinding() {
        return DialogCanvasBinding.inflate(getLayoutInflater());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        // The colour row is shown only when the local device name is exactly "PrintMini" or
        // "MBrush", and hidden for any other name. When there is no local device, neither branch
        // runs and the row keeps its layout visibility.
        if (APP.getInstance().getLocalDevice() != null)
            if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())
                    || "MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                binding.llColor.setVisibility(View.VISIBLE);
            } else {
                binding.llColor.setVisibility(View.GONE);
            }
        binding.ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                // The event carries no payload, only the dialog uid, so the receiver can tell
                // which dialog was dismissed without getting any drawing.
                cb(new DialogEvent("event_hide_vew", null, getUid()));
            }
        });

        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.canvas.clear();
            }
        });

        binding.ivRubber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eraser draws with the fixed colour #ECECEC rather than removing strokes. The
                // grey background marks it as active, and each swatch handler sets it back to
                // white.
                binding.ivRubber.setBackgroundColor(Color.parseColor("#999999"));
                binding.canvas.updatePaintColor(Color.parseColor("#ECECEC"));
                // The width is taken again from the seek bar so the eraser stroke matches the
                // current size label.
                binding.canvas.updatePaintWidth(binding.sbSize.getProgress());
                binding.iv1.setSelected(false);
                binding.iv2.setSelected(false);
                binding.iv3.setSelected(false);
                binding.iv4.setSelected(false);
                binding.iv5.setSelected(false);
                binding.iv6.setSelected(false);
            }
        });

        binding.ivSmallSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // SeekBar clamps progress to its range, so pressing this at the minimum leaves the
                // value unchanged. Any real change goes through onProgressChanged, which updates
                // both the label and the paint width.
                binding.sbSize.setProgress(binding.sbSize.getProgress() - 1);

            }
        });

        binding.ivBigSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.sbSize.setProgress(binding.sbSize.getProgress() + 1);
            }
        });

        binding.sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Label and stroke width both come straight from progress. For example, progress 5
                // shows "5" and sets a paint width of 5. This also runs for the -1/+1 buttons, not
                // only for drags.
                binding.tvSize.setText(progress + "");
                binding.canvas.updatePaintWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each swatch handler follows the same pattern: reset the eraser marker, select
                // only its own swatch, then set the paint colour. The width is left as it is, so a
                // size chosen earlier still applies.
                binding.ivRubber.setBackgroundColor(Color.WHITE);
                binding.iv1.setSelected(true);
                binding.iv2.setSelected(false);
                binding.iv3.setSelected(false);
                binding.iv4.setSelected(false);
                binding.iv5.setSelected(false);
                binding.iv6.setSelected(false);
                binding.canvas.updatePaintColor(Color.BLACK);
            }
        });

        binding.iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.iv2.setSelected(true);
                binding.iv1.setSelected(false);
                binding.iv3.setSelected(false);
                binding.iv4.setSelected(false);
                binding.iv5.setSelected(false);
                binding.ivRubber.setBackgroundColor(Color.WHITE);
                binding.iv6.setSelected(false);
                // The swatches are ordered as black, #0160FD, #32C759, #FECC01, #FF3A2F and
                // #4D22B2, from iv1 to iv6.
                binding.canvas.updatePaintColor(Color.parseColor("#0160FD"));

            }
        });

        binding.iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.iv3.setSelected(true);
                binding.iv1.setSelected(false);
                binding.iv2.setSelected(false);
                binding.iv4.setSelected(false);

                binding.ivRubber.setBackgroundColor(Color.WHITE);
                binding.iv5.setSelected(false);
                binding.iv6.setSelected(false);
                binding.canvas.updatePaintColor(Color.parseColor("#32C759"));
            }
        });

        binding.iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.iv1.setSelected(false);
                binding.iv2.setSelected(false);
                binding.iv3.setSelected(false);
                binding.ivRubber.setBackgroundColor(Color.WHITE);
                binding.iv4.setSelected(true);
                binding.iv5.setSelected(false);
                binding.iv6.setSelected(false);
                binding.canvas.updatePaintColor(Color.parseColor("#FECC01"));

            }
        });

        binding.iv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.iv1.setSelected(false);
                binding.iv2.setSelected(false);
                binding.iv3.setSelected(false);
                binding.iv4.setSelected(false);
                binding.iv5.setSelected(true);
                binding.ivRubber.setBackgroundColor(Color.WHITE);
                binding.iv6.setSelected(false);
                binding.canvas.updatePaintColor(Color.parseColor("#FF3A2F"));

            }
        });

        binding.iv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.iv1.setSelected(false);
                binding.iv2.setSelected(false);
                binding.iv3.setSelected(false);
                binding.ivRubber.setBackgroundColor(Color.WHITE);
                binding.iv4.setSelected(false);
                binding.iv5.setSelected(false);
                binding.iv6.setSelected(true);
                binding.canvas.updatePaintColor(Color.parseColor("#4D22B2"));

            }
        });
        // Only the selection state of the first swatch is set here, after all listeners are
        // attached. This line does not change the canvas paint colour.
        binding.iv1.setSelected(true);

        binding.tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap and the line points are read from the canvas before hide runs, so the
                // receiver gets the drawing as it stood when finish was pressed. The uid ties the
                // update back to this dialog instance.
                cb(new DialogEvent("EVENT_CANVAS_UPDATE_CONTENT"
                        , binding.canvas.getCacheBitmap()
                        , binding.canvas.getLinePoints(), getUid()));
                hide();
            }
        });

    }

}
