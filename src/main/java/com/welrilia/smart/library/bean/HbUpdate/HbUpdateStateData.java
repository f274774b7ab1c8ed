/*
 * Holds the device-state reply: the storage interval, the power level and that level converted to
 * dBm.
 */
package com.welrilia.smart.library.bean.HbUpdate;

/**
 * 设备状态（协议0x04，查询命令HbupdateCommand.hb_query_device_state）：
 * byte10为存储间隔ms（即hb_set_algorithm_space设置的值，0为未设置过）；byte16为信号功率档位0-6，
 * 解析器换算为dBm（4至-20）。byte11-15本头带未使用。
 */
public class HbUpdateStateData {
    private int ms;
    private int power;
    private int powerDbm;

    /**
     * Byte arguments widen to int with their sign, so a raw byte above 127 is stored as a negative
     * number; bytes 11 to 15 are dropped.
     */
    public HbUpdateStateData(byte ms, byte byte11, byte byte12, byte byte13, byte byte14, byte byte15,
                             byte power, int powerDbm) {
        this.ms = ms;
        this.power = power;
        this.powerDbm = powerDbm;
    }

    /** 存储（上传）间隔档位 */
    public int getMs() {
        return ms;
    }

    @Override
    public String toString() {
        return "ms=" + ms + " power=" + power + " (" + powerDbm + "dBm)";
    }
}
