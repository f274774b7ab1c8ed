/*
 * Symptom request attachment carrying a Long; its constructor stamps the type.
 */
package com.netease.nim.demo.session.extension;

/**
 * 症状描述请求：params 为症状表单 id（type "Symptom"）
 */
public class MyCustomSymptomAttachment extends MyCustomAttachment<Long> {

    public MyCustomSymptomAttachment() {
        setType("Symptom");
    }
}
