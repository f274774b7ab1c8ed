package com.welrilia.smart.library.interfaces;

/**
 * 原始数据的回调，收到的每个数据包解析前都先交给它
 */
public interface IRawDataCallBackListener {
    void onRawDataCallBack(String mac, byte[] data);
}
