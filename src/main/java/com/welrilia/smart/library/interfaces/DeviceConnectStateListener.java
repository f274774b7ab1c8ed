package com.welrilia.smart.library.interfaces;

import com.welrilia.smart.library.info.CIMDevice;

/**
 * 设备连接状态的回调，状态值见BleBluetoothManager
 */
public interface DeviceConnectStateListener {
    void OnConnectionStateListener(CIMDevice device, int state);
}
