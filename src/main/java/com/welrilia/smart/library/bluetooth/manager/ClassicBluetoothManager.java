/*
 * Singleton that runs classic Bluetooth discovery. init registers one receiver for found devices,
 * discovery start and end, and adapter state, and forwards each to the action listener. startScan
 * schedules its own cancel on the main thread. close stops any scan and unregisters the receiver,
 * after which init must be called again before the manager is used.
 */
package com.welrilia.smart.library.bluetooth.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

/**
 * 经典蓝牙管理：通过系统广播发现设备，并监听蓝牙开关状态
 */
public class ClassicBluetoothManager extends BluetoothScanner {
    private static ClassicBluetoothManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The context the receiver is registered on, null while unregistered, so unregistering happens
     * at most once.
     */
    private Context receiverContext;
    private Runnable cancelTask = new Runnable() {
        @Override
        public void run() {
            cancelDiscovery();
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // RSSI falls back to Short.MIN_VALUE when the broadcast has none.
                actionListener.onActionDeviceFound(device, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE));
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Missing extras become BluetoothAdapter.ERROR.
                actionListener.onActionStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR),
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
            } else {
                // 扫描开始/结束
                actionListener.onActionDiscoveryStateChanged(action);
            }
        }
    };

    private ClassicBluetoothManager() {
    }

    public static ClassicBluetoothManager getInstance() {
        if (instance == null) {
            instance = new ClassicBluetoothManager();
        }
        return instance;
    }

    /**
     * 初始化并注册蓝牙广播
     */
    public ClassicBluetoothManager init(Context context) {
        // Unregistering first keeps repeated init calls from registering the receiver twice.
        unregisterActionReceiver();
        attach(context);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(receiver, filter);
        receiverContext = this.context;
        return this;
    }

    private void unregisterActionReceiver() {
        if (receiverContext != null) {
            receiverContext.unregisterReceiver(receiver);
            receiverContext = null;
        }
    }

    /**
     * 开始扫描，duration毫秒后取消
     */
    @Override
    public void startScan(int duration) {
        // A running discovery is stopped so the new one starts fresh.
        if (adapter.isDiscovering()) adapter.cancelDiscovery();
        adapter.startDiscovery();
        // Removing the pending cancel stops an older timer from cutting this scan short. For
        // example, a 12-second scan started 10 seconds into a 12-second one would otherwise end
        // after 2 seconds.
        handler.removeCallbacks(cancelTask);
        handler.postDelayed(cancelTask, duration);
    }

    /**
     * 取消扫描，系统随后发出ACTION_DISCOVERY_FINISHED
     */
    public void cancelDiscovery() {
        // Clearing the timer here also covers manual cancels, so no leftover cancel fires later.
        handler.removeCallbacks(cancelTask);
        adapter.cancelDiscovery();
    }

    /**
     * 关闭：经典蓝牙不建立连接，停止正在进行的扫描并注销广播
     */
    public void close() {
        // cancelDiscovery is skipped while Bluetooth is off.
        if (isBluetoothEnabled()) cancelDiscovery();
        unregisterActionReceiver();
    }
}
