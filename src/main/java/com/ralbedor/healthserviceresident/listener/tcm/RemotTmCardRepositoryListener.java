/*
 * Callback run when server card data finishes loading; the HandleResult shows success or carries
 * the failure message.
 */
package com.ralbedor.healthserviceresident.listener.tcm;

import com.ralbedor.healthserviceresident.comm.HandleResult;

/**
 * 服务器就诊卡数据加载完成
 */
public interface RemotTmCardRepositoryListener {

    void remotTmCardLoaded(HandleResult result);
}
