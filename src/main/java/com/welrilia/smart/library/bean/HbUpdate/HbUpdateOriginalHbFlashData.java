/*
 * Holds one raw-data record read from device flash: battery, status, time, seven electrode
 * readings and three acceleration axes, readable only through toString.
 */
package com.welrilia.smart.library.bean.HbUpdate;

import java.util.Arrays;

/**
 * FLASH中的原始数据记录（协议0x03，byte5 bit7为1）：
 * byte4高4位电量、低4位状态；byte5-9时间；byte10-16七路电极值；byte17-19三轴加速度。
 */
public class HbUpdateOriginalHbFlashData {
    private int bat;
    private int status;
    private String time;
    private int[] electrodes;
    private int[] acceleration;

    /**
     * The four flag bits are accepted but not stored.
     */
    public HbUpdateOriginalHbFlashData(int bat, int status, int flagBit7, int flagBit6, int flagBit5,
                                       int flagBit4, String time, int electrode1, int electrode2,
                                       int electrode3, int electrode4, int electrode5, int electrode6,
                                       int electrode7, int accelerX, int accelerY, int accelerZ) {
        this.bat = bat;
        this.status = status;
        this.time = time;
        // Electrodes and axes are packed into fixed arrays of seven and three in argument order,
        // which toString prints with Arrays.toString.
        this.electrodes = new int[]{electrode1, electrode2, electrode3, electrode4, electrode5, electrode6, electrode7};
        this.acceleration = new int[]{accelerX, accelerY, accelerZ};
    }

    @Override
    public String toString() {
        return time + " bat=" + bat + " status=" + status + " electrodes=" + Arrays.toString(electrodes)
                + " acceleration=" + Arrays.toString(acceleration);
    }
}
