package com.welrilia.smart.library.info;

/**
 * 设备类型，决定收到的数据包用哪个解析器
 */
public enum DeviceType {
    /** 头带1.5 */
    HB_UPDATE
}
