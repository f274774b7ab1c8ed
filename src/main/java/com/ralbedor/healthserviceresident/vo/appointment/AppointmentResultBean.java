/*
 * Holds the reply of an appointment booking. The getters keep the isIs prefix of the field names,
 * and appoint_no keeps its underscore. Both booleans are primitive, so a reply without IsSuccess
 * reads as a failure and one without IsNeedPay reads as no payment needed.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

/**
 * 预约挂号的结果：IsSuccess 为 false 时 Message 为失败原因；成功时 appoint_no 为预约号，
 * IsNeedPay 表示是否需要在线支付
 */
public class AppointmentResultBean {

    private boolean IsSuccess;
    private String Message;
    private String appoint_no;
    private boolean IsNeedPay;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getAppoint_no() {
        return appoint_no;
    }

    public void setAppoint_no(String appoint_no) {
        this.appoint_no = appoint_no;
    }

    public boolean isIsNeedPay() {
        return IsNeedPay;
    }

    public void setIsNeedPay(boolean isNeedPay) {
        IsNeedPay = isNeedPay;
    }
}
