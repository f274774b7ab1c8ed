/*
 * Holds the decoded fields of one regular-data packet from the headband. Callers read the values
 * through the getters or log them with toString.
 */
package com.welrilia.smart.library.bean.HbUpdate;

/**
 * 头带常规数据（协议0x01），由HbUpdatePacketParser按字节取出：
 * byte4高4位电量bat、低4位佩戴状态wearState；byte5 bit6体温状态ts；byte6心率xl；byte7血氧xy；
 * byte8呼吸率rr；byte13-14体温tw（有符号，单位0.1℃）。其余构造参数本头带未使用。
 */
public class HbUpdateConventionalData {
    private int bat;
    private int wearState;
    private int ts;
    private int xl;
    private int xy;
    private int rr;
    /**
     * Temperature is kept as the text the caller passes in and is not converted here.
     */
    private String tw;

    /**
     * Of the twenty parameters only seven are stored. The flag bits, count and the raw bytes 9 to
     * 12 and 15 to 18 are accepted and discarded, so they cannot be read back from this object.
     */
    public HbUpdateConventionalData(int bat, int wearState, int flagBit7, int ts, int flagBit5, int flagBit4,
                                    int xl, int count, int xy, int rr, int byte9, int byte10, int byte11,
                                    int byte12, String tw, int byte15High, int byte15Low, int byte16,
                                    int byte17, int byte18) {
        this.bat = bat;
        this.wearState = wearState;
        this.ts = ts;
        this.xl = xl;
        this.xy = xy;
        this.rr = rr;
        this.tw = tw;
    }

    /** 电池电量 */
    public int getBat() {
        return bat;
    }

    /** 佩戴状态，0为佩戴不良 */
    public int getWearState() {
        return wearState;
    }

    /** 体温状态，0为非稳态，1为稳态 */
    public int getTs() {
        return ts;
    }

    /** 心率（次/分） */
    public int getXl() {
        return xl;
    }

    /** 血氧饱和度（%） */
    public int getXy() {
        return xy;
    }

    /** 呼吸率（次/分） */
    public int getRr() {
        return rr;
    }

    /** 体温（℃） */
    public String getTw() {
        return tw;
    }

    @Override
    public String toString() {
        // Logs the seven stored fields as name=value pairs.
        return "bat=" + bat + " wearState=" + wearState + " ts=" + ts + " xl=" + xl + " xy=" + xy
                + " rr=" + rr + " tw=" + tw;
    }
}
