/*
 * One payment choice shown in a dialog: a type name and its explanatory text, both readable and
 * settable.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 支付方式弹窗的一项：方式名称和说明
 */
public class PayTypeBean {

    private String Type;
    private String Info;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}
