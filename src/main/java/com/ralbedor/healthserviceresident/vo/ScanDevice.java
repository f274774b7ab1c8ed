/*
 * Describes one Bluetooth device found while scanning. It keeps the platform BluetoothDevice
 * handle next to separate copies of its address and name, plus the signal strength and a
 * connection state code.
 */
package com.ralbedor.healthserviceresident.vo;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙头带：设备、MAC地址、名称、信号强度和连接状态（状态值同BleBluetoothManager，8为服务可用即已连接）
 */
public class ScanDevice {
    private BluetoothDevice bluetoothDevice;
    private String deviceMacAddress;
    private String deviceName;
    /**
     * Signal strength in dBm as the scan reports it. Values nearer zero mean a stronger signal.
     */
    private int rssi;
    /**
     * A primitive int, so it is 0 until set. A fresh entry therefore never reads as connected (8).
     */
    private int state;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
