package com.ralbedor.healthserviceresident.widget.ruler;

/**
 * 标尺的错误
 */
public enum RulerError {
    /** 刻度超出标尺范围 */
    OUT_OF_RANGE,
    /** 给定的文字不是数字 */
    NOT_A_NUMBER
}
