package com.welrilia.smart.library.info;

/**
 * 已连接（或正在连接）的设备：MAC地址和设备类型
 */
public class CIMDevice {
    private String mac;
    private DeviceType deviceType;

    public CIMDevice(String mac, DeviceType deviceType) {
        this.mac = mac;
        this.deviceType = deviceType;
    }

    public String getMac() {
        return mac;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
