/*
 * Registration request attachment whose constructor fixes its type tag; its params are a
 * string-keyed map.
 */
package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 申请挂号（type "ApplyRegistration"）
 */
public class ApplyRegistrationQuestionAttachment extends MyCustomAttachment<Map<String, Object>> {

    public ApplyRegistrationQuestionAttachment() {
        setType("ApplyRegistration");
    }
}
