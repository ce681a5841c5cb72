/*
 * Settings screen that restores printer preferences from the "print_mimi" SPHelper store, shows
 * them on its rows and writes changes back. init runs once: it fills the labels (device name,
 * connection type, language, tip checkbox), then gives most rows a click listener that opens a
 * dialog or starts another activity. The dialogs share activity fields: dpi_step for the
 * print-quality dialog, etInput so a barcode scan can fill the cartridge dialog, selectDevice for
 * the device picker, and mPermissionPopup for the camera-permission hint. The chosen device lives
 * in APP.getInstance().getLocalDevice(). Both the device picker and the cartridge bind change it
 * and then save it as JSON under KEY_SELECT_DEVICE.
 */
package com.lanmerix.printmini.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.fastjson.JSON;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.helper.AppHelper;
import com.jallaza.dxapp.lib.helper.CommonHelper;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.XXPermissions;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.databinding.ActivitySettingBinding;
import com.lanmerix.printmini.helper.MultiLanguageUtils;
import com.lanmerix.printmini.helper.PermissionHelper;
import com.lanmerix.printmini.print.ble.BlePrintHelper;
import com.lanmerix.printmini.ui.dialog.SelectOptionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets its inflated binding from inflateBinding and its setup from init, both hooks of
 * BaseActivity. Keeps per-dialog state in fields because the anonymous listeners in init and in
 * showSelectDeviceDialog must read and write it after the dialog has been built.
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    /**
     * Resolution step chosen in the print-quality dialog: 1 for rbHighDefinition, 2 for
     * rbStandard, 4 for rbNormal. It is reloaded from storage each time the dialog opens, so a
     * value left here by a cancelled dialog is never saved.
     */
    int dpi_step = 1;

    /**
     * Reads stored settings in a fixed order: device row visibility, connection type, language,
     * version, tip checkbox. Each row's listener is set once here; nothing runs until the user
     * taps.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // With no device chosen yet, tvDeviceName keeps its layout text and llPrintConfigSet keeps
        // its layout visibility.
        if (APP.getInstance().getLocalDevice() != null) {
            binding.tvDeviceName.setText(APP.getInstance().getLocalDevice().getDeviceName());
            // The print-config row is hidden only when the device name is exactly "PrintIcon";
            // every other name, including one set by a cartridge bind, shows it.
            if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintIcon")
            ) {
                binding.llPrintConfigSet.setVisibility(View.GONE);
            } else {
                binding.llPrintConfigSet.setVisibility(View.VISIBLE);
            }
        }
        // Opens the print-quality dialog. It builds the views, wires the buttons and listeners,
        // restores the stored values, then shows the dialog docked at the bottom at full width.
        binding.llPrintConfigSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload from storage so a radio change in an earlier, cancelled dialog does not
                // carry over. 1 is the default when nothing has been saved.
                dpi_step = SPHelper.getInstance().getValue("print_mimi", "DPI_STEP", 1);
                Dialog dialog = new Dialog(SettingActivity.this, R.style.style_dialog);
                dialog.setContentView(R.layout.dialog_printconfig);
                // Touching outside does not close the dialog, so changes end only through
                // ivCloseDialog (discard) or tvStartPrint (save).
                dialog.setCanceledOnTouchOutside(false);
                RadioButton rbHighDefinition = dialog.findViewById(R.id.rbHighDefinition);
                RadioButton rbStandard = dialog.findViewById(R.id.rbStandard);
                RadioButton rbNormal = dialog.findViewById(R.id.rbNormal);
                RadioGroup rgResolutionRatio = dialog.findViewById(R.id.rgResolutionRatio);
                SeekBar sbLight = dialog.findViewById(R.id.sbLight);
                SeekBar sbSaturability = dialog.findViewById(R.id.sbSaturability);
                SeekBar sbConcentration = dialog.findViewById(R.id.sbConcentration);
                TextView tvLight = dialog.findViewById(R.id.tvLight);
                TextView tvSaturability = dialog.findViewById(R.id.tvSaturability);
                TextView tvConcentration = dialog.findViewById(R.id.tvConcentration);

                // Cancelling drops every edit. The seek-bar and radio values are written to
                // SPHelper only in the tvStartPrint handler.
                dialog.findViewById(R.id.ivCloseDialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // Each minus/plus icon moves its seek bar by one step. SeekBar.setProgress clamps
                // to its range, so tapping past either end leaves the value unchanged. The change
                // reaches the matching TextView through the listener below.
                dialog.findViewById(R.id.ivSmallLight).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sbLight.setProgress(sbLight.getProgress() - 1);
                    }
                });
                dialog.findViewById(R.id.ivBigLight).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sbLight.setProgress(sbLight.getProgress() + 1);
                    }
                });
                dialog.findViewById(R.id.ivSmallSaturability).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sbSaturability.setProgress(sbSaturability.getProgress() - 1);
                    }
                });
                dialog.findViewById(R.id.ivBigSaturability).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sbSaturability.setProgress(sbSaturability.getProgress() + 1);
                    }
                });
                dialog.findViewById(R.id.ivSmallConcentration).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sbConcentration.setProgress(sbConcentration.getProgress() - 1);
                    }
                });
                dialog.findViewById(R.id.ivBigConcentration).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sbConcentration.setProgress(sbConcentration.getProgress() + 1);
                    }
                });

                // The three listeners only echo the progress as text, e.g. progress 120 shows
                // "120". They are set before the stored values are applied further down, so the
                // labels show the restored numbers.
                sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tvLight.setText(progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                sbSaturability.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tvSaturability.setText(progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                sbConcentration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tvConcentration.setText(progress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Maps the checked radio to dpi_step: rbNormal gives 4, rbStandard gives 2, any
                // other id (rbHighDefinition) gives 1. This listener is installed before the
                // setChecked calls below, so restoring the selection also runs it and keeps
                // dpi_step consistent.
                rgResolutionRatio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rgResolutionRatio, int checkedId) {
                        if (checkedId == R.id.rbNormal) {
                            dpi_step = 4;
                        } else if (checkedId == R.id.rbStandard) {
                            dpi_step = 2;
                        } else {
                            dpi_step = 1;
                        }
                    }
                });

                // Restores the radio from the stored step. A stored value other than 2 or 4, for
                // example 3, falls back to high definition, and the listener then sets dpi_step to
                // 1.
                if (dpi_step == 4) {
                    rbNormal.setChecked(true);
                } else if (dpi_step == 2) {
                    rbStandard.setChecked(true);
                } else {
                    rbHighDefinition.setChecked(true);
                }
                // Defaults apply when nothing is stored yet: Concentration 60, Light 120,
                // Saturability 150. They are clamped to each bar's maximum, which is set outside
                // this class.
                sbConcentration.setProgress(SPHelper.getInstance().getValue("print_mimi", "Concentration", 60));
                sbLight.setProgress(SPHelper.getInstance().getValue("print_mimi", "Light", 120));
                sbSaturability.setProgress(SPHelper.getInstance().getValue("print_mimi", "Saturability", 150));
                // Saves the four settings under the same keys they were read from, so the next
                // opening of this dialog and the print code reading them see the new values.
                dialog.findViewById(R.id.tvStartPrint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        SPHelper.getInstance().putValue("print_mimi", "DPI_STEP", dpi_step);
                        SPHelper.getInstance().putValue("print_mimi", "Concentration", sbConcentration.getProgress());
                        SPHelper.getInstance().putValue("print_mimi", "Light", sbLight.getProgress());
                        SPHelper.getInstance().putValue("print_mimi", "Saturability", sbSaturability.getProgress());
                    }
                });
                dialog.show();
                // Called after show(), once the dialog window exists. Width factor 1.0 with BOTTOM
                // gravity makes a full-width sheet at the bottom of the screen.
                CommonHelper.changeDialogSizeAndPosition(dialog, 1.0f, Gravity.BOTTOM);
            }
        });
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picker is skipped when APP holds no device types, because showSelectDeviceDialog
        // would then hide every row and leave nothing to choose.
        binding.llDeviceSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APP.getInstance().getDeviceTypes().isEmpty()) {
                    return;
                }
                showSelectDeviceDialog();
            }
        });

        binding.llWifiSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, WifiSettingActivity.class);
                startActivity(intent);
            }
        });

        // The stored connection index matches the position in connectModes: 0 is "WIFI" and 1 is
        // the localized Bluetooth label. -1 means the user has never picked a mode.
        int connectIndex = SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", -1);
        List<String> connectModes = new ArrayList<>();
        connectModes.add("WIFI");
        connectModes.add(getString(R.string.bluethooth));
        // With no stored choice, the default label follows the device: a "PrintIcon" device shows
        // Bluetooth (index 1), and any other device, or no device, shows "WIFI" (index 0).
        if (connectIndex == -1) {
            if (APP.getInstance().getLocalDevice() != null) {
                if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintIcon")
                ) {
                    binding.tvConnectType.setText(connectModes.get(1));
                } else {
                    binding.tvConnectType.setText(connectModes.get(0));
                }
            } else {
                binding.tvConnectType.setText(connectModes.get(0));
            }
        } else {
            // A stored index is used directly as the list position, so only 0 and 1 are expected
            // here.
            binding.tvConnectType.setText(connectModes.get(connectIndex));
        }
        // Rebuilds the same two-item list as above, so the index returned by the dialog means the
        // same thing as the stored KEY_CONNECT_TYPE.
        binding.llConnectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectOptionDialog dialog = new SelectOptionDialog(SettingActivity.this);
                dialog.setTitle(getString(R.string.select_connect_mode));
                // The dialog is pre-marked by matching the label text, not the stored index.
                dialog.setSelectOption(binding.tvConnectType.getText().toString());
                List<String> connectModes = new ArrayList<>();
                connectModes.add("WIFI");
                connectModes.add(getString(R.string.bluethooth));
                dialog.setOptions(connectModes);
                dialog.setSelectClick(new SelectOptionDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int selectIndex, String selectOption) {
                        binding.tvConnectType.setText(selectOption);
                        // Saves the position, not the text. A later language change alters the
                        // Bluetooth label, but index 1 still decodes to it.
                        SPHelper.getInstance().putValue("print_mimi", "KEY_CONNECT_TYPE", selectIndex);
                    }
                });
                dialog.show();
            }
        });


        // The language index defaults to 0 when unset. Positions 0 to 9 follow the same order as
        // the options list in the llLanguageSet dialog and the changeLanguage cases below.
        int appLanguageIndex = SPHelper.getInstance().getValue("print_mimi", "KEY_LANGUAGE_INDEX", 0);
        binding.tvVersion.setText("V" + AppHelper.getAppVersionStr(this));
        // An index outside 0 to 9 matches no case and leaves tvLanguage with its layout text.
        switch (appLanguageIndex) {
            case 0:
                binding.tvLanguage.setText(getString(R.string.simplified_hinese));
                break;
            case 1:
                binding.tvLanguage.setText(getString(R.string.chinese_traditional));
                break;
            case 2:
                binding.tvLanguage.setText(getString(R.string.english));
                break;
            case 3:
                binding.tvLanguage.setText(getString(R.string.korean));
                break;
            case 4:
                binding.tvLanguage.setText(getString(R.string.japanese));
                break;
            case 5:
                binding.tvLanguage.setText(getString(R.string.russian));
                break;
            case 6:
                binding.tvLanguage.setText(getString(R.string.spanish));
                break;
            case 7:
                binding.tvLanguage.setText(getString(R.string.french));
                break;
            case 8:
                binding.tvLanguage.setText(getString(R.string.german));
                break;
            case 9:
                binding.tvLanguage.setText(getString(R.string.arabic));
                break;

        }
        // Lists the ten languages in the fixed order that the stored index depends on. Picking one
        // stores the index, switches the locale, then rebuilds the app from MainActivity.
        binding.llLanguageSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectOptionDialog dialog = new SelectOptionDialog(SettingActivity.this);
                dialog.setTitle(getString(R.string.select_language));
                dialog.setSelectOption(binding.tvLanguage.getText().toString());
                List<String> options = new ArrayList<>();
                options.add(getString(R.string.simplified_hinese));
                options.add(getString(R.string.chinese_traditional));
                options.add(getString(R.string.english));
                options.add(getString(R.string.korean));
                options.add(getString(R.string.japanese));
                options.add(getString(R.string.russian));
                options.add(getString(R.string.spanish));
                options.add(getString(R.string.french));
                options.add(getString(R.string.german));
                options.add(getString(R.string.arabic));
                dialog.setOptions(options);
                dialog.setSelectClick(new SelectOptionDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int selectIndex, String selectOption) {
                        binding.tvLanguage.setText(selectOption);
                        // Saved before the locale switch, so the next init shows the new label
                        // even though this activity is about to be finished.
                        SPHelper.getInstance().putValue("print_mimi", "KEY_LANGUAGE_INDEX", selectIndex);
                        // Each index passes a language code and a region to MultiLanguageUtils.
                        // For example, index 2 passes "en" and "US". Some entries pass an empty
                        // region, e.g. index 4 passes "ja" and "".
                        switch (selectIndex) {
                            case 0:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "zh", "CN");
                                break;
                            case 1:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "zh", "Tw");
                                break;
                            case 2:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "en", "US");
                                break;
                            case 3:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "ko", "KR");
                                break;
                            case 4:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "ja", "");
                                break;
                            case 5:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "ru", "RU");
                                break;
                            case 6:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "es", "");
                                break;
                            case 7:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "fr", "CA");
                                break;
                            case 8:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "de", "");
                                break;
                            case 9:
                                MultiLanguageUtils.changeLanguage(SettingActivity.this, "ar", "");
                                break;
                        }
                        // Order matters. Every open activity is closed, APP state is reset and
                        // language data is requested again, then MainActivity starts fresh so its
                        // text is loaded in the new locale.
                        APP.getInstance().finishAllActivities();
                        APP.getInstance().reset();
                        APP.getInstance().getLanguagesFromNet();
                        startActivity(new Intent(SettingActivity.this, MainActivity.class));
                    }
                });
                dialog.show();

            }
        });
        // Both protocol rows open PrivacyActivity. Only the "Type" extra differs: 1 from this row,
        // 2 from tvPrivacyProtocol.
        binding.tvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PrivacyActivity.class);
                intent.putExtra("Type", 1);
                startActivity(intent);
            }
        });
        binding.tvPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PrivacyActivity.class);
                intent.putExtra("Type", 2);
                startActivity(intent);
            }
        });
        // The unit dialog always opens with "cm" marked, whatever tvUnit shows. Choosing a unit
        // only updates tvUnit's text.
        binding.llUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectOptionDialog dialog = new SelectOptionDialog(SettingActivity.this);
                dialog.setTitle(getString(R.string.select_unit));
                dialog.setSelectOption("cm");
                List<String> units = new ArrayList<>();
                units.add("cm");
                units.add("inch");
                dialog.setOptions(units);
                dialog.setSelectClick(new SelectOptionDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int selectIndex, String selectOption) {
                        binding.tvUnit.setText(selectOption);
                    }
                });
                dialog.show();
            }
        });
        // Opens device settings only when a device is chosen and reported connected by
        // checkDeviceConnectStatus. Otherwise it explains why and, for known device names, sends
        // the user to the matching connection screen.
        binding.llParamSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APP.getInstance().getLocalDevice() == null) {
                    toast(getString(R.string.tip_no_select_device));
                    return;
                }
                // When not connected, "PrintMini" and "MBrush" go to the Wi-Fi setup screen and
                // "PrintIcon" to the BLE device screen. Any other name, such as "PrintCode", gets
                // only the toast.
                if (!checkDeviceConnectStatus()) {
                    Toast.makeText(SettingActivity.this, getString(R.string.please_connect_device), Toast.LENGTH_SHORT).show();
                    if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini")
                            || APP.getInstance().getLocalDevice().getDeviceName().equals("MBrush")
                    ) {
                        startActivity(new Intent(SettingActivity.this, WifiSettingActivity.class));
                    } else if (("PrintIcon").equals(APP.getInstance().getLocalDevice().getDeviceName())
                    ) {
                        startActivity(new Intent(SettingActivity.this, BleDeviceActivity.class));
                    }
                    return;
                }
                // Reached only when checkDeviceConnectStatus returned true for the current device.
                startActivity(new Intent(SettingActivity.this, DeviceSettingActivity.class));
            }
        });
        // Cartridge binding dialog. The user types or scans a cartridge id, which is sent with the
        // current device id to the server. On success, the id's seventh character picks the device
        // model stored locally.
        binding.llCartridgeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(SettingActivity.this, R.style.style_dialog);
                dialog.setContentView(R.layout.dialog_input);
                // Kept as a field so barcodeLauncher's callback, which runs outside this listener,
                // can write the scanned text into the field of the most recently opened cartridge
                // dialog.
                etInput = dialog.findViewById(R.id.etInput);
                dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input = etInput.getText().toString();
                        // An empty input only shows a hint and leaves the dialog open so the user
                        // can retry.
                        if (TextUtils.isEmpty(input)) {

                            toast(getString(R.string.input_cartridge_id));
                            return;
                        }
                        // Checked before the request because the device id below and the success
                        // handler both dereference the current device.
                        if (APP.getInstance().getLocalDevice() == null) {
                            toast(getString(R.string.tip_no_select_device));
                            return;
                        }
                        // The input dialog closes before the request and a loading dialog replaces
                        // it. Both callbacks call hideDialog to remove it.
                        dialog.cancel();
                        showLoading(getString(R.string.binding_cartridge_id));
                        // The request body is JSON built from this map: "cartridgeid" holds the
                        // raw input text and "deviceid" the current device's id.
                        Map<String, Object> params = new HashMap<>();
                        params.put("cartridgeid", input);
                        params.put("deviceid", APP.getInstance().getLocalDevice().getDeviceid());
                        // enqueue runs the call asynchronously. Both callbacks hand their UI work
                        // to MainExecutor rather than touching views directly.
                        NetManager.getInstance().getApiService(ApiService.class).bindDeviceByCecartridge(NetManager.getInstance().createJsonBody(params)).enqueue(new AbstractCallback2<String>() {
                            @Override
                            public void onError(NetException ne) {
                                // Any network or server error only hides the loader and shows a
                                // fixed message. The device is not changed.
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDialog();
                                        toast("墨盒校验不存在，是否重新绑定墨盒?");
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(String s) {
                                // Runs after the server accepts the bind. It updates name, height
                                // and APP's device types from the input, records the cartridge id,
                                // then saves the device.
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDialog();
                                        // the 7th character of the cartridge id encodes the device type
                                        String cartridgeid = input.substring(6, 7);
                                        // Worked case: input "ABCDEF2XYZ" gives "2", which selects
                                        // "PrintIcon" with height 2.54. "0" selects "PrintMini" at
                                        // 1.44, "1" behaves like "2", and "3" selects "MBrush" at
                                        // 1.44. Any other character keeps the current name and
                                        // height but still binds the id.
                                        switch (cartridgeid) {
                                            case "0":
                                                APP.getInstance().getLocalDevice().setDeviceName("PrintMini");
                                                APP.getInstance().getLocalDevice().setDeviceHeight(1.44f);
                                                APP.getInstance().setDeviceTypes("PrintMini");
                                                break;
                                            case "1":
                                                APP.getInstance().getLocalDevice().setDeviceName("PrintIcon");
                                                APP.getInstance().getLocalDevice().setDeviceHeight(2.54f);
                                                APP.getInstance().setDeviceTypes("PrintIcon");
                                                break;
                                            case "2":
                                                APP.getInstance().getLocalDevice().setDeviceName("PrintIcon");
                                                APP.getInstance().getLocalDevice().setDeviceHeight(2.54f);
                                                APP.getInstance().setDeviceTypes("PrintIcon");
                                                break;
                                            case "3":
                                                APP.getInstance().getLocalDevice().setDeviceName("MBrush");
                                                APP.getInstance().getLocalDevice().setDeviceHeight(1.44f);
                                                APP.getInstance().setDeviceTypes("MBrush");
                                                break;
                                        }
                                        // Reached for every character, matched or not, so the id
                                        // is always recorded after a successful response.
                                        toast(getString(R.string.bind_success));
                                        APP.getInstance().getLocalDevice().setCecartridgeId(input);
                                        // Persisting under KEY_SELECT_DEVICE means the bound model
                                        // and cartridge id are what the next launch restores.
                                        SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(APP.getInstance().getLocalDevice()));
                                    }

                                });
                            }
                        });
                    }
                });
                // The QR icon asks for camera permission through XXPermissions and, once granted,
                // launches the scanner. The result arrives in barcodeLauncher and fills etInput.
                dialog.findViewById(R.id.ivQrCode).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XXPermissions.with(SettingActivity.this)
                                .permission("android.permission.CAMERA")
                                .interceptor(new OnPermissionInterceptor() {
                                    // Lets the default request start first, then after a 300 ms
                                    // delay shows a popup at the top describing the still-denied
                                    // permissions.
                                    @Override
                                    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
                                        OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                        // Only permissions not yet granted are described, so a
                                        // permission already held adds no line to the popup.
                                        List<String> deniedPermissions = XXPermissions.getDenied(activity, allPermissions);
                                        String permissionDescription = getPermissionDescription(activity, deniedPermissions);
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The check runs inside the delayed task because the
                                                // activity may have been closed during the 300 ms
                                                // wait, and a popup cannot be shown on a finishing
                                                // or destroyed window.
                                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                                    ViewGroup backgroundView = (ViewGroup) activity.getWindow().getDecorView();
                                                    showPopupWindow(activity, backgroundView, permissionDescription);
                                                }
                                            }
                                        }, 300L);
                                    }

                                    // Runs when the request ends, whether granted, denied or
                                    // skipped. It dismisses the hint popup and clears the field,
                                    // so the next request builds a fresh popup.
                                    @Override
                                    public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                        OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                        if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                            mPermissionPopup.dismiss();
                                            mPermissionPopup = null;
                                        }
                                    }
                                })
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        // With a single permission requested, allGranted false
                                        // means the camera was not granted and no scan is started.
                                        if (!allGranted) {
                                            toast(getString(R.string.get_permission_fail));
                                            return;
                                        }
                                        // Launches the ScanContract activity with default options.
                                        // The instruction toast is shown at the same time, over
                                        // the scanner.
                                        barcodeLauncher.launch(new ScanOptions());
                                        toast("请打开包装取出墨盒，保持手机处于联网状态下打开软件，然后扫描墨盒上的墨盒ID二维码激活软件");
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                        // doNotAskAgain means the system will no longer prompt, so
                                        // the user is sent to the app's permission settings page
                                        // instead. Otherwise only an error toast is shown.
                                        if (doNotAskAgain) {
                                            toast(getString(R.string.reject_get_permission));
                                            XXPermissions.startPermissionActivity(SettingActivity.this, permissions);
                                        } else {
                                            toast(getString(R.string.get_permission_error));
                                        }
                                    }
                                });
                    }
                });
                dialog.show();
                CommonHelper.changeDialogSize(dialog, 0.9f);
            }
        });
        // Shows a static customer-service dialog whose only action closes it. It is sized to 90%
        // of the screen width after show().
        binding.llCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(SettingActivity.this, R.style.style_dialog);
                dialog.setContentView(R.layout.dialog_customer_service);
                dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
                CommonHelper.changeDialogSize(dialog, 0.9f);
            }
        });
        // Defaults to true, so the operate tip is on until the user turns it off.
        boolean isShowTip = SPHelper.getInstance().getValue("print_mimi", "KEY_IS_SHOW_OPERATE_TIP", true);
        binding.cbOperateTip.setChecked(isShowTip);
        // The listener is attached after setChecked, so restoring the stored value above does not
        // write it back.
        binding.cbOperateTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPHelper.getInstance().putValue("print_mimi", "KEY_IS_SHOW_OPERATE_TIP", isChecked);
            }
        });

    }

    /**
     * Called by BaseActivity to create the view binding that init reads as binding.
     */
    @Override
    public ActivitySettingBinding inflateBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    /**
     * Input field of the cartridge dialog currently or last shown. It is null until that dialog is
     * first opened, which barcodeLauncher checks.
     */
    EditText etInput;

    /**
     * Device picked in the open selection dialog but not yet confirmed. It becomes the app's
     * device only when tvNext is pressed.
     */
    private LocalDevice selectDevice;

    /**
     * Bottom-sheet picker for one device type. Rows for types missing from APP's device types are
     * hidden. Tapping a row selects it or, if already selected, clears it, keeping at most one
     * tick. tvNext saves the choice as the current device and updates the device label.
     */
    private void showSelectDeviceDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_select_device);
        ImageView ivSelectPrintMini = dialog.findViewById(R.id.ivSelectPrintMini);
        ImageView ivSelectPrintCode = dialog.findViewById(R.id.ivSelectPrintCode);
        ImageView ivSelectPrintIcon = dialog.findViewById(R.id.ivSelectPrintIcon);
        ImageView ivSelectMBrush = dialog.findViewById(R.id.ivSelectMBrush);
        // Every tick starts hidden and nothing is chosen, whatever an earlier opening chose.
        selectDevice = null;
        ivSelectPrintMini.setVisibility(View.GONE);
        ivSelectPrintCode.setVisibility(View.GONE);
        ivSelectPrintIcon.setVisibility(View.GONE);
        ivSelectMBrush.setVisibility(View.GONE);
        TextView tvPrintMini = dialog.findViewById(R.id.tvPrintMini);
        TextView tvPrintCode = dialog.findViewById(R.id.tvPrintCode);
        TextView tvPrintIcon = dialog.findViewById(R.id.tvPrintIcon);
        TextView tvMBrush = dialog.findViewById(R.id.tvMBrush);
        // contains is checked on each name separately. A hidden row can't be tapped, so its type
        // can never become selectDevice.
        if (!APP.getInstance().getDeviceTypes().contains("PrintMini")) {
            dialog.findViewById(R.id.llDevicePrintMini).setVisibility(View.GONE);
        }
        if (!APP.getInstance().getDeviceTypes().contains("PrintIcon")) {
            dialog.findViewById(R.id.llDevicePrintIcon).setVisibility(View.GONE);
        }
        if (!APP.getInstance().getDeviceTypes().contains("PrintCode")) {
            dialog.findViewById(R.id.llDevicePrintCode).setVisibility(View.GONE);
        }
        if (!APP.getInstance().getDeviceTypes().contains("MBrush")) {
            dialog.findViewById(R.id.llDeviceMBrush).setVisibility(View.GONE);
        }
        // Each row's listener follows the same three cases. With nothing chosen, it selects this
        // row. If this row is already chosen, it clears it. If another row is chosen, it selects
        // this one and resets every other tick and label color.
        dialog.findViewById(R.id.llDevicePrintMini).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new LocalDevice is created on each selection. The second argument is the
                // device height used elsewhere: 1.44 here, 1.27 for "PrintCode", 2.54 for
                // "PrintIcon" and 1.44 for "MBrush".
                if (selectDevice == null) {
                    selectDevice = new LocalDevice("PrintMini", 1.44f);
                    ivSelectPrintMini.setVisibility(View.VISIBLE);
                    tvPrintMini.setTextColor(Color.parseColor("#0084ED"));
                } else {
                    // Matching is by device name, so tapping the selected row again deselects it
                    // and restores the black label.
                    if ("PrintMini".equals(selectDevice.getDeviceName())) {
                        selectDevice = null;
                        ivSelectPrintMini.setVisibility(View.GONE);
                        tvPrintMini.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // Another row was selected. All ticks and colors except this row's are
                        // reset so only one row looks chosen.
                        selectDevice = new LocalDevice("PrintMini", 1.44f);
                        ivSelectPrintMini.setVisibility(View.VISIBLE);
                        tvPrintMini.setTextColor(Color.parseColor("#0084ED"));
                        ivSelectPrintCode.setVisibility(View.GONE);
                        tvPrintCode.setTextColor(Color.parseColor("#000000"));
                        ivSelectPrintIcon.setVisibility(View.GONE);
                        tvPrintIcon.setTextColor(Color.parseColor("#000000"));
                        tvMBrush.setTextColor(Color.parseColor("#000000"));
                        ivSelectMBrush.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Same toggle as the other rows, with name "PrintCode" and height 1.27.
        dialog.findViewById(R.id.llDevicePrintCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDevice == null) {
                    selectDevice = new LocalDevice("PrintCode", 1.27f);
                    ivSelectPrintCode.setVisibility(View.VISIBLE);
                    tvPrintCode.setTextColor(Color.parseColor("#0084ED"));
                } else {
                    if ("PrintCode".equals(selectDevice.getDeviceName())) {
                        selectDevice = null;
                        ivSelectPrintCode.setVisibility(View.GONE);
                        tvPrintCode.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // Switching from another row clears the other three ticks and colors
                        // before marking this one.
                        selectDevice = new LocalDevice("PrintCode", 1.27f);
                        ivSelectPrintMini.setVisibility(View.GONE);
                        tvPrintMini.setTextColor(Color.parseColor("#000000"));
                        ivSelectPrintCode.setVisibility(View.VISIBLE);
                        tvPrintCode.setTextColor(Color.parseColor("#0084ED"));
                        ivSelectPrintIcon.setVisibility(View.GONE);
                        tvPrintIcon.setTextColor(Color.parseColor("#000000"));
                        tvMBrush.setTextColor(Color.parseColor("#000000"));
                        ivSelectMBrush.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Same toggle, with name "PrintIcon" and height 2.54. This matches the height the
        // cartridge bind assigns to that name.
        dialog.findViewById(R.id.llDevicePrintIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDevice == null) {
                    selectDevice = new LocalDevice("PrintIcon", 2.54f);
                    ivSelectPrintIcon.setVisibility(View.VISIBLE);
                    tvPrintIcon.setTextColor(Color.parseColor("#0084ED"));
                } else {
                    if ("PrintIcon".equals(selectDevice.getDeviceName())) {
                        selectDevice = null;
                        ivSelectPrintIcon.setVisibility(View.GONE);
                        tvPrintIcon.setTextColor(Color.parseColor("#000000"));
                    } else {
                        selectDevice = new LocalDevice("PrintIcon", 2.54f);
                        ivSelectPrintMini.setVisibility(View.GONE);
                        tvPrintMini.setTextColor(Color.parseColor("#000000"));
                        ivSelectPrintCode.setVisibility(View.GONE);
                        tvPrintCode.setTextColor(Color.parseColor("#000000"));
                        ivSelectPrintIcon.setVisibility(View.VISIBLE);
                        tvPrintIcon.setTextColor(Color.parseColor("#0084ED"));
                        tvMBrush.setTextColor(Color.parseColor("#000000"));
                        ivSelectMBrush.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Same toggle, with name "MBrush" and height 1.44.
        dialog.findViewById(R.id.llDeviceMBrush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDevice == null) {
                    selectDevice = new LocalDevice("MBrush", 1.44f);
                    ivSelectMBrush.setVisibility(View.VISIBLE);
                    tvMBrush.setTextColor(Color.parseColor("#0084ED"));
                } else {
                    if ("MBrush".equals(selectDevice.getDeviceName())) {
                        selectDevice = null;
                        ivSelectMBrush.setVisibility(View.GONE);
                        tvMBrush.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // Switches to this row and clears the other three.
                        selectDevice = new LocalDevice("MBrush", 1.44f);
                        ivSelectPrintMini.setVisibility(View.GONE);
                        tvPrintMini.setTextColor(Color.parseColor("#000000"));
                        ivSelectPrintCode.setVisibility(View.GONE);
                        tvPrintCode.setTextColor(Color.parseColor("#000000"));
                        ivSelectPrintIcon.setVisibility(View.GONE);
                        tvMBrush.setTextColor(Color.parseColor("#0084ED"));
                        tvPrintIcon.setTextColor(Color.parseColor("#000000"));
                        ivSelectMBrush.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // Window attributes are set before show(): bottom gravity, full width and wrapped height,
        // with a transparent background so the layout's own background and corners show.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.findViewById(R.id.ivCloseDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Confirms the choice. Without a selection it only shows a hint and the dialog stays open.
        dialog.findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDevice == null) {
                    toast(getString(R.string.select_device));
                    return;
                }
                // Sets the flag that a device has been chosen and stores the device as JSON, the
                // same key the cartridge bind writes to.
                SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE_STATUS", true);
                SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(selectDevice));
                dialog.cancel();
                // Replaces APP's current device with the new object. Any cartridge id bound to the
                // previous device is not carried over.
                APP.getInstance().setLocalDevice(selectDevice);
                binding.tvDeviceName.setText(APP.getInstance().getLocalDevice().getDeviceName());
            }
        });
        dialog.show();
    }

    /**
     * Registered in a field initializer so registration happens while the activity is being
     * constructed, which ActivityResultLauncher requires before the activity is started.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(), new ActivityResultCallback<ScanIntentResult>() {
        @Override
        public void onActivityResult(ScanIntentResult result) {
            // Null contents means no code was read. The original intent separates a plain cancel
            // from one caused by a missing camera permission. Both cases are only logged.
            if (result.getContents() == null) {
                Intent originalIntent = result.getOriginalIntent();
                if (originalIntent == null) {
                    Log.d("MainActivity", "Cancelled scan");
                } else if (originalIntent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                    Log.d("MainActivity", "Cancelled scan due to missing camera permission");

                }
            } else {
                // etInput is null if the cartridge dialog was never opened. Otherwise the scanned
                // text replaces whatever the user had typed.
                if (etInput != null) {
                    etInput.setText(result.getContents());
                }
                Log.d("MainActivity", "Scanned" + result.getContents());
            }
        }
    });

    /**
     * Builds one line per permission in the form category, full-width colon, explanation, then
     * trims the final newline. Example: a single camera permission yields the camera label, "："
     * and the camera tip on one line.
     */
    private String getPermissionDescription(Context context, List<String> permissions) {
        List<String> permissionNames = PermissionHelper.permissionsToNames(context, permissions);
        StringBuilder description = new StringBuilder();
        for (String permissionName : permissionNames) {
            String type = "";
            // Categories are matched by substring against localized permission names, first match
            // wins, in this order: storage, location, background location, camera. A name matching
            // none gets an empty category and an empty explanation.
            if (permissionName.contains(getString(R.string.common_permission_storage))) {
                type = getString(R.string.media_permission);
            } else if (permissionName.contains(context.getString(R.string.common_permission_location))) {
                type = getString(R.string.location_permission);
            } else if (permissionName.contains(getString(R.string.common_permission_location_background))) {
                type = getString(R.string.back_location_permission);
            } else if (permissionName.contains(getString(R.string.common_permission_camera))) {
                type = getString(R.string.camera_permission);
            }
            // The explanation comes from permissionsToDescription, which checks the same
            // substrings on its own, so the two methods must test the same string resources.
            description.append(type).append("：").append(permissionsToDescription(context, permissionName)).append("\n");
        }
        return description.toString().trim();
    }

    /**
     * Picks the explanation text for one permission name by substring. Foreground and background
     * location share the Bluetooth tip. Any other name returns an empty string.
     */
    private String permissionsToDescription(Context context, String permission) {
        if (permission.contains(getString(R.string.common_permission_storage))) {
            return getString(R.string.tip_photo_video_permission);
        } else if (permission.contains(getString(R.string.common_permission_location)) || permission.contains(getString(R.string.common_permission_location_background))) {
            return getString(R.string.tip_ble_persmission);
        } else if (permission.contains(getString(R.string.common_permission_camera))) {
            return getString(R.string.tip_camera_permission);
        }
        return "";
    }

    /**
     * Hint popup shown during a permission request. It is created lazily in showPopupWindow and
     * dismissed and cleared in finishPermissionRequest.
     */
    private PopupWindow mPermissionPopup;

    /**
     * Builds the popup on first use, then only updates its message and shows it at the top of the
     * given decor view. Repeat calls while the field is set reuse the same window.
     */
    private void showPopupWindow(Activity activity, ViewGroup backgroundView, String message) {
        // The view is inflated with the decor view as parent but not attached, so its layout
        // params resolve without adding it to the window.
        if (mPermissionPopup == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, backgroundView, false);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(popupView);
            mPermissionPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            // A transparent background together with outside-touchable lets a tap outside close
            // the popup without drawing a frame.
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(0));
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }
        TextView tvPermissionDescription = mPermissionPopup.getContentView().findViewById(R.id.tv_permission_description_message);
        tvPermissionDescription.setText(message);
        // Gravity.TOP with zero offsets pins the popup to the top edge of the activity window.
        mPermissionPopup.showAtLocation(backgroundView, Gravity.TOP, 0, 0);
    }

    /**
     * Decides connection by device name. "PrintIcon" needs an active BLE link, "PrintMini" and
     * every other unlisted name need the current Wi-Fi SSID to contain a marker. "PrintCode"
     * always reports false.
     */
    private boolean checkDeviceConnectStatus() {
        if (APP.getInstance().getLocalDevice() == null) {
            return false;
        }
        // The Wi-Fi info is read up front for every name, even those that check BLE or nothing.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        switch (APP.getInstance().getLocalDevice().getDeviceName()) {
            case "PrintIcon":
                if (BlePrintHelper.getInstance().isConnectBle()) {
                    return true;
                }
                break;
            // No check is made for this name, so it falls through to the final false.
            case "PrintCode":
                break;
            // SSID example: a network named "miniPrinter-AB12" is reported by WifiInfo.getSSID as
            // "\"miniPrinter-AB12\"" with quotes. The substring test still matches and returns
            // true.
            case "PrintMini":
                if (wifiInfo == null) {
                    return false;
                }
                if (wifiInfo.getSSID().contains("miniPrinter-")) {
                    return true;
                }
                break;
            // Any name not listed above, including "MBrush", is treated as connected when the SSID
            // contains "MBrush".
            default:
                if (wifiInfo == null) {
                    return false;
                }
                if (wifiInfo.getSSID().contains("MBrush")) {
                    return true;
                }
        }
        // Reached when the matching check failed, for a BLE device without a link and for
        // "PrintCode".
        return false;
    }
}
