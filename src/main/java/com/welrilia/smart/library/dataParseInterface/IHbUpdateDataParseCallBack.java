package com.welrilia.smart.library.dataParseInterface;

import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateOriginalHbFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.info.CIMDevice;

/**
 * 头带1.5数据解析结果的回调
 */
public interface IHbUpdateDataParseCallBack {
    /** 常规数据 0x01 */
    void onHbConventionDataCallBack(CIMDevice cimDevice, HbUpdateConventionalData hbUpdateConventionalData);

    /** Flash中的常规数据 0x03 */
    void onHbConventionalFlashCallBack(CIMDevice cimDevice, HbUpdateConventionalFlashData hbUpdateConventionalFlashData);

    /** Flash中的原始数据 0x03 */
    void onHbOriginalFlashCallBack(CIMDevice cimDevice, HbUpdateOriginalHbFlashData hbUpdateOriginalHbFlashData);

    /** 设备状态 0x04 */
    void onHbDeviceStateCallBack(CIMDevice cimDevice, HbUpdateStateData deviceState);

    /** 设备时间 0x06，格式yyyy/MM/dd HH:mm:ss */
    void onHbDeviceTimeCallBack(CIMDevice cimDevice, String deviceTime);

    /** ACK 0x07 */
    void onHbAckCallBack(CIMDevice cimDevice, int hb_ack_code, String hb_ack_describe);

    /** Flash空包 */
    void onEmptyPackageCallBack(CIMDevice cimDevice);
}
