/*
 * Lets the user read and change the connected printer's settings. It picks one of two panels from
 * the local device name: a Wi-Fi panel for the two network models and a BLE panel for the
 * Bluetooth model. init wires every control and starts the matching read: getBleDeviceInfo fills a
 * PrinterConfig over BLE and updateViews copies it into the views, while getWifiDeviceInfo fetches
 * HTTP configuration and retries through askWifiDeviceInfoAgain. BLE edits flow from text
 * watchers, step buttons and dialogs into the shared config object, which the save button
 * serializes and sends back. Network and BLE work runs on OkHttp or ThreadPoolHelper threads, and
 * every view update is handed back through MainExecutor.
 */
package com.lanmerix.printmini.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.helper.ThreadPoolHelper;
import com.tencent.bugly.common.utils.StringUtil;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.databinding.ActivityDeviceSettingBinding;
import com.lanmerix.printmini.helper.CrcHelper;
import com.lanmerix.printmini.helper.HexHelper;
import com.lanmerix.printmini.print.ble.BlePrintHelper;
import com.lanmerix.printmini.print.ble.BleResult;
import com.lanmerix.printmini.print.ble.DataPrinter;
import com.lanmerix.printmini.print.ble.PrinterConfig;
import com.lanmerix.printmini.view.print.PrintViewGroup;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettingActivity extends BaseActivity<ActivityDeviceSettingBinding> {

    /**
     * One client serves every HTTP request of the screen, both the asynchronous reads and the
     * blocking saves.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Asks the printer for its settings again after a request that failed, a second later, until
     * this screen is closed.
     */
    private final Runnable wifiInfoRetry = new Runnable() {
        @Override
        public void run() {
            // getWifiDeviceInfo reissues every request of the current model, not only the one that
            // failed.
            if (!isDestroyed()) {
                getWifiDeviceInfo();
            }
        }
    };

    private String TAG = "DeviceSettingActivity";
    /**
     * Holds the BLE parameters being edited. Every watcher, step button and dialog writes here,
     * and tvFinishBle serializes it. It is set only by getBleDeviceInfo, so it stays null while
     * the Wi-Fi panel is shown.
     */
    private PrinterConfig config;
    /**
     * Index picked in whichever single-choice dialog is open. The level, print mode and nozzle
     * dialogs all share it, so each dialog resets it when shown and its OK handler reads it back.
     */
    int select;

    /**
     * Largest chunk, in bytes, asked for in one request when bleGetDeviceInfo reads the parameters
     * in pieces.
     */
    private static final int MAX_FILE_LENGTH = 1024;

    /**
     * Password last read from the device through get_wifi; the save path compares the edited
     * password with it. It stays null until that read succeeds, and equals(null) is false, so a
     * save before then always sends the Wi-Fi settings.
     */
    private String oldWifiPsw;

    /**
     * Wires the back button, shows the panel for the current model and starts the first read, then
     * attaches every listener. The BLE read's results are posted back to the main thread, and
     * updateViews' setText calls then pass through the watchers attached here.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the panel for the current model is made visible. A device name matching none of the
        // three leaves both panels as the layout sets them and starts no read, so config stays
        // null.
        if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName()) ||
                "MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
            binding.clWifiDeviceSetting.setVisibility(View.VISIBLE);
            binding.clBleDeviceSetting.setVisibility(View.GONE);
            getWifiDeviceInfo();
        } else if ("PrintIcon".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
            binding.clWifiDeviceSetting.setVisibility(View.GONE);
            binding.clBleDeviceSetting.setVisibility(View.VISIBLE);
            getBleDeviceInfo();
        }

        // Start delay field. Each keystroke is parsed and clamped to 0..32767, the range of the
        // short kept in config. Writing the clamped text back re-enters this watcher: typing 40000
        // stores 32767, and the nested pass for "32767" stores it again. Empty text is skipped
        // here and filled with 0 when focus leaves. Text that is not a whole number, such as a
        // lone minus sign, becomes 0.
        binding.tvStartValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        int i = Integer.parseInt(s.toString());
                        if (i < 0) {
                            i = 0;
                            binding.tvStartValue.setText("0");
                        } else if (i > 32767) {
                            i = 32767;
                            binding.tvStartValue.setText("32767");
                        }
                        Log.d(TAG, "tvStartValue : " + i);
                        config.setDelay((short) i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setDelay((short) 0);
                        binding.tvStartValue.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Empty text is ignored while typing so the field can be cleared and retyped. This fills
        // in 0 once focus moves away, which keeps the field and config in step. The other numeric
        // fields below follow the same pattern.
        binding.tvStartValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvStartValue.getText().toString())) {
                        config.setDelay((short) 0);
                        binding.tvStartValue.setText("0");
                    }
                }
            }
        });

        // Steps the delay down by one and stops at 0: a delay of 0 gives -1, which is raised back
        // to 0. The setText also runs the watcher, which writes the same value again.
        binding.ivReduceStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getDelay() - 1);
                if (i <= 0) {
                    i = 0;
                }
                config.setDelay(i);
                binding.tvStartValue.setText(i + "");
            }
        });

        // Steps the delay up by one and shows the result; the watcher above then applies its own
        // 0..32767 clamp to the new text.
        binding.ivAddStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getDelay() + 1);
                if (i >= 32767) {
                    i = 32767;
                }
                config.setDelay(i);
                binding.tvStartValue.setText(i + "");
            }
        });

        // Same fill-on-blur rule for speed: an empty field becomes 0 in both the view and config.
        binding.tvSpeedValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvSpeedValue.getText().toString())) {
                        config.setSpeed(0);
                        binding.tvSpeedValue.setText("0");
                    }
                }
            }
        });

        // Speed field, clamped to 0..10. While cbCode is checked, speed is pinned to 0, so typed
        // text is ignored and config keeps 0. Parsing uses Short.parseShort, so a value past the
        // short range such as 40000 throws and resets to 0 instead of being clamped to 10.
        binding.tvSpeedValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.cbCode.isChecked()) {
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        short i = Short.parseShort(s.toString());
                        if (i < 0) {
                            i = 0;
                            binding.tvSpeedValue.setText("0");
                        } else if (i > 10) {
                            i = 10;
                            binding.tvSpeedValue.setText("10");
                        }
                        config.setSpeed(i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setSpeed(0);
                        binding.tvSpeedValue.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Speed steps are refused while cbCode is checked. Otherwise speed moves by one within
        // 0..10; at 0 a press gives -1, which is raised back to 0.
        binding.ivReduceSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbCode.isChecked()) {
                    return;
                }
                int i = config.getSpeed() - 1;
                if (i <= 0) {
                    i = 0;
                }
                config.setSpeed(i);
                binding.tvSpeedValue.setText(i + "");
            }
        });

        // At 10 a press computes 11, which is held at 10.
        binding.ivAddSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.cbCode.isChecked()) {
                    return;
                }
                int i = config.getSpeed() + 1;
                if (i >= 10) {
                    i = 10;
                }
                config.setSpeed(i);
                binding.tvSpeedValue.setText(i + "");
            }
        });

        // An empty interval becomes 0 when focus leaves.
        binding.tvTimeIntervalValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvTimeIntervalValue.getText().toString())) {
                        config.setInterval((short) 0);
                        binding.tvTimeIntervalValue.setText("0");
                    }
                }
            }
        });

        // Time interval field, with the same parse, 0..32767 clamp and reset-to-0 rules as the
        // start delay.
        binding.tvTimeIntervalValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        int i = Integer.parseInt(s.toString());
                        if (i < 0) {
                            i = 0;
                            binding.tvTimeIntervalValue.setText("0");
                        } else if (i > 32767) {
                            i = 32767;
                            binding.tvTimeIntervalValue.setText("32767");
                        }
                        config.setInterval((short) i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setInterval((short) 0);
                        binding.tvTimeIntervalValue.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Decrements in short arithmetic; an interval of 0 becomes -1 and is raised to 0.
        binding.ivReduceTimeInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getInterval() - 1);
                if (i <= 0) {
                    i = 0;
                }
                config.setInterval(i);
                binding.tvTimeIntervalValue.setText(i + "");
            }
        });

        // Increments in int, so 32767 plus one is 32768 before the cap brings it back to 32767.
        // The later cast to short therefore never sees a value out of range.
        binding.ivAddTimeInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = config.getInterval() + 1;
                if (i >= 32767) {
                    i = 32767;
                }
                config.setInterval((short) i);
                binding.tvTimeIntervalValue.setText(i + "");
            }
        });

        // An empty print count becomes 0 when focus leaves.
        binding.tvPrintCountValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvPrintCountValue.getText().toString())) {
                        config.setCount((short) 0);
                        binding.tvPrintCountValue.setText("0");
                    }
                }
            }
        });

        // Print count uses the same 0..32767 range and reset rules as the start delay; typing
        // 50000 stores 32767 and shows "32767".
        binding.tvPrintCountValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        int i = Integer.parseInt(s.toString());
                        if (i < 0) {
                            i = 0;
                            binding.tvPrintCountValue.setText("0");
                        } else if (i > 32767) {
                            i = 32767;
                            binding.tvPrintCountValue.setText("32767");
                        }
                        config.setCount((short) i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setCount((short) 0);
                        binding.tvPrintCountValue.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Steps the count down by one, stopping at 0.
        binding.ivReducePrintCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getCount() - 1);
                if (i <= 0) {
                    i = 0;
                }
                config.setCount(i);
                binding.tvPrintCountValue.setText(i + "");
            }
        });

        binding.ivAddPrintCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getCount() + 1);
                if (i >= 32767) {
                    i = 32767;
                }
                config.setCount(i);
                binding.tvPrintCountValue.setText(i + "");
            }
        });

        // cbCode pins speed to 0. Checking it writes 0 to config and to the field, and the speed
        // watcher and step buttons then refuse changes. Unchecking restores no earlier speed;
        // speed stays 0 until it is edited.
        binding.cbCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.cbCode.requestFocus();
                if (isChecked) {
                    config.setSpeed(0);
                    binding.tvSpeedValue.setText(0 + "");
                }
            }
        });


        // An empty flash time becomes 0 when focus leaves.
        binding.tvFlashTimeValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvFlashTimeValue.getText().toString())) {
                        config.setPrintertime(0);
                        binding.tvFlashTimeValue.setText("0");
                    }
                }
            }
        });

        // Flash time field, clamped to 0..32767 like the start delay; unparseable text becomes 0.
        binding.tvFlashTimeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        int i = Integer.parseInt(s.toString());
                        if (i < 0) {
                            i = 0;
                            binding.tvFlashTimeValue.setText("0");
                        } else if (i > 32767) {
                            i = 32767;
                            binding.tvFlashTimeValue.setText("32767");
                        }
                        config.setPrintertime((short) i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setPrintertime(0);
                        binding.tvFlashTimeValue.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Flash time steps are done in int, so the 0 floor and the 32767 cap are applied before
        // any narrowing.
        binding.ivReduceFlashTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = config.getPrintertime() - 1;
                if (i <= 0) {
                    i = 0;
                }
                config.setPrintertime(i);
                binding.tvFlashTimeValue.setText(i + "");
            }
        });

        binding.ivAddFlashTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = config.getPrintertime() + 1;
                if (i >= 32767) {
                    i = 32767;
                }
                config.setPrintertime(i);
                binding.tvFlashTimeValue.setText(i + "");
            }
        });

        binding.tvFlashCountValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvFlashCountValue.getText().toString())) {
                        config.setPrintercount((short) 0);
                        binding.tvFlashCountValue.setText("0");
                    }
                }
            }
        });

        // Flash count uses the same rules but a tighter 0..400 range: typing 999 stores 400 and
        // shows "400".
        binding.tvFlashCountValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        int i = Integer.parseInt(s.toString());
                        if (i < 0) {
                            i = 0;
                            binding.tvFlashCountValue.setText("0");
                        } else if (i > 400) {
                            i = 400;
                            binding.tvFlashCountValue.setText("400");
                        }
                        config.setPrintercount((short) i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setPrintercount((short) 0);
                        binding.tvFlashCountValue.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.ivReduceFlashCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getPrintercount() - 1);
                if (i <= 0) {
                    i = 0;
                }
                config.setPrintercount(i);
                binding.tvFlashCountValue.setText(i + "");
            }
        });

        // The up step stops at 400: from 400 it computes 401 and holds at 400.
        binding.ivAddFlashCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getPrintercount() + 1);
                if (i >= 400) {
                    i = 400;
                }
                config.setPrintercount(i);
                binding.tvFlashCountValue.setText(i + "");
            }
        });

        // Picks low or high print level. The dialog always opens with the first item selected,
        // whatever the stored level, and OK writes the chosen index (0 low, 1 high) as the level
        // byte. Closing without OK leaves config untouched.
        binding.tvAValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] items = {getString(R.string.low_level), getString(R.string.high_level)};
                int i = 0;
                select = i;
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSettingActivity.this);
                builder.setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select = which;
                    }
                });

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setPrintlevel((byte) select);
                        binding.tvAValue.setText(items[select]);
                    }
                });

                builder.show();
            }
        });


        // Ink voltage is stored in thousandths and shown with one decimal, and each press moves it
        // by 0.1 within 7.0..12.5. For example, 9000 gives 9.0 minus 0.1, about 8.9, which is
        // stored as 1000 times that, truncated to a short. The field has no text watcher, so typed
        // values reach config only when tvFinishBle parses the field.
        binding.ivReduceMoheType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float inkvoltage = config.getInkvoltage();
                float i = (float) (inkvoltage / 1000 - 0.1);
                if (i <= 7.0f) {
                    i = 7.0f;
                }

                config.setInkvoltage((short) (1000 * i));
                // Locale.US keeps the decimal separator a dot, which the Float.parseFloat in
                // tvFinishBle reads back.
                binding.tvMoheTypeValue.setText(String.format(Locale.US, "%.1f", i));
            }
        });

        // Mirrors the down step with a 12.5 ceiling, which is 12500 in config.
        binding.ivAddMoheType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float inkvoltage = config.getInkvoltage();
                float i = (float) (inkvoltage / 1000 + 0.1);
                if (i >= 12.5f) {
                    i = 12.5f;
                }
                config.setInkvoltage((short) (1000 * i));
                binding.tvMoheTypeValue.setText(String.format(Locale.US, "%.1f", i));
            }
        });

        // An empty pulse width is replaced on blur by the 0.5 minimum, stored as 500 thousandths.
        binding.tvPmwWValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvPmwWValue.getText().toString())) {
                        config.setPulsewidth((short) (500));
                        binding.tvPmwWValue.setText("0.5");
                    }
                }
            }
        });

        // Pulse width is typed in units with decimals and stored times 1000, clamped to 0.5..4.0.
        // Typing 1.8 stores 1800. Typing 0 or a half-typed "0." parses as 0.0 and is raised to
        // "0.5". Text that Float.parseFloat rejects also becomes 0.5.
        binding.tvPmwWValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        float i = Float.parseFloat(s.toString());
                        if (i < 0.5) {
                            i = (0.5f);
                            binding.tvPmwWValue.setText(String.format(Locale.US, "%.1f", i));
                        } else if (i > 4) {
                            i = (4);
                            binding.tvPmwWValue.setText(String.format(Locale.US, "%.1f", i));
                        }
                        config.setPulsewidth((short) (1000 * i));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setPulsewidth((short) (500));
                        binding.tvPmwWValue.setText(String.format(Locale.US, "%.1f", 0.5));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Steps pulse width by 0.1 within 0.5..4.0, converting from thousandths and back: 1800
        // becomes 1.7 and is stored near 1700.
        binding.ivReducePmwW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float pulsewidth = config.getPulsewidth();
                float i = (float) (pulsewidth / 1000 - 0.1);
                if (i <= 0.5f) {
                    i = 0.5f;
                }

                config.setPulsewidth((short) (1000 * i));
                binding.tvPmwWValue.setText(String.format(Locale.US, "%.1f", i));
            }
        });

        binding.ivAddPmwW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float pulsewidth = config.getPulsewidth();
                float i = (float) (pulsewidth / 1000 + 0.1);
                if (i >= 4.0f) {
                    i = 4.0f;
                }

                config.setPulsewidth((short) (1000 * i));
                binding.tvPmwWValue.setText(String.format(Locale.US, "%.1f", i));
            }
        });
        // Colcycle's minimum is 1, not 0, so an empty field is refilled with 1 on blur.
        binding.tvMoheUnitValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvMoheUnitValue.getText().toString())) {
                        config.setColcycle((short) 1);
                        binding.tvMoheUnitValue.setText("1");
                    }
                }
            }
        });

        // Colcycle accepts only 1..5: 0 or less becomes 1, anything above 5 becomes 5, and
        // unparseable text becomes 1.
        binding.tvMoheUnitValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        short i = Short.parseShort(s.toString());
                        if (i < 1) {
                            i = 1;
                            binding.tvMoheUnitValue.setText("1");
                        } else if (i > 5) {
                            i = 5;
                            binding.tvMoheUnitValue.setText("5");
                        }
                        config.setColcycle(i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setColcycle((short) 1);
                        binding.tvMoheUnitValue.setText("1");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Steps colcycle down by one, stopping at 1.
        binding.ivReduceMoheUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short s = (short) (config.getColcycle() - 1);
                if (s <= 1) {
                    s = 1;
                }
                config.setColcycle(s);
                binding.tvMoheUnitValue.setText(s + "");
            }
        });

        binding.ivAddMoheUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getColcycle() + 1);
                if (i >= 5) {
                    i = 5;
                }
                config.setColcycle(i);
                binding.tvMoheUnitValue.setText(i + "");
            }
        });

        // The print mode dialog opens on the current mode index and stores the picked index as the
        // mode byte. updateViews indexes the same two-label array with getPringtype, so the stored
        // value is expected to be 0 or 1.
        binding.tvPringMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] print_mode = {getString(R.string.print_mode_key), getString(R.string.print_mode_move)};
                int i = config.getPringtype();
                select = i;
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSettingActivity.this);
                builder.setSingleChoiceItems(print_mode, i, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select = which;
                    }
                });

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setPringtype((byte) select);
                        binding.tvPringMode.setText(print_mode[select]);
                    }
                });

                builder.show();
            }
        });
        // Nozzle values are 1-based and the dialog is 0-based. A stored nozzle of 3 preselects
        // index 2, the third label, and picking index 3 stores 4.
        binding.tvNozzleValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] items = {getString(R.string.right_nozzle), getString(R.string.left_nozzle), getString(R.string.double_nozzle), getString(R.string.one_dot)};
                int i = config.getNozzle() - 1;
                select = i;
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSettingActivity.this);
                builder.setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select = which;
                    }
                });

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setNozzle((short) (select + 1));
                        binding.tvNozzleValue.setText(items[select]);
                    }
                });
                builder.show();
            }
        });

        // An empty align value becomes 0 on blur.
        binding.tvAlignValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvAlignValue.getText().toString())) {
                        config.setAlign((short) 0);
                        binding.tvAlignValue.setText("0");
                    }
                }
            }
        });

        // Align is clamped to 0..6000. Because it is parsed with Short.parseShort, text beyond the
        // short range such as 40000 throws and becomes 0, not 6000.
        binding.tvAlignValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        short i = Short.parseShort(s.toString());
                        if (i < 0) {
                            i = 0;
                            binding.tvAlignValue.setText("0");
                        } else if (i > 6000) {
                            i = 6000;
                            binding.tvAlignValue.setText("6000");
                        }
                        config.setAlign(i);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setAlign((short) 0);
                        binding.tvAlignValue.setText("0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Steps align down by one, stopping at 0; the up button below stops at 6000.
        binding.ivReduceAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short s = (short) (config.getAlign() - 1);
                if (s <= 0) {
                    s = 0;
                }
                config.setAlign(s);
                binding.tvAlignValue.setText(s + "");
            }
        });

        binding.ivAddAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                short i = (short) (config.getAlign() + 1);
                if (i >= 6000) {
                    i = 6000;
                }
                config.setAlign(i);
                binding.tvAlignValue.setText(i + "");
            }
        });


        // Alarm voltage is checked in full when focus leaves, not only when it is empty, with the
        // watcher's 3.0..20.0 clamp. Empty or unparseable text becomes 3 volts, stored as 3000.
        binding.tvVValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.tvVValue.getText().toString())) {
                        config.setAlermvoltage((short) 3000);
                        binding.tvVValue.setText("3");
                    } else {
                        try {
                            float i = Float.parseFloat(binding.tvVValue.getText().toString());
                            if (i < 3.0f) {
                                i = 3.0f;
                                binding.tvVValue.setText("3.0");
                            } else if (i > 20.0f) {
                                i = 20.0f;
                                binding.tvVValue.setText("20.0");
                            }
                            config.setAlermvoltage((short) (1000 * i));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            config.setAlermvoltage((short) 3000);
                            binding.tvVValue.setText("3");
                        }
                    }
                }
            }
        });

        // Alarm voltage is typed in volts, stored times 1000 and clamped to 3.0..20.0. So 7 is
        // stored as 7000, and 25 is shown as "20.0" and stored as 20000. The text is read from the
        // field itself, which holds the same text as s.
        binding.tvVValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(binding.tvVValue.getText().toString())) {
                    try {
                        float i = Float.parseFloat(binding.tvVValue.getText().toString());
                        if (i < 3.0f) {
                            i = 3.0f;
                            binding.tvVValue.setText("3.0");
                        } else if (i > 20.0f) {
                            i = 20.0f;
                            binding.tvVValue.setText("20.0");
                        }
                        config.setAlermvoltage((short) (1000 * i));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        config.setAlermvoltage((short) 3000);
                        binding.tvVValue.setText("3");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Moves alarm voltage by a whole volt, unlike the 0.1 steps of ink voltage and pulse
        // width: 7000 becomes 6.0, is stored as 6000 and is shown as "6.0".
        binding.ivReduceV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float alermvoltage = config.getAlermvoltage();
                float i = alermvoltage / 1000 - 1f;
                if (i <= 3.0f) {
                    i = 3.0f;
                }

                config.setAlermvoltage((short) (1000 * i));
                binding.tvVValue.setText(String.format(Locale.US, "%.1f", i));
            }
        });

        binding.ivAddV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float alermvoltage = config.getAlermvoltage();
                float i = alermvoltage / 1000 + 1f;
                if (i >= 20.0f) {
                    i = 20.0f;
                }

                config.setAlermvoltage((short) (1000 * i));
                binding.tvVValue.setText(String.format(Locale.US, "%.1f", i));
            }
        });

        // The left-right mirror flag follows the checkbox directly; cbUpDown below does the same
        // for the top-down flag.
        binding.cbLeftRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.cbLeftRight.requestFocus();
                config.setLrmirror(isChecked);
            }
        });

        // The buzzer flag is inverted relative to the box: checked writes 0 and unchecked writes
        // 1. bleCbBuzzer below writes the same field the same way, and updateViews sets both boxes
        // from it.
        binding.cbBleBuzzer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.cbBleBuzzer.requestFocus();
                if (isChecked) {
                    config.setBuzzer((byte) 0);
                } else {
                    config.setBuzzer((byte) 1);
                }
            }
        });

        binding.cbUpDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.cbUpDown.requestFocus();
                config.setTdmirror(isChecked);
            }
        });

        // A second buzzer box, with the same inverted mapping onto the single buzzer field.
        binding.bleCbBuzzer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.bleCbBuzzer.requestFocus();
                if (isChecked) {
                    config.setBuzzer((byte) 0);
                } else {
                    config.setBuzzer((byte) 1);
                }
            }
        });
        // Restores BLE defaults mostly by writing the fields and letting their watchers update
        // config: 0 for delay, speed, interval, count and flash time; 1 for flash count and
        // colcycle; 1.8 for pulse width; 40 for align; 7 for alarm voltage. Level and nozzle have
        // no watcher, so they are written to config directly. The ink voltage 9 is only shown
        // until tvFinishBle parses it. Checking cbCode forces speed to 0. The mirror boxes change
        // config only if their state actually changes. The buzzer is left as it is.
        binding.tvResetBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvStartValue.setText("0");
                binding.tvSpeedValue.setText("0");
                binding.tvTimeIntervalValue.setText("0");
                binding.tvPrintCountValue.setText("0");
                binding.tvFlashTimeValue.setText("0");
                binding.tvFlashCountValue.setText("1");
                final String[] ss = {getString(R.string.low_level), getString(R.string.high_level)};
                binding.tvAValue.setText(ss[0]);
                config.setPrintlevel((byte) 0);
                binding.tvMoheTypeValue.setText("9");
                binding.tvPmwWValue.setText("1.8");
                binding.tvMoheUnitValue.setText("1");
                int i = config.getNozzle() - 1;
                Log.d(TAG, "updateViews: "+i);
                final String[] items = {getString(R.string.right_nozzle), getString(R.string.left_nozzle), getString(R.string.double_nozzle), getString(R.string.one_dot)};
                Log.d("Device", "" + i);
                // Label index 3 pairs with the nozzle value 4 set just below.
                binding.tvNozzleValue.setText(items[3]);
                config.setNozzle((short) 4);
                binding.tvAlignValue.setText("40");
                binding.tvVValue.setText("7");
                binding.cbCode.setChecked(true);
                binding.cbUpDown.setChecked(false);
                binding.cbLeftRight.setChecked(false);
            }
        });

        // Saves the BLE settings. The ink voltage field is validated first because no watcher
        // guards it: empty text or a value outside 7.0..12.5 shows the tip and sends nothing. An
        // accepted value is rewritten with one decimal and stored in thousandths before
        // serializing.
        binding.tvFinishBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = binding.tvMoheTypeValue.getText().toString();
                if (StringUtil.isNullOrNil(temp)) {
                    toastError(getString(R.string.inkvoltage_tip));
                    return;
                }
                float i = Float.parseFloat(temp);
                if (i < 7.0f || i > 12.5) {
                    toastError(getString(R.string.inkvoltage_tip));
                    return;
                }

                showLoading();
                binding.tvMoheTypeValue.setText(String.format(Locale.US, "%.1f", i));
                config.setInkvoltage((short) (1000 * i));
                // The serialization and the BLE exchange run on a pool thread, and the outcome is
                // handled back on the main thread through MainExecutor.
                ThreadPoolHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        byte[] data = config.getData();
                        BleResult result = BlePrintHelper.getInstance().commPrinterConfig(data);
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                // On success, the static PrintViewGroup.MAX_CONTENT_LENGTH is set
                                // from the saved nozzle: 300 when the device software version is
                                // 17 or more and the nozzle index is 3 (nozzle value 4), otherwise
                                // 150. On failure the screen stays open and keeps the edits.
                                if (result.mRes == 0) {
                                    toast(getString(R.string.save_success));
                                    int i = config.getNozzle() - 1;
                                    if (APP.getInstance().getDeviceSoftVersion() >= 17) {
                                        if (i == 3) {
                                            PrintViewGroup.MAX_CONTENT_LENGTH = 300;
                                        } else {
                                            PrintViewGroup.MAX_CONTENT_LENGTH = 150;
                                        }
                                    } else {
                                        PrintViewGroup.MAX_CONTENT_LENGTH = 150;
                                    }
                                    finish();
                                } else {
                                    toast(getString(R.string.save_failure));
                                }
                            }
                        });
                    }
                });

            }
        });

        // Saves the Wi-Fi settings. An empty SSID, an empty password or a password shorter than 8
        // characters returns without any message or request.
        binding.tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ssid = binding.etSsid.getText().toString();
                String password = binding.etPassword.getText().toString();
                if (TextUtils.isEmpty(ssid)) {
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                if (password.length() < 8) {
                    return;
                }
                // The first network model takes everything in one GET query. A checked buzzer
                // sends beep 1, the CMY option sends ctype 0 and the 44 option sends cwidth 0, the
                // same encodings getWifiDeviceInfo decodes. The callback runs on an OkHttp thread,
                // so each outcome is posted to the main thread, where the loading dialog is
                // closed.
                if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                    showLoading();
                    final String beep = binding.cbBuzzer.isChecked() ? "1" : "0";
                    final String ctype = binding.rbCmy.isChecked() ? "0" : "1";
                    final String cwidth = binding.rb44.isChecked() ? "0" : "1";
                    Request request = new Request.Builder().url(APP.PRINT_MINI_URL + "/saveconfig?ssid=" + ssid + "&passwd=" + password + "&beep=" + beep + "&ctype=" + ctype + "&cwidth=" + cwidth).build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    toast(getString(R.string.save_failure));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only a body equal to "success" counts as saved. An empty or other
                            // body, a non-2xx status or a network failure all show the failure
                            // toast and keep the screen open.
                            if (response.isSuccessful()) {
                                final String content = response.body().string();
                                Log.d("DeviceSettingActivity", "onResponse: " + content);
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDialog();
                                        if (TextUtils.isEmpty(content)) {
                                            toast(getString(R.string.save_failure));
                                        } else if ("success".equals(content)) {
                                            toast(getString(R.string.save_success));
                                            finish();
                                        } else {
                                            toast(getString(R.string.save_failure));
                                        }
                                    }
                                });
                            } else {
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDialog();
                                        toast(getString(R.string.save_failure));
                                    }
                                });
                            }
                        }
                    });
                } else if ("MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                    // The second model takes three blocking POSTs, so they run in order on a pool
                    // thread: device config, then app config, then Wi-Fi. Each body is a key
                    // followed by a URL-encoded query string; for example, beep 1 gives
                    // conf=space%3D-20%26pos_cali%3D0%26buzzer%3D1%26strength%3D20.
                    final String beep = binding.cbBuzzer.isChecked() ? "1" : "0";
                    final String ctype = binding.rbCmy.isChecked() ? "0" : "1";
                    final String cwidth = binding.rb44.isChecked() ? "0" : "1";

                    ThreadPoolHelper.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The pair order here matches the get_conf parsing, which expects four
                            // pairs and reads the buzzer from the third.
                            String code = "space=-20&pos_cali=0&buzzer=" + beep + "&strength=20";
                            try {
                                RequestBody requestBody = RequestBody.create("conf=" + URLEncoder.encode(code, "UTF-8"), MediaType.parse("text/plain"));
                                Request request = new Request.Builder().post(requestBody).url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=set_conf").build();
                                Response response = okHttpClient.newCall(request).execute();
                                // The first two responses are only logged; a non-2xx answer to
                                // them neither stops the save nor changes the reported result.
                                if (response.isSuccessful()) {
                                    Log.d(TAG, "run: " + response.body().string());
                                }

                                // The pair order density, invert, c_order, c_width, dpi_step is
                                // what the get_app_conf parsing relies on: it reads c_order at
                                // index 2 and c_width at index 3.
                                RequestBody requestBody1 = RequestBody.create("app_conf=" + URLEncoder.encode("density=80&invert=0&c_order=" + ctype + "&c_width=" + cwidth + "&dpi_step=2", "UTF-8"), MediaType.parse("text/plain"));
                                Request request1 = new Request.Builder().post(requestBody1).url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=set_app_conf").build();
                                Response response1 = okHttpClient.newCall(request1).execute();
                                if (response1.isSuccessful()) {
                                    Log.d(TAG, "run: " + response1.body().string());
                                }

                                // The Wi-Fi settings are only sent when the password was changed
                                if (binding.etPassword.getText().toString().equals(oldWifiPsw)) {
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast(getString(R.string.save_success));
                                            finish();
                                        }
                                    });
                                } else {
                                    // When sent, the Wi-Fi response alone decides between the
                                    // success toast with finish and the failure toast.
                                    RequestBody wifi = RequestBody.create("wifi=" + URLEncoder.encode("ssid=" + binding.etSsid.getText().toString() + "&passwd=" + binding.etPassword.getText().toString() + "&freq=2462", "UTF-8"), MediaType.parse("text/plain"));
                                    Request wifiRq = new Request.Builder().post(wifi).url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=set_wifi").build();
                                    Response wifiRes = okHttpClient.newCall(wifiRq).execute();
                                    if (wifiRes.isSuccessful()) {
                                        Log.d(TAG, "run: " + wifiRes.body().string());
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                toast(getString(R.string.save_success));
                                                finish();
                                            }
                                        });
                                    } else {
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideDialog();
                                                toast(getString(R.string.save_failure));
                                            }
                                        });
                                    }
                                }
                            } catch (IOException e) {
                                // An IOException from any of the three calls, including the one
                                // URLEncoder declares, ends the save with the failure toast;
                                // requests already sent are not undone.
                                e.printStackTrace();
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDialog();
                                        toast(getString(R.string.save_failure));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts with a fresh PrinterConfig so the BLE controls have an object to write to while the
     * read runs. The read happens on a pool thread. On success the parsed config replaces the
     * placeholder and updateViews shows it. On any failure the loading dialog closes and the
     * placeholder stays, with no message.
     */
    private void getBleDeviceInfo() {
        config = new PrinterConfig();
        showLoading();
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                BleResult result = bleGetDeviceInfo();
                MainExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        if (result.mRes == 0) {
                            config = DataPrinter.parseData(result.mData);
                            updateViews();
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies config into the BLE views, turning thousandths into one-decimal values and the
     * 1-based nozzle into a label index. Each setText on a watched field passes through its
     * watcher, which parses, clamps and writes the value back into config, so an out-of-range
     * value is corrected in config here too. cbCode is checked exactly when speed is 0, and both
     * buzzer boxes are checked when the buzzer is 0.
     */
    private void updateViews() {
        if (config != null) {
            String delayStr = String.valueOf(config.getDelay());
            binding.tvStartValue.setText(delayStr);

            String intervalStr = String.valueOf(config.getInterval());
            binding.tvTimeIntervalValue.setText(intervalStr);

            String speedStr = String.valueOf(config.getSpeed());
            binding.tvSpeedValue.setText(speedStr);

            String countStr = String.valueOf(config.getCount());
            binding.tvPrintCountValue.setText(countStr);

            String alignStr = String.valueOf(config.getAlign());
            binding.tvAlignValue.setText(alignStr);

            float inkvoltage = config.getInkvoltage();
            // An ink voltage of 9000 shows as "9.0"; this field has no watcher, so config is not
            // touched.
            binding.tvMoheTypeValue.setText(String.format(Locale.US, "%.1f", inkvoltage / 1000));
            int i = config.getNozzle() - 1;
            Log.d(TAG, "updateViews: "+i);
            final String[] items = {getString(R.string.right_nozzle), getString(R.string.left_nozzle), getString(R.string.double_nozzle), getString(R.string.one_dot)};
            Log.d("Device",""+i);
            // getNozzle is expected in 1..4, and getPrintlevel and getPringtype in 0..1, since
            // each indexes a fixed label array.
            binding.tvNozzleValue.setText(items[i]);

            byte b = config.getPrintlevel();
            final String[] ss = {getString(R.string.low_level), getString(R.string.high_level)};
            binding.tvAValue.setText(ss[b]);

            String printertime = String.valueOf(config.getPrintertime());
            binding.tvFlashTimeValue.setText(printertime);

            float pulsewidth = config.getPulsewidth();
            binding.tvPmwWValue.setText(String.format(Locale.US, "%.1f", pulsewidth / 1000));

            String colcycle = String.valueOf(config.getColcycle());
            binding.tvMoheUnitValue.setText(colcycle);

            binding.cbLeftRight.setChecked(config.isLrmirror());

            binding.cbUpDown.setChecked(config.isTdmirror());

            // Checking cbCode runs its listener, which writes speed 0 again; it is already 0 in
            // that case.
            if (config.getSpeed() == 0) {
                binding.cbCode.setChecked(true);
            } else {
                binding.cbCode.setChecked(false);
            }

            if (config.getBuzzer() == 0) {
                binding.bleCbBuzzer.setChecked(true);
            } else {
                binding.bleCbBuzzer.setChecked(false);
            }

            binding.tvVValue.setText(String.format(Locale.US, "%.1f", config.getAlermvoltage() / 1000f));

            String count = String.valueOf(config.getPrintercount());
            binding.tvFlashCountValue.setText(count);

            if (config.getBuzzer() == 0) {
                binding.cbBleBuzzer.setChecked(true);
            } else {
                binding.cbBleBuzzer.setChecked(false);
            }


            final String[] print_mode = {getString(R.string.print_mode_key), getString(R.string.print_mode_move)};

            binding.tvPringMode.setText(print_mode[config.getPringtype()]);
        }
    }


    // Reads the printer parameters; when the device answers 10 the data is fetched in chunks and CRC-confirmed
    private BleResult bleGetDeviceInfo() {
        // A first request with no payload either returns everything at once or signals that the
        // parameters must be fetched in pieces. Any other error code is passed straight back in
        // result.mRes.
        BleResult bleResult = BlePrintHelper.getInstance().sendAndRecv(BlePrintHelper.COMM_FUNCTION_PARAMS_GET, null);
        BleResult result = new BleResult();
        // In the single-reply form, 4 length bytes are followed by the data, and the length must
        // fit in what arrived. With 100 bytes received, a length up to 96 is accepted and copied
        // from offset 4; anything larger gives mErrorIllegal.
        if (bleResult.mRes == 0) {
            if (bleResult.mData == null || bleResult.mData.length < 4) {
                result.mRes = BlePrintHelper.mErrorIllegal;
                return result;
            }
            int buflen = HexHelper.bytesToInt(bleResult.mData, 0);
            if (buflen < 0 || buflen > bleResult.mData.length - 4) {
                result.mRes = BlePrintHelper.mErrorIllegal;
                return result;
            }
            result.mData = new byte[buflen];
            System.arraycopy(bleResult.mData, 4, result.mData, 0, buflen);
            result.mRes = 0;
        } else if (bleResult.mRes == BlePrintHelper.mErrorRmtFileFragment) {
            // The fragment form first asks for the total length with four 0xFF bytes. The reply's
            // first 4 bytes give that length, and the same 4 bytes start the running CRC, seeded
            // with -1.
            byte[] txbuf = {-1, -1, -1, -1};
            bleResult = BlePrintHelper.getInstance().sendAndRecv(BlePrintHelper.COMM_FUNCTION_PARAMS_GET, txbuf);
            if (bleResult.mData != null && bleResult.mData.length >= 4) {
                int buflen = HexHelper.bytesToInt(bleResult.mData, 0);
                if (buflen < 0) {
                    result.mRes = BlePrintHelper.mErrorIllegal;
                    return result;
                }
                int fcs = CrcHelper.NativeCalcCRC32(-1, bleResult.mData, 0, 4);
                result.mData = new byte[buflen];
                byte[] tx = new byte[8];
                // Each request is 8 bytes: the offset, then the wanted length, each written low
                // byte first, asking for at most MAX_FILE_LENGTH bytes. For 2500 bytes with full
                // replies, the requests are 1024 at 0, 1024 at 1024 and 452 at 2048. A shorter
                // reply is allowed, and the next request starts where it ended.
                for (int offset = 0; offset < buflen; ) {
                    int rlen = Math.min(buflen - offset, MAX_FILE_LENGTH);
                    tx[0] = (byte) offset;
                    tx[1] = (byte) (offset >> 8);
                    tx[2] = (byte) (offset >> 16);
                    tx[3] = (byte) (offset >> 24);
                    tx[4] = (byte) rlen;
                    tx[5] = (byte) (rlen >> 8);
                    tx[6] = (byte) (rlen >> 16);
                    tx[7] = (byte) (rlen >> 24);

                    bleResult = BlePrintHelper.getInstance().sendAndRecv(BlePrintHelper.COMM_FUNCTION_PARAMS_GET, tx);
                    if (bleResult.mRes != 0) {
                        result.mRes = bleResult.mRes;
                        return result;
                    }

                    // Each reply must echo the 4 offset bytes and give a length in bytes 4..7
                    // between 1 and the amount asked. It must also carry that many bytes after
                    // byte 8. Rejecting a length of 0 also stops the loop from spinning without
                    // progress.
                    if (bleResult.mData == null || bleResult.mData.length < 9) {
                        result.mRes = BlePrintHelper.mErrorIllegal;
                        return result;
                    }
                    int rxlen = HexHelper.bytesToInt(bleResult.mData, 4);
                    if ((bleResult.mData[0] != tx[0]) || (bleResult.mData[1] != tx[1]) || (bleResult.mData[2] != tx[2]) || (bleResult.mData[3] != tx[3]) ||
                            (rxlen <= 0) || (rxlen > rlen) || (bleResult.mData.length - 8 < rxlen)) {
                        result.mRes = BlePrintHelper.mErrorFile;
                        return result;
                    }
                    System.arraycopy(bleResult.mData, 8, result.mData, offset, rxlen);
                    offset += rxlen;
                }
                // The CRC continues over the assembled data and is then complemented. The closing
                // 8-byte message sends the total length and this value, low byte first, and the
                // read succeeds only if the device accepts it.
                fcs = ~CrcHelper.NativeCalcCRC32(fcs, result.mData, 0, buflen);
                tx[0] = (byte) buflen;
                tx[1] = (byte) (buflen >> 8);
                tx[2] = (byte) (buflen >> 16);
                tx[3] = (byte) (buflen >> 24);
                tx[4] = (byte) fcs;
                tx[5] = (byte) (fcs >> 8);
                tx[6] = (byte) (fcs >> 16);
                tx[7] = (byte) (fcs >> 24);
                bleResult = BlePrintHelper.getInstance().sendAndRecv(BlePrintHelper.COMM_FUNCTION_PARAMS_GET, tx);
                if (bleResult.mRes != 0) {
                    result.mRes = BlePrintHelper.mErrorFile;
                } else {
                    result.mRes = 0;
                }
            } else {
                // Covers a length reply too short to hold 4 bytes.
                result.mRes = BlePrintHelper.mErrorIllegal;
            }
        } else {
            result.mRes = bleResult.mRes;
        }
        return result;
    }

    /** Posts wifiInfoRetry a second from now, in place of one already waiting. */
    private void askWifiDeviceInfoAgain() {
        // Removing before posting collapses several failures into one pending retry. The second
        // model issues three requests at once, and otherwise each failure would schedule its own
        // full round of three.
        binding.getRoot().removeCallbacks(wifiInfoRetry);
        binding.getRoot().postDelayed(wifiInfoRetry, 1000);
    }

    /**
     * Reads the Wi-Fi panel's current values from the device. Responses arrive on OkHttp threads,
     * so views are touched only inside MainExecutor tasks. A network failure or a body that is not
     * the expected JSON schedules a retry; a non-2xx response is dropped without one.
     */
    public void getWifiDeviceInfo() {
        if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
            // The current time in the query makes each request URL different.
            Request r1 = new Request.Builder().url(APP.PRINT_MINI_URL + "/config?nocache=" + System.currentTimeMillis()).build();
            okHttpClient.newCall(r1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    askWifiDeviceInfoAgain();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBodyStr = response.body().string();
                        try {
                            // getString throws JSONException when a key is absent, so a reply
                            // missing any of the five keys is handled like malformed JSON and
                            // retried.
                            JSONObject jsonObject = new JSONObject(responseBodyStr);
                            String ssid = jsonObject.getString("SSID");
                            String PASSWD = jsonObject.getString("PASSWD");
                            String BEEP = jsonObject.getString("BEEP");
                            String CWIDTH = jsonObject.getString("CWIDTH");
                            String CORDER = jsonObject.getString("CORDER");
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    binding.etSsid.setText(ssid);
                                    binding.etPassword.setText(PASSWD);
                                    if ("1".equals(BEEP)) {
                                        binding.cbBuzzer.setChecked(true);
                                    } else {
                                        binding.cbBuzzer.setChecked(false);
                                    }

                                    // CWIDTH 1 selects rb49 and anything else rb44; CORDER 0
                                    // selects rbCmy and anything else rbCym. These are the inverse
                                    // of the encodings tvFinish sends.
                                    if ("1".equals(CWIDTH)) {
                                        binding.rb49.setChecked(true);
                                        binding.rb44.setChecked(false);
                                    } else {
                                        binding.rb44.setChecked(true);
                                        binding.rb49.setChecked(false);
                                    }

                                    if ("0".equals(CORDER)) {
                                        binding.rbCmy.setChecked(true);
                                        binding.rbCym.setChecked(false);
                                    } else {
                                        binding.rbCmy.setChecked(false);
                                        binding.rbCym.setChecked(true);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            askWifiDeviceInfoAgain();
                        }
                    }
                }
            });
        } else if ("MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
            // The second model spreads its settings over three independent GETs. Their replies may
            // arrive in any order, and each one updates only its own views.
            Request request = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=get_wifi").build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    askWifiDeviceInfoAgain();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBodyStr = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBodyStr);
                            if (jsonObject.has("wifi")) {
                                String wifiStr = jsonObject.getString("wifi");
                                // The wifi value must split into exactly three pairs, ssid first
                                // and passwd second; otherwise nothing is shown and no retry is
                                // made.
                                String[] s = wifiStr.split("&");
                                if (s != null && s.length == 3) {
                                    // -1 keeps an empty value (an open network has no password)
                                    String ssid = s[0].split("=", -1)[1];
                                    // For "ssid=home&passwd=&freq=1" this yields the SSID home and
                                    // an empty password.
                                    String passwd = s[1].split("=", -1)[1];

                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.etSsid.setText(ssid);
                                            // Records the password as read, before any edit, for
                                            // the save path's change check.
                                            oldWifiPsw = passwd;
                                            binding.etPassword.setText(passwd);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            askWifiDeviceInfoAgain();
                        }
                    }
                }
            });
            Request request1 = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=get_app_conf").build();
            okHttpClient.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    askWifiDeviceInfoAgain();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBodyStr = response.body().string();
                        Log.d(TAG, "onResponse: " + responseBodyStr);
                        try {
                            JSONObject jsonObject = new JSONObject(responseBodyStr);
                            if (jsonObject.has("app_conf")) {
                                String appConfStr = jsonObject.getString("app_conf");
                                String[] s = appConfStr.split("&");
                                // Only a five-pair app_conf is used, matching the set_app_conf
                                // layout, whose third and fourth pairs carry c_order and c_width.
                                if (s != null && s.length == 5) {
                                    String c_order = s[2].split("=")[1];
                                    String c_width = s[3].split("=")[1];
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("1".equals(c_width)) {
                                                binding.rb49.setChecked(true);
                                                binding.rb44.setChecked(false);
                                            } else {
                                                binding.rb44.setChecked(true);
                                                binding.rb49.setChecked(false);
                                            }

                                            if ("0".equals(c_order)) {
                                                binding.rbCmy.setChecked(true);
                                                binding.rbCym.setChecked(false);
                                            } else {
                                                binding.rbCmy.setChecked(false);
                                                binding.rbCym.setChecked(true);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            askWifiDeviceInfoAgain();
                        }
                    }
                }
            });

            Request request2 = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=get_conf").build();
            okHttpClient.newCall(request2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    askWifiDeviceInfoAgain();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBodyStr = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBodyStr);
                            if (jsonObject.has("conf")) {
                                String confStr = jsonObject.getString("conf");
                                String[] s = confStr.split("&");
                                // Only a four-pair conf is used; the buzzer is its third pair, as
                                // in the set_conf string, and 1 checks cbBuzzer.
                                if (s != null && s.length == 4) {
                                    String buzzer = s[2].split("=")[1];
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("1".equals(buzzer)) {
                                                binding.cbBuzzer.setChecked(true);
                                            } else {
                                                binding.cbBuzzer.setChecked(false);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            askWifiDeviceInfoAgain();
                        }
                    }
                }
            });
        }
    }

    /**
     * Inflates the layout binding for this screen; init reaches every view through binding.
     */
    @Override
    public ActivityDeviceSettingBinding inflateBinding() {
        return ActivityDeviceSettingBinding.inflate(getLayoutInflater());
    }
}
