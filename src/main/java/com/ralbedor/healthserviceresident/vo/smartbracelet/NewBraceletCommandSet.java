/*
 * Describes a command set for a smart bracelet: device id, five exempt time ranges, three reminder
 * clocks, two SOS numbers, an upload time and a heart-rate time window, mapped to JSON keys with
 * Gson's SerializedName. Their getters create the three nested beans on first read, so callers can
 * fill in nested values without null checks; reading one of those getters therefore changes the
 * object. Time values are plain strings, shown in the sample comments as four-digit start-end
 * ranges, with empty strings for unused slots.
 */
package com.ralbedor.healthserviceresident.vo.smartbracelet;

import com.google.gson.annotations.SerializedName;

/**
 * Under Gson's default settings, a nested bean that is still null is left out of the JSON, while
 * one created by its getter is written out as an object.
 */
public class NewBraceletCommandSet {
    /**
     * ExemptingTimes : {"Time1":"0720-0900","Time2":"0000-0020","Time3":"2218-2359","Time4":"","Time5":""}
     * RemindClocks : {"Clock1":"","Clock2":"","Clock3":""}
     * HeartRateTime : 0830-2000
     */

    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("ExemptingTimes")
    private ExemptingTimesBean exemptingTimes;
    @SerializedName("RemindClocks")
    private RemindClocksBean remindClocks;
    @SerializedName("UploadTime")
    private String uploadTime;

    /**
     * Has no SerializedName, so under Gson's default naming the field name SOSMobiles itself is
     * the JSON key.
     */
    private SOSMobilesBean SOSMobiles;
    /**
     * 0830-2000
     */
    @SerializedName("HeartRateTime")
    private String heartRateTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public SOSMobilesBean getSOSMobiles() {
        // Creates an empty bean on first read, so this getter never returns null and writes to the
        // returned bean stay in this command set.
        if (SOSMobiles == null) {
            SOSMobiles = new SOSMobilesBean();
        }
        return SOSMobiles;
    }

    public void setSOSMobiles(SOSMobilesBean SOSMobiles) {
        this.SOSMobiles = SOSMobiles;
    }

    public ExemptingTimesBean getExemptingTimes() {
        if (exemptingTimes == null) {
            exemptingTimes = new ExemptingTimesBean();
        }
        return exemptingTimes;
    }

    /**
     * Passing null clears the slot, and the next getExemptingTimes call then creates a fresh empty
     * bean.
     */
    public void setExemptingTimes(ExemptingTimesBean exemptingTimes) {
        this.exemptingTimes = exemptingTimes;
    }

    public RemindClocksBean getRemindClocks() {
        if (remindClocks == null) {
            remindClocks = new RemindClocksBean();
        }
        return remindClocks;
    }

    public void setRemindClocks(RemindClocksBean remindClocks) {
        this.remindClocks = remindClocks;
    }

    public String getHeartRateTime() {
        return heartRateTime;
    }

    public void setHeartRateTime(String heartRateTime) {
        this.heartRateTime = heartRateTime;
    }

    /**
     * Time1 to Time5 carry no annotations, so under default naming the field names are the JSON
     * keys.
     */
    public static class ExemptingTimesBean {
        /**
         * Time1 : 0720-0900
         * Time2 : 0000-0020
         * Time3 : 2218-2359
         * Time4 :
         * Time5 :
         */

        private String Time1;
        private String Time2;
        private String Time3;
        private String Time4;
        private String Time5;

        public String getTime1() {
            return Time1;
        }

        public void setTime1(String Time1) {
            this.Time1 = Time1;
        }

        public String getTime2() {
            return Time2;
        }

        public void setTime2(String Time2) {
            this.Time2 = Time2;
        }

        public String getTime3() {
            return Time3;
        }

        public void setTime3(String Time3) {
            this.Time3 = Time3;
        }

        public String getTime4() {
            return Time4;
        }

        public void setTime4(String Time4) {
            this.Time4 = Time4;
        }

        public String getTime5() {
            return Time5;
        }

        public void setTime5(String Time5) {
            this.Time5 = Time5;
        }
    }

    /**
     * Three reminder slots; the sample comment shows all three empty.
     */
    public static class RemindClocksBean {
        /**
         * Clock1 :
         * Clock2 :
         * Clock3 :
         */

        private String Clock1;
        private String Clock2;
        private String Clock3;

        public String getClock1() {
            return Clock1;
        }

        public void setClock1(String Clock1) {
            this.Clock1 = Clock1;
        }

        public String getClock2() {
            return Clock2;
        }

        public void setClock2(String Clock2) {
            this.Clock2 = Clock2;
        }

        public String getClock3() {
            return Clock3;
        }

        public void setClock3(String Clock3) {
            this.Clock3 = Clock3;
        }
    }

    /**
     * Two SOS numbers kept as plain strings, with no format check.
     */
    public static class SOSMobilesBean {
        private String Mobile1;
        private String Mobile2;

        public String getMobile1() {
            return Mobile1;
        }

        public void setMobile1(String Mobile1) {
            this.Mobile1 = Mobile1;
        }

        public String getMobile2() {
            return Mobile2;
        }

        public void setMobile2(String Mobile2) {
            this.Mobile2 = Mobile2;
        }
    }
}
