/*
 * Setter-only request. setHospcode fills HospCode despite its lower-case c, and Sources keeps the
 * caller's list reference.
 */
package com.ralbedor.healthserviceresident.vo.appointment;

import java.util.List;

/**
 * 查询医院全部科室的请求数据：医院编号和号源列表
 */
public class GetAllDeptsBean {

    private String HospCode;
    private List<String> Sources;

    public void setHospcode(String hospcode) {
        HospCode = hospcode;
    }

    public void setSources(List<String> sources) {
        Sources = sources;
    }
}
