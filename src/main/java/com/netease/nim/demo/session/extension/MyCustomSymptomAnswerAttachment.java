/*
 * Symptom answer attachment with a Long payload; creating one stamps its type tag.
 */
package com.netease.nim.demo.session.extension;

/**
 * 症状描述回答：params 为已填写的症状表单 id（type "Symptom_Answer"）
 */
public class MyCustomSymptomAnswerAttachment extends MyCustomAttachment<Long> {

    public MyCustomSymptomAnswerAttachment() {
        setType("Symptom_Answer");
    }
}
