/*
 * Holds one timestamped regular-data record read back from device flash: time, temperature state,
 * heart rate, oxygen, respiration and temperature, exposed only through toString.
 */
package com.welrilia.smart.library.bean.HbUpdate;

/**
 * FLASH中的常规数据记录（协议0x03，byte5 bit7为0）：带时间的常规数据。
 * byte4-9时间；byte5 bit6体温状态ts；byte10心率xl；byte11血氧xy；byte12呼吸率rr；byte13-14体温tw。
 */
public class HbUpdateConventionalFlashData {
    private String time;
    private int ts;
    private int xl;
    private int xy;
    private int rr;
    private String tw;

    /**
     * Only six of the fourteen arguments are kept; the flag bits and bytes 15 to 18 are dropped.
     */
    public HbUpdateConventionalFlashData(int flagBit7, int ts, int flagBit5, int flagBit4, String time,
                                         int xl, int xy, int rr, String tw, int byte15High, int byte15Low,
                                         int byte16, int byte17, int byte18) {
        this.time = time;
        this.ts = ts;
        this.xl = xl;
        this.xy = xy;
        this.rr = rr;
        this.tw = tw;
    }

    @Override
    public String toString() {
        return time + " ts=" + ts + " xl=" + xl + " xy=" + xy + " rr=" + rr + " tw=" + tw;
    }
}
