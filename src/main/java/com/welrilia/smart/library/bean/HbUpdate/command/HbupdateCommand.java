/*
 * Builds the byte packets for the HB_UPDATE device's commands. Every builder passes 20, 2, an
 * opcode and an int parameter list to PacketCodec; hb_sys_time alone uses buildPacketDecimal.
 * Several commands share one opcode and differ only by their first parameter: opcode 3 takes 0, 1,
 * 2 or 3 for the flash actions, and opcode 5 takes 1, 2 or 4 for power, mode and auto-upload. The
 * name setters and hb_set_ble_power return null when their input is rejected, so callers must
 * check for null before sending.
 */
package com.welrilia.smart.library.bean.HbUpdate.command;

import android.content.Context;

import com.welrilia.smart.library.utils.PacketCodec;
import com.welrilia.smart.library.utils.ToastUtils;

import java.util.Calendar;

/**
 * Holds no state: every method is static and returns a newly built packet or null.
 */
public class HbupdateCommand {

    /**
     * 存储空间分配的可选值，现为11个值，获取方法为values()
     */
    public enum Algorithm_space {
        //"3秒","6秒","12秒"，"24秒"，"30秒","1分","2分","5分"，"10分"，"30分"，"60分"
        save_space_3_seconds(), save_space_6_seconds(), save_space_12_seconds(), save_space_24_seconds(), save_space_30_seconds(), save_space_1_minutes(), save_space_2_minutes(), save_space_5_minutes(), save_space_10_minutes(), save_space_30_minutes(), save_space_60_minutes()
    }

    /**
     * 清除手环所有FLASH中的数据
     *
     * @return 命令
     */
    public static byte[] hb_clear_flash() {
        // Opcode 3 with parameter 0 clears the flash; the same opcode with 1 uploads, 2 stops and
        // 3 gets all, so only this value tells the four apart.
        return PacketCodec.buildPacket(20, 2, 3, new int[]{0});
    }

    /**
     * 上传FLASH中的全部数据
     *
     * @return 命令
     */
    public static byte[] hb_get_all_of_flash() {
        return PacketCodec.buildPacket(20, 2, 3, new int[]{3});
    }

    /**
     * 获取FLASH中的总记录条数
     *
     * @return 命令
     */
    public static byte[] hb_get_total_flash() {
        // Query commands send an empty parameter list, so only the opcode (13 here) separates
        // them.
        return PacketCodec.buildPacket(20, 2, 13, new int[0]);
    }

    /**
     * 初始化name的后缀值
     *
     * @return
     */
    public static byte[] hb_init_ble_name_suffix() {
        return PacketCodec.buildPacket(20, 2, 9, new int[0]);
    }

    /**
     * 查询常规数据
     *
     * @return 命令
     */
    public static byte[] hb_query_conventional_data() {
        return PacketCodec.buildPacket(20, 2, 1, new int[0]);
    }

    /**
     * 查询设备状态
     *
     * @return 命令
     */
    public static byte[] hb_query_device_state() {
        return PacketCodec.buildPacket(20, 2, 4, new int[0]);
    }

    /**
     * 查询设备时间状态
     *
     * @return 命令
     */
    public static byte[] hb_query_hb_time() {
        return PacketCodec.buildPacket(20, 2, 6, new int[0]);
    }

    /**
     * 设置存储空间
     *
     * @param algorithm_space 值
     * @return 命令
     */
    public static byte[] hb_set_algorithm_space(int algorithm_space) {
        // The int is passed through without any check; no Algorithm_space value is taken here, so
        // any mapping from that enum to a number is left to the caller.
        return PacketCodec.buildPacket(20, 2, 2, new int[]{algorithm_space});
    }

    /**
     * 设置自动上传FLASH命令
     *
     * @param time_minutes 时间
     * @return 命令
     */
    public static byte[] hb_set_auto_upload_flash(int time_minutes) {
        // Shares opcode 5 with power (first value 1) and mode (first value 2); for example, 30
        // minutes gives {4, 0, 0, 30}.
        return PacketCodec.buildPacket(20, 2, 5, new int[]{4, 0, 0, time_minutes});
    }

    /**
     * 设置BLE名称前缀
     *
     * @param name    字符串
     * @param context 上下文
     * @return 命令
     */
    public static byte[] hb_set_ble_name_prefix(String name, Context context) {
        // Slot 0 holds the length and each later slot holds one char code. For example, "AB-1"
        // gives {4, 65, 66, 45, 49}, and an empty name gives {0}.
        int length = name.length();
        int[] params = new int[name.length() + 1];
        // The first parameter holds the number of characters in the name.
        params[0] = length;
        char[] nameAbbu = name.toCharArray();
        for (int i = 0; i < nameAbbu.length; i++) {
            char c = nameAbbu[i];
            // Only ASCII digits, letters and the hyphen are allowed; the first other char shows a
            // toast and ends the build with null.
            if (!"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".contains(c + "")) {
                ToastUtils.showToast(context, "名称中有不符合规则的字符\"" + c + "\"请重新输入！");
                return null;
            }
            params[i + 1] = c;
        }
        // Opcode 10 sets the prefix; the suffix setter uses 8, and hb_init_ble_name_suffix uses 9.
        return PacketCodec.buildPacket(20, 2, 10, params);
    }

    /**
     * 设置BLE名称后缀
     *
     * @param name    字符串
     * @param context 上下文
     * @return 命令
     */
    public static byte[] hb_set_ble_name_suffix(String name, Context context) {
        // Same build and check as the prefix setter; only the opcode differs.
        int length = name.length();
        int[] params = new int[name.length() + 1];
        params[0] = length;
        char[] nameAbbu = name.toCharArray();
        for (int i = 0; i < nameAbbu.length; i++) {
            char c = nameAbbu[i];
            if (!"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".contains(c + "")) {
                ToastUtils.showToast(context, "名称中有不符合规则的字符\"" + c + "\"请重新输入！");
                return null;
            }
            params[i + 1] = c;
        }
        return PacketCodec.buildPacket(20, 2, 8, params);
    }

    /**
     * 设置BLE设备的信号功率
     *
     * @param power 信号功率
     * @return 命令
     */
    public static byte[] hb_set_ble_power(int power) {
        // Only 0 to 6 is accepted. Out-of-range values return null with no toast, while 3 gives
        // {1, 3, 0}.
        if (power > 6 || power < 0) return null;
        return PacketCodec.buildPacket(20, 2, 5, new int[]{1, power, 0});
    }

    /**
     * 设置设备的状态
     *
     * @return
     */
    public static byte[] hb_set_device_mode(int x) {
        // x is not checked and goes in the last slot: {2, 0, x}.
        return PacketCodec.buildPacket(20, 2, 5, new int[]{2, 0, x});
    }

    /**
     * 更新设备用户信息
     *
     * @param age       年龄
     * @param stepSize  步幅
     * @param height    身高
     * @param weight    体重
     * @return 命令
     */
    public static byte[] hb_set_user_info(int age, int stepSize, int height, int weight) {
        // The four values are sent in this order, as given, with no unit conversion.
        return PacketCodec.buildPacket(20, 2, 11, new int[]{age, stepSize, height, weight});
    }

    /**
     * 设置手环停止向手机上传FLASH内数据
     *
     * @return 命令
     */
    public static byte[] hb_stop_flash() {
        return PacketCodec.buildPacket(20, 2, 3, new int[]{2});
    }

    /**
     * 设置系统时间, 年的格式为2015 ；月的格式为1-12 ；日的格式为1-31 ；时的格式为0-23  ；分的格式为0-59 ；秒的格式为0-59
     *
     * @return 命令
     */
    public static byte[] hb_sys_time() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range stated above.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int visite = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The values come from the phone's clock in the default time zone, and the year is sent as
        // all four digits.
        return PacketCodec.buildPacketDecimal(20, 2, 0, new int[]{year, month, date, hour, visite, second}, true);
    }

    /**
     * 数据上传命令
     *
     * @return 命令
     */
    public static byte[] hb_upload_flash() {
        // Opcode 3 with parameter 1 starts the upload; hb_stop_flash sends 2 to end it.
        return PacketCodec.buildPacket(20, 2, 3, new int[]{1});
    }

}
