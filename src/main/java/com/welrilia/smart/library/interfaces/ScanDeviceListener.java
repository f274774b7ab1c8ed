package com.welrilia.smart.library.interfaces;

import com.welrilia.smart.library.info.Device;

import java.util.List;

/**
 * 扫描设备的回调
 */
public interface ScanDeviceListener {
    /** 扫描开始 */
    void onPreExecute();

    /** 扫描到一个设备 */
    void onScanningExecute(Device device);

    /** 扫描结束，返回本次扫描到的全部设备 */
    void onPostExecute(List<Device> list);
}
