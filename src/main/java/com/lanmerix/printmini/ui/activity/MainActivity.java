/*
 * Runs the main editing screen: the user places text, time, counter, image, drawing, barcode and
 * QR items on a PrintViewGroup canvas, edits each through its dialog, then previews and prints the
 * result. Item dialogs report back through OnDialogCallBack with a dialog name, a command string
 * and the item's uid; the screen finds the item by that uid on the canvas and creates it on first
 * content. The LocalDevice held by APP picks the link: Wi-Fi models are judged by the joined
 * network's SSID and polled over HTTP for battery, while BLE models are scanned for and connected
 * through the shared BlePrintHelper, whose listener this screen sets in onResume. When no device
 * has been bound, a cartridge-id dialog binds one through the server and stores it with SPHelper.
 * The canvas can also be saved as a local collection or uploaded as a server template, each a PNG
 * snapshot plus a JSON list of PrintInfo records.
 */
package com.lanmerix.printmini.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.helper.CommonHelper;
import com.jallaza.dxapp.lib.helper.FileHelper;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.jallaza.dxapp.lib.helper.ThreadPoolHelper;
import com.jallaza.dxapp.lib.net.AbstractCallback2;
import com.jallaza.dxapp.lib.net.NetException;
import com.jallaza.dxapp.lib.net.NetManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.XXPermissions;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.yalantis.ucrop.UCrop;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.api.ApiService;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.bean.FileBean;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.bean.MoheInfo;
import com.lanmerix.printmini.bean.PrintInfo;
import com.lanmerix.printmini.bean.PrintInfos;
import com.lanmerix.printmini.databinding.ActivityMainBinding;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.helper.HexHelper;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.helper.PermissionHelper;
import com.lanmerix.printmini.helper.ResourceDownloader;
import com.lanmerix.printmini.print.ble.BlePrintHelper;
import com.lanmerix.printmini.print.ble.BleResult;
import com.lanmerix.printmini.print.ble.DataPrinter;
import com.lanmerix.printmini.print.ble.PrinterConfig;
import com.lanmerix.printmini.print.common.PrintHelper;
import com.lanmerix.printmini.ui.dialog.BaseDialog;
import com.lanmerix.printmini.ui.dialog.DialogCallback;
import com.lanmerix.printmini.ui.dialog.PreviewDialog;
import com.lanmerix.printmini.ui.dialog.main.BarCodeDialog;
import com.lanmerix.printmini.ui.dialog.main.CanvasDialog;
import com.lanmerix.printmini.ui.dialog.main.ImageOpDialog;
import com.lanmerix.printmini.ui.dialog.main.PhotoGalleryDialog;
import com.lanmerix.printmini.ui.dialog.main.QrCodeDialog;
import com.lanmerix.printmini.ui.dialog.main.RemoteImgDialog;
import com.lanmerix.printmini.ui.dialog.main.TextDialog;
import com.lanmerix.printmini.ui.dialog.main.TimeDialog;
import com.lanmerix.printmini.view.print.BarCodePrintView;
import com.lanmerix.printmini.view.print.IPrintView;
import com.lanmerix.printmini.view.print.ImagePrintView;
import com.lanmerix.printmini.view.print.PrintViewEnum;
import com.lanmerix.printmini.view.print.PrintViewGroup;
import com.lanmerix.printmini.view.print.QRCodePrintView;
import com.lanmerix.printmini.view.print.TextPrintView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

/**
 * The four print-view fields below are scratch slots that OnDialogCallBack overwrites for
 * whichever item it is handling; Runnables posted from there read the field when they run, not
 * when they were posted.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements DialogCallback {
    private static final String TAG = "MainActivity";
    /**
     * Last TextDialog opened by the text button. New text items forward their pinch scale to it
     * through updateFontSize, but only while it is showing.
     */
    TextDialog dialog;
    /**
     * Last TimeDialog built, either by the time button or by tapping a time item; new time items
     * forward their pinch scale to it while it is showing.
     */
    TimeDialog timeDialog;
    TextPrintView textPrintView;
    ImagePrintView imagePrintView;
    QRCodePrintView qrCodePrintView;
    BarCodePrintView barCodePrintView;
    /**
     * Printer settings read from a BLE device after it connects. It becomes a fresh PrinterConfig
     * first and is replaced by DataPrinter.parseData only when the device-info request returns
     * mRes 0; its nozzle value then picks the canvas width limit.
     */
    PrinterConfig config = null;
    /**
     * Input field of the most recently built cartridge-id dialog. The QR scan result is written
     * here, so a scan always fills the dialog that was built last.
     */
    EditText etInput;
    /**
     * True from the start of an automatic BLE scan until the scan finds nothing, the saved address
     * is missing from the results, or onResult reports a connect outcome or a disconnect. While it
     * is true, taps on the connection label are ignored.
     */
    private boolean isAutoConnecting = false;
    /**
     * One client for all device status polls, so the calls share its connection pool and
     * dispatcher threads.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Asks the printer for its state again after a request that failed, a second later and only
     * while this screen is in front; after a pause, onResume asks anew.
     */
    private final Runnable wifiInfoRetry = new Runnable() {
        @Override
        public void run() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getWifiDeviceInfo();
            }
        }
    };

    /**
     * The single permission banner. showPopupWindow builds it lazily; every dismissal sets it back
     * to null, so the next permission request builds a new one.
     */
    private PopupWindow mPermissionPopup;

    /**
     * Shows the banner at the top of the window, full width and as tall as its text. When a banner
     * already exists only its message is replaced, so overlapping requests never stack two
     * banners. The container passed in is the activity's decor view.
     */
    private void showPopupWindow(Activity activity, ViewGroup container, String permissionDescription) {

        // 避免创建多个 PopupWindow
        if (mPermissionPopup == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, container, false);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(popupView);

            // 设置大小
            mPermissionPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            // 设置动画
            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);

            // 设置透明背景
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 设置可触摸，点击外部消失
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }

        // 设置权限描述
        View contentView = mPermissionPopup.getContentView();
        // The layout permission_description_popup must contain this text view, or findViewById
        // returns null and setText throws.
        TextView permissionDescriptionMessage = contentView.findViewById(R.id.tv_permission_description_message);
        permissionDescriptionMessage.setText(permissionDescription);

        // 在屏幕顶部显示PopupWindow
        mPermissionPopup.showAtLocation(container, Gravity.TOP, 0, 0);

    }

    /**
     * Clears what outlives the screen besides the BLE listener: a banner still on screen is
     * dismissed, since its window belongs to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton BlePrintHelper would otherwise keep reporting to this closed screen.
        BlePrintHelper.getInstance().removeOnResult(onResult);
        if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
            mPermissionPopup.dismiss();
            mPermissionPopup = null;
        }
    }

    /**
     * Builds the banner text with one line per denied permission: a short label chosen by matching
     * the display name from PermissionHelper, a full-width colon, then the reason from
     * permissionsToDescription. Denied camera and location give two lines of the form label,
     * colon, reason, joined by newlines. A name that matches none of the strings gets an empty
     * label and an empty reason, leaving only the colon on its line.
     */
    private String getPermissionDescription(Context context,List<String> deniedPermissions) {
        StringBuilder message = new StringBuilder();
        for (String permissionName : PermissionHelper.permissionsToNames(context,deniedPermissions)) {
            // The nested conditions test in order and the first contained string wins, so a name
            // containing two of these strings gets the label of the earlier test.
            message.append(
                            permissionName.contains(getString(R.string.common_permission_storage)) ? getString(R.string.media_permission) :
                                    permissionName.contains(context.getString(R.string.common_permission_location)) ? getString(R.string.location_permission) :
                                            permissionName.contains(getString(R.string.common_permission_location_background)) ? getString(R.string.back_location_permission) :
                                                    permissionName.contains(getString(R.string.common_permission_camera)) ? getString(R.string.camera_permission) :
                                                            permissionName.contains(getString(R.string.common_permission_nearby_devices)) ? getString(R.string.common_permission_nearby_devices) : "")

                    .append("：").append(permissionsToDescription(context,permissionName)).append("\n");
        }
        // trim drops the newline after the last line; with no denied permissions the result is an
        // empty string.
        return message.toString().trim();

    }

    /**
     * Maps a permission display name to its reason text with the same contains tests as the
     * labels. Both location variants and nearby devices share the BLE reason; an unknown name
     * gives an empty string.
     */
    private String permissionsToDescription(Context context,String permissionName){
        if (permissionName.contains(getString(R.string.common_permission_storage))) {
            return getString(R.string.tip_photo_video_permission);

        } else if (permissionName.contains(getString(R.string.common_permission_location)) ||
                permissionName.contains(getString(R.string.common_permission_location_background))) {
            return getString(R.string.tip_ble_persmission);

        } else if (permissionName.contains(getString(R.string.common_permission_camera))) {
            return getString(R.string.tip_camera_permission);
        } else if (permissionName.contains(getString(R.string.common_permission_nearby_devices))) {
            return getString(R.string.tip_ble_persmission);
        }
        return "";
    }


    /**
     * Runs once when the screen is built. It wires the buttons, then either opens the cartridge-id
     * dialog when no binding has been stored, or, for a stored device, re-sends the device and
     * cartridge pair to the server, checks the cartridge's usage, pushes the print count and
     * refreshes the connection label. BaseActivity calls it with the inflated binding already in
     * place.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // Battery starts at the empty icon; getWifiDeviceInfo replaces it when a Wi-Fi device
        // answers.
        binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_0);
        // Tapping the device id asks a connected BLE printer for its id. commSearch blocks, so it
        // runs on the thread pool and the toast is posted back to the UI thread. With no BLE link
        // the tap does nothing.
        binding.tvDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlePrintHelper.getInstance().isConnectBle()) {
                    ThreadPoolHelper.execute(new Runnable() {
                        @Override
                        public void run() {
                            BleResult result = BlePrintHelper.getInstance().commSearch();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null result, a nonzero mRes or missing data all count as
                                    // failure; otherwise the raw bytes are shown as a hex string.
                                    if (result == null || result.mRes != 0 || result.mData == null) {
                                        toast("获取失败");
                                    } else {
                                        String id = HexHelper.bytesToHex(result.mData);
                                        toast(id);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        // Uploads the canvas as a server template in two requests: the PNG snapshot first, then,
        // only after it succeeds, the returned filename and the JSON of every item's PrintInfo
        // through addTemplate. Positions are kept both in pixels and as fractions of the print
        // area size recorded in APP, so the layout can be placed again on a canvas of another
        // size.
        binding.tvUploadTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty canvas is refused before any snapshot or request.
                if (binding.printGroup.getChildCount() == 0) {
                    toast(getString(R.string.tip_canvas_no_empty));
                    return;
                }
                int childCount = binding.printGroup.getChildCount();
                List<PrintInfo> infoList = new ArrayList<>();
                PrintInfos infos = new PrintInfos();
                // The op view is hidden before positions are read and the canvas is drawn, so it
                // does not appear in the snapshot.
                binding.printGroup.hideOpView();
                for (int i = 0; i < childCount; i++) {
                    PrintInfo info = new PrintInfo();
                    // Every child of the canvas is taken to be an IPrintView; any other child
                    // would make this cast throw ClassCastException.
                    IPrintView view = (IPrintView) binding.printGroup.getChildAt(i);
                    info.setX(view.getLeft());
                    info.setY(view.getTop());
                    // With a print area width of 1000 px recorded in onResume, an item at left 250
                    // gets xPercent 0.25. The 1f makes the division floating point, so the
                    // fraction is not truncated to 0.
                    info.setxPercent(view.getLeft() * 1f / APP.getInstance().getMAX_PRINT_GROUP_WIDTH());
                    info.setyPercent(view.getTop() * 1f / APP.getInstance().getMAX_PRINT_GROUP_HEIGHT());
                    info.setViewEnum(view.getPrintType());
                    // 计算宽高等比例
                    info.setWidthPercent(view.getContentView().getMeasuredWidth() * 1f / APP.getInstance().getMAX_PRINT_GROUP_WIDTH());
                    // Width and height are measured on the item's inner content view, not its
                    // frame, and divided by the same area size: content 300 px wide in a 1000 px
                    // area gives 0.3.
                    info.setHeightPercent(view.getContentView().getMeasuredHeight() * 1f / APP.getInstance().getMAX_PRINT_GROUP_HEIGHT());
                    // Each type copies its own fields. An image keeps its editing state, mirror
                    // flags, brightness, contrast, rotation and scale, together with its local and
                    // net paths.
                    if (view.getPrintType() == PrintViewEnum.IMG) {
                        ImagePrintView imgView = (ImagePrintView) view;
                        info.setFrom(imgView.getFrom());
                        info.setColor(imgView.getColor());
                        info.setPath(imgView.getPath());
                        info.setScale(imgView.getScale());
                        info.setV(imgView.isV());
                        info.setH(imgView.isH());
                        info.setBrightness(imgView.getBrightness());
                        info.setContrast(imgView.getContrast());
                        info.setNetPath(imgView.getNetPath());
                        info.setDegree(imgView.getDegree());
                    } else if (view.getPrintType() == PrintViewEnum.TEXT) {
                        TextPrintView textPrintView = (TextPrintView) view;
                        info.setTextDir(textPrintView.getTextDir());
                        info.setContent(textPrintView.getStrContent());
                        info.setBold(textPrintView.isBold());
                        info.setColor(textPrintView.getColor());
                        info.setCenter(textPrintView.isCenter());
                        info.setItalic(textPrintView.isItalic());
                        info.setUnderLine(textPrintView.isUnderLine());
                        info.setFontPath(textPrintView.getFontPath());
                        info.setScale(textPrintView.getScale());
                        info.setLineHeight(textPrintView.getLineSpace());
                        info.setSpace(textPrintView.getSpace());
                        info.setTextType(textPrintView.getTextType());
                        info.setNetPath(textPrintView.getNetFontPath());
                        // A text view flagged as time is stored with the TIME type and its format,
                        // so the template is read back as a time item rather than plain text.
                        if(textPrintView.isTime()){
                            info.setViewEnum(PrintViewEnum.TIME);
                            info.setTimeFormat(textPrintView.getTimeFormat());
                            info.setTimeFormatStr(textPrintView.getTimeFormatStr());
                        }
                    } else if (view.getPrintType() == PrintViewEnum.BAR_CODE) {
                        BarCodePrintView barCodePrintView = (BarCodePrintView) view;
                        info.setContent(barCodePrintView.getStrContent());
                        info.setScale(barCodePrintView.getScale());
                        info.setSpace(barCodePrintView.getSpace());
                        info.setLineHeight(barCodePrintView.getLineHeight());
                        info.setShowText(barCodePrintView.isShowText());
                        info.setColor(barCodePrintView.getColor());
                    } else if (view.getPrintType() == PrintViewEnum.QR_CODE) {
                        QRCodePrintView qrCodePrintView = (QRCodePrintView) view;
                        info.setContent(qrCodePrintView.getStrContent());
                        info.setScale(qrCodePrintView.getScale());
                        info.setColor(qrCodePrintView.getColor());
                    } else if(view.getPrintType()==PrintViewEnum.TIME){
                        TextPrintView textPrintView = (TextPrintView) view;
                        info.setTextDir(textPrintView.getTextDir());
                        info.setContent(textPrintView.getStrContent());
                        info.setBold(textPrintView.isBold());
                        info.setColor(textPrintView.getColor());
                        info.setCenter(textPrintView.isCenter());
                        info.setItalic(textPrintView.isItalic());
                        info.setUnderLine(textPrintView.isUnderLine());
                        info.setFontPath(textPrintView.getFontPath());
                        info.setScale(textPrintView.getScale());
                        info.setLineHeight(textPrintView.getLineSpace());
                        info.setNetPath(textPrintView.getNetFontPath());
                        info.setSpace(textPrintView.getSpace());
                    }
                    infoList.add(info);
                }
                infos.setInfos(infoList);
                binding.printGroup.hideOpView();
                // The snapshot has the canvas's on-screen size; draw paints the current items into
                // it on the UI thread.
                Bitmap bitmap = Bitmap.createBitmap(binding.printGroup.getWidth(), binding.printGroup.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                binding.printGroup.draw(canvas);
                // The crop that follows is held to the snapshot width, since items may reach past
                // the visible canvas.
                binding.printGroup.showOpView();
                // 截取内容
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, Math.min(binding.printGroup.getMaxWidth(), bitmap.getWidth()), bitmap.getHeight());
                // Each snapshot gets a millisecond timestamp name inside the app's cache folder.
                File file = new File(AppPathManager.getAppLocalCacheResource(), System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The cropped PNG is written before the upload reads the file; only the full-size
                // snapshot is recycled afterwards.
                FileHelper.bitmapToFile(file, cropped);
                bitmap.recycle();
                // The loading dialog stays up across both requests; each error and success
                // callback below calls hideDialog and showOpView.
                showLoading(getString(R.string.template_uploading));
                // 上传
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                NetManager.getInstance().getApiService(ApiService.class).uploadImg(part)
                        .enqueue(new AbstractCallback2<FileBean>() {
                            @Override
                            public void onError(NetException e) {
                                toast(e.getMessage());
                                hideDialog();
                                binding.printGroup.showOpView();
                            }

                            @Override
                            public void onSuccess(FileBean fileBean) {
                                // The item list is serialized only once the image upload has
                                // succeeded, and the template stores the server's filename, not
                                // the local path.
                                String content = JSON.toJSONString(infos);
                                Map<String, Object> param = new HashMap<>();
                                param.put("imageurl", fileBean.getFilename());
                                param.put("content", content);
                                RequestBody requestBody = NetManager.getInstance().createJsonBody(param);
                                // 保存到服务器
                                NetManager.getInstance().getApiService(ApiService.class).addTemplate(requestBody)
                                        .enqueue(new AbstractCallback2<String>() {
                                            @Override
                                            public void onError(NetException e) {
                                                hideDialog();
                                                binding.printGroup.showOpView();
                                                toast(e.getMessage());
                                            }

                                            @Override
                                            public void onSuccess(String s) {
                                                hideDialog();
                                                binding.printGroup.showOpView();
                                                toast(getString(R.string.template_upload_success));
                                            }
                                        });
                            }
                        });
            }
        });
        if (SPHelper.getInstance().getValue("print_mimi", "KEY_FIRST_GET_PERMISSION", true)) {
            SPHelper.getInstance().putValue("print_mimi", "KEY_FIRST_GET_PERMISSION", false);
        }
        // This screen sets KEY_SELECT_DEVICE_STATUS to true after a successful cartridge binding;
        // while it is false every start opens the cartridge-id dialog.
        if (!SPHelper.getInstance().getValue("print_mimi", "KEY_SELECT_DEVICE_STATUS", false)) {
            showInputCode();
        } else {
            // The flag can be true while APP holds no device; then none of the startup checks run.
            if (APP.getInstance().getLocalDevice() != null) {
                binding.tvDeviceName.setText(APP.getInstance().getLocalDevice().getDeviceName());
                if (!TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceid())) {
                    // With a known device id, the stored device and cartridge pair is sent to
                    // bindDevice on each start; the outcome is only logged and changes nothing on
                    // screen.
                    Map<String, Object> param = new HashMap<>();
                    param.put("deviceid", APP.getInstance().getLocalDevice().getDeviceid());
                    param.put("moheid", APP.getInstance().getLocalDevice().getCecartridgeId());
                    NetManager.getInstance().getApiService(ApiService.class)
                            .bindDevice(NetManager.getInstance().createJsonBody(param))
                            .enqueue(new AbstractCallback2<String>() {
                                @Override
                                public void onError(NetException e) {
                                    Log.d(TAG, "bind error");
                                }

                                @Override
                                public void onSuccess(String s) {
                                    Log.d(TAG, "bind success");
                                }
                            });
                }
                // checkMoHeId can open the blocking error dialog when the cartridge's count has
                // reached its total.
                if (!TextUtils.isEmpty(APP.getInstance().getLocalDevice().getCecartridgeId())) {
                    checkMoHeId();
                }
                PrintHelper.getInstance().updateCountToNet();
                checkDeviceConnectStatus();
            }
        }
        // Saves the canvas as a local collection: a PNG preview and a .collect file holding the
        // PrintInfos JSON with the preview path inside it. Unlike the template upload it records
        // text size and, for images, what is needed to rebuild them locally, and stores no
        // percentages.
        binding.tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.printGroup.getChildCount() == 0) {
                    toast(getString(R.string.tip_canvas_no_empty));
                    return;
                }
                int childCount = binding.printGroup.getChildCount();
                List<PrintInfo> infoList = new ArrayList<>();
                PrintInfos infos = new PrintInfos();
                for (int i = 0; i < childCount; i++) {
                    PrintInfo info = new PrintInfo();
                    IPrintView view = (IPrintView) binding.printGroup.getChildAt(i);
                    info.setX(view.getLeft());
                    info.setY(view.getTop());
                    info.setViewEnum(view.getPrintType());
                    // Every child's type is logged before the fields are copied.
                    LogUtils.e("evan------" +  view.getPrintType());
                    if (view.getPrintType() == PrintViewEnum.IMG) {
                        ImagePrintView imgView = (ImagePrintView) view;
                        info.setFrom(imgView.getFrom());
                        info.setColor(imgView.getColor());
                        info.setPath(imgView.getPath());
                        info.setScale(imgView.getScale());
                        info.setV(imgView.isV());
                        info.setH(imgView.isH());
                        info.setBrightness(imgView.getBrightness());
                        info.setContrast(imgView.getContrast());
                        info.setNetPath(imgView.getNetPath());
                        info.setDegree(imgView.getDegree());
                        // from 1 is an image picked from the gallery, kept by its saved file path
                        // in uriStr. from 2 is a drawing: its line points are kept and its current
                        // bitmap is written to a new cache PNG whose path replaces the item's
                        // path.
                        if (imgView.getFrom() == 1) {
                            info.setUriStr(imgView.getUriStr());
                        } else if (imgView.getFrom() == 2) {
                            info.setLinePoints(imgView.getLinePoints());
                            File file = new File(AppPathManager.getAppLocalCacheResource(), System.currentTimeMillis() + ".png");
                            if (file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            FileHelper.bitmapToFile(file, imgView.getCurrent());
                            info.setPath(file.getPath());
                        }
                    } else if (view.getPrintType() == PrintViewEnum.TEXT) {
                        TextPrintView textPrintView = (TextPrintView) view;
                        info.setTextDir(textPrintView.getTextDir());
                        info.setContent(textPrintView.getStrContent());
                        info.setBold(textPrintView.isBold());
                        info.setColor(textPrintView.getColor());
                        info.setCenter(textPrintView.isCenter());
                        info.setItalic(textPrintView.isItalic());
                        info.setUnderLine(textPrintView.isUnderLine());
                        info.setFontPath(textPrintView.getFontPath());
                        info.setScale(textPrintView.getScale());
                        info.setLineHeight(textPrintView.getLineSpace());
                        info.setSpace(textPrintView.getSpace());
                        info.setTextSize(textPrintView.getTextSize());
                        info.setTextType(textPrintView.getTextType());
                        info.setNetPath(textPrintView.getNetFontPath());
                        if(textPrintView.isTime()){
                            info.setViewEnum(PrintViewEnum.TIME);
                            info.setTimeFormat(textPrintView.getTimeFormat());
                            info.setTimeFormatStr(textPrintView.getTimeFormatStr());
                        }
                    } else if (view.getPrintType() == PrintViewEnum.BAR_CODE) {
                        BarCodePrintView barCodePrintView = (BarCodePrintView) view;
                        info.setContent(barCodePrintView.getStrContent());
                        info.setScale(barCodePrintView.getScale());
                        info.setSpace(barCodePrintView.getSpace());
                        info.setLineHeight(barCodePrintView.getLineHeight());
                        info.setShowText(barCodePrintView.isShowText());
                        info.setColor(barCodePrintView.getColor());
                    } else if (view.getPrintType() == PrintViewEnum.QR_CODE) {
                        QRCodePrintView qrCodePrintView = (QRCodePrintView) view;
                        info.setContent(qrCodePrintView.getStrContent());
                        info.setScale(qrCodePrintView.getScale());
                        info.setColor(qrCodePrintView.getColor());
                    }else if(view.getPrintType()==PrintViewEnum.TIME){
                        TextPrintView textPrintView = (TextPrintView) view;
                        info.setTextDir(textPrintView.getTextDir());
                        info.setContent(textPrintView.getStrContent());
                        info.setBold(textPrintView.isBold());
                        info.setColor(textPrintView.getColor());
                        info.setCenter(textPrintView.isCenter());
                        info.setItalic(textPrintView.isItalic());
                        info.setUnderLine(textPrintView.isUnderLine());
                        info.setFontPath(textPrintView.getFontPath());
                        info.setScale(textPrintView.getScale());
                        info.setTextSize(textPrintView.getTextSize());
                        info.setLineHeight(textPrintView.getLineSpace());
                        info.setNetPath(textPrintView.getNetFontPath());
                        info.setSpace(textPrintView.getSpace());
                    }
                    infoList.add(info);
                }
                infos.setInfos(infoList);
                binding.printGroup.hideOpView();
                // As wide as the content when it runs past the visible canvas, for the crop below.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(binding.printGroup.getWidth(), binding.printGroup.getMaxWidth()), binding.printGroup.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                binding.printGroup.draw(canvas);
                binding.printGroup.showOpView();
                // A max width of zero or less leaves no content width to crop, so the save stops
                // with a failure toast after the snapshot has been drawn.
                if (binding.printGroup.getMaxWidth() <= 0) {
                    toast("收藏失败");
                    return;
                }
                // The crop ends at the content's right edge. With a 1080 px canvas and content
                // reaching 1400 px the snapshot is 1400 px wide and all 1400 columns are kept;
                // content only 600 px wide keeps 600.
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, binding.printGroup.getMaxWidth(), bitmap.getHeight());
                bitmap.recycle();
                File file = new File(AppPathManager.getAppLocalCacheResource(), System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileHelper.bitmapToFile(file, cropped);
                cropped.recycle();
                // The preview path is written inside the JSON, so a .collect file and its PNG
                // belong together.
                infos.setPath(file.getPath());
                String content = JSON.toJSONString(infos);
                // The .collect file goes into the collect folder, apart from the cache folder that
                // holds its preview.
                file = new File(AppPathManager.getCollectResource(), System.currentTimeMillis() + ".collect");
                if (file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileHelper.writeBytes(file, content.getBytes());
                toast(getString(R.string.collect_success));
            }
        });
        // Tapping the connection label leads to device setup. Each model path asks through
        // XXPermissions for the permissions its link needs, showing the banner while the system
        // prompt is up. On a full grant, Wi-Fi paths open WifiSettingActivity and BLE paths stop
        // any pending auto scan and open BleDeviceActivity.
        binding.tvConnectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An automatic BLE connect in progress blocks manual setup until onResult clears
                // the flag.
                if (isAutoConnecting) {
                    return;
                }
                if (APP.getInstance().getLocalDevice() != null && !TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceName())) {
                    // Two model names share this branch; only the first of them reads
                    // KEY_CONNECT_TYPE, where 0 means Wi-Fi setup and any other value means BLE
                    // setup.
                    if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini")
                            || APP.getInstance().getLocalDevice().getDeviceName().equals("MBrush")) {
                        if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintMini")) {
                            if (SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", 0) == 0) {
                                // Location permission is asked for the Wi-Fi path because recent
                                // Android versions only reveal the joined network's SSID to apps
                                // holding location access.
                                XXPermissions.with(MainActivity.this)
                                        .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                                        .interceptor(new OnPermissionInterceptor() {
                                            @Override
                                            public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                                                // The interceptor lets the default launch start the
                                                // system prompt, then works out which permissions
                                                // are still denied and shows the banner 300 ms later
                                                // on the main thread, skipping it if the activity is
                                                // finishing or destroyed by then.
                                                OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                                // getDenied runs right after the launch call, before
                                                // any answer, so it lists every permission not yet
                                                // granted.
                                                List<String> permissions = XXPermissions.getDenied(activity, allPermissions);
                                                String permissionDescription = getPermissionDescription(activity, permissions);
                                                MainExecutor.getInstance().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (activity.isFinishing() || activity.isDestroyed()) {
                                                            return;
                                                        }
                                                        showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                                                    }
                                                }, 300);
                                            }

                                            @Override
                                            public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                                // When the request ends, granted or not, the banner
                                                // is dismissed and the field cleared, so the next
                                                // request builds a new one.
                                                OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                                if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                                    mPermissionPopup.dismiss();
                                                    mPermissionPopup = null;
                                                }
                                            }
                                        })
                                        .request(new OnPermissionCallback() {

                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                // A partial grant counts as failure: setup opens
                                                // only when every requested permission was granted.
                                                if (!allGranted) {
                                                    toast(getString(R.string.get_permission_fail));
                                                    return;
                                                }
                                                startActivity(new Intent(MainActivity.this, WifiSettingActivity.class));
                                            }

                                            @Override
                                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                                // doNotAskAgain means the system will no longer show
                                                // the prompt, so the app's permission settings page
                                                // is opened instead.
                                                if (doNotAskAgain) {
                                                    toast(getString(R.string.reject_get_permission));
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                                } else {
                                                    toast(getString(R.string.get_permission_error));
                                                }
                                            }
                                        });
                            } else {
                                // BLE setup path: asks for Bluetooth connect and scan permissions
                                // only.
                                XXPermissions.with(MainActivity.this)
                                        .permission("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")
                                        .interceptor(new OnPermissionInterceptor() {
                                            @Override
                                            public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                                                OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                                List<String> permissions = XXPermissions.getDenied(activity, allPermissions);
                                                String permissionDescription = getPermissionDescription(activity, permissions);
                                                MainExecutor.getInstance().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (activity.isFinishing() || activity.isDestroyed()) {
                                                            return;
                                                        }
                                                        showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                                                    }
                                                }, 300);
                                            }

                                            @Override
                                            public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                                OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                                if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                                    mPermissionPopup.dismiss();
                                                    mPermissionPopup = null;
                                                }                                            }
                                        })
                                        .request(new OnPermissionCallback() {

                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                if (!allGranted) {
                                                    toast(getString(R.string.get_permission_fail));
                                                    return;
                                                }
                                                // closeAutoConnectBle stops a pending scan and
                                                // removes this screen's BLE listener when no link is
                                                // up, before the device list screen takes over.
                                                closeAutoConnectBle();
                                                startActivity(new Intent(MainActivity.this, BleDeviceActivity.class));
                                            }

                                            @Override
                                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                                if (doNotAskAgain) {
                                                    toast(getString(R.string.reject_get_permission));
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                                } else {
                                                    toast(getString(R.string.get_permission_error));
                                                }
                                            }
                                        });
                            }
                        } else {
                            // The second name of the pair always takes the Wi-Fi path, whatever
                            // KEY_CONNECT_TYPE holds.
                            XXPermissions.with(MainActivity.this)
                                    .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                                    .interceptor(new OnPermissionInterceptor() {
                                        @Override
                                        public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                                            OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                            List<String> permissions = XXPermissions.getDenied(activity, allPermissions);
                                            String permissionDescription = getPermissionDescription(activity, permissions);
                                            MainExecutor.getInstance().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (activity.isFinishing() || activity.isDestroyed()) {
                                                        return;
                                                    }
                                                    showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                                                }
                                            }, 300);
                                        }

                                        @Override
                                        public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                            OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                            if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                                mPermissionPopup.dismiss();
                                                mPermissionPopup = null;
                                            }                                        }
                                    })
                                    .request(new OnPermissionCallback() {

                                        @Override
                                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                            if (!allGranted) {
                                                toast(getString(R.string.get_permission_fail));
                                                return;
                                            }
                                            startActivity(new Intent(MainActivity.this, WifiSettingActivity.class));
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                            if (doNotAskAgain) {
                                                toast(getString(R.string.reject_get_permission));
                                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                            } else {
                                                toast(getString(R.string.get_permission_error));
                                            }
                                        }
                                    });
                        }
                    } else if ("PrintIcon".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                        // This model asks for Bluetooth and location permissions in a single
                        // request, then goes to BLE device selection. A device name matching none
                        // of these branches makes the tap do nothing.
                        XXPermissions.with(MainActivity.this)
                                .permission("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                                .interceptor(new OnPermissionInterceptor() {
                                    @Override
                                    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                                        OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                        List<String> permissions = XXPermissions.getDenied(activity, allPermissions);
                                        String permissionDescription = getPermissionDescription(activity, permissions);
                                        MainExecutor.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (activity.isFinishing() || activity.isDestroyed()) {
                                                    return;
                                                }
                                                showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                                            }
                                        }, 300);
                                    }

                                    @Override
                                    public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                        OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                        if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                            mPermissionPopup.dismiss();
                                            mPermissionPopup = null;
                                        }                                    }
                                })
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                        if (!allGranted) {
                                            toast(getString(R.string.get_permission_fail));
                                            return;
                                        }
                                        closeAutoConnectBle();
                                        startActivity(new Intent(MainActivity.this, BleDeviceActivity.class));
                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                        if (doNotAskAgain) {
                                            toast(getString(R.string.reject_get_permission));
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                        } else {
                                            toast(getString(R.string.get_permission_error));
                                        }
                                    }
                                });
                    }
                }
            }
        });
        // Tapping an item hides every item dialog cached in APP and shows the one stored under the
        // item's uid. Only when none is cached is a new dialog built, seeded from the item's
        // current state and created with setCbCreateEvent(false).
        binding.printGroup.setOnChildListener(new PrintViewGroup.OnChildListener() {
            @Override
            public void onClick(String uid, IPrintView view) {
                APP.getInstance().getDialogs().forEach((key, res) -> {
                    res.hide();
                });
                LogUtils.e("evan---"+view.getPrintType());
                // Cached dialogs are keyed by item uid, so each item reopens with the controls the
                // user left it with.
                if (APP.getInstance().getDialogs().containsKey(uid)) {
                    APP.getInstance().getDialogs().get(uid).show();
                } else {
                    switch (view.getPrintType()) {
                        // CANVAS items open the image dialog without seeding any of its controls.
                        case CANVAS:
                            BaseDialog<?> canvasDialog = new ImageOpDialog(MainActivity.this, uid);
                            canvasDialog.setCallback(MainActivity.this);
                            canvasDialog.setCbCreateEvent(false);
                            canvasDialog.show();
                            break;
                        case IMG:
                            ImageOpDialog imageOpDialog = new ImageOpDialog(MainActivity.this, uid);
                            ImagePrintView imagePrintView = (ImagePrintView) view;
                            imageOpDialog.setCbCreateEvent(false);
                            imageOpDialog.show();
                            // Seeded before the callback is set, so the seeding sends no events
                            // back to the item (the mirror events toggle).
                            imageOpDialog.setLight(imagePrintView.getBrightness());
                            imageOpDialog.setContrast(imagePrintView.getContrast());
                            imageOpDialog.setRoate(imagePrintView.getDegree());
                            imageOpDialog.updateScale(imagePrintView.getScale());
                            imageOpDialog.setLr(imagePrintView.isH());
                            imageOpDialog.setUd(imagePrintView.isV());
                            imageOpDialog.setCallback(MainActivity.this);
                            break;
                        case TEXT:
                            TextPrintView textPrintView = (TextPrintView) view;
                            LogUtils.e("evan--"+textPrintView.getTextType());
                            // textType 1 is plain text and 3 is time, the same modes passed to
                            // updateText for them; any other type, such as the counter's mode 2,
                            // opens no dialog here.
                            if (textPrintView.getTextType() == 1) {
                                TextDialog textDialog = new TextDialog(MainActivity.this, uid);
                                textDialog.setText(textPrintView.getStrContent());
                                textDialog.setCallback(MainActivity.this);
                                textDialog.setCbCreateEvent(false);
                                textDialog.show();
                            } else if (textPrintView.getTextType() == 3) {
                                // Kept in the field so the scale listener of time items can reach
                                // this dialog.
                                timeDialog = new TimeDialog(MainActivity.this, uid);
                                timeDialog.setCallback(MainActivity.this);
                                timeDialog.setCbCreateEvent(false);
                                timeDialog.setDateFormat(textPrintView.getTimeFormat());
                                timeDialog.show();
                            }
                            break;
                        case BAR_CODE:
                            BarCodeDialog barCodeDialog = new BarCodeDialog(MainActivity.this, uid);
                            BarCodePrintView barCodePrintView = (BarCodePrintView) view;
                            barCodeDialog.setText(barCodePrintView.getStrContent());
                            barCodeDialog.setInitShowText(barCodePrintView.isShowText());
                            barCodeDialog.setCallback(MainActivity.this);
                            barCodeDialog.setCbCreateEvent(false);
                            barCodeDialog.show();
                            break;
                        case QR_CODE:
                            QrCodeDialog qrCodeDialog = new QrCodeDialog(MainActivity.this, uid);
                            QRCodePrintView qrCodePrintView = (QRCodePrintView) view;
                            qrCodeDialog.setText(qrCodePrintView.getStrContent());
                            qrCodeDialog.setCallback(MainActivity.this);
                            qrCodeDialog.setCbCreateEvent(false);
                            qrCodeDialog.show();
                            break;
                    }

                }
            }
        });
        // Preview and start-print both run preview(); neither button has a separate path in this
        // screen.
        binding.tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview();
            }
        });
        binding.tvStartPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview();
            }
        });
        binding.llTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoGalleryDialog dialog = new PhotoGalleryDialog(MainActivity.this);
                dialog.setCallback(MainActivity.this);
                dialog.show();
            }
        });
        // Clearing asks for confirmation first; on OK it removes every item from the canvas and
        // dismisses every cached item dialog.
        binding.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(MainActivity.this, R.style.style_dialog);
                dialog.setContentView(R.layout.dialog_tip);
                dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        binding.printGroup.clear();
                        for (BaseDialog item : APP.getInstance().getDialogs().values()) {
                            item.dismiss();
                        }
                    }
                });
                dialog.show();
                CommonHelper.changeDialogSize(dialog, 0.9f);
            }
        });
        binding.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(SettingActivity.class);
            }
        });
        // The seek bar range is set after layout, when both widths are measured: ruler width minus
        // the bar's own width plus 25. A 2000 px ruler and a 900 px bar give a maximum of 1125.
        binding.rvHRuler.post(new Runnable() {
            @Override
            public void run() {
                binding.sbRule.setMax((int) binding.rvHRuler.getMyWidth() - binding.sbRule.getWidth() + 25);
            }
        });
        binding.sbRule.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags scroll. Ruler and canvas scroll by the same x, so the ruler
                // ticks stay in line with the items.
                if (fromUser) {
                    Log.d("TAG", "onProgressChanged: " + progress);
                    binding.rvHRuler.scrollTo(progress, 0);
                    binding.printGroup.scrollTo(progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.llText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new TextDialog with no uid and keeps it in dialog, where text
                // items send their scale updates.
                dialog = new TextDialog(MainActivity.this);
                dialog.setCallback(MainActivity.this);
                dialog.show();
            }
        });
        binding.llLocalImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteImgDialog dialog = new RemoteImgDialog(MainActivity.this);
                dialog.setCallback(MainActivity.this);
                dialog.show();
            }
        });
        binding.llBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarCodeDialog dialog = new BarCodeDialog(MainActivity.this);
                dialog.setCallback(MainActivity.this);
                dialog.show();
            }
        });
        binding.llQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeDialog dialog = new QrCodeDialog(MainActivity.this);
                dialog.setCallback(MainActivity.this);
                dialog.show();
            }
        });
        // Asks for read access to images, full or user-selected, then opens the system picker
        // limited to JPEG and PNG; the result comes back to onActivityResult under request code
        // 10000.
        binding.llUploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取权限
                XXPermissions.with(MainActivity.this)
                        .permission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_MEDIA_IMAGES")
                        .interceptor(new OnPermissionInterceptor() {
                            @Override
                            public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                                OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                List<String> permissions = XXPermissions.getDenied(activity, allPermissions);
                                String permissionDescription = getPermissionDescription(activity, permissions);
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity.isFinishing() || activity.isDestroyed()) {
                                            return;
                                        }
                                        showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                                    }
                                }, 300);
                            }

                            @Override
                            public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                    mPermissionPopup.dismiss();
                                    mPermissionPopup = null;
                                }                            }
                        })
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                if (!allGranted) {
                                    toast(getString(R.string.get_permission_fail));
                                    return;
                                }
                                Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT)
                                        .setType("image/*")
                                        .addCategory(Intent.CATEGORY_OPENABLE);
                                mIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                                // The chooser wraps the picker so the user can pick which app
                                // supplies the image.
                                startActivityForResult(Intent.createChooser(mIntent, getString(R.string.select_img)), 10000);
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                if (doNotAskAgain) {
                                    toast(getString(R.string.reject_get_permission));
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                } else {
                                    toast(getString(R.string.get_permission_error));
                                }
                            }
                        });

            }
        });
        binding.llDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CanvasDialog dialog = new CanvasDialog(MainActivity.this);
                dialog.setCallback(MainActivity.this);
                dialog.show();
            }
        });
        binding.llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog = new TimeDialog(MainActivity.this);
                timeDialog.setCallback(MainActivity.this);
                timeDialog.show();
            }
        });
    }

    /**
     * Common entry for preview and print. It refuses an empty canvas, hides the op view and the
     * guide lines before the snapshot, and requires a selected device with a name. The two BLE
     * model names must hold Bluetooth connect and scan permission before startPrintOrPreview runs;
     * other names go straight there.
     */
    private void preview() {
        if (binding.printGroup.getChildCount() == 0) {
            toast(getString(R.string.tip_canvas_no_empty));
            return;
        }
        binding.printGroup.hideOpView();
        binding.printGroup.setDrawLine(false);
        if (APP.getInstance().getLocalDevice() == null) {
            toast(getString(R.string.select_device));
        } else {
            if (TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceName())) {
                toast(getString(R.string.select_device));
            } else {
                // Only these two names need the Bluetooth check here; the Wi-Fi models reach the
                // preview without any permission request.
                if (APP.getInstance().getLocalDevice().getDeviceName().equals("PrintCode") || APP.getInstance().getLocalDevice().getDeviceName().equals("PrintIcon")) {
                    // 获取权限
                    XXPermissions.with(MainActivity.this)
                            .permission("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")
                            .interceptor(new OnPermissionInterceptor() {
                                @Override
                                public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                                    OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                    List<String> permissions = XXPermissions.getDenied(activity, allPermissions);
                                    String permissionDescription = getPermissionDescription(activity, permissions);
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (activity.isFinishing() || activity.isDestroyed()) {
                                                return;
                                            }
                                            showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                                        }
                                    }, 300);
                                }

                                @Override
                                public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                    OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                    if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                        mPermissionPopup.dismiss();
                                        mPermissionPopup = null;
                                    }                                }
                            })
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (!allGranted) {
                                        toast(getString(R.string.get_permission_fail));
                                        return;
                                    }
                                    startPrintOrPreview();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        toast(getString(R.string.reject_get_permission));
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                    } else {
                                        toast(getString(R.string.get_permission_error));
                                    }
                                }
                            });


                } else {
                    startPrintOrPreview();
                }

            }

        }
    }


    /**
     * Refreshes state each time the screen comes back: the connection label and battery poll, a
     * BLE auto-connect attempt, the vertical ruler's height and the device name, and the print
     * area size kept in APP.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkDeviceConnectStatus();
        autoConnectBle();
        if (APP.getInstance().getLocalDevice() != null) {
            // The stored device height sets the real height shown by the vertical ruler.
            binding.rvVRuler.setRealHeight(APP.getInstance().getLocalDevice().getDeviceHeight());
            binding.tvDeviceName.setText(APP.getInstance().getLocalDevice().getDeviceName());
        }
        // Posted so it runs after layout, when the canvas has been measured; template uploads
        // divide item positions and sizes by these two values.
        binding.printGroup.post(new Runnable() {
            @Override
            public void run() {
                APP.getInstance().setMAX_PRINT_GROUP_HEIGHT(binding.printGroup.getMeasuredHeight());
                APP.getInstance().setMAX_PRINT_GROUP_WIDTH(binding.printGroup.getMeasuredWidth());
            }
        });
        // The scrolling tip shows until KEY_IS_SHOW_OPERATE_TIP is stored as false; tapping it
        // opens the whole tip text in a dialog.
        boolean isShowTip = SPHelper.getInstance().getValue("print_mimi", "KEY_IS_SHOW_OPERATE_TIP", true);
        binding.tvTip.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
        if (isShowTip) {
            binding.tvTip.setText(getString(R.string.tip));
            binding.tvTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tvTip.startScroll();
                }
            }, 200);
            binding.tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new Dialog(MainActivity.this, R.style.style_dialog);
                    dialog.setContentView(R.layout.dialog_ble_scan_tip);
                    TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                    tvMessage.setText(getString(R.string.tip));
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
        } else {
            // With the tip turned off the scroll is stopped as well as the view hidden.
            binding.tvTip.stopScroll();
        }
    }

    /**
     * Handles the picker started by the upload-image button: decodes the chosen image, stores a
     * PNG copy in the app's image folder, adds a new image item in mode 1 pointing at that copy,
     * and opens its image dialog. A cancelled pick returns null data and is ignored; a read or
     * decode failure shows an error toast and adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && data != null) {
            Uri uri = null;
            try {
                uri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The item records this copy's path rather than the content URI, and the
                // collection export saves that path through uriStr.
                File file = new File(AppPathManager.getImageResource() + File.separator + System.currentTimeMillis() + ".png");
                FileHelper.bitmapToFile(file, bitmap);
                ImagePrintView imagePrintView = new ImagePrintView(MainActivity.this);
                String uid = UUID.randomUUID().toString();
                imagePrintView.setUid(uid);
                // Mode 1 marks a picked image; the collection export keys on the same value to
                // save uriStr.
                imagePrintView.updateImage(bitmap, 1);
                imagePrintView.setUriStr(file.getPath());
                binding.printGroup.addPrintView(imagePrintView);
                ImageOpDialog imageOpDialog = new ImageOpDialog(this, uid);
                imageOpDialog.setCallback(this);
                imageOpDialog.show();
            } catch (IOException e) {
                e.printStackTrace();
                toast(getString(R.string.img_clip_error));
            }
        }
    }

    /**
     * Starts a UCrop session on the given image: JPEG at quality 100, a free-form crop box with a
     * grid and no bottom controls, the source's aspect ratio, output at most 250 by 250 px,
     * written to a timestamped file in the app's external pictures folder.
     */
    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);            // 设置是否显示底部控件
        // 设置保存后的图片的质量为最高 100
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setFreeStyleCropEnabled(true); // 是否可自由拖动剪裁框
        options.setShowCropGrid(true); // 是否显示裁剪网格
        UCrop.of(uri, Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg")))
                .useSourceImageAspectRatio()
                .withMaxResultSize(250, 250)
                .withOptions(options)
                .start(MainActivity.this);
    }

    @Override
    public ActivityMainBinding inflateBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    /**
     * On phones of the two brands matched below, every cached item dialog is dismissed and the
     * cache emptied when the screen pauses; on other phones they stay cached. Any unfinished auto
     * scan is then stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause" + Build.BRAND + " " + Build.MODEL);
        // The brand is uppercased before matching, so any letter case of the brand string matches.
        if (Build.BRAND.toUpperCase().contains("OPPO") || Build.BRAND.toUpperCase().contains("VIVO")) {
            APP.getInstance().getDialogs().forEach((key, res) -> {
                res.dismiss();
            });
            APP.getInstance().getDialogs().clear();
        }
        closeAutoConnectBle();
    }

    /**
     * Routes every dialog event: dialogName selects the item kind, event.cmd the change, and
     * event.actionId the uid of the item. Text, time, barcode and QR edits return quietly when the
     * item is gone, while content commands create it. data, data2 and data3 hold command-specific
     * values that are cast to the type each command sends, so a value of another type throws
     * ClassCastException.
     */
    @Override
    public void OnDialogCallBack(String dialogName, DialogEvent event) {
        Log.d(TAG, "OnDialogCallBack: " + dialogName + " action: " + event.cmd + " actionId: " + event.actionId);
        // The hide command is checked before the dialog name, so any dialog can hide the canvas's
        // op view.
        if ("event_hide_vew".equals(event.cmd)) {
            binding.printGroup.hideOpView();
            return;
        }
        switch (dialogName) {
            case "Dialog_Text":
                switch (event.cmd) {
                    // The first text input creates the item with the size in data2 and the
                    // dialog's uid, and wires its pinch scale to the open TextDialog's
                    // updateFontSize.
                    case "event_input_text":
                        boolean isNew = false;
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            isNew = true;
                            textPrintView = new TextPrintView(MainActivity.this);
                            textPrintView.setTextSize((Float) event.data2);
                            textPrintView.setUid(event.actionId);
                            binding.printGroup.addPrintView(textPrintView);
                            textPrintView.setOnScaleListener(new TextPrintView.OnScaleListener() {
                                @Override
                                public void onScale(float scale) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.updateFontSize(scale);
                                    }
                                }
                            });
                        }
                        // The item is selected before its text changes, so the canvas shows it as
                        // the active one.
                        binding.printGroup.setSelectedView(textPrintView);
                        // Typing text turns counter mode off before the text is set in mode 1.
                        textPrintView.setiCounter(false);
                        textPrintView.updateText(event.data.toString(), 1);
                        if (isNew) {
                            // 新建的控件在布局完成后垂直居中
                            binding.printGroup.post(new Runnable() {
                                @Override
                                public void run() {
                                    textPrintView.alignCenterVertical();
                                }
                            });

                        }
                        break;
                    case "event_font_bold":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateBold((Boolean) event.data);
                        break;
                    case "event_font_size":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        LogUtils.e("evan--------EVENT_FONT_SIZE");
                        if (textPrintView == null) {
                            return;
                        }
                        LogUtils.e("evan--------EVENT_FONT_SIZE----"+ event.data);
                        // Here data holds the size as a Float; on creation the size comes from
                        // data2 instead.
                        textPrintView.setTextSize((Float) event.data);
                        break;
                    case "event_font_line_space":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        LogUtils.e("evan--------EVENT_FONT_LINE_SPACE----"+ event.data);
                        // Text line spacing arrives as a Float, whereas the time dialog sends an
                        // int for the same command.
                        textPrintView.updateLineSpace((Float) event.data);
                        break;
                    case "event_font_color":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateTextColor((Integer) event.data);
                        break;
                    case "event_font_text_change":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        // data2 is kept as the font's net path for template saving, and data is
                        // the path applied to the view.
                        textPrintView.setNetFontPath(event.data2.toString());
                        textPrintView.updateTextFont(event.data.toString());
                        break;
                    case "event_font_center":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateCenter((Boolean) event.data);
                        break;
                    case "event_font_text_dir":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateTextDir(event.data.toString());
                        break;
                    case "event_font_space":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        // Casting the Object to int unboxes an Integer; any other boxed type
                        // throws ClassCastException.
                        textPrintView.updateSpace((int) event.data);
                        break;
                    case "event_font_underline":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateUnderLine((Boolean) event.data);
                        break;
                    case "event_font_scale":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        // The float cast requires data to be a Float.
                        textPrintView.updateScale((float) event.data);
                        break;
                    case "event_font_italic":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateItalic((Boolean) event.data);
                        break;
                    // Align and move commands share names across dialogs; each dialog's branch
                    // applies them to its own item type.
                    case "EVENT_VIEW_UPDATE_LEFT_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignCenterHorizontal();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignTop();
                        break;
                    case "EVENT_VIEW_UPDATE_VERTICAL_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignCenterVertical();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignBottom();
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveTop();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveBottom();
                        break;
                    // Counter mode: data says whether counting is on and data2 holds the start
                    // value, which must be an Integer since it is both printed and cast. On, the
                    // start value is shown in mode 2; off, the text is cleared in mode 1. A
                    // missing item is created here too, without a text size or scale listener.
                    case "event_change_counter":
                        boolean addView = false;
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            textPrintView = new TextPrintView(MainActivity.this);
                            textPrintView.setUid(event.actionId);
                            binding.printGroup.addPrintView(textPrintView);
                            addView = true;
                        }
                        boolean isCounter = (Boolean) event.data;
                        textPrintView.setiCounter(isCounter);
                        if (isCounter) {
                            textPrintView.updateTextCount(event.data2.toString(), 2);
                            textPrintView.setStartValue((Integer) event.data2);
                        } else {
                            textPrintView.updateText("", 1);
                        }
                        if (addView) {
                            binding.printGroup.post(new Runnable() {
                                @Override
                                public void run() {
                                    textPrintView.alignCenterVertical();
                                }
                            });
                        }
                        break;
                    // End, step and length settings are dropped when no item exists yet, so
                    // counter mode has to be switched on first.
                    case "event_change_counter_end":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView != null) {
                            textPrintView.setEndValue((Integer) event.data);
                        }
                        break;
                    case "event_change_counter_end_step":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView != null) {
                            textPrintView.setStepValue((Integer) event.data);
                        }
                        break;
                    case "event_change_counter_end_len":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView != null) {
                            // After a length change the current content is rendered again in mode
                            // 2, so the new length shows at once.
                            textPrintView.setStrLen((Integer) event.data);
                            textPrintView.updateTextCount(textPrintView.getStrContent(), 2);
                        }
                        break;
                }
                break;
            // Image dialog events: unlike the other kinds, the item is not checked for null here,
            // so the uid must name an existing image item.
            case "Dialog_OP":
                switch (event.cmd) {
                    case "event_image_update_scale":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.updateScale((float) event.data);
                        break;
                    case "event_image_update_light":
                    // Light and contrast share one handler; data2 is passed first and data second,
                    // both as Integers.
                    case "event_image_update_contrast":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.handleImageEffect((Integer) event.data2, (Integer) event.data);
                        break;
                    case "event_image_update_color":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.updateColor((Integer) event.data);
                        break;
                    case "event_image_update_roate":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.roate((Integer) event.data);
                        break;
                    // Each mirror event flips the image once; the event carries no target state.
                    case "event_image_update_lr_mirror_image":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.hFlip();
                        break;
                    case "event_image_update_td_mirror_image":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.vFlip();
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_ALIGN":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.alignLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.alignCenterHorizontal();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_ALIGN":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.alignRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_ALIGN":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.alignTop();
                        break;
                    case "EVENT_VIEW_UPDATE_VERTICAL_ALIGN":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.alignCenterVertical();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_ALIGN":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.alignBottom();
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_MOVE":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.moveLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_MOVE":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.moveRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_MOVE":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.moveTop();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_MOVE":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        imagePrintView.moveBottom();
                        break;
                }
                break;
            case "Dialog_RemoteImg":
                switch (event.cmd) {
                    // A remote image is loaded from the path in data, and data2 is kept as its net
                    // path for templates; an image dialog then opens. Reusing a uid replaces the
                    // image of that item in place.
                    case "event_image_update_bitmap":
                        imagePrintView = (ImagePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (imagePrintView == null) {
                            imagePrintView = new ImagePrintView(MainActivity.this);
                            imagePrintView.setUid(event.actionId);
                            binding.printGroup.addPrintView(imagePrintView);
                        }
                        imagePrintView.updateImage(event.data.toString());
                        imagePrintView.setNetPath(event.data2.toString());
                        ImageOpDialog imageOpDialog = new ImageOpDialog(MainActivity.this, event.actionId);
                        imageOpDialog.setCallback(MainActivity.this);
                        imageOpDialog.show();
                        break;
                }
                break;
            case "Dialog_Canvas":
                switch (event.cmd) {
                    // Each drawing event adds a new image item in mode 2 with the drawn bitmap and
                    // its line points, then opens the image dialog; the uid is not looked up
                    // first, so a repeated event adds another item.
                    case "EVENT_CANVAS_UPDATE_CONTENT":
                        imagePrintView = new ImagePrintView(MainActivity.this);
                        imagePrintView.setUid(event.actionId);
                        binding.printGroup.addPrintView(imagePrintView);
                        imagePrintView.updateContent((Bitmap) event.getData(), 2);
                        imagePrintView.setLinePoints((List) event.data2);
                        ImageOpDialog imageOpDialog = new ImageOpDialog(MainActivity.this, event.actionId);
                        imageOpDialog.setCallback(MainActivity.this);
                        imageOpDialog.show();
                        break;
                }
                break;
            case "Dialog_BarCode":
                switch (event.cmd) {
                    case "EVENT_BAE_CODE_UPDATE_CONTENT":
                        // An empty barcode text is ignored, so clearing the field keeps the last
                        // code on the canvas.
                        if (TextUtils.isEmpty(event.data.toString())) {
                            return;
                        }
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            barCodePrintView = new BarCodePrintView(MainActivity.this);
                            barCodePrintView.setUid(event.actionId);
                            binding.printGroup.addPrintView(barCodePrintView);
                        }
                        // The bitmap is rendered with the item's current show-text setting, so
                        // changing the content keeps whether the text is shown.
                        Bitmap bmp = barCodePrintView.createContent(event.data.toString(), barCodePrintView.isShowText());
                        barCodePrintView.updateBarImage(bmp);
                        break;
                    case "EVENT_BAR_CODE_UPDATE_COLOR":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.updateColor((Integer) event.data);
                        break;
                    case "EVENT_BAR_CODE_UPDATE_SPACE":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.updateSpace((Float) event.data);
                        break;
                    case "EVENT_BAE_CODE_UPDATE_CONTENT_VISIBLE":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.updateBarContentVisible((Boolean) event.data);
                        break;
                    case "EVENT_BAR_CODE_UPDATE_HEIGHT":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.updateHeight((Float) event.data);
                        break;
                    case "EVENT_BAR_CODE_UPDATE_SCALE":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.updateScale((float) event.data);
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_ALIGN":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.alignLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.alignCenterHorizontal();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_ALIGN":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.alignRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_ALIGN":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.alignTop();
                        break;
                    case "EVENT_VIEW_UPDATE_VERTICAL_ALIGN":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.alignCenterVertical();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_ALIGN":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.alignBottom();
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_MOVE":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.moveLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_MOVE":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.moveRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_MOVE":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.moveTop();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_MOVE":
                        barCodePrintView = (BarCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (barCodePrintView == null) {
                            return;
                        }
                        barCodePrintView.moveBottom();
                        break;
                }
                break;
            case "Dialog_QR":
                switch (event.cmd) {
                    case "EVENT_QR_CODE_UPDATE_CONTENT":
                        // An empty QR text is ignored, leaving the last code on the canvas.
                        if (TextUtils.isEmpty(event.data.toString())) {
                            return;
                        }
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            qrCodePrintView = new QRCodePrintView(MainActivity.this);
                            qrCodePrintView.setUid(event.actionId);
                            binding.printGroup.addPrintView(qrCodePrintView);
                        }
                        Bitmap bmp = qrCodePrintView.createContent(event.data.toString());
                        qrCodePrintView.updateQRImage(bmp);
                        break;
                    case "EVENT_QR_CODE_UPDATE_COLOR":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.updateColor((Integer) event.data);
                        break;
                    // The QR dialog's scale arrives under the barcode scale command name.
                    case "EVENT_BAR_CODE_UPDATE_SCALE":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.updateScale((float) event.data);
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_ALIGN":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.alignLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.alignCenterHorizontal();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_ALIGN":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.alignRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_ALIGN":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.alignTop();
                        break;
                    case "EVENT_VIEW_UPDATE_VERTICAL_ALIGN":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.alignCenterVertical();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_ALIGN":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.alignBottom();
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_MOVE":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.moveLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_MOVE":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.moveRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_MOVE":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.moveTop();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_MOVE":
                        qrCodePrintView = (QRCodePrintView) binding.printGroup.findPrintView(event.actionId);
                        if (qrCodePrintView == null) {
                            return;
                        }
                        qrCodePrintView.moveBottom();
                        break;
                }
                break;
            case "Dialog_Photo":
                switch (event.cmd) {
                    // Loads a shared template. The canvas is cleared first, then the fonts needed
                    // by text, time and counter items are collected. A net path without an http
                    // prefix is relative to the server's font folder and gets that base added. Fonts
                    // already on disk are skipped. If none are missing, the layout is built at
                    // once; otherwise the user is asked to download first, and cancelling leaves
                    // the canvas empty.
                    case "EVENT_TEMPLATE_UPDATE_CONTENT_NET":
                        binding.printGroup.clear();
                        List<PrintInfo> netInfos = (List<PrintInfo>) event.data;
                        List<String> netUrls = new ArrayList<>();
                        for (PrintInfo item : netInfos) {
                            if (item.getViewEnum() == PrintViewEnum.TEXT || item.getViewEnum() == PrintViewEnum.TIME | item.getViewEnum() == PrintViewEnum.COUNTER) {
                                if (TextUtils.isEmpty(item.getNetPath())) {
                                    continue;
                                }
                                String url = "";
                                if (item.getNetPath().startsWith("http")) {
                                    url = item.getNetPath();
                                } else {
                                    url = APP.BASE_URL_FONT + item.getNetPath();
                                }
                                // A net path without an http prefix gets the font base: a path
                                // fonts/a.ttf becomes BASE_URL_FONT followed by fonts/a.ttf. The 2
                                // here matches the one passed to ResourceDownloader.download in
                                // showDownloadFontsDialog.
                                boolean isExist = ResourceDownloader.isFileExist(url, 2);
                                if (!isExist) {
                                    netUrls.add(url);
                                }
                            }
                        }
                        if (netUrls.isEmpty()) {
                            // All fonts are already on disk, so the layout is built at once
                            // without asking.
                            binding.printGroup.parseChildPrintInfoNet(netInfos);
                        } else {
                            showDownloadFontsDialog(getString(R.string.tip_download_font_res), netUrls, netInfos);
                        }
                        break;
                    // Local templates are cleared and rebuilt at once, with no font check.
                    case "EVENT_TEMPLATE_UPDATE_CONTENT":
                        binding.printGroup.clear();
                        binding.printGroup.parseChildPrintInfo((List<PrintInfo>) event.data);
                        break;
                }
                break;
            // Time dialog events mirror the text ones; the item is created only by the
            // time-content command at the end.
            case "Dialog_Time":
                switch (event.cmd) {
                    case "event_font_bold":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateBold((Boolean) event.data);
                        break;
                    case "event_font_size":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.setTextSize((Float) event.data);
                        break;
                    case "event_font_line_space":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        // The time dialog sends line spacing as an int.
                        textPrintView.updateLineSpace((int) event.data);
                        break;
                    case "event_font_color":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateTextColor((Integer) event.data);
                        break;
                    case "event_font_text_change":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.setNetFontPath(event.data2.toString());
                        textPrintView.updateTextFont(event.data.toString());
                        break;
                    case "event_font_center":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateCenter((Boolean) event.data);
                        break;
                    case "event_font_text_dir":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateTextDir(event.data.toString());
                        break;
                    case "event_font_space":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateSpace((int) event.data);
                        break;
                    case "event_font_underline":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateUnderLine((Boolean) event.data);
                        break;
                    case "event_font_scale":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateScale((float) event.data);
                        break;
                    case "event_font_italic":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.updateItalic((Boolean) event.data);
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_HORIZONTAL_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignCenterHorizontal();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignTop();
                        break;
                    case "EVENT_VIEW_UPDATE_VERTICAL_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignCenterVertical();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_ALIGN":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.alignBottom();
                        break;
                    case "EVENT_VIEW_UPDATE_LEFT_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveLeft();
                        break;
                    case "EVENT_VIEW_UPDATE_RIGHT_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveRight();
                        break;
                    case "EVENT_VIEW_UPDATE_TOP_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveTop();
                        break;
                    case "EVENT_VIEW_UPDATE_BOTTOM_MOVE":
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            return;
                        }
                        textPrintView.moveBottom();
                        break;
                    // The first time content creates a time item sized from data3, flagged as time
                    // before it is added, and wired to timeDialog for scale updates. data2, when
                    // present, sets the format; the text is then set in mode 3.
                    case "EVENT_TIME_UPDATE_CONTENT":
                        boolean isNewInput = false;
                        textPrintView = (TextPrintView) binding.printGroup.findPrintView(event.actionId);
                        if (textPrintView == null) {
                            isNewInput = true;
                            textPrintView = new TextPrintView(MainActivity.this);
                            textPrintView.setUid(event.actionId);
                            textPrintView.setTime(true);
                            textPrintView.setTextSize((Float) event.data3);
                            binding.printGroup.addPrintView(textPrintView);
                            textPrintView.setOnScaleListener(new TextPrintView.OnScaleListener() {
                                @Override
                                public void onScale(float scale) {
                                    if (timeDialog != null && timeDialog.isShowing()) {
                                        timeDialog.updateFontSize(scale);
                                    }
                                }
                            });
                        }
                        if (event.data2 != null) {
                            textPrintView.setTimeFormat((Integer) event.data2);
                        }
                        // Selection happens before the text update, as for plain text.
                        binding.printGroup.setSelectedView(textPrintView);
                        textPrintView.updateText((String) event.getData(), 3);
                        if (isNewInput) {
                            // 新建的控件在布局完成后垂直居中
                            binding.printGroup.post(new Runnable() {
                                @Override
                                public void run() {
                                    textPrintView.alignCenterVertical();
                                }
                            });

                        }
                        break;
                }
                break;
        }
    }

    /** Posts wifiInfoRetry a second from now, in place of one already waiting. */
    private void askWifiDeviceInfoAgain() {
        binding.getRoot().removeCallbacks(wifiInfoRetry);
        binding.getRoot().postDelayed(wifiInfoRetry, 1000);
    }


    /**
     * Polls the selected Wi-Fi device over HTTP for its battery level and sets the icon. The
     * callbacks run on OkHttp's threads, so every view change is handed to MainExecutor. A local
     * device must be set, since its name is read at once.
     */
    public void getWifiDeviceInfo() {
        String type = APP.getInstance().getLocalDevice().getDeviceName();
        if ("PrintMini".equals(type)) {
            // The nocache query carries the current time, so each poll has its own URL and no
            // cached reply is reused.
            Request request = new Request.Builder().url(APP.PRINT_MINI_URL + "/config?nocache=" + System.currentTimeMillis()).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure schedules a retry one second later; so does bad JSON
                    // below, while a non-success status code schedules none.
                    askWifiDeviceInfoAgain();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        try {
                            String BAT = new JSONObject(result).getString("BAT");
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // BAT values 0, 1 and 2 pick icon_battery_2, icon_battery_3
                                    // and icon_battery_4; any other value leaves the icon as it
                                    // was.
                                    switch (BAT) {
                                        case "0":
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_2);
                                            break;
                                        case "1":
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_3);
                                            break;
                                        case "2":
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_4);
                                            break;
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
        } else if ("MBrush".equals(type)) {
            // This device is asked once per call; failures schedule no retry.
            Request request = new Request.Builder().url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=get_info").build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {}

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        try {
                            JSONObject jo = new JSONObject(result);
                            if (jo.has("info")) {
                                String info = jo.getString("info");
                                String[] data = info.split(",");
                                // info is comma-separated and its fifth field holds the battery: a
                                // field such as ' bat: 62' loses both prefix forms and is trimmed
                                // to 62. Fewer than five fields throw
                                // ArrayIndexOutOfBoundsException and a non-number throws
                                // NumberFormatException.
                                int batInt = Integer.parseInt(data[4].replace("bat: ", "").replace("bat:","").trim());
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Buckets of 25: 62 falls in 51 to 75 and shows
                                        // icon_battery_3; 0 or less shows icon_battery_0, and a
                                        // value above 100 leaves the icon unchanged.
                                        if (batInt <= 0) {
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_0);
                                        } else if (batInt > 0 && batInt <= 25) {
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_1);
                                        } else if (batInt > 25 && batInt <= 50) {
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_2);
                                        } else if (batInt > 50 && batInt <= 75) {
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_3);
                                        } else if (batInt > 75 && batInt <= 100) {
                                            binding.ivDeviceBattery.setImageResource(R.mipmap.icon_battery_4);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if ("PrintIcon".equals(type)) {
        }

    }

    /**
     * 检查设备是否已连接
     */
    private boolean checkDeviceConnectStatus() {
        // Sets the connection label's text and background from the selected device and returns
        // whether it is connected. Wi-Fi models count as connected when the joined network's SSID
        // contains the access-point name checked for the model, BLE models when BlePrintHelper
        // holds a link. A connected device also starts a battery poll.
        if (APP.getInstance().getLocalDevice() == null) {
            // 未连接，未选择设备
            binding.tvConnectStatus.setText(R.string.ununited);
            binding.tvConnectStatus.setTextColor(Color.WHITE);
            binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
            Log.d(TAG, "checkDeviceConnectStatus: device null");
            return false;
        }
        if (TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceName())) {
            // 未连接，未选择设备默认为空
            binding.tvConnectStatus.setText(R.string.ununited);
            binding.tvConnectStatus.setTextColor(Color.WHITE);
            binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
            Log.d(TAG, "checkDeviceConnectStatus: device name is null");
            return false;
        }
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info;
        Log.d(TAG, "checkDeviceConnectStatus: device name " + APP.getInstance().getLocalDevice().getDeviceName());
        switch (APP.getInstance().getLocalDevice().getDeviceName()) {
            case "PrintMini":
                binding.ivDeviceBattery.setVisibility(View.VISIBLE);
                // KEY_CONNECT_TYPE 0 selects the Wi-Fi check; any other value uses the BLE link
                // and starts no battery poll.
                if (SPHelper.getInstance().getValue("print_mimi", "KEY_CONNECT_TYPE", 0) == 0) {
                    // wifi判断
                    info = wifiManager.getConnectionInfo();
                    // A null connection info leaves the label disconnected and falls out of the
                    // switch to return false.
                    if (info == null) {
                        binding.tvConnectStatus.setText(R.string.ununited);
                        binding.tvConnectStatus.setTextColor(Color.WHITE);
                        binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
                    } else {
                        // getSSID returns the name wrapped in quotes, which contains still
                        // matches; a name holding the prefix anywhere counts as connected.
                        if (info.getSSID().contains("miniPrinter-")) {
                            binding.tvConnectStatus.setText(R.string.connected);
                            binding.tvConnectStatus.setTextColor(Color.WHITE);
                            binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_round_blue_12);
                            getWifiDeviceInfo();
                            return true;
                        } else {
                            binding.tvConnectStatus.setText(R.string.ununited);
                            binding.tvConnectStatus.setTextColor(Color.WHITE);
                            binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
                            return false;
                        }
                    }
                } else {
                    // 蓝牙判断
                    if (BlePrintHelper.getInstance().isConnectBle()) {
                        binding.tvConnectStatus.setText(R.string.connected);
                        binding.tvConnectStatus.setTextColor(Color.WHITE);
                        binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_round_blue_12);
                        return true;
                    } else {
                        binding.tvConnectStatus.setText(R.string.ununited);
                        binding.tvConnectStatus.setTextColor(Color.WHITE);
                        binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
                        return false;
                    }
                }
                break;
            case "PrintIcon":
            case "PrintCode":
                // BLE-only models hide the battery icon but keep its space in the layout.
                binding.ivDeviceBattery.setVisibility(View.INVISIBLE);
                // 蓝牙判断
                if (BlePrintHelper.getInstance().isConnectBle()) {
                    binding.tvConnectStatus.setText(R.string.connected);
                    binding.tvConnectStatus.setTextColor(Color.WHITE);
                    binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_round_blue_12);
                    getWifiDeviceInfo();
                    return true;
                } else {
                    binding.tvConnectStatus.setText(R.string.ununited);
                    binding.tvConnectStatus.setTextColor(Color.WHITE);
                    binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
                    return false;
                }
            // Any other name is treated as a Wi-Fi device and checked against its own access-point
            // name.
            default:
                binding.ivDeviceBattery.setVisibility(View.VISIBLE);
                // wifi判断
                info = wifiManager.getConnectionInfo();
                if (info == null) {
                    binding.tvConnectStatus.setText(R.string.ununited);
                    binding.tvConnectStatus.setTextColor(Color.WHITE);
                    binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
                    return false;
                } else {
                    if (info.getSSID().contains("MBrush")) {
                        binding.tvConnectStatus.setText(R.string.connected);
                        binding.tvConnectStatus.setTextColor(Color.WHITE);
                        binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_round_blue_12);
                        getWifiDeviceInfo();
                        return true;
                    } else {
                        binding.tvConnectStatus.setText(R.string.ununited);
                        binding.tvConnectStatus.setTextColor(Color.WHITE);
                        binding.tvConnectStatus.setBackgroundResource(R.drawable.bg_connect_status);
                        return false;
                    }
                }
        }
        return false;
    }

    /**
     * Sets this screen's BLE listener, then, for the two BLE model names only, scans once and
     * connects to the saved address when the scan found it. It stops early when BLE is unsupported
     * or switched off, no address is saved, no device is selected, or a link already exists. The
     * outcome arrives through onResult.
     */
    private void autoConnectBle() {
        Log.d(TAG, "set ble result ");
        LogUtils.e("evan-----autoConnectBle--1");
        // The listener is set before any early return, so connect and disconnect reports reach
        // this screen even when no scan starts.
        BlePrintHelper.getInstance().setOnResult(onResult);
        if (!BleManager.getInstance().isSupportBle()) {
            return;
        }
        LogUtils.e("evan-----autoConnectBle--2");
        if (!BleManager.getInstance().isBlueEnable()) {
            return;
        }
        LogUtils.e("evan-----autoConnectBle--3");
        // The value stored under KEY_BLUE_NAME is compared with each scan result's MAC address
        // below.
        String selectMacAddress = SPHelper.getInstance().getValue("print_mimi", "KEY_BLUE_NAME", "");
        if (TextUtils.isEmpty(selectMacAddress)) {
            Log.d(TAG, "selectMacAddress is null");
            return;
        }
        LogUtils.e("evan-----autoConnectBle--4");
        if (APP.getInstance().getLocalDevice() == null) {
            return;
        }
        LogUtils.e("evan-----autoConnectBle--5");
        if (BlePrintHelper.getInstance().isConnectBle()) {
            return;
        }
        LogUtils.e("evan-----autoConnectBle--6");
        if (BleManager.getInstance().isConnected(selectMacAddress)) {
            return;
        }
        LogUtils.e("evan-----autoConnectBle--7");
        if ("PrintIcon".equals(APP.getInstance().getLocalDevice().getDeviceName()) || "PrintCode".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
            isAutoConnecting = true;
            binding.tvConnectStatus.setText(R.string.searching);
            // The whole scan is awaited before connecting, not the first sighting; the label reads
            // searching meanwhile.
            BleManager.getInstance().scan(new BleScanCallback() {
                @Override
                public void onScanStarted(boolean success) {
                }

                @Override
                public void onScanning(BleDevice bleDevice) {
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    LogUtils.e("evan-----onScanFinished--"+scanResultList.size());
                    // An empty scan, or one without the saved address, ends the attempt: the flag
                    // is cleared and the label shows not connected.
                    if (scanResultList.isEmpty()) {
                        Log.d(TAG, "onScanFinished: empty");
                        isAutoConnecting = false;
                        binding.tvConnectStatus.setText(R.string.not_connected);
                        return;
                    }
                    BleDevice item = null;
                    for (int i = 0; i < scanResultList.size(); i++) {
                        if (scanResultList.get(i).getMac().equals(selectMacAddress)) {
                            item = scanResultList.get(i);
                            break;
                        }
                    }
                    if (item == null) {
                        Log.d(TAG, "onScanFinished: empty");
                        isAutoConnecting = false;
                        binding.tvConnectStatus.setText(R.string.not_connected);
                        return;
                    }
                    binding.tvConnectStatus.setText(R.string.connecting);
                    // 连接
                    Log.d(TAG, "onScanFinished: connectBle");
                    // isAutoConnecting stays true until onConnectBleStatus reports the outcome.
                    BlePrintHelper.getInstance().connectBle(selectMacAddress);
                }
            });
        }
    }

    /**
     * Undoes autoConnectBle while no link is up: stops the scan and removes the BLE listener. When
     * the saved device is connected it returns early and the listener stays, so link reports keep
     * reaching this screen while paused.
     */
    private void closeAutoConnectBle() {
        String selectMacAddress = SPHelper.getInstance().getValue("print_mimi", "KEY_BLUE_NAME", "");
        if (TextUtils.isEmpty(selectMacAddress)) {
            return;
        }
        if (APP.getInstance().getLocalDevice() == null) {
            return;
        }
        if (BlePrintHelper.getInstance().isConnectBle()) {
            return;
        }
        if (BleManager.getInstance().isConnected(selectMacAddress)) {
            return;
        }
        try {
            // cancelScan is wrapped, so a failure to stop the scan still lets the listener be
            // removed.
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlePrintHelper.getInstance().removeOnResult(onResult);
    }

    /**
     * 打印，预览统一处理
     */
    private void startPrintOrPreview() {
        // Builds the preview for the selected model. BLE models first pack the print data from the
        // canvas on the UI thread; both paths then draw the canvas into a bitmap on the IO
        // executor, crop it to the content and show PreviewDialog on the main thread. A preview
        // error reopens the cartridge-id dialog. Other names do nothing, and a device must be set.
        switch (APP.getInstance().getLocalDevice().getDeviceName()) {
            case "PrintCode":
            case "PrintIcon": {
                // The data is packed here, before the background work, and the array goes to the
                // dialog as it is.
                final byte[] buffers = binding.printGroup.packageBleData();
                IOExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = Bitmap.createBitmap(binding.printGroup.getWidth(), binding.printGroup.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas();
                        canvas.setBitmap(bitmap);
                        binding.printGroup.draw(canvas);
                        int maxWidth = binding.printGroup.getMaxWidth();
                        // 裁剪宽度不能超过bitmap宽度
                        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, maxWidth >= bitmap.getWidth() ? bitmap.getWidth() : maxWidth, binding.printGroup.getMaxHeight());
                        bitmap.recycle();
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The op view comes back only when the preview is ready.
                                binding.printGroup.showOpView();
                                PreviewDialog previewDialog = new PreviewDialog(MainActivity.this);
                                previewDialog.setOnResult(new PreviewDialog.OnResult() {
                                    @Override
                                    public void onError() {
                                        showInputCode();
                                    }
                                });
                                previewDialog.setActivity(MainActivity.this);
                                previewDialog.setBuffers(buffers);
                                previewDialog.setSource(target);
                                previewDialog.show();
                            }
                        });
                    }
                });
                break;
            }
            case "MBrush":
            case "PrintMini":
                IOExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = Bitmap.createBitmap(binding.printGroup.getWidth(), binding.printGroup.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas();
                        canvas.setBitmap(bitmap);
                        binding.printGroup.draw(canvas);
                        // The crop width is clamped to the snapshot, as in the BLE branch.
                        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, Math.min(binding.printGroup.getMaxWidth(), bitmap.getWidth()), bitmap.getHeight());
                        bitmap.recycle();
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                binding.printGroup.showOpView();
                                PreviewDialog previewDialog = new PreviewDialog(MainActivity.this);
                                previewDialog.setOnResult(new PreviewDialog.OnResult() {
                                    @Override
                                    public void onError() {
                                        showInputCode();
                                    }
                                });
                                previewDialog.setActivity(MainActivity.this);
                                previewDialog.setSource(target);
                                previewDialog.show();
                            }
                        });
                    }
                });
                break;
        }

    }

    /**
     * Blocking choice with no outside dismissal: Cancel finishes every activity and exits the
     * process, OK opens the cartridge-id dialog.
     */
    private void showErrorDialog(String message) {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_tip);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APP.getInstance().finishAllActivities();
                System.exit(0);
            }
        });
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputCode();
            }
        });
        dialog.show();
        CommonHelper.changeDialogSize(dialog, 0.9f);
    }

    /**
     * Asks before downloading missing fonts. Cancel only closes the dialog, leaving the canvas
     * empty; OK downloads the URLs one after another on the thread pool, then hides the loading
     * dialog and builds the layout on the main thread.
     */
    private void showDownloadFontsDialog(String tip, List<String> netUrls, List<PrintInfo> netInfos) {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_tip);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(tip);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showLoading(getString(R.string.downloading_font_res));
                ThreadPoolHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (String item : netUrls) {
                            // Downloads run one at a time on the same pool thread, in list order.
                            ResourceDownloader.download(item, 2);
                        }
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                binding.printGroup.parseChildPrintInfoNet(netInfos);
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
        CommonHelper.changeDialogSize(dialog, 0.9f);
    }

    /**
     * Cartridge-id dialog: the id is typed or scanned, then sent to initBindDevice. With no device
     * bound, Cancel exits the app; with one, it only closes. A successful bind stores the
     * MoheInfo, creates or updates the LocalDevice and saves it under KEY_SELECT_DEVICE together
     * with the status flag.
     */
    private void showInputCode() {
        Dialog dialog = new Dialog(MainActivity.this, R.style.style_dialog);
        dialog.setContentView(R.layout.dialog_input);
        dialog.setCanceledOnTouchOutside(false);
        // etInput points at this dialog's field so the scan result can fill it.
        etInput = dialog.findViewById(R.id.etInput);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APP.getInstance().getLocalDevice() == null) {
                    APP.getInstance().finishAllActivities();
                    System.exit(0);
                } else {
                    dialog.cancel();
                }
            }
        });
        dialog.findViewById(R.id.ivQrCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(MainActivity.this)
                        .permission("android.permission.CAMERA")
                        .interceptor(new OnPermissionInterceptor() {
                            @Override
                            public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                                OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                                List<String> permissions = XXPermissions.getDenied(activity, allPermissions);
                                String permissionDescription = getPermissionDescription(activity, permissions);
                                MainExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity.isFinishing() || activity.isDestroyed()) {
                                            return;
                                        }
                                        showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                                    }
                                }, 300);
                            }

                            @Override
                            public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
                                OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                                if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                                    mPermissionPopup.dismiss();
                                    mPermissionPopup = null;
                                }                            }
                        })
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                if (!allGranted) {
                                    toast(getString(R.string.get_permission_fail));
                                    return;
                                }
                                // The scan result comes back to barcodeLauncher.
                                barcodeLauncher.launch(new ScanOptions());
                                toast(getString(R.string.tip_show_mohe_id));
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                if (doNotAskAgain) {
                                    toast(getString(R.string.reject_get_permission));
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                } else {
                                    toast(getString(R.string.get_permission_error));
                                }
                            }
                        });
            }
        });
        dialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etInput.getText().toString();
                // An empty id keeps the dialog open with a hint toast.
                if (TextUtils.isEmpty(value)) {
                    toast(getString(R.string.input_cartridge_id));
                    return;
                }
                // The dialog closes before the server answers.
                dialog.cancel();
                // 查询墨盒id
                Map<String, Object> param = new HashMap<>();
                param.put("cartridgeid", value);
                NetManager.getInstance().getApiService(ApiService.class).initBindDevice(NetManager.getInstance().createJsonBody(param))
                        .enqueue(new AbstractCallback2<MoheInfo>() {
                            @Override
                            public void onError(NetException e) {
                                // Error code -1 is shown as an unknown cartridge, offering a new
                                // binding or exit; other errors only toast.
                                if (e.getCode() == -1) {
                                    showErrorDialog(getString(R.string.tip_moheid_not_exist));
                                } else {
                                    toast(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(MoheInfo info) {
                                if (APP.getInstance().getLocalDevice() == null) {
                                    toast(getString(R.string.bind_success));
                                    APP.getInstance().setMoheInfo(info);
                                    LocalDevice localDevice = new LocalDevice();
                                    // The character at index 6 of the cartridge id picks the
                                    // model: 0 and 3 give two different names with height 1.44f, 1
                                    // and 2 give the same name with 2.54f, and any other character
                                    // leaves the name unset. An id shorter than seven characters
                                    // throws StringIndexOutOfBoundsException.
                                    String type = info.getCartridgeid().substring(6, 7);
                                    switch (type) {
                                        case "0":
                                            localDevice.setDeviceName("PrintMini");
                                            localDevice.setDeviceHeight(1.44f);
                                            APP.getInstance().setDeviceTypes("PrintMini");
                                            break;
                                        case "1":
                                            localDevice.setDeviceName("PrintIcon");
                                            localDevice.setDeviceHeight(2.54f);
                                            APP.getInstance().setDeviceTypes("PrintIcon");
                                            break;
                                        case "2":
                                            localDevice.setDeviceName("PrintIcon");
                                            localDevice.setDeviceHeight(2.54f);
                                            APP.getInstance().setDeviceTypes("PrintIcon");
                                            break;
                                        case "3":
                                            localDevice.setDeviceName("MBrush");
                                            localDevice.setDeviceHeight(1.44f);
                                            APP.getInstance().setDeviceTypes("MBrush");
                                            break;
                                    }
                                    localDevice.setCecartridgeId(info.getCartridgeid());
                                    APP.getInstance().setLocalDevice(localDevice);
                                    // Both values are stored, so the next start skips this dialog
                                    // and restores the device.
                                    SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE_STATUS", true);
                                    SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(localDevice));
                                    binding.tvDeviceName.setText(localDevice.getDeviceName());
                                } else {
                                    // With a device bound and both device ids present, the
                                    // cartridge must belong to the same device; a mismatch opens
                                    // the error dialog and saves nothing. If either id is empty
                                    // the cartridge is accepted for the current device.
                                    if (!TextUtils.isEmpty(info.getDeviceid()) && !TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceid())) {
                                        if (TextUtils.equals(info.getDeviceid(), APP.getInstance().getLocalDevice().getDeviceid())) {
                                            toast(getString(R.string.bind_success));
                                            APP.getInstance().setMoheInfo(info);
                                            binding.tvDeviceName.setText(APP.getInstance().getLocalDevice().getDeviceName());
                                            APP.getInstance().getLocalDevice().setCecartridgeId(info.getCartridgeid());
                                            SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE_STATUS", true);
                                            SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(APP.getInstance().getLocalDevice()));
                                        } else {
                                            showErrorDialog("墨盒ID与设备ID不匹配，是否重新绑定墨盒?");
                                        }
                                    } else {
                                        toast(getString(R.string.bind_success));
                                        APP.getInstance().setMoheInfo(info);
                                        APP.getInstance().getLocalDevice().setCecartridgeId(info.getCartridgeid());
                                        SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE_STATUS", true);
                                        SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(APP.getInstance().getLocalDevice()));
                                        binding.tvDeviceName.setText(APP.getInstance().getLocalDevice().getDeviceName());
                                    }

                                }

                            }
                        });

            }
        });
        dialog.show();
        CommonHelper.changeDialogSize(dialog, 0.9f);
    }

    /**
     * 检查墨盒信息，墨盒已用完时提示
     */
    private void checkMoHeId() {
        // Reads the stored cartridge's usage. When the count has reached the total, for example
        // 500 of 500, the blocking error dialog opens and the stored MoheInfo is left as it was;
        // otherwise the fresh info replaces it. Errors are ignored.
        Map<String, Object> param = new HashMap<>();
        param.put("cartridgeid", APP.getInstance().getLocalDevice().getCecartridgeId());
        NetManager.getInstance().getApiService(ApiService.class).getMoHeInfo(NetManager.getInstance().createJsonBody(param))
                .enqueue(new AbstractCallback2<MoheInfo>() {
                    @Override
                    public void onError(NetException e) {
                    }

                    @Override
                    public void onSuccess(MoheInfo moheInfo) {
                        if (moheInfo.getCount() >= moheInfo.getTotal()) {
                            showErrorDialog(getString(R.string.tip_mohe_uesed));
                        } else {
                            APP.getInstance().setMoheInfo(moheInfo);
                        }
                    }
                });
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, which
     * ActivityResult registration requires. A scan fills etInput; a cancel, with or without
     * missing camera permission, is only logged.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if (result.getContents() == null) {
                    Intent originalIntent = result.getOriginalIntent();
                    if (originalIntent == null) {
                        Log.d(TAG, "Cancelled scan");
                    } else if (originalIntent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                        Log.d(TAG, "Cancelled scan due to missing camera permission");
                    }
                } else {
                    if (etInput != null) {
                        etInput.setText(result.getContents());
                    }
                    Log.d(TAG, "Scanned" + result.getContents());
                }
            });

    /**
     * BLE link listener handed to BlePrintHelper. On each report it refreshes the label, clears
     * isAutoConnecting and, after a successful connect, reads system and device info on a pool
     * thread to set the device software version and PrintViewGroup.MAX_CONTENT_LENGTH.
     */
    private BlePrintHelper.OnResult onResult = new BlePrintHelper.OnResult() {
        @Override
        public void onConnectBleStatus(boolean success) {
            Log.d(TAG, "onConnectBleStatus: " + success);
            LogUtils.e("evan-------mainactivity-onConnectBleStatus--"+success);
            checkDeviceConnectStatus();
            if(BlePrintHelper.getInstance().getConnectBleDevice()!=null) {
                // A device whose name contains printicon, in any case, gets 300 at once; the info
                // read below can set the value again.
                if (BlePrintHelper.getInstance().getConnectBleDevice().getName().toLowerCase().contains("printicon")) {
                    LogUtils.e("evan-------printicon--MAX_CONTENT_LENGTH=300");
                    PrintViewGroup.MAX_CONTENT_LENGTH = 300;
                }
            }
            isAutoConnecting = false;
            if (success) {
                ThreadPoolHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        config = new PrinterConfig();
                        try {
                            // The 500 ms pauses space the two requests after connecting; both
                            // calls block this pool thread.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        BleResult bleResult = BlePrintHelper.getInstance().commSysInfo();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        BleResult result = BlePrintHelper.getInstance().bleGetDeviceInfo();
                        // Without a successful info read, config stays the fresh PrinterConfig
                        // created above.
                        if (result.mRes == 0) {
                            config = DataPrinter.parseData(result.mData);

                        }
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Firmware byte 17 or higher with nozzle value 4 gives 300,
                                // anything else 150; when the system info fails the version is
                                // taken as 17, so only the nozzle decides. Byte 17 with nozzle 4
                                // gives 300, byte 16 gives 150.
                                if (bleResult.mRes != 0 || bleResult.mData == null) {
                                    APP.getInstance().setDeviceSoftVersion(17);
                                    if (config.getNozzle() - 1 == 3) {
                                        PrintViewGroup.MAX_CONTENT_LENGTH = 300;
                                    } else {
                                        PrintViewGroup.MAX_CONTENT_LENGTH = 150;
                                    }
                                } else {
                                    // The version string reads bytes 11 down to 8, most
                                    // significant first; only byte 8 is stored and compared. Java
                                    // bytes are signed, so a byte above 127 prints as a negative
                                    // number.
                                    String version = String.format("%d.%d.%d.%d", bleResult.mData[11], bleResult.mData[10], bleResult.mData[9], bleResult.mData[8]);
                                    Log.d("commSysInfo", "version: " + version);
                                    APP.getInstance().setDeviceSoftVersion(bleResult.mData[8]);
                                    // 判断是否是扩容版本：设备版本号从17开始
                                    if (bleResult.mData[8] >= 17) {
                                        if (config.getNozzle() - 1 == 3) {  // 喷头判断
                                            PrintViewGroup.MAX_CONTENT_LENGTH = 300;
                                        } else {
                                            PrintViewGroup.MAX_CONTENT_LENGTH = 150;
                                        }
                                    } else {
                                        PrintViewGroup.MAX_CONTENT_LENGTH = 150;
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onDisConnectBle() {
            // A disconnect shows not connected, ends any auto-connect state and runs the full
            // status check again, which sets the label once more.
            binding.tvConnectStatus.setText(R.string.not_connected);
            isAutoConnecting = false;
            checkDeviceConnectStatus();
        }
    };
}
