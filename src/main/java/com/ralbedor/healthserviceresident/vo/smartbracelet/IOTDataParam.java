/*
 * Query parameters for bracelet readings that are filled only through setters; this class defines
 * no getters, so nothing here reads the values back.
 */
package com.ralbedor.healthserviceresident.vo.smartbracelet;

/**
 * 查询手环数据（血压、心率、体温）的参数：Count为1取最新一条，为0取From至To（不含To当天）之间的全部
 */
public class IOTDataParam {
    private String DeviceId;
    private String Uid;
    private int Page;
    private int Row;
    /**
     * Count picks the query mode described above; From and To are plain strings with no format or
     * range check here, and Page and Row are stored as given.
     */
    private int Count;
    private String From;
    private String To;

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public void setPage(int page) {
        Page = page;
    }

    public void setRow(int row) {
        Row = row;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setFrom(String from) {
        From = from;
    }

    public void setTo(String to) {
        To = to;
    }
}
