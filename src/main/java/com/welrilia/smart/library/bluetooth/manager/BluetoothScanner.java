/*
 * Base for both Bluetooth managers. It holds the shared context, default adapter and action
 * listener, offers adapter on/off helpers, and leaves startScan to subclasses.
 */
package com.welrilia.smart.library.bluetooth.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.welrilia.smart.library.bluetooth.callback.BluetoothActionListener;

/**
 * BLE与经典蓝牙管理类共用的部分：本机蓝牙适配器的开关与扫描
 */
public abstract class BluetoothScanner {
    protected Context context;
    protected BluetoothAdapter adapter;
    protected BluetoothActionListener actionListener;

    protected void attach(Context context) {
        // The application context is kept so a singleton manager does not hold an activity, and
        // the adapter is null on hardware without Bluetooth.
        this.context = context.getApplicationContext();
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setBluetoothActionListener(BluetoothActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 蓝牙是否已开启
     */
    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 开启蓝牙，已开启或开始开启时返回true
     */
    public boolean enableBluetooth() {
        // enable is only called when the adapter is off; it returns true once switching on has
        // started, before the adapter is actually on.
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    /**
     * 开始扫描
     *
     * @param duration 扫描时长（毫秒）
     */
    public abstract void startScan(int duration);
}
