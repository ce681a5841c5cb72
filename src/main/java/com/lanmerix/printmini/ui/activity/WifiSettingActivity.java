/*
 * Guides the user onto the printer's Wi-Fi network, then reads the device's ID over HTTP and
 * stores it in the device object held by APP. init wires a two-step page. Each onResume either
 * requests location permission through XXPermissions or, once the app's permission page has been
 * opened, goes straight to checkDeviceStatus. That check enables the finish button when the SSID
 * matches the selected device, or, when the SSID is unreadable, when a request to the device
 * succeeds. The finish handler queries the same device, updates its ID and validity flag, saves it
 * as JSON through SPHelper and closes the page.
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
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.helper.CommonHelper;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.databinding.ActivityWifiSettingBinding;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.helper.PermissionHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The binding field, toast, showLoading and hideDialog are inherited. The only shared state here
 * is the two buttons' clickable flags and backgrounds, the popup field and the permission-page
 * flag.
 */
public class WifiSettingActivity extends BaseActivity<ActivityWifiSettingBinding> {

    /**
     * 权限说明悬浮窗
     */
    private PopupWindow mPermissionPopup;

    /**
     * Set once a permanent denial opened the app's permission page; later resumes then check the
     * connection without asking again.
     */
    private boolean permissionPageOpened;

    /**
     * Builds a one-button dialog asking the user to turn on location. Hiding the cancel view
     * leaves OK as its only button, and OK closes the dialog and opens the system location-source
     * settings.
     */
    private void showTipDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_tip);

        TextView content = dialog.findViewById(R.id.tvMessage);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvCancel.setVisibility(View.GONE);
        content.setText(R.string.tip_open_wifi);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // startActivityForResult throws ActivityNotFoundException when no activity handles
                // the action; the catch keeps the click from crashing. On return, onResume reruns
                // the connection check.
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
        CommonHelper.changeDialogSize(dialog, 0.9F);
    }

    /**
     * Android reports the SSID as unknown unless location services are on and location permission
     * is granted, so location is checked here and the permission is requested on resume.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // Only prompts when location services are off. The page still builds normally, and the
        // check falls back to probing the device while the SSID stays unreadable.
        if (!CommonHelper.isLocServiceEnable(this)) {
            showTipDialog();
        }
        binding.llFirstStep.setVisibility(View.VISIBLE);

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Moves from the instruction step to the result page, which holds the Wi-Fi settings and
        // finish buttons whose state checkDeviceStatus sets.
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.llFirstStep.setVisibility(View.GONE);
                binding.llResultPage.setVisibility(View.VISIBLE);
            }
        });

        // Its clickable flag is switched off by checkDeviceStatus once the device network is
        // detected and switched back on when it is not.
        binding.tvToWifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(settingIntent);
            }
        });
        // With no selected device the page simply closes. Otherwise a loading indicator is shown
        // and the device is queried over HTTP according to its device name.
        binding.tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APP.getInstance().getLocalDevice() == null) {
                    finish();
                    return;
                }
                showLoading();
                // A new client is built per click. enqueue runs the call asynchronously, and
                // OkHttp delivers its callbacks off the main thread.
                OkHttpClient okHttpClient = new OkHttpClient();
                if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                    Request request = new Request.Builder()
                            .url(APP.PRINT_MINI_URL + "/emoid")
                            .build();
                    // Every outcome (network failure, bad status, unparseable JSON, missing key or
                    // success) hides the loading indicator and finishes. Only a success that
                    // carries the ID key changes the stored device.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // View and dialog work must not run on OkHttp's callback thread, so it
                            // is handed to MainExecutor.
                            MainExecutor.getInstance().execute((new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    finish();
                                }
                            }));

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // string() reads the whole body and closes it, so no separate
                                // close is needed on this path.
                                String result = response.body().string();
                                Log.d("WifiSettingActivity", "onResponse: " + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A reply without the ID key closes the page and leaves the
                                    // stored device untouched.
                                    if (jsonObject.has("emoID")) {
                                        String emoID = jsonObject.getString("emoID");


                                        MainExecutor.getInstance().execute((new Runnable() {
                                            @Override
                                            public void run() {
                                                hideDialog();
                                                // okDeviceId is true when the device has no
                                                // cartridge ID or no previous device ID. Otherwise
                                                // it is true only if the new ID matches the stored
                                                // one. Example: with a cartridge ID set, stored ID X
                                                // and reply X gives true, while reply Y gives false.
                                                if (!TextUtils.isEmpty(APP.getInstance().getLocalDevice().getCecartridgeId())) {
                                                    if (TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceid())) {
                                                        APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                    } else {
                                                        APP.getInstance().getLocalDevice().setOkDeviceId(emoID.equals(APP.getInstance().getLocalDevice().getDeviceid()));
                                                    }
                                                } else {
                                                    APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                }
                                                // The device ID is overwritten even when the IDs
                                                // differ, so the next comparison is against this
                                                // reply's ID.
                                                APP.getInstance().getLocalDevice().setDeviceid(emoID);
                                                // The whole device object, with the new ID and flag,
                                                // is written as one JSON string under this
                                                // preference file and key.
                                                SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(APP.getInstance().getLocalDevice()));
                                                finish();
                                            }
                                        }));

                                    } else {
                                        MainExecutor.getInstance().execute((new Runnable() {
                                            @Override
                                            public void run() {
                                                hideDialog();
                                                finish();
                                            }
                                        }));
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    MainExecutor.getInstance().execute((new Runnable() {
                                        @Override
                                        public void run() {
                                            hideDialog();
                                            finish();
                                        }
                                    }));

                                }
                            } else {
                                // Any other status ends as a failed request does.
                                response.close();
                                onFailure(call, new IOException("HTTP " + response.code()));
                            }
                        }
                    });
                }else if("MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())){
                    // The second device type answers a command request whose JSON carries an info
                    // string instead of a bare ID.
                    Request request = new Request.Builder()
                            .url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=get_info")
                            .build();
                    // Same outcome handling as the branch above: every path hides loading and
                    // finishes, and only a parsed ID updates the device.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MainExecutor.getInstance().execute((new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    finish();
                                }
                            }));

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.d("WifiSettingActivity", "onResponse: " + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("info")) {
                                        // Example: info "mb: 1234, v2" splits to "mb: 1234", the
                                        // prefix is removed to give "1234", and trim drops stray
                                        // spaces. Both replacements run, so the prefix goes with
                                        // or without a space. Info with no comma is used whole.
                                        String info = jsonObject.getString("info");
                                        // 设备 ID 是 info 中第一个逗号前去掉 "mb:" 前缀的部分
                                        String emoID = info.split(",")[0].replace("mb: ", "").replace("mb:", "").trim();
                                        Log.d("Wifi", "onResponse: " + emoID);
                                        MainExecutor.getInstance().execute((new Runnable() {
                                            @Override
                                            public void run() {
                                                hideDialog();
                                                // Same rule as the other device: a mismatch only
                                                // counts when both a cartridge ID and a previous
                                                // device ID exist.
                                                if (!TextUtils.isEmpty(APP.getInstance().getLocalDevice().getCecartridgeId())) {
                                                    if (TextUtils.isEmpty(APP.getInstance().getLocalDevice().getDeviceid())) {
                                                        APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                    } else {
                                                        APP.getInstance().getLocalDevice().setOkDeviceId(emoID.equals(APP.getInstance().getLocalDevice().getDeviceid()));
                                                    }
                                                } else {
                                                    APP.getInstance().getLocalDevice().setOkDeviceId(true);
                                                }
                                                // The parsed ID replaces the stored one and the
                                                // device is saved under the same preference key as
                                                // in the other branch.
                                                APP.getInstance().getLocalDevice().setDeviceid(emoID);
                                                SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(APP.getInstance().getLocalDevice()));
                                                finish();
                                            }
                                        }));

                                    } else {
                                        MainExecutor.getInstance().execute((new Runnable() {
                                            @Override
                                            public void run() {
                                                hideDialog();
                                                finish();
                                            }
                                        }));
                                    }


                                } catch (JSONException e) {
                                    // Malformed JSON also closes the page, leaving the stored
                                    // device unchanged.
                                    e.printStackTrace();
                                    MainExecutor.getInstance().execute((new Runnable() {
                                        @Override
                                        public void run() {
                                            hideDialog();
                                            finish();
                                        }
                                    }));

                                }
                            } else {
                                // Any other status ends as a failed request does.
                                response.close();
                                onFailure(call, new IOException("HTTP " + response.code()));
                            }
                        }
                    });
                }

            }
        });
        // Finish stays disabled until checkDeviceStatus detects the device network. Set after its
        // listener, as setting a click listener makes a view clickable.
        binding.tvFinish.setClickable(false);
    }

    /**
     * onResume also follows the activity's creation, so the permission request is first made when
     * the page appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Wi-Fi, location or permission settings
        // re-evaluates the connection. Once the app's permission page has been opened, the
        // permission is not asked again (a permanent denial would reopen that page on every
        // return): the check reads the SSID if it was granted there, else probes the device.
        if (permissionPageOpened) {
            checkDeviceStatus();
        } else {
            checkPermission();
        }
    }

    /**
     * Asks for fine and coarse location, which Android needs before it will report the SSID. A
     * granted result, even a partial one, runs the device check. A refusal that is not permanent
     * only shows a toast, and the next resume asks again.
     */
    private void checkPermission() {
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)

                // 设置权限请求拦截器（局部设置）
                .interceptor(new OnPermissionInterceptor() {


                    @Override
                    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
                        // The request is launched first. The denied list is then taken from the
                        // same permissions, so the explanation covers only what the user is
                        // actually being asked for.
                        OnPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                        List<String> deniedPermissions = XXPermissions.getDenied(activity, allPermissions);
                        String permissionDescription = getPermissionDescription(activity, deniedPermissions);
                        // 延迟 300 毫秒显示权限说明
                        MainExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may finish during the 300 ms delay. Adding a popup
                                // window for a finishing or destroyed activity fails, so the popup
                                // is skipped.
                                if (activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }
                                // The decor view is the parent so the popup spans the whole window
                                // from its top edge.
                                showPopupWindow(activity, (ViewGroup) activity.getWindow().getDecorView(), permissionDescription);
                            }
                        }, 300);
                    }

                    @Override
                    public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {

                        // Runs once the system dialog closes. The popup is dismissed and the field
                        // cleared, so the next request builds a fresh popup.
                        OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
                        // 隐藏权限申请说明对话框
                        if (mPermissionPopup != null && mPermissionPopup.isShowing()) {
                            mPermissionPopup.dismiss();
                            mPermissionPopup = null;
                        }
                    }
                })

                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        // all is false when only some permissions were granted. Coarse location
                        // alone still lets the check run, so the flow continues after the toast.
                        if (!all) {
                            toast(getString(R.string.get_permission_fail));
                        }
                        checkDeviceStatus();


                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the system dialog will not appear again, so the request
                        // moves to the app's settings page, and later resumes only run the check.
                        if (never) {
                            toast(getString(R.string.reject_get_permission));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            permissionPageOpened = true;
                            XXPermissions.startPermissionActivity(WifiSettingActivity.this, permissions);
                        } else {
                            toast(getString(R.string.get_permission_error));
                        }
                    }

                });
    }


    //检测当前设备连接状态
    private void checkDeviceStatus() {
        // A null connection info or no selected device returns without touching the buttons,
        // keeping whatever state they already had.
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        LogUtils.e("evan----" + connectionInfo);
        if (connectionInfo == null) {
            return;
        }
        // Android wraps a readable SSID in double quotes and reports "<unknown ssid>" without
        // location access. Every test below uses contains, so the quotes do not matter.
        String ssid = connectionInfo.getSSID();
        LogUtils.e("evan--22--" + ssid);
        if (APP.getInstance().getLocalDevice() == null) {
            return;
        }
        LogUtils.e("evan---11-" + connectionInfo);
        LogUtils.e("evan---112-" + APP.getInstance().getLocalDevice().getDeviceName());
        // Both spellings of the unknown marker are caught. In that case the device's HTTP endpoint
        // is probed instead, and only a reply proves the phone is on the device network.
        if (ssid.contains("unknown ssid") || ssid.contains("unknownssid")) {
            // SSID 不可读时，通过请求设备接口判断是否已连接设备热点
            OkHttpClient okHttpClient = new OkHttpClient();
            if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                Request request = new Request.Builder()
                        .url(APP.PRINT_MINI_URL + "/emoid")
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed probe puts the page back in the not-connected state: finish is
                        // gray and not clickable, and the Wi-Fi settings button is blue and
                        // clickable.
                        MainExecutor.getInstance().execute((new Runnable() {
                            @Override
                            public void run() {
                                binding.tvFinish.setClickable(false);
                                binding.tvToWifiSetting.setClickable(true);
                                binding.tvFinish.setBackgroundResource(R.drawable.bg_round_gray_31);
                                binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_blue_31);
                            }
                        }));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the status is needed. Only a successful status enables finish. Any
                        // other status leaves the buttons as they were.
                        response.close();
                        // The status code is held on the Response object, so it can still be read
                        // after the body has been closed.
                        if (response.isSuccessful()) {
                            MainExecutor.getInstance().execute((new Runnable() {
                                @Override
                                public void run() {
                                    // The connected state is the reverse of the failure state.
                                    // Clickability and background colour are always changed
                                    // together so the look matches what can be tapped.
                                    binding.tvFinish.setClickable(true);
                                    binding.tvToWifiSetting.setClickable(false);
                                    binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_gray_31);
                                    binding.tvFinish.setBackgroundResource(R.drawable.bg_round_blue_31);

                                }
                            }));
                        }
                    }
                });
            } else if ("MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                Request request = new Request.Builder()
                        .url(APP.MBRUSH_URL + "/cgi-bin/cmd?cmd=get_info")
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MainExecutor.getInstance().execute((new Runnable() {
                            @Override
                            public void run() {

                                binding.tvFinish.setClickable(false);
                                binding.tvToWifiSetting.setClickable(true);
                                binding.tvFinish.setBackgroundResource(R.drawable.bg_round_gray_31);
                                binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_blue_31);
                            }
                        }));
                    }

                    // Only the status matters here as well. A successful status enables finish,
                    // and any other status leaves the buttons unchanged.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        if (response.isSuccessful()) {
                            MainExecutor.getInstance().execute((new Runnable() {
                                @Override
                                public void run() {

                                    binding.tvFinish.setClickable(true);
                                    binding.tvToWifiSetting.setClickable(false);
                                    binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_gray_31);
                                    binding.tvFinish.setBackgroundResource(R.drawable.bg_round_blue_31);

                                }
                            }));
                        }
                    }
                });
            }
        } else {

            // With a readable SSID the decision is a substring match on the network name for the
            // selected device type. A device name matching neither branch leaves the buttons as
            // they were.
            if ("PrintMini".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                if ((connectionInfo != null && connectionInfo.getSSID().contains("miniPrinter-"))) {
                    // Connected state: finish turns blue and clickable, and the Wi-Fi settings
                    // button turns gray and is disabled.
                    binding.tvFinish.setClickable(true);
                    binding.tvToWifiSetting.setClickable(false);
                    binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_gray_31);
                    binding.tvFinish.setBackgroundResource(R.drawable.bg_round_blue_31);
                } else {
                    // Any other network puts the page in the not-connected state, pointing the
                    // user back to Wi-Fi settings.
                    binding.tvFinish.setClickable(false);
                    binding.tvToWifiSetting.setClickable(true);
                    binding.tvFinish.setBackgroundResource(R.drawable.bg_round_gray_31);
                    binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_blue_31);
                }
            } else if ("MBrush".equals(APP.getInstance().getLocalDevice().getDeviceName())) {
                // The second device type is recognised by its own marker in the SSID. The same
                // four button updates follow in each case.
                if ((connectionInfo != null && connectionInfo.getSSID().contains("MBrush"))) {
                    binding.tvFinish.setClickable(true);
                    binding.tvToWifiSetting.setClickable(false);
                    binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_gray_31);
                    binding.tvFinish.setBackgroundResource(R.drawable.bg_round_blue_31);
                } else {
                    binding.tvFinish.setClickable(false);
                    binding.tvToWifiSetting.setClickable(true);
                    binding.tvFinish.setBackgroundResource(R.drawable.bg_round_gray_31);
                    binding.tvToWifiSetting.setBackgroundResource(R.drawable.bg_round_blue_31);
                }
            }


        }

    }

    /**
     * Supplies the view binding for this page's layout.
     */
    @Override
    public ActivityWifiSettingBinding inflateBinding() {
        return ActivityWifiSettingBinding.inflate(getLayoutInflater());
    }

    /**
     * 获取权限说明
     */
    private String getPermissionDescription(Context context, List<String> permissions) {
        // Builds one line per permission name from PermissionHelper: the location label or an
        // empty string, a full-width colon, then the description. trim removes the final newline.
        // Example: one name containing the location label gives "label：tip". An empty list gives
        // an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> permissionNames = PermissionHelper.permissionsToNames(context, permissions);
        for (String permissionName : permissionNames) {
            stringBuilder
                    // 获取权限组名
                    .append(permissionName.contains(getString(R.string.common_permission_location)) ? getString(R.string.common_permission_location) : "")
                    // 加上中文冒号
                    .append("：")
                    // 加上权限说明
                    .append(permissionsToDescription(context, permissionName))
                    // 换行
                    .append("\n");
        }
        return stringBuilder.toString().trim();
    }

    /**
     * 将权限转换成对应的权限说明
     */
    private String permissionsToDescription(Context context, String permissionName) {
        // Both foreground and background location names map to the Wi-Fi explanation; any other
        // name maps to an empty string.
        String permissionDescription = "";
        if (permissionName.contains(getString(R.string.common_permission_location))
                || permissionName.contains(getString(R.string.common_permission_location_background))) {
            permissionDescription = getString(R.string.tip_wifi_permission);
        }
        return permissionDescription;
    }

    /**
     * The popup is created on first use and reused while the field holds it, so later calls only
     * replace its text.
     */
    private void showPopupWindow(Activity activity, ViewGroup parent, String permissionDescription) {
        if (mPermissionPopup == null) {
            // 创建悬浮窗样式
            View popupView = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, parent, false);
            mPermissionPopup = new PopupWindow(activity);
            mPermissionPopup.setContentView(popupView);
            mPermissionPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPermissionPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mPermissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            // A background drawable is needed for outside touches to dismiss a PopupWindow on
            // older Android versions. Transparent keeps the layout's own look.
            mPermissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPermissionPopup.setTouchable(true);
            mPermissionPopup.setOutsideTouchable(true);
        }
        TextView textView = mPermissionPopup.getContentView().findViewById(R.id.tv_permission_description_message);
        textView.setText(permissionDescription);
        // Placed at the top of the window, full width, while the system permission dialog is
        // showing.
        mPermissionPopup.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

}
