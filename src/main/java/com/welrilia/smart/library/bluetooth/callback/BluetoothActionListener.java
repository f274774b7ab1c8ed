/*
 * Callbacks the Bluetooth managers use to report found devices, scan start and end, and adapter
 * on/off changes.
 */
package com.welrilia.smart.library.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 本地系统蓝牙操作的回调：发现设备、扫描开始/结束、蓝牙开关状态
 */
public interface BluetoothActionListener {
    /**
     * rssi is the signal strength in dBm, and the classic scanner passes Short.MIN_VALUE when the
     * broadcast carries none.
     */
    void onActionDeviceFound(BluetoothDevice bluetoothDevice, int rssi);

    /** discoveryState为BluetoothAdapter.ACTION_DISCOVERY_STARTED或ACTION_DISCOVERY_FINISHED */
    void onActionDiscoveryStateChanged(String discoveryState);

    /** 状态值为BluetoothAdapter.STATE_* */
    void onActionStateChanged(int previousState, int state);
}
