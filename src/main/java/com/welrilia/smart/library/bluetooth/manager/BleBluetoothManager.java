/*
 * Singleton that drives BLE for several devices at once. Scan results go to the action listener,
 * connect builds one Link per MAC, and each Link's GATT callbacks report states and deliver
 * notified packets to the DeviceDataListener. Once connected, service discovery picks the data
 * service, turns on its notifications and records the writable characteristic that send uses. drop
 * is the single exit for a connection, and init must run first because it sets the context and
 * adapter.
 */
package com.welrilia.smart.library.bluetooth.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import com.welrilia.smart.library.bluetooth.callback.DeviceDataListener;
import com.welrilia.smart.library.info.CIMDevice;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE蓝牙管理：扫描、按MAC连接多个设备、写命令、把设备通知上来的数据包交给DeviceDataListener。
 * 设备的数据服务是同时含有可通知特征（设备到手机）和可写特征（手机到设备）的那个GATT服务。
 * 连接状态值：2连接中 3连接成功 4连接断开 8服务可用 9服务不可用。
 */
public class BleBluetoothManager extends BluetoothScanner {
    /**
     * Custom state codes passed to DeviceDataListener, separate from BluetoothProfile's values.
     */
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_DISCONNECTED = 4;
    private static final int STATE_SERVICES_AVAILABLE = 8;
    private static final int STATE_SERVICES_UNAVAILABLE = 9;

    /** 标准的Client Characteristic Configuration描述符，写入后设备开始通知 */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    private static BleBluetoothManager instance;

    private DeviceDataListener dataListener;

    /** 每个MAC一个连接 */
    private ConcurrentHashMap<String, Link> links = new ConcurrentHashMap<>();

    /**
     * Forwards every scan result to the action listener, which must be set before scanning; the
     * scan record bytes are not passed on.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            actionListener.onActionDeviceFound(device, rssi);
        }
    };

    private BleBluetoothManager() {
    }

    public static BleBluetoothManager getInstance() {
        if (instance == null) {
            instance = new BleBluetoothManager();
        }
        return instance;
    }

    public BleBluetoothManager init(Context context) {
        attach(context);
        return this;
    }

    public void setDeviceDataListener(DeviceDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * 手机是否支持BLE
     */
    public boolean isSupportBle() {
        return adapter != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void disableBluetooth() {
        if (adapter != null) adapter.disable();
    }

    /**
     * 开始BLE扫描；停止由调用者按duration安排（stopScan）
     */
    @Override
    public void startScan(int duration) {
        // duration is not used here, and scanning runs until stopScan.
        adapter.startLeScan(scanCallback);
        actionListener.onActionDiscoveryStateChanged(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
    }

    /**
     * 停止BLE扫描，并按经典蓝牙的方式报告扫描结束
     */
    public void stopScan() {
        adapter.stopLeScan(scanCallback);
        actionListener.onActionDiscoveryStateChanged(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    }

    /**
     * 连接设备；同一MAC已有连接时先断开旧连接
     */
    public void connect(CIMDevice device, boolean autoConnect) {
        // Dropping any old link first closes its GATT, and its disconnected report comes before
        // the new connecting report.
        drop(links.get(device.getMac()));
        Link link = new Link(device);
        links.put(device.getMac(), link);
        report(device, STATE_CONNECTING);
        BluetoothGatt gatt = adapter.getRemoteDevice(device.getMac()).connectGatt(context, autoConnect, link);
        if (gatt == null) {
            // A null GATT means the connection could not be started, so drop removes the link and
            // reports disconnected.
            drop(link);
        } else if (link.gatt == null) {
            // connectGatt can call back before it returns, and then the callback has already
            // stored the GATT, so it is filled in here only while still empty.
            link.gatt = gatt;
        }
    }

    /**
     * 断开并关闭该MAC的连接
     */
    public void disconnect(String mac) {
        drop(links.get(mac));
    }

    /**
     * 断开并关闭所有连接
     */
    public void closeConnections() {
        // Iterates over a copy because drop removes entries from the map.
        for (Link link : new ArrayList<>(links.values())) {
            drop(link);
        }
    }

    /**
     * 向设备写一个命令包；未连接、服务不可用或命令为空时不发送
     */
    public void send(String mac, byte[] command) {
        Link link = links.get(mac);
        // writer stays null until service discovery finds a usable service, so nothing is sent
        // before state 8.
        if (link == null || link.writer == null || command == null) return;
        link.writer.setValue(command);
        // The value is set on the characteristic first because writeCharacteristic sends the value
        // the object currently holds.
        link.gatt.writeCharacteristic(link.writer);
    }

    private void report(CIMDevice device, int state) {
        if (dataListener != null) dataListener.onConnectionStateChange(device, state);
    }

    /**
     * 移除并关闭连接，报告断开；已移除的连接不再报告
     */
    private void drop(Link link) {
        // remove(mac, link) succeeds only while this exact Link is still mapped. A disconnect
        // followed by the platform's disconnected callback therefore reports once, and a stale
        // Link cannot remove its replacement.
        if (link == null || !links.remove(link.device.getMac(), link)) return;
        if (link.gatt != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
        report(link.device, STATE_DISCONNECTED);
    }

    /**
     * 一个设备的GATT连接及其回调
     */
    private class Link extends BluetoothGattCallback {
        final CIMDevice device;
        /**
         * Taken from connectGatt's return value or from the first callback, whichever comes first.
         */
        BluetoothGatt gatt;
        /**
         * Volatile because the GATT callbacks set it on a Bluetooth callback thread, while send
         * reads it on the caller's thread.
         */
        volatile BluetoothGattCharacteristic writer;

        Link(CIMDevice device) {
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            this.gatt = gatt;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                report(device, STATE_CONNECTED);
                // Connected is reported first; the data service becomes usable only after
                // discovery and the notification setup below.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                drop(this);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic notifier = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Takes the first service that has both a notifying and a writable characteristic,
                // using the first of each within it; services with only one kind are skipped.
                for (BluetoothGattService service : gatt.getServices()) {
                    BluetoothGattCharacteristic n = null, w = null;
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        if (n == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) n = c;
                        if (w == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) w = c;
                    }
                    if (n != null && w != null) {
                        notifier = n;
                        writer = w;
                        break;
                    }
                }
            }
            // Failed discovery, no matching service or a refused local notification setting each
            // clear writer and report 9.
            if (notifier == null || !gatt.setCharacteristicNotification(notifier, true)) {
                writer = null;
                report(device, STATE_SERVICES_UNAVAILABLE);
                return;
            }
            BluetoothGattDescriptor cccd = notifier.getDescriptor(CCCD);
            // Without the configuration descriptor only the local setting can be made, so the
            // service is reported available at once.
            if (cccd == null) {
                report(device, STATE_SERVICES_AVAILABLE);
            } else {
                cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // If the descriptor write is queued, the outcome is reported later in
                // onDescriptorWrite.
                if (!gatt.writeDescriptor(cccd)) report(device, STATE_SERVICES_UNAVAILABLE);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // This class writes only the CCCD, so this result decides between states 8 and 9.
            report(device, status == BluetoothGatt.GATT_SUCCESS ? STATE_SERVICES_AVAILABLE : STATE_SERVICES_UNAVAILABLE);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification's value array is passed on as received, one packet per call.
            if (dataListener != null) dataListener.onReceiveData(device, characteristic.getValue());
        }
    }
}
