/*
 * Callback run once a card add, delete or update has been submitted, with the outcome in the
 * HandleResult.
 */
package com.ralbedor.healthserviceresident.listener.tcm;

import com.ralbedor.healthserviceresident.comm.HandleResult;

/**
 * 就诊卡的增删改提交完成
 */
public interface UpdateTmCardRepositoryListener {

    void updateTmCardFinished(HandleResult result);
}
