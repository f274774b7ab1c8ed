package com.ralbedor.healthserviceresident.widget.ruler;

/**
 * 标尺回调
 */
public interface RulerHandler {

    /**
     * 选中的刻度改变时回调
     *
     * @param text 刻度文字：取整时为整数，如 "72"；否则保留一位小数，如 "7.2"
     */
    void markText(String text);

    /**
     * 标尺无法移到给定的刻度时回调
     */
    void error(RulerError error);
}
