/*
 * Request body for rating a follow-up: the follow-up id, a list of scores and the written comment,
 * all set through setters only.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

/**
 * 随访评价的请求数据
 */
public class FollowUp {

    private String Id;//随访ID
    private List<Integer> Rate;//评分：质量、态度、效率
    private String Content;//评价内容
    private String Detials;

    public void setId(String id) {
        Id = id;
    }

    public void setRate(List<Integer> rate) {
        Rate = rate;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDetials(String detials) {
        Detials = detials;
    }
}
