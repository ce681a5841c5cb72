/*
 * Lists nearby printers found by platform Bluetooth discovery and connects to one through
 * BlePrintHelper from a bottom-anchored dialog. startScanBle clears mDevices, keeps any printer
 * BlePrintHelper reports as connected, and starts discovery. The searchDevices receiver adds
 * matching devices as ACTION_FOUND broadcasts arrive, and a delayed task stops discovery after 10
 * seconds. Connection outcomes come back through onResult, which refreshes the rows, updates the
 * open dialog and, on success, stores the chosen device and MAC in the print_mimi preferences. The
 * dialog views are held in fields that each showConnectDialog call replaces and that the callback
 * reads.
 */
package com.lanmerix.printmini.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.base.BaseActivity;
import com.jallaza.dxapp.lib.base.adapter.AbstractCommonAdapter;
import com.jallaza.dxapp.lib.base.adapter.BaseViewHolder;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.jallaza.dxapp.lib.widget.effect.button.EffectColorButton;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.LocalDevice;
import com.lanmerix.printmini.databinding.ActivityBleDeviceBinding;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.print.ble.BlePrintHelper;
import com.lanmerix.printmini.view.print.PrintViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceActivity extends BaseActivity<ActivityBleDeviceBinding> {
    /**
     * Rows shown by the list adapter; every change here is followed by notifyDataSetChanged.
     * Entries are unique by name, as checked by isExist.
     */
    private List<BleDevice> mDevices = new ArrayList<>();
    /**
     * Set when a connect dialog is shown, saved to KEY_BLUE_NAME on a successful connect, and
     * cleared when the user disconnects from a row.
     */
    private String selectMacAddress;
    /**
     * Set as a side effect of binding a row whose MAC BleManager reports as connected. Read before
     * connecting another printer so the old link is dropped first.
     */
    BleDevice mCurrentConnectedBleDevice;
    private BluetoothManager bluetoothManager;
    /**
     * Registered in init and again in onStart, and removed in both onStop and onDestroy.
     */
    private BlePrintHelper.OnResult onResult = new BlePrintHelper.OnResult() {
        @Override
        public void onConnectBleStatus(boolean result) {
            LogUtils.e("---debug------onConnectBleStatus---success---");
            // Rebinding makes each row ask BleManager again, so the button switches between
            // connect and disconnect.
            binding.rvDevices.getAdapter().notifyDataSetChanged();
            // ivAnim is null until the first dialog is built, and onResult is registered from init
            // onward.
            if (ivAnim != null) {
                ivAnim.setVisibility(View.GONE);
            }

            if (result) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                toastSuccess(getString(R.string.ble_connect_success));
                //选择设备并记住当前设备
                LocalDevice localDevice = APP.getInstance().getLocalDevice();
                // On success the selected device, with its cartridge, is stored as the PrintIcon
                // type (a PrintMini printing over BLE stays one), and the chosen MAC goes under
                // KEY_BLUE_NAME in the print_mimi preferences.
                if (!"PrintMini".equals(localDevice.getDeviceName())) {
                    localDevice.setDeviceName("PrintIcon");
                    localDevice.setDeviceHeight(2.54f);
                    APP.getInstance().setDeviceTypes("PrintIcon");
                }
                SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE_STATUS", true);
                SPHelper.getInstance().putValue("print_mimi", "KEY_SELECT_DEVICE", JSON.toJSONString(localDevice));
                SPHelper.getInstance().putValue("print_mimi", "KEY_BLUE_NAME", selectMacAddress);
                // Sets the static limit shared by every PrintViewGroup to 300 once a printer is
                // connected here.
                PrintViewGroup.MAX_CONTENT_LENGTH = 300;
            } else {
                // On failure the same dialog switches to its reconnect state. tvOp is null if no
                // dialog has been shown.
                if (tvOp != null) {
                    tvOp.setVisibility(View.VISIBLE);
                    tvOp.setText(R.string.ble_reconnect);
                    tvConnectStatus.setText(R.string.tip_ble_connect);
                    tvConnectStatus.setTextColor(Color.parseColor("#000000"));
                }
            }
        }

        @Override
        public void onDisConnectBle() {
            binding.rvDevices.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again on return to the foreground, because onStop removed the callback.
        BlePrintHelper.getInstance().setOnResult(onResult);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BlePrintHelper.getInstance().removeOnResult(onResult);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Stops any BleManager scan still running, because this screen finds devices through
        // platform discovery instead.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        // Must be assigned before startScanBle and stopScanBle run, since both call getAdapter on
        // it.
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BlePrintHelper.getInstance().setOnResult(onResult);

        binding.ivBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvRefresh.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDevices.clear();
                if (!BleManager.getInstance().isBlueEnable()) {
                    BleManager.getInstance().enableBluetooth();
                }
                startScanBle();
            }
        });

        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row shows the device name and a button that is red with "disconnect" for the
        // connected MAC, and theme-coloured with "connect" otherwise.
        binding.rvDevices.setAdapter(new AbstractCommonAdapter<BleDevice>(mDevices, this, R.layout.item_ble) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, BleDevice data, int index) {
                TextView tvName = baseViewHolder.findView(R.id.tvName);
                EffectColorButton effectColorButton = baseViewHolder.findView(R.id.tvStatus);
                tvName.setText(data.getName());
                LogUtils.e("debug---------convert------" + data.getMac());
                // For example, with two rows where only the second MAC is connected, binding
                // leaves mCurrentConnectedBleDevice pointing at that second row.
                if (BleManager.getInstance().isConnected(data.getMac())) {
                    mCurrentConnectedBleDevice = data;
                    effectColorButton.setText(R.string.disconnect);
                    effectColorButton.setBgColor(new int[]{getResources().getColor(com.jallaza.dxapp.lib.R.color.color_red), getResources().getColor(com.jallaza.dxapp.lib.R.color.color_red)});
                } else {
                    effectColorButton.setText(R.string.connect);
                    effectColorButton.setBgColor(new int[]{getResources().getColor(com.jallaza.dxapp.lib.R.color.theme), getResources().getColor(com.jallaza.dxapp.lib.R.color.theme)});
                }
            }

            @Override
            public void setListener(BaseViewHolder baseViewHolder, int index, int pos) {
                baseViewHolder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Returns if a rescan emptied the list after the row was bound. pos is the
                        // position captured at bind time.
                        if (mDevices.isEmpty()) {
                            return;
                        }
                        BleDevice device = mDevices.get(pos);
                        // Tapping a row that is already connected does nothing; disconnecting goes
                        // through the status button.
                        if (BleManager.getInstance().isConnected(device.getMac())) {
                            return;
                        }
                        showConnectDialog(device.getMac());
                    }
                });
                baseViewHolder.itemView.findViewById(R.id.tvStatus).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BleDevice device = mDevices.get(pos);
                        // The status button toggles: a connected row is disconnected and its saved
                        // MAC is set to null, while any other row first drops the current
                        // connection and then opens the connect dialog.
                        if (BleManager.getInstance().isConnected(device.getMac())) {
                            BleManager.getInstance().disconnect(device);
                            selectMacAddress = null;
                            SPHelper.getInstance().putValue("print_mimi", "KEY_BLUE_NAME", selectMacAddress);
                        } else {
                            // 判断是否有已连接的其他设备 有则断开
                            if (mCurrentConnectedBleDevice != null) {
                                BleManager.getInstance().disconnect(mCurrentConnectedBleDevice);
                                mCurrentConnectedBleDevice = null;
                            }
                            showConnectDialog(device.getMac());
                        }
                    }
                });
            }
        });

        // Discovery needs the adapter on, so Bluetooth is requested before the first scan.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // Registered once here and unregistered in onDestroy.
        registerReceiver(searchDevices, filter);

        startScanBle();
    }

    /**
     * Views of the most recently shown connect dialog; onResult updates them when a result
     * arrives.
     */
    Dialog dialog = null;
    ImageView ivAnim;
    TextView tvOp, tvConnectStatus;


    /**
     * Builds a fresh dialog on each call. The connect attempt starts from the show listener, so it
     * begins only once the dialog is on screen.
     */
    private void showConnectDialog(String macAddress) {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connect_ble);
        ivAnim = dialog.findViewById(R.id.ivAnim);
        dialog.setCanceledOnTouchOutside(false);
        tvOp = dialog.findViewById(R.id.tvOp);
        tvConnectStatus = dialog.findViewById(R.id.tvConnectStatus);
        // The layout's ivAnim drawable must be an AnimationDrawable; it spins until the dialog is
        // cancelled or a result hides it.
        AnimationDrawable animationDrawable = (AnimationDrawable) (ivAnim.getDrawable());
        animationDrawable.start();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                animationDrawable.stop();
            }
        });
        // The reconnect shown after a failure puts the sheet back to connecting and tries the same
        // MAC again.
        tvOp.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvOp.setVisibility(View.GONE);
                ivAnim.setVisibility(View.VISIBLE);
                tvConnectStatus.setText(R.string.connecting);
                BlePrintHelper.getInstance().connectBle(macAddress);
            }
        });
        dialog.findViewById(R.id.ivCloseDialog).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Closing without an established connection drops every BleManager connection.
                if (!BlePrintHelper.getInstance().isConnectBle()) {
                    BleManager.getInstance().disconnectAllDevice();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The MAC is recorded here, so a later success saves the MAC of the latest dialog
                // shown.
                selectMacAddress = macAddress;
                BlePrintHelper.getInstance().connectBle(macAddress);
            }
        });
        dialog.show();


        // Window settings are applied after show(): a transparent background, no dimming, full
        // width and pinned to the bottom.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Compares names, not MACs, so two printers with the same name appear as one row.
     */
    private boolean isExist(String name) {
        for (BleDevice device : mDevices) {
            if (device.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public ActivityBleDeviceBinding inflateBinding() {
        return ActivityBleDeviceBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BlePrintHelper.getInstance().removeOnResult(onResult);
        unregisterReceiver(searchDevices);
        // Cancels discovery if it is running; the receiver is already unregistered at this point.
        stopScanBle();
    }

    private BroadcastReceiver searchDevices = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    // Only names starting with "PrintIcon_" or "miniPRT" are listed; unnamed
                    // devices are skipped.
                    if (!TextUtils.isEmpty(device.getName()) && (device.getName().startsWith("PrintIcon_") || device.getName().startsWith("miniPRT"))) {
                        if (isExist(device.getName())) {
                            return;
                        }
                        // Wraps the platform device so the list holds one type alongside the
                        // connected BleDevice.
                        BleDevice bleDevice = new BleDevice(device);
                        mDevices.add(bleDevice);
                        binding.rvDevices.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    };


    private void startScanBle() {
        // Resets any running discovery first. The loading view stays shown and refresh hidden
        // until stopScanBle runs again.
        stopScanBle();
        binding.loading.setVisibility(View.VISIBLE);
        binding.tvRefresh.setVisibility(View.INVISIBLE);
        mDevices.clear();
        // Keeps the printer that is already connected listed across a rescan.
        if (BlePrintHelper.getInstance().isConnectBle()) {
            mDevices.add(BlePrintHelper.getInstance().getConnectBleDevice());
        }
        binding.rvDevices.getAdapter().notifyDataSetChanged();
        bluetoothManager.getAdapter().startDiscovery();
        // After 10000 ms discovery is stopped; the empty-result toast is skipped when the activity
        // is finishing.
        MainExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                stopScanBle();
                if (mDevices.isEmpty() && !isFinishing()) {
                    Toast.makeText(BleDeviceActivity.this, R.string.ble_scan_tip, Toast.LENGTH_LONG).show();
                }
            }
        }, 10000);
    }

    private void stopScanBle() {
        binding.loading.setVisibility(View.GONE);
        binding.tvRefresh.setVisibility(View.VISIBLE);
        // 确保搜索停止
        if (bluetoothManager.getAdapter().isDiscovering()) {
            bluetoothManager.getAdapter().cancelDiscovery();
        }
    }


}
