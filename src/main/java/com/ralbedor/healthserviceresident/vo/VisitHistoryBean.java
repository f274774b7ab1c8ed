/*
 * Holds one follow-up visit record read-only. It is Serializable, so it can be written whole by
 * Java serialization. Nothing in the class sets the fields.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 随访记录
 */
public class VisitHistoryBean implements Serializable {

    private String Id;
    private String Type;//随访表单名称
    private String DocName;//随访医生
    private String CreateDate;//随访时间
    private boolean Rated;//是否已评价
    /**
     * The list size is not checked. A list shorter than three, or null, is returned as it is.
     */
    private List<Float> Rating;//评分：质量、态度、效率
    private String RateContent;//评价内容

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getDocName() {
        return DocName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public boolean isRated() {
        return Rated;
    }

    public List<Float> getRating() {
        return Rating;
    }

    public String getRateContent() {
        return RateContent;
    }
}
