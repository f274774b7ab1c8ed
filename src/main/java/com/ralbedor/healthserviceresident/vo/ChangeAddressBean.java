/*
 * Carries an address between screens: region and service area, each as an id and a name, plus a
 * free-text remainder. Serializable, so it can travel in an Intent or Bundle.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

/**
 * 修改地址时在页面间传递的地址：所属区域、街道（服务区）和详细地址
 */
public class ChangeAddressBean implements Serializable {
    /**
     * Each id travels with its display name. Setting one half of a pair without the other leaves
     * the two describing different places.
     */
    private String RegionId;
    private String RegionName;
    private String ServiceAreaId;
    private String ServiceAreaName;
    private String SubAddress;

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getServiceAreaId() {
        return ServiceAreaId;
    }

    public void setServiceAreaId(String serviceAreaId) {
        ServiceAreaId = serviceAreaId;
    }

    public String getServiceAreaName() {
        return ServiceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        ServiceAreaName = serviceAreaName;
    }

    public String getSubAddress() {
        return SubAddress;
    }

    public void setSubAddress(String subAddress) {
        SubAddress = subAddress;
    }
}
