package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 问诊表单请求：params 中 "Id" 为表单 id（type "MedicalForm"）
 */
public class MedicalFormQuestionAttachment extends MyCustomAttachment<Map<String, Object>> {

    public MedicalFormQuestionAttachment() {
        setType("MedicalForm");
    }
}
