package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 问诊表单回答：params 中 "Id" 为已填写的表单 id（type "MedicalForm_Answer"）
 */
public class MedicalFormAnswerAttachment extends MyCustomAttachment<Map<String, Object>> {

    public MedicalFormAnswerAttachment() {
        setType("MedicalForm_Answer");
    }
}
