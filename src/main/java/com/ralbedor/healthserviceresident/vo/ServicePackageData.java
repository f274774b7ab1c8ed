/*
 * Pairs a chosen service's content with its type. There are setters only, so the values are
 * written here and read by nothing in this class.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 已选的签约服务项
 */
public class ServicePackageData {

    private String Content;//服务内容
    private String ServiceType;//服务类型

    public void setContent(String content) {
        Content = content;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }
}
