/*
 * Receives connection state codes and each raw notification payload from BleBluetoothManager, per
 * device.
 */
package com.welrilia.smart.library.bluetooth.callback;

import com.welrilia.smart.library.info.CIMDevice;

/**
 * 设备连接状态与设备上传数据的回调
 */
public interface DeviceDataListener {
    void onConnectionStateChange(CIMDevice device, int state);

    void onReceiveData(CIMDevice device, byte[] data);
}
