/*
 * Collects the string tags that identify custom message types as interface constants, so each is
 * implicitly public, static and final. Code that dispatches on a message compares its tag with
 * these strings, and matching is exact, including case. Unlike the others, the two symptom tags
 * begin with a capital letter.
 */
package com.ralbedor.healthserviceresident.vo;

public interface CustMessageType {
    /**
     * 文本消息
     */
    String NOTIFY_SYS_TEXT = "notify_text_only";

    /**
     * 家庭签约进度消息回复
     */
    String NOTIFY_SYS_IN_FAMILY = "notify_sys_in_family";
    /**
     *  家庭签约进度消息回复结果
     */
    String NOTIFY_SYS_IN_FAMILY_RESULT="notify_sys_in_family_result";
    /**
     * 体温异常消息
     */
    String NOTIFY_SYS_TEMP_ABNORMAL = "notify_sys_temp_abnormal";

    /**
     * 血压数据消息
     */
    String NOTIFY_SYS_BP_L = "notify_sys_bp_l";
    /**
     * Falls under the blood pressure Javadoc above along with the low variant; high and abnormal
     * are separate tags with distinct strings.
     */
    String NOTIFY_SYS_BP_H = "notify_sys_bp_h";
    String NOTIFY_SYS_BP_ABNORMAL = "notify_sys_bp_abnormal";
    /**
     * 血压未更新消息
     */
    String NOTIFY_SYS_BP_NO_UPDATE = "notify_sys_bp_no_update";

    /**
     * 血糖消息
     */
    String NOTIFY_SYS_BS_L = "notify_sys_bs_l";
    /**
     * Blood sugar tags follow the same low, high and abnormal pattern as the blood pressure ones.
     */
    String NOTIFY_SYS_BS_H = "notify_sys_bs_h";
    String NOTIFY_SYS_BS_ABNORMAL = "notify_sys_bs_abnormal";

    /**
     * The no-update tag stands apart from the three reading tags but belongs to the same blood
     * sugar group.
     */
    String NOTIFY_SYS_BS_NO_UPDATE = "notify_sys_bs_no_update";

    /**
     *  心率消息
     */
    String NOTIFY_SYS_HR_ABNORMAL = "notify_sys_hr_abnormal";
    /**
     * Carries a different string from NOTIFY_SYS_HR_ABNORMAL, so a check for one tag does not
     * match messages that carry the other.
     */
    String NOTIFY_SYS_HEART_ABNORMAL = "notify_sys_heart_abnormal";
    /**
     * 医生代预约消息
     */
    String NOTIFY_SYS_PROXY_APPOINTMENT = "notify_sys_proxy_appointment";

    /**
     * 健康宣教
     */
    String NOTIFY_HEALTH = "notify_health";


    /**
     * 医生提请复查消息
     */
    String NOTIFY_SYS_TRANSFER_CHECK = "notify_sys_transfer_check";


    /**
     * 医生提请转诊消息
     */
    String NOTIFY_SYS_TRANSFER_TREATMENT = "notify_sys_transfer_treatment";
    /**
     * 智能问诊消息
     */
    String NOTIFY_TRANSMISSION_SYNC = "notify_transmission_sync";



    /**
     * 签约结果消息
     */
    String NOTIFY_SYS_SIGN_RESULT = "notify_sys_sign_result";


    /**
     * 随访信息消息
     */
    String NOTIFY_SYS_FV_INFO = "notify_sys_fv_info";

    /**
     * 家庭关注血压L消息
     */
    String NOTIFY_SYS_FAMILY_BP_L = "notify_sys_family_bp_l";
    /**
     * 家庭关注血压H消息
     */
    String NOTIFY_SYS_FAMILY_BP_H = "notify_sys_family_bp_h";

    /**
     * 家庭关注血压未更新消息
     */
    String NOTIFY_SYS_FAMILY_BP_NO_UPDATE = "notify_sys_family_bp_no_update";

    /**
     * 家庭关注血糖L消息
     */
    String NOTIFY_SYS_FAMILY_BS_L = "notify_sys_family_bs_l";
    /**
     * 家庭关注血糖H消息
     */
    String NOTIFY_SYS_FAMILY_BS_H = "notify_sys_family_bs_h";

    /**
     * 家庭关注血糖未更新消息
     */
    String NOTIFY_SYS_FAMILY_BS_NO_UPDATE = "notify_sys_family_bs_no_update";

    /**
     * 预约医生消息
     */
    String APPLY_REGISTRATION_QUESTION = "apply_registration_question";

    /**
     * Pairs with the question tag above; each side of the exchange has its own string.
     */
    String APPLY_REGISTRATION_ANSWER = "apply_registration_answer";

    /**
     * 问诊消息-问题
     */
    String CHAT_FORM_QUESTION = "chat_form_question";

    /**
     * 问诊消息-回答
     */
    String CHAT_FORM_ANSWER = "chat_form_answer";

    /**
     * 病情描述信息-问题
     */
    String SYMPTOM = "Symptom";

    /**
     * 病情描述信息-回答
     */
    String SYMPTOM_ANSWER = "Symptom_Answer";

    /**
     * 健康评估推送
     */
    String NOTIFY_SYS_HEALTH_EVALUATION = "notify_sys_health_evaluation";


}
