/*
 * Turns the JSON of an incoming custom message into the matching attachment class in two passes.
 * The first pass reads the JSON as a generic MyCustomAttachment only to learn its type string. The
 * second parses the same JSON again into the concrete class for that type. Unknown types, and any
 * exception during parsing, give a null result.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析器
 */
public class MyCustomAttachParser implements MsgAttachmentParser {

    private Gson gson = new Gson();

    @Override
    public MsgAttachment parse(String json) {
        MsgAttachment attachment = null;
        try {


            // The payload is left as Object here because the concrete class is chosen afterwards.
            // Null json returns null, so getType throws, and the catch turns that into a null
            // attachment.
            MyCustomAttachment<Object> object = gson.fromJson(json, new TypeToken<MyCustomAttachment<Object>>() {}.getType());

            if ("Symptom".equals(object.getType())) {
                //症状描述
                attachment = gson.fromJson(json, MyCustomSymptomAttachment.class);
            } else if ("Symptom_Answer".equals(object.getType())) {
                //症状描述回答
                attachment = gson.fromJson(json, MyCustomSymptomAnswerAttachment.class);
            } else if ("MedicalForm".equals(object.getType())) {
                attachment = gson.fromJson(json, MedicalFormQuestionAttachment.class);
            } else if ("MedicalForm_Answer".equals(object.getType())) {
                attachment = gson.fromJson(json, MedicalFormAnswerAttachment.class);
            } else if ("ApplyRegistration".equals(object.getType())) {
                attachment = gson.fromJson(json, ApplyRegistrationQuestionAttachment.class);
            } else if ("ApplyRegistration_Answer".equals(object.getType())) {
                attachment = gson.fromJson(json, ApplyRegistrationAnswerAttachment.class);
            }



        } catch (Exception e) {

        }
        return attachment;
    }
}
