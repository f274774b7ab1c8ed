/*
 * Answer attachment for a registration request: the constructor fixes its type tag, and its params
 * are a string-keyed map.
 */
package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 申请挂号结果（type "ApplyRegistration_Answer"）
 */
public class ApplyRegistrationAnswerAttachment extends MyCustomAttachment<Map<String, Object>> {

    public ApplyRegistrationAnswerAttachment() {
        setType("ApplyRegistration_Answer");
    }
}
