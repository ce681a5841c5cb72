package com.lanmerix.printmini.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.helper.CommonHelper;
import com.jallaza.dxapp.lib.helper.FileHelper;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.jallaza.dxapp.lib.helper.ThreadPoolHelper;
import com.jallaza.dxapp.lib.helper.ToastHelper;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.helper.CrcHelper;
import com.lanmerix.printmini.helper.HexHelper;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.print.IPrintResult;
import com.lanmerix.printmini.print.ble.BlePrintHelper;
import com.lanmerix.printmini.print.ble.BleResult;
import com.lanmerix.printmini.print.common.PrintHelper;
import com.lanmerix.printmini.ui.activity.BleDeviceActivity;
import com.lanmerix.printmini.ui.activity.MainActivity;
import com.lanmerix.printmini.ui.activity.WifiSettingActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewDialog extends Dialog {

    private RadioButton rbHighDefinition, rbStandard, rbNormal;
    private RadioGroup rgResolutionRatio;

    /**
     * The progress of these sliders is sent as density (sbConcentration), brightness (sbLight) and
     * saturation (sbSaturability) in startSendDataToDevice; each slider has a matching TextView
     * below that mirrors its number.
     */
    private SeekBar sbLight, sbSaturability, sbConcentration;

    private TextView tvLight, tvSaturability, tvConcentration;

    private ImageView ivPreview;

    /**
     * Image to print. onCreate passes it to Bitmap.createBitmap for the preview, so setSource must
     * run before the dialog is first shown; startSendDataToDevice writes this same bitmap to a
     * PNG.
     */
    private Bitmap source;

    private OnResult onResult;

    /**
     * Host activity used for showLoading, hideDialog and toast. Many callbacks dereference it with
     * no null check, so setActivity must be called before the dialog is shown.
     */
    private MainActivity mainActivity;

    private String TAG = "PreviewDialog";

    /**
     * Supplies the payload that the BLE read listener sends for PrintIcon and PrintCode. That path
     * reads buffers.length, so this must be set before printing to one of those devices.
     */
    public void setBuffers(byte[] buffers) {
        this.buffers = buffers;
    }

    private byte[] buffers;

    /**
     * Built once in onCreate and shared by mBrushUpload and the PrintMini Wi-Fi upload; the start
     * button builds its own client for the device id request.
     */
    private OkHttpClient okHttpClient;

    /**
     * Resolution step sent as dpi_step: 1 for high definition, 2 for standard and 4 for normal.
     * The radio group's change listener keeps it in step with the selection.
     */
    private int dpi_step = 1;

    public void setSource(Bitmap source) {
        this.source = source;
    }

    public PreviewDialog(Context context) {
        super(context);
    }

    public PreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PreviewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnResult(OnResult onResult) {
        this.onResult = onResult;
    }

    public void setActivity(MainActivity activity) {
        mainActivity = activity;
    }

    /**
     * Sends converted data to an MBrush over HTTP in three steps on a pool thread: a blocking
     * rm_upload command, a blocking multipart POST of the bytes, then an asynchronous sync command
     * whose JSON reply decides success. Blocking OkHttp calls cannot run on the Android main
     * thread, which is why the whole sequence runs inside ThreadPoolHelper.
     */
    private void mBrushUpload(byte[] buffer) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                // The reply to rm_upload is closed unread, and an IOException is only logged, so
                // the upload below is still attempted if this command fails.
                Request request = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=rm_upload").build();
                try {
                    okHttpClient.newCall(request).execute().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The whole buffer goes as a single form part named file, with the file name 0.mbd
                // and an octet-stream type; this path does no chunking.
                MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "0.mbd", RequestBody.create(buffer, MediaType.parse("application/octet-stream"))).build();
                Request request1 = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/upload").post(requestBody).build();
                // try-with-resources closes the response. A non-2xx status shows the server error
                // toast but, like a thrown exception, does not stop the sync step below.
                try (Response execute = okHttpClient.newCall(request1).execute()) {
                    if (execute.isSuccessful()) {
                        // The body is read only to consume it; its content is not inspected.
                        execute.body().string();
                    } else {
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), R.string.http_server_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sync is sent with enqueue, so its outcome arrives on an OkHttp thread, and every
                // UI change is posted back through MainExecutor.
                Request check = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=sync").build();
                okHttpClient.newCall(check).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure on sync hides the loading view but leaves the dialog
                        // open, so the user can press start again.
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                mainActivity.hideDialog();
                                Toast.makeText(getContext(), getContext().getString(R.string.http_server_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String content = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // Only a JSON body whose status field equals ok counts as success,
                                // e.g. {"status":"ok"}. Any other status, a missing status key
                                // (getString throws JSONException), an unparsable body or a
                                // non-2xx reply ends in the data_upload_error toast.
                                if ("ok".equals(jsonObject.getString("status"))) {
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity.hideDialog();
                                            // Cancelling also fires the cancel listener set in
                                            // onCreate; the cartridge count update for the current
                                            // device runs after the toast.
                                            cancel();
                                            Toast.makeText(getContext(), getContext().getString(R.string.data_upload_success), Toast.LENGTH_SHORT).show();
                                            PrintHelper.getInstance().updateCount(APP.getInstance().getLocalDevice().getCecartridgeId());
                                        }
                                    });
                                } else {
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity.hideDialog();
                                            Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        mainActivity.hideDialog();
                                        Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            // The body of an unsuccessful reply is closed here because nothing
                            // reads it.
                            response.close();
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.hideDialog();
                                    Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the view, registers the shared PrintHelper result callback, wires the controls and
     * restores the saved settings. source and mainActivity are used here and in the callbacks, so
     * they must already be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_preview);
        okHttpClient = new OkHttpClient();

        // PrintHelper is a singleton, so this replaces any callback registered earlier. It
        // receives the outcome of the printView call in startSendDataToDevice, with state error or
        // success, and msg carrying either an error code or Base64 data.
        PrintHelper.getInstance().setResult(new IPrintResult() {
            @Override
            public void onResult(String state, String msg) {
                // Error code 0 shows the decoder-initialising message and code 1 the retry
                // message; any other msg only hides the loading view.
                if ("error".equals(state)) {
                    mainActivity.hideDialog();
                    if ("0".equals(msg)) {
                        Toast.makeText(getContext(), getContext().getString(R.string.decode_initing_wait), Toast.LENGTH_SHORT).show();
                    } else if ("1".equals(msg)) {
                        Toast.makeText(getContext(), getContext().getString(R.string.decode_error_retry), Toast.LENGTH_SHORT).show();
                    }
                } else if ("success".equals(state)) {
                    // The device name picks the delivery: MBrush goes through mBrushUpload, and
                    // PrintMini goes by HTTP or BLE depending on the saved connection type. Any
                    // other name gets no upload here.
                    if ("MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                        byte[] bytes = Base64.decode(msg, Base64.DEFAULT);
                        mBrushUpload(bytes);
                    } else if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                        // This local buffers shadows the field set by setBuffers, so this path
                        // sends only the bytes decoded from msg.
                        byte[] buffers = Base64.decode(msg, Base64.DEFAULT);
                        // KEY_CONNECT_TYPE 0 means Wi-Fi, matching checkDeviceConnectStatus; any
                        // other value uses BLE.
                        if (SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", 0) == 0) {
                            // The Wi-Fi path posts the raw bytes as the request body to /upload,
                            // unlike MBrush, which uses a multipart form.
                            RequestBody body = RequestBody.create(buffers, MediaType.parse("application/octet-stream"));
                            Request request = new Request.Builder().url(APP.PRINT_MINI_URL + "/upload").post(body).build();
                            okHttpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity.hideDialog();
                                            Toast.makeText(getContext(), R.string.http_server_error, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String content = response.body().string();
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                mainActivity.hideDialog();
                                                // The printer's plain-text reply must be exactly
                                                // success. Anything else, including an empty body,
                                                // is treated as an upload error, and the dialog
                                                // stays open.
                                                if ("success".equals(content)) {
                                                    cancel();
                                                    Toast.makeText(getContext(), getContext().getString(R.string.data_upload_success), Toast.LENGTH_SHORT).show();
                                                    PrintHelper.getInstance().updateCount(APP.getInstance().getLocalDevice().getCecartridgeId());
                                                } else {
                                                    Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();

                                                }
                                            }
                                        });
                                    } else {
                                        response.close();
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                mainActivity.hideDialog();
                                                Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // On the BLE path, a log line and three debug toasts show the byte
                            // count and its hex forms from the two HexHelper conversions before
                            // the transfer starts.
                            Log.d(TAG, "onResult: " + buffers.length);
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.toast("数据长度: " + buffers.length);
                                    mainActivity.toast("低位在前，高位在后: " + HexHelper.bytesToHex(HexHelper.intToBytes(buffers.length)));
                                    mainActivity.toast("高位在前，低位在后: " + HexHelper.bytesToHex(HexHelper.intToByteLittle(buffers.length)));
                                }
                            });
                            // 先发送长度
                            BlePrintHelper.getInstance().sendDataByPrintMini((byte) 3, HexHelper.intToByteLittle(buffers.length), new BlePrintHelper.OnWriteResult() {
                                @Override
                                public void OnWriteResultSuccess() {
                                    // Data goes only after the length write succeeds.
                                    // HexHelper.splitByteArray is called with 500, and the
                                    // resulting array of arrays is handed to
                                    // sendDataByPrintMiniCanvas in a single call.
                                    byte[][] PrintMiniBuffers = HexHelper.splitByteArray(buffers, 500);
                                    Log.d(TAG, "startResult: " + buffers.length);
                                    Log.d(TAG, "startResult: " + System.currentTimeMillis());
                                    BlePrintHelper.getInstance().sendDataByPrintMiniCanvas((byte) 4, PrintMiniBuffers, new BlePrintHelper.OnWriteResult() {
                                        @Override
                                        public void OnWriteResultSuccess() {
                                            // This success mirrors the Wi-Fi path: hide the
                                            // loading view, cancel, show the toast, then update
                                            // the cartridge count.
                                            mainActivity.hideDialog();
                                            cancel();
                                            Toast.makeText(getContext(), getContext().getString(R.string.data_upload_success), Toast.LENGTH_SHORT).show();
                                            PrintHelper.getInstance().updateCount(APP.getInstance().getLocalDevice().getCecartridgeId());
                                        }

                                        @Override
                                        public void OnWriteResultError(String error) {
                                            mainActivity.hideDialog();
                                            Toast.makeText(getContext(), R.string.data_upload_error, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                // A failed length write stops the transfer here, and none of the
                                // split data is sent.
                                @Override
                                public void OnWriteResultError(String error) {
                                    mainActivity.hideDialog();
                                    Toast.makeText(getContext(), R.string.data_upload_error, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }
                }
            }
        });
        // cancel() from the close icon, a touch outside, the back key or any success path lands
        // here, so this is the only place the shared result callback is dropped.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // This clears the shared PrintHelper callback. The activity reference stays, since
                // an upload or BLE transfer already under way still reports to it.
                PrintHelper.getInstance().setResult(null);
                // Hides the activity's loading view, as the other exit paths do.
                mainActivity.hideDialog();
            }
        });
        // The window gets a transparent background and zero dim, and is pinned to the bottom at
        // full width, so the dialog sits as a sheet over the still-visible activity.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0;// 设置背景黑暗度
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // A touch outside the dialog cancels it, which runs the cancel listener above.
        setCanceledOnTouchOutside(true);

        rbHighDefinition = findViewById(R.id.rbHighDefinition);
        rbStandard = findViewById(R.id.rbStandard);
        rbNormal = findViewById(R.id.rbNormal);
        rgResolutionRatio = findViewById(R.id.rgResolutionRatio);

        sbLight = findViewById(R.id.sbLight);
        sbSaturability = findViewById(R.id.sbSaturability);
        sbConcentration = findViewById(R.id.sbConcentration);

        tvLight = findViewById(R.id.tvLight);
        tvSaturability = findViewById(R.id.tvSaturability);
        tvConcentration = findViewById(R.id.tvConcentration);

        // This default is set before the radio group listener is attached, so it does not touch
        // dpi_step; the saved value restored below may override it.
        rbHighDefinition.setChecked(true);

        ivPreview = findViewById(R.id.ivPreview);
        // The preview shows the bitmap returned by Bitmap.createBitmap(source), while printing
        // uses source itself in startSendDataToDevice.
        Bitmap cloneSource = Bitmap.createBitmap(source);
        ivPreview.setImageBitmap(cloneSource);

        // Each pair of small and big icons moves its slider by one. SeekBar clamps setProgress to
        // its range, so a press at either end leaves the value unchanged and fires no change
        // event.
        findViewById(R.id.ivSmallLight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbLight.setProgress(sbLight.getProgress() - 1);
            }
        });
        findViewById(R.id.ivBigLight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbLight.setProgress(sbLight.getProgress() + 1);
            }
        });
        findViewById(R.id.ivSmallSaturability).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbSaturability.setProgress(sbSaturability.getProgress() - 1);
            }
        });
        findViewById(R.id.ivBigSaturability).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbSaturability.setProgress(sbSaturability.getProgress() + 1);
            }
        });
        findViewById(R.id.ivSmallConcentration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbConcentration.setProgress(sbConcentration.getProgress() - 1);
            }
        });
        findViewById(R.id.ivBigConcentration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbConcentration.setProgress(sbConcentration.getProgress() + 1);
            }
        });
        // Each slider listener only mirrors the number into its label; when printing starts, the
        // value is read straight from the SeekBar.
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

        // Maps the checked button to dpi_step: rbNormal gives 4, rbStandard gives 2 and anything
        // else gives 1.
        rgResolutionRatio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbNormal) {
                    dpi_step = 4;
                } else if (checkedId == R.id.rbStandard) {
                    dpi_step = 2;
                } else {
                    dpi_step = 1;
                }
            }
        });
        // Restores the saved step, then checks the matching button; for 4 or 2 the listener fires
        // and writes the same value back. Any other stored value checks high definition, which is
        // already checked, so no event fires and dpi_step keeps the stored number.
        dpi_step = SPHelper.getInstance().getValue("print_mimi", "DPI_STEP", 1);
        if (dpi_step == 4) {
            rbNormal.setChecked(true);
        } else if (dpi_step == 2) {
            rbStandard.setChecked(true);
        } else {
            rbHighDefinition.setChecked(true);
        }

        // Restores the saved slider values, with defaults of 60 for concentration, 120 for light
        // and 150 for saturation. Any change of progress fires the listeners above, which fill in
        // the labels.
        sbConcentration.setProgress(SPHelper.getInstance().getValue("print_mimi", "Concentration", 60));
        sbLight.setProgress(SPHelper.getInstance().getValue("print_mimi", "Light", 120));
        sbSaturability.setProgress(SPHelper.getInstance().getValue("print_mimi", "Saturability", 150));

        findViewById(R.id.ivCloseDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // Start button gate: a null device shows an error and returns; a device that is not
        // connected shows a toast and opens the matching setup screen; a disabled location service
        // stops with the tip_open_wifi message. Only after all three checks does sending begin.
        findViewById(R.id.tvStartPrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APP.getInstance().getLocalDevice() == null) {
                    ToastHelper.getInstance(APP.getInstance()).showError("设备空");
                    return;
                }

                //检查设备是否连接
                if (!checkDeviceConnectStatus()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_connect_device), Toast.LENGTH_SHORT).show();
                    // Routing when not connected: PrintMini opens Wi-Fi settings for connect type
                    // 0 and BLE scanning otherwise, MBrush always opens Wi-Fi settings, and
                    // PrintIcon and PrintCode open BLE scanning. Any other name gets only the
                    // toast.
                    if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini") || APP.getInstance().getLocalDevice().getDeviceName().equals("MBrush")) {
                        if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini")) {
                            int value = SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", 0);
                            if (value == 0) {
                                getContext().startActivity(new Intent(getContext(), WifiSettingActivity.class));
                            } else {
                                getContext().startActivity(new Intent(getContext(), BleDeviceActivity.class));
                            }
                        } else {
                            getContext().startActivity(new Intent(getContext(), WifiSettingActivity.class));
                        }
                    } else if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintIcon") || APP.getInstance().getLocalDevice().getDeviceName().equals("PrintCode")) {
                        getContext().startActivity(new Intent(getContext(), BleDeviceActivity.class));
                    }
                    return;
                }

                // 检查位置请求
                if (!CommonHelper.isLocServiceEnable(getContext())) {
                    Toast.makeText(getContext(), R.string.tip_open_wifi, Toast.LENGTH_SHORT).show();
                    return;
                }

                // PrintMini over Wi-Fi and MBrush first read the device id over HTTP and call
                // startSendDataToDevice only from that reply. PrintMini over BLE and every other
                // device name start sending at once.
                if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini") || APP.getInstance().getLocalDevice().getDeviceName().equals("MBrush")) {
                    // 设置设备id
                    OkHttpClient okHttpClient = new OkHttpClient();
                    if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                        int connectType = SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", 0);
                        if (connectType == 0) {
                            // GET /emoid must return JSON with an emoID key. A missing key or an
                            // unparsable body shows get_device_id_error, and sending does not
                            // start.
                            Request request = new Request.Builder().url(APP.PRINT_MINI_URL + "/emoid").build();
                            okHttpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getContext(), R.string.http_server_error, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String content = response.body().string();
                                        Log.d("WifiSettingActivity", "onResponse: " + content);
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            if (jsonObject.has("emoID")) {
                                                String emoID = jsonObject.getString("emoID");
                                                MainExecutor.getInstance().execute(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // okDeviceId is true when there is no cartridge id
                                                        // or no stored device id; otherwise it is true only
                                                        // when the fresh id equals the stored one. For
                                                        // example, a stored A1 and a reply of A1 give true,
                                                        // while a reply of B2 gives false; sending starts
                                                        // either way.
                                                        if (!TextUtils.isEmpty(APP.getInstance().getLocalDevice().getCecartridgeId())) {
                                                            if (TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceid())) {
                                                                APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                            } else {
                                                                APP.getInstance().getLocalDevice().setOkDeviceId(emoID.equals(APP.getInstance().getLocalDevice().getDeviceid()));
                                                            }
                                                        } else {
                                                            APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                        }
                                                        // The new id always replaces the stored one, and the
                                                        // whole device object is saved as JSON under
                                                        // KEY_SELECT_DEVICE before sending starts.
                                                        APP.getInstance().getLocalDevice().setDeviceid(emoID);
                                                        SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(APP.getInstance().getLocalDevice()));
                                                        startSendDataToDevice();
                                                    }
                                                });
                                            } else {
                                                MainExecutor.getInstance().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getContext(), R.string.get_device_id_error, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            MainExecutor.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(), R.string.get_device_id_error, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } else {
                                        response.close();
                                        MainExecutor.getInstance().execute(() -> Toast.makeText(getContext(), R.string.http_server_error, Toast.LENGTH_SHORT).show());
                                    }
                                }
                            });
                        } else {
                            // 蓝牙连接
                            startSendDataToDevice();
                        }

                    } else if ("MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                        // MBrush reports its id inside the info field of get_info; the same
                        // okDeviceId rule and saving of the device as in the PrintMini branch
                        // follow.
                        Request request = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=get_info").build();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), R.string.http_server_error, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String content = response.body().string();
                                    Log.d("WifiSettingActivity", "onResponse: " + content);
                                    try {
                                        JSONObject jsonObject = new JSONObject(content);
                                        if (jsonObject.has("info")) {
                                            String deviceId = jsonObject.getString("info");
                                            String[] split = deviceId.split(",");
                                            // The id is the first comma-separated field with its
                                            // mb: prefix removed. For example, info "mb: 1A2B,xyz"
                                            // gives split[0] "mb: 1A2B" and the id 1A2B. The
                                            // spaced prefix is removed first, so "mb:1A2B" still
                                            // yields 1A2B through the second replace.
                                            String newDeviceID = split[0].replace("mb: ", "").replace("mb:", "").trim();
                                            Log.d("Wifi", "onResponse: " + newDeviceID);
                                            MainExecutor.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!TextUtils.isEmpty(APP.getInstance().getLocalDevice().getCecartridgeId())) {
                                                        if (TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceid())) {
                                                            APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                        } else {
                                                            APP.getInstance().getLocalDevice().setOkDeviceId(newDeviceID.equals(APP.getInstance().getLocalDevice().getDeviceid()));
                                                        }
                                                    } else {
                                                        APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                    }
                                                    APP.getInstance().getLocalDevice().setDeviceid(newDeviceID);
                                                    SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(APP.getInstance().getLocalDevice()));
                                                    startSendDataToDevice();
                                                }
                                            });
                                        } else {
                                            MainExecutor.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(), R.string.get_device_id_error, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getContext(), R.string.get_device_id_error, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    response.close();
                                    MainExecutor.getInstance().execute(() -> Toast.makeText(getContext(), R.string.http_server_error, Toast.LENGTH_SHORT).show());
                                }
                            }
                        });
                    }
                } else {
                    // PrintIcon, PrintCode and any other name skip the id step.
                    startSendDataToDevice();
                }
            }
        });
    }

    /**
     * Shows the loading view, registers a progress callback, then starts the device-specific send.
     * The result comes back later, either through the PrintHelper callback from onCreate or
     * through listener.
     */
    private void startSendDataToDevice() {
        mainActivity.showLoading(mainActivity.getString(R.string.data_transfering));
        // Progress updates are posted to the main thread, and values above 100 are dropped, so
        // this callback never puts more than 100% in the loading text.
        BlePrintHelper.getInstance().setPrintProgressCallback(new BlePrintHelper.PrintProgressCallback() {
            @Override
            public void onPrintProgressUpdate(int progress, String message) {
                MainExecutor.getInstance().execute(() -> {
                    if(progress > 100){
                        return;
                    }
                    mainActivity.showLoading(progress + "%");
                });
            }

            // The body is empty: completion does not close the dialog here, and closing happens
            // only in the paths that call cancel().
            @Override
            public void onPrintComplete(boolean success, String message) {

            }
        });

        if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini") || APP.getInstance().getLocalDevice().getDeviceName().equals("MBrush")) {
            // Parameters sent with the image are dpi_step plus density, brightness and saturation,
            // taken from the concentration, light and saturation sliders. With the defaults these
            // are dpi_step 1, density 60, brightness 120 and saturation 150.
            JSONObject params = new JSONObject();
            try {
                params.put("dpi_step", dpi_step);
                params.put("density", sbConcentration.getProgress());
                params.put("brightness", sbLight.getProgress());
                params.put("saturation", sbSaturability.getProgress());
                // The image is written to a PNG named after the current millisecond time in the
                // app cache folder. Its path and the JSON go to PrintHelper.printView, and the
                // converted data later arrives as Base64 in the success branch of the onCreate
                // callback.
                File img = new File(AppPathManager.getAppLocalCacheResource(), System.currentTimeMillis() + ".png");
                if (img.exists()) {
                    try {
                        img.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileHelper.bitmapToFile(img, source);
                PrintHelper.getInstance().printView(img.getPath(), params.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("PrintIcon".equals(APP.getInstance().getLocalDevice().getDeviceName()) ||
                "PrintCode".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
            // PrintIcon and PrintCode run the readiness check on a pool thread; listener receives
            // the outcome and performs the actual transfer of buffers.
            ThreadPoolHelper.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("kai-----b-112121221-");
                    BlePrintHelper.getInstance().read_data_callback(listener);
                }
            });
        }
    }

    /**
     * Returns whether the selected device looks reachable: the BLE types need BLE support and an
     * active BLE connection, while PrintMini over Wi-Fi and every other name need the current SSID
     * to contain a device-specific text. A null device shows select_device and returns false.
     */
    private boolean checkDeviceConnectStatus() {
        if (APP.getInstance().getLocalDevice() == null) {
            Toast.makeText(getContext(), R.string.select_device, Toast.LENGTH_SHORT).show();
            return false;
        }
        WifiManager mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        switch (APP.getInstance().getLocalDevice().getDeviceName()) {
            case "PrintCode", "PrintIcon" -> {
                if (!BleManager.getInstance().isSupportBle()) {
                    return false;
                }
                return BlePrintHelper.getInstance().isConnectBle();
            }
            // PrintMini follows KEY_CONNECT_TYPE: 0 checks the SSID for miniPrinter-, and any
            // other value checks BLE like the two types above.
            case "PrintMini" -> {
                int value = SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", 0);
                if (value == 0) {
                    // wifi
                    if (wifiInfo == null) {
                        return false;
                    } else if (wifiInfo.getSSID().contains("miniPrinter-")) {
                        return true;
                    }
                    return false;
                } else {
                    // 蓝牙
                    if (!BleManager.getInstance().isSupportBle()) {
                        return false;
                    }
                    return BlePrintHelper.getInstance().isConnectBle();
                }

            }
            // Every other name, MBrush included, passes only when the SSID contains MBrush. This
            // is a substring test, so the quotes Android puts around SSIDs do not affect it.
            default -> {
                // Mbrush
                if (wifiInfo == null) {
                    return false;
                } else if (wifiInfo.getSSID().contains("MBrush")) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Receives the BLE readiness result for PrintIcon and PrintCode. On success it runs the framed
     * transfer on a pool thread in this order: an optional time sync, an 8-byte length header, the
     * data in chunks of up to 20480 bytes, then a trailer of length and checksum. Each sendAndRecv
     * must return mRes 0, or the transfer stops with data_upload_error.
     */
    BlePrintHelper.OnReadResultListener listener = new BlePrintHelper.OnReadResultListener() {
        @Override
        public void onReadSuccess() {
            ThreadPoolHelper.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("kai--device is ready---b-112121221-");

                    // When a time is selected, it is sent first as local seconds: epoch
                    // milliseconds plus the zone's raw offset, divided by 1000. For a UTC+8 zone
                    // the offset adds 28800000 ms, i.e. 28800 s. Daylight saving is not included,
                    // because getRawOffset excludes it; a 300 ms pause follows before the header.
                    if (APP.getInstance().getSelectTime() != null) {
                        long time = APP.getInstance().getSelectTime().getTime();
                        int timeZone = TimeZone.getDefault().getRawOffset();
                        int timevalue = (int) ((timeZone + time) / 1000);
                        BlePrintHelper.getInstance().commTiming(timevalue);
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // buffers is the array set through setBuffers, and it must be non-null here.
                    int datalen = buffers.length;
                    Log.d(TAG, "run: " + buffers.length);
                    // 先发送文件长度
                    {
                        // 0xFFFFFFFF 标识 + 32位数据长度
                        byte byteCmd[] = new byte[8];
                        // The header is four 0xFF marker bytes followed by the length in
                        // little-endian order; for example, 50000 (0xC350) gives 50 C3 00 00 in
                        // bytes 4 to 7.
                        byteCmd[0] = (byte) 0xff;
                        byteCmd[1] = (byte) 0xff;
                        byteCmd[2] = (byte) 0xff;
                        byteCmd[3] = (byte) 0xff;
                        byteCmd[4] = (byte) datalen;
                        byteCmd[5] = (byte) (datalen >> 8);
                        byteCmd[6] = (byte) (datalen >> 16);
                        byteCmd[7] = (byte) (datalen >> 24);

                        // Any mRes other than 0 posts the error toast and returns, so no data
                        // chunk is sent.
                        BleResult bleResult = BlePrintHelper.getInstance().sendAndRecv((byte) 6, byteCmd, 0, 10, 1);
                        Log.d(TAG, "ble firstdata result " + bleResult.mRes);
                        if (bleResult.mRes != 0) {
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.hideDialog();
                                    Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                    }
                    // 数据包长度
                    int dataseg;
                    int len = datalen;
                    int i = 0;
                    int idx = 0;
                    long t1 = SystemClock.elapsedRealtime();
                    // gTotalPkt is used only to compute the sendAndRecv arguments below. It is len
                    // minus 16 divided by 20480, rounded up, with a minimum of 1; for example,
                    // 50000 gives 49984/20480 = 2 with remainder 9024, so 3. For len of 16 or less
                    // the quotient is 0 and the remainder is not positive, so the minimum of 1
                    // applies.
                    int gTotalPkt = (len - 16) / 20480;
                    if (((len - 16) % 20480) > 0) {
                        gTotalPkt += 1;
                    }
                    if (gTotalPkt == 0) {
                        gTotalPkt = 1;
                    }
                    // Each chunk is 20480 bytes or whatever remains, so 50000 bytes go as 20480,
                    // 20480 and 9040.
                    while (len > 0) {
                        dataseg = 20480;
                        if (len < dataseg) {
                            dataseg = len;
                        }
                        // Chunk frame: a 4-byte little-endian offset of the chunk within buffers
                        // (i, not the chunk number), a 4-byte little-endian chunk length, then the
                        // bytes. In the example, the second chunk starts with offset 20480,
                        // written as 00 50 00 00.
                        byte byteData[] = new byte[8 + dataseg];
                        byteData[0] = (byte) (i);
                        byteData[1] = (byte) (i >> 8);
                        byteData[2] = (byte) (i >> 16);
                        byteData[3] = (byte) (i >> 24);
                        byteData[4] = (byte) (dataseg);
                        byteData[5] = (byte) (dataseg >> 8);
                        byteData[6] = (byte) (dataseg >> 16);
                        byteData[7] = (byte) (dataseg >> 24);

                        System.arraycopy(buffers, i, byteData, 8, dataseg);

                        // The third and fourth arguments use integer division by gTotalPkt: with 3
                        // chunks, 90/3 = 30, so chunks 0, 1 and 2 pass 30, 60 and 90, each with
                        // 30. The header passes 0 and 10, and the trailer passes 90 and 10.
                        BleResult bleResult = BlePrintHelper.getInstance().sendAndRecv(
                                (byte) 6, byteData, 90 / gTotalPkt * (idx + 1),
                                90 / gTotalPkt, 2);
                        idx += 1;
                        Log.d(TAG, "ble seconddata result " + bleResult.mRes);
                        if (bleResult.mRes != 0) {
                            //发送数据块错误
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.hideDialog();
                                    Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // The offset and the remaining length advance together, so the loop ends
                        // once exactly datalen bytes have been framed.
                        i = i + dataseg;
                        len = len - dataseg;
                    }
                    long t2 = SystemClock.elapsedRealtime();
                    Log.d(TAG, "msg:timesendbyte =" + (t2 - t1));

                    // 发送所有数据完毕，发送文件校验crc结束标识
                    {   //文件长度校验码
                        // The trailer is the length in little-endian order followed by a checksum
                        // from CrcHelper.CalcCRC32. The checksum starts at 0xffffffff, is fed
                        // crc.length - 4 = 4 length bytes and then datalen bytes of buffers, is
                        // inverted, and is stored little-endian in bytes 4 to 7.
                        byte crc[] = new byte[8];
                        crc[0] = (byte) datalen;
                        crc[1] = (byte) (datalen >> 8);
                        crc[2] = (byte) (datalen >> 16);
                        crc[3] = (byte) (datalen >> 24);

                        int crc32 = 0xffffffff;
                        crc32 = CrcHelper.CalcCRC32(crc32, crc, crc.length - 4);
                        crc32 = CrcHelper.CalcCRC32(crc32, buffers, datalen);
                        crc32 = ~crc32;
                        crc[4] = (byte) crc32;
                        crc[5] = (byte) (crc32 >> 8);
                        crc[6] = (byte) (crc32 >> 16);
                        crc[7] = (byte) (crc32 >> 24);
                        BleResult bleResult = BlePrintHelper.getInstance().sendAndRecv(
                                (byte) 6, crc, 90, 10, 3);
                        Log.d(TAG, "ble thirddata result " + bleResult.mRes);
                        if (bleResult.mRes != 0) {
                            //最后校验码错误
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mainActivity.hideDialog();
                                    Toast.makeText(getContext(), getContext().getString(R.string.data_upload_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                    }
                    // Once the trailer is accepted, the main thread hides the loading view and
                    // shows success. With a cartridge id, it reports cartridgeid to
                    // addCecartridgeCountById and cancels on either outcome, so the dialog stays
                    // open until that call returns; without an id, it cancels at once.
                    MainExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 最终结果
                            mainActivity.hideDialog();
                            ToastHelper toastHelper = new ToastHelper(getContext());
                            toastHelper.initToast();
                            toastHelper.showSuccess(getContext().getString(R.string.data_upload_success));
                            String cecartridgeId = APP.getInstance().getLocalDevice().getCecartridgeId();

                            if (!TextUtils.isEmpty(cecartridgeId)) {
                                Log.d(TAG, "run: " + cecartridgeId);
                                Map<String, Object> params = new HashMap<>();
                                params.put("cartridgeid", cecartridgeId);
                                RequestBody requestBody = NetManager.getInstance().createJsonBody(params);
                                NetManager.getInstance().getApiService(ApiService.class).addCecartridgeCountById(requestBody).enqueue(new AbstractCallback2<String>() {
                                    @Override
                                    public void onError(NetException e) {
                                        cancel();
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        cancel();
                                    }
                                });
                            } else {
                                cancel();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onReadFailure() {
            // Failure is posted to the main thread through mHandler. The loading view is hidden
            // regardless, but the busy toast appears only while the dialog is still showing.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainActivity.hideDialog();
                    if (isShowing()) {
                        Toast.makeText(getContext(), R.string.device_is_busy, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };

    /**
     * Main-thread handler used by onReadFailure to reach the UI from whatever thread reports the
     * failure.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Single-method callback type stored through setOnResult.
     */
    public interface OnResult {
        void onError();
    }

}
