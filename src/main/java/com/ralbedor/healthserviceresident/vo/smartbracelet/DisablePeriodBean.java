/*
 * Holds one disabled time period for the bracelet. The outer class only scopes the nested
 * serializable PeriodBean, whose two string fields carry the start and end times through plain
 * getters and setters.
 */
package com.ralbedor.healthserviceresident.vo.smartbracelet;

import java.io.Serializable;

/**
 * 手环禁用时段
 */
public class DisablePeriodBean {

    /**
     * 一个禁用时段，开始和结束时间均为HH:mm，如23:00至08:00
     */
    public static class PeriodBean implements Serializable {
        /**
         * Neither time is checked for format or order; a period that crosses midnight, such as
         * 23:00 to 08:00, is stored exactly as given.
         */
        private String StartPreiod;
        private String EndPreiod;

        public String getStartPreiod() {
            return StartPreiod;
        }

        public void setStartPreiod(String startPreiod) {
            StartPreiod = startPreiod;
        }

        public String getEndPreiod() {
            return EndPreiod;
        }

        public void setEndPreiod(String endPreiod) {
            EndPreiod = endPreiod;
        }
    }
}
