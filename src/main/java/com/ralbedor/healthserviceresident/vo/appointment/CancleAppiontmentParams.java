/*
 * Request body for cancelling a booking, with Gson keying each field by its exact capitalised
 * name. Nothing here checks the fields marked required, so callers must set them before the object
 * is sent, and RegCacheID decides which kind of record is cancelled.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

public class CancleAppiontmentParams {

    /**
     * 【必需】
     * 当缓存挂号和，当前操作表示取消挂号单，如果参数为空，表示取消预约单。
     */
    private String RegCacheID;
    /**
     * 【必需】中心预约单号
     */
    private String CenterRecordId;
    /**
     * 取消原因备注
     */
    private String Remark;
    /**
     * 【必需】医院编号
     */
    private String HospitalCode;

    public String getRegCacheID() {
        return RegCacheID;
    }

    public void setRegCacheID(String regCacheID) {
        RegCacheID = regCacheID;
    }

    public String getCenterRecordId() {
        return CenterRecordId;
    }

    public void setCenterRecordId(String centerRecordId) {
        CenterRecordId = centerRecordId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public void setHospitalCode(String HospitalCode) {
        this.HospitalCode = HospitalCode;
    }
}
