/*
 * Decodes 20-byte frames from a headband device and hands each decoded result to the callback.
 * parsePacket chooses the handling from the type byte at index 3. Type 0x01, and type 0x03 when
 * bit7 of byte 5 is clear, must pass a one-byte sum check; all other types must pass a two-byte
 * sum check. Type 0x03 is tested for an all-zero body first, and a set bit7 selects the raw
 * electrode layout, which is decoded without any checksum. Frames of type 0x0c are sent back
 * unchanged through the manager, and frames that fail a check produce no callback at all.
 */
package com.welrilia.smart.library.utils;

import com.welrilia.smart.library.CIMSmartManager;
import com.welrilia.smart.library.exception.DataParseException;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateOriginalHbFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.dataParseInterface.IHbUpdateDataParseCallBack;
import com.welrilia.smart.library.info.CIMDevice;

public class HbUpdatePacketParser {
    /**
     * Minimum frame length accepted by parsePacket and the span both checksum routines read. The
     * decoders index up to byte 19, so this value must stay 20 for their offsets to hold.
     */
    private int packetLength = 20;                                      //数据包长度

    private IHbUpdateDataParseCallBack callback;  //头带1.5回调接口实例
    private CIMSmartManager manager;    //用于转发命令包

    /**
     * Only the callback is checked for null; smartManager is stored as given and is used only when
     * a 0x0c frame is forwarded.
     */
    public HbUpdatePacketParser(IHbUpdateDataParseCallBack dataParseCallBack, CIMSmartManager smartManager) throws DataParseException {
        if (dataParseCallBack == null) {
            throw new DataParseException("头带1.5回调接口IHbUpdateDataParseCallBack未设置");
        }

        callback = dataParseCallBack;
        manager = smartManager;
    }

    /**
     * 是否是空包
     */
    public static Boolean isEmptyPackage(byte[] packet, int startNum) {
        // Only an array of exactly 20 bytes can count as empty, so a longer frame always returns
        // false here.
        if (packet.length != 20) {
            return false;
        } else {
            int allCount = 0;
            // Each byte is masked to 0–255, so the sum is zero only when all 14 bytes are zero.
            // With startNum 4 this covers bytes 4 through 17, leaving bytes 18 and 19 unchecked.
            for (int i = startNum; i < startNum + 14; i++) {
                allCount += (packet[i] & 0xff);
            }
            return allCount == 0 ? true : false;
        }
    }

    /**
     * 功能：转发命令包处理
     * 协议：0x0c
     */
    private void forwardCommand(CIMDevice device, byte[] packet) {
        // The whole frame, header and checksum included, is passed on to the device's MAC without
        // change.
        manager.sendCommand(device.getMac(), packet);
    }

    /**
     * 功能：数据包时间解析
     * 协议：0x06
     */
    private void parseDeviceTime(CIMDevice device, byte[] packet) {
        // This relies on the hex string being space-separated, so that split[n] holds byte n. Each
        // byte's two hex digits are copied as written: byte 4 followed by byte 5 forms the first
        // field, bytes 6 and 7 follow after slashes, and bytes 8–10 follow after colons.
        String[] split = HexBytesUtils.bytesToHexString(packet).split(" ");
        String time = split[4] + split[5] + "/" + split[6] + "/" + split[7]
                + " " + split[8] + ":" + split[9] + ":" + split[10];
        callback.onHbDeviceTimeCallBack(device, time);
    }

    /**
     * 小状态数据处理
     * 协议：0x04
     */
    private void parseStateData(CIMDevice device, byte[] packet) {
        // These stay signed bytes and are passed on unmasked, so a raw value of 0x80 or above
        // reaches the bean as a negative number.
        byte iCurStatus = packet[10];                //iCurrentStatus 当前状态
        byte iTotalScore = packet[11];               //iTotalScore  总分数
        byte iSmallOrLarge = packet[12];            //iSmallOrLarge 大小脑
        byte iLeftAsy = packet[13];                 //iLeftAsy 左侧不对称
        byte iRightAsy = packet[14];                //iRightAsy 右侧不对称
        byte iRelax = packet[15];                   //iRelax 放松度
        byte iAttention = packet[16];               //iAttention 注意力

        int iLevel = 0;
        // Attention 0 maps to level 4, and values 2 through 6 map to -4 per step (2 gives -4, 6
        // gives -20). Value 1, and any value not listed, keeps level 0.
        switch (iAttention) {
            case 0x00:
                iLevel = 4;
                break;
            case 0x06:
                iLevel = -20;
                break;
            case 0x05:
                iLevel = -16;
                break;
            case 0x04:
                iLevel = -12;
                break;
            case 0x03:
                iLevel = -8;
                break;
            case 0x02:
                iLevel = -4;
                break;

        }

        HbUpdateStateData data = new HbUpdateStateData(iCurStatus, iTotalScore, iSmallOrLarge,
                iLeftAsy, iRightAsy, iRelax, iAttention, iLevel);

        callback.onHbDeviceStateCallBack(device, data);
    }

    /**
     * 小ACK信息处理
     * 协议：0x07
     */
    private void parseAck(CIMDevice device, byte[] packet) {
        // The code is masked to 0–255. Codes above 0x0e fall to the default branch and are still
        // reported, with an empty message.
        int iACKCode = packet[4] & 0xff;
        String strACKMsg = "";

        switch (iACKCode) {
            case 0x00:
                strACKMsg = "蓝牙数据校验OK";
                break;
            case 0x01:
                strACKMsg = "数据包头错误";
                break;
            case 0x02:
                strACKMsg = "蓝牙数据包的设备类型错误";
                break;
            case 0x03:
                strACKMsg = "蓝牙数据包的校验码错误";
                break;
            case 0x04:
                strACKMsg = "蓝牙数据包的数据长度错误";
                break;
            case 0x05:
                strACKMsg = "同步时钟设置成功";
                break;
            case 0x06:
                strACKMsg = "FLASH上传完成";
                break;
            case 0x07:
                strACKMsg = "FLASH取消上传";
                break;
            case 0x08:
                strACKMsg = "FLASH芯片擦除完成";
                break;
            case 0x09:
                strACKMsg = "算法处理间隔设置成功";
                break;
            case 0x0a:
                strACKMsg = "设置设备系统参数成功";
                break;
            case 0x0b:
                strACKMsg = "设置用户信息成功";
                break;
            case 0x0c:
                strACKMsg = "修改蓝牙广播后缀名称应答";
                break;
            case 0x0d:
                strACKMsg = "修改蓝牙广播前缀名称应答";
                break;
            case 0x0e:
                strACKMsg = "恢复默认蓝牙广播后缀名称应答";
                break;
            default:
                break;
        }
        callback.onHbAckCallBack(device, iACKCode, strACKMsg);
    }

    /**
     * 小常规数据处理
     * 协议：0x01
     */
    private void parseConventionalData(CIMDevice device, byte[] packet) {
        // Byte 4 packs two nibbles, so 0x5A gives battery level 5 and status 10.
        int iBatLevel = (packet[4] & 0xf0) >> 4;                   //电池电量 高四位
        int iCurStatus = packet[4] & 0x0f;                              //iCurrentStatus 当前状态 低四位

        // For example 0xA3 sets b1 and b3 to 1 and b2 and b4 to 0, with a count of 3. Byte 19 is
        // never read here because the one-byte checksum occupies it.
        byte b5 = packet[5];                                            //高4位为标志位，低4位为个数

        //4个bit位，置位为1，否则为0
        int b1 = (b5 & 0x80) == 0x80 ? 1 : 0;                // bit7
        int b2 = (b5 & 0x40) == 0x40 ? 1 : 0;                // bit6
        int b3 = (b5 & 0x20) == 0x20 ? 1 : 0;                // bit5
        int b4 = (b5 & 0x10) == 0x10 ? 1 : 0;                // bit4

        int iCountNum = b5 & 0x0F;                                    //个数   低4位

        int iSmallOrLarge = packet[6] & 0xff;
        int iLeftAsy = packet[7] & 0xff;
        int iRightAsy = packet[8] & 0xff;
        int iRelax = packet[9] & 0xff;
        int iAttention = packet[10] & 0xff;
        int iSafeDegree = packet[11] & 0xff;
        int iSafetyThreshold = packet[12] & 0xff;

        String strEnvironTemp = HexBytesUtils.byteToTemp(packet[13], packet[14]);   //环境温度

        // Byte 15 is split the same way: 0x42 gives a good-posture count of 4 and a coarctation
        // count of 2.
        int iGoodPostureNum = (packet[15] & 0xf0) >> 4;              //良好坐姿 数量
        int iCoarctationNum = packet[15] & 0x0f;
        int iXShakeNum = packet[16] & 0xff;
        int iBodyShakeNum = packet[17] & 0xff;
        int iGoodYawing = packet[18] & 0xff;

        HbUpdateConventionalData data = new HbUpdateConventionalData(iBatLevel, iCurStatus, b1, b2, b3, b4,
                iSmallOrLarge, iCountNum, iLeftAsy, iRightAsy, iRelax, iAttention, iSafeDegree,
                iSafetyThreshold, strEnvironTemp, iGoodPostureNum, iCoarctationNum,
                iXShakeNum, iBodyShakeNum, iGoodYawing);

        callback.onHbConventionDataCallBack(device, data);
    }

    /**
     * 小常规数据Flash解析
     */
    private void parseConventionalFlashData(CIMDevice device, byte[] packet) {
        String strPackTime = "";

        // None of the time fields is zero-padded, and each is rendered as hex digits. A byte 0x05
        // becomes "5" and 0x0a becomes "a". The month is taken from the low nibble of byte 5,
        // which shares that byte with the flag bits.
        String year = Integer.toHexString(packet[4] & 0xff);

        // This method is reached only through parseFlashFrameIfNotFlagged, so bit7 is clear and c1
        // always comes out 0.
        byte b4 = packet[5];

        //4个bit位，置位为1，否则为0
        int c1 = (b4 & 0x80) == 0x80 ? 1 : 0;                // bit7
        int c2 = (b4 & 0x40) == 0x40 ? 1 : 0;                // bit6
        int c3 = (b4 & 0x20) == 0x20 ? 1 : 0;                // bit5
        int c4 = (b4 & 0x10) == 0x10 ? 1 : 0;                // bit4

        //时间各字段以十六进制形式直接拼接，月份取byte5低4位
        strPackTime = "20" + year + "/" + Integer.toHexString(packet[5] & 0x0f)
                + "/" + Integer.toHexString(packet[6] & 0xff)
                + " " + Integer.toHexString(packet[7] & 0xff)
                + ":" + Integer.toHexString(packet[8] & 0xff)
                + ":" + Integer.toHexString(packet[9] & 0xff);

        int iSmallOrLarge = packet[10] & 0xff;
        int iLeftAsy = packet[11] & 0xff;
        int iRightAsy = packet[12] & 0xff;
        String strEnvironTemp = HexBytesUtils.byteToTemp(packet[13], packet[14]);   //环境温度

        int iGoodPostureNum = (packet[15] & 0xf0) >> 4;              //（byte15 高4位）
        int iCoarctationNum = packet[15] & 0x0f;                    //（byte15 低4位）
        int iXShakeNum = packet[16] & 0xff;
        int iBodyShakeNum = packet[17] & 0xff;
        int iGoodYawing = packet[18] & 0xff;

        HbUpdateConventionalFlashData data = new HbUpdateConventionalFlashData(c1, c2, c3, c4,
                strPackTime, iSmallOrLarge,
                iLeftAsy, iRightAsy, strEnvironTemp,
                iGoodPostureNum, iCoarctationNum,
                iXShakeNum, iBodyShakeNum, iGoodYawing);

        callback.onHbConventionalFlashCallBack(device, data);
    }

    /**
     * 在packet[5]的bit7不为1的情况下解析常规数据Flash
     */
    private void parseFlashFrameIfNotFlagged(CIMDevice device, byte[] packet) {
        // parsePacket already sends only frames with bit7 clear here, so this test repeats that
        // check.
        byte b5 = packet[5];
        boolean c1 = (b5 & 0x80) == 0x80 ? true : false;                // bit7

        if (!c1) {
            parseConventionalFlashData(device, packet);
        }
    }

    /**
     * 原始数据Flash解析
     */
    private void parseOriginalFlashData(CIMDevice device, byte[] packet) {
        // Bytes 4 and 5 use the same nibble and flag layout as a conventional frame. Since byte 4
        // holds battery and status here, it cannot supply a year.
        int iBatLevel = (packet[4] & 0xf0) >> 4;                   //电池电量 高四位
        int iCurStatus = packet[4] & 0x0f;                              //iCurrentStatus 当前状态

        byte b5 = packet[5];

        //4个bit位，置位为1，否则为0
        int c1 = (b5 & 0x80) == 0x80 ? 1 : 0;                // bit7
        int c2 = (b5 & 0x40) == 0x40 ? 1 : 0;                // bit6
        int c3 = (b5 & 0x20) == 0x20 ? 1 : 0;                // bit5
        int c4 = (b5 & 0x10) == 0x10 ? 1 : 0;                // bit4

        // The year part is a fixed literal. Month, day and time are read from the same bytes, with
        // the same unpadded hex rendering, as in the conventional flash layout.
        String strPackTime = "";

        //年份固定为2017，其余字段以十六进制形式直接拼接，月份取byte5低4位
        strPackTime = "2017/" + Integer.toHexString(packet[5] & 0x0f)
                + "/" + Integer.toHexString(packet[6] & 0xff)
                + " " + Integer.toHexString(packet[7] & 0xff)
                + ":" + Integer.toHexString(packet[8] & 0xff)
                + ":" + Integer.toHexString(packet[9] & 0xff);

        // Bytes 10 through 16 hold seven unsigned electrode readings, one byte each.
        int iElectrode_1 = packet[10] & 0xff;
        int iElectrode_2 = packet[11] & 0xff;
        int iElectrode_3 = packet[12] & 0xff;
        int iElectrode_4 = packet[13] & 0xff;
        int iElectrode_5 = packet[14] & 0xff;
        int iElectrode_6 = packet[15] & 0xff;
        int iElectrode_7 = packet[16] & 0xff;

        // The acceleration axes fill bytes 17–19, including byte 19, which other layouts use for
        // the checksum. This layout is therefore decoded without any checksum test.
        int iAcceler_X = packet[17] & 0xff;                            //加速度

        int iAcceler_Y = packet[18] & 0xff;                            //加速度

        int iAcceler_Z = packet[19] & 0xff;                            //加速度

        HbUpdateOriginalHbFlashData data = new HbUpdateOriginalHbFlashData(iBatLevel, iCurStatus,
                c1, c2, c3, c4,
                strPackTime, iElectrode_1,
                iElectrode_2, iElectrode_3,
                iElectrode_4, iElectrode_5,
                iElectrode_6, iElectrode_7,
                iAcceler_X, iAcceler_Y, iAcceler_Z);

        callback.onHbOriginalFlashCallBack(device, data);
    }

    /**
     * 解析数据包
     * 按packet[3]的数据包类型分别处理
     */
    public synchronized void parsePacket(CIMDevice device, byte[] packet) throws DataParseException {
        // A frame longer than 20 bytes is accepted, but only its first 20 bytes are ever read or
        // checked.
        if (packet.length < packetLength) {
            throw new DataParseException("数据包长度异常");
        }
        switch (packet[3]) {
            case 0x01: {                                  //常规数据
                // A frame that fails the checksum is dropped silently, with no error and no
                // callback.
                if (verifyChecksum(packet, true)) {
                    parseConventionalData(device, packet);
                }
            }
            break;

            case 0x03: {                                  //Flash数据
                // The empty test runs before any checksum, so an all-zero body is reported as
                // empty rather than rejected.
                if (isEmptyPackage(packet, 4)) {
                    callback.onEmptyPackageCallBack(device);
                } else {
                    boolean c1 = (packet[5] & 0x80) == 0x80 ? true : false;                 //packet[5]的bit7是否为1
                    boolean hasReadOriginalDataFlag = c1;
                    if (hasReadOriginalDataFlag) {  //Flash格式原始数据
                        parseOriginalFlashData(device, packet);
                    } else {
                        if (verifyChecksum(packet, true)) {
                            parseFlashFrameIfNotFlagged(device, packet);
                        }
                    }
                }
            }
            break;

            default:
                // Every type other than 0x01 and 0x03 must pass the two-byte check before
                // dispatch, and types not listed below are then ignored.
                if (verifyChecksum(packet, false)) {
                    switch (packet[3]) {
                        case 0x04:                          //小状态数据
                            parseStateData(device, packet);
                            break;
                        case 0x06:                          //设备时间
                            parseDeviceTime(device, packet);
                            break;
                        case 0x07:                          //小ACK信息
                            parseAck(device, packet);
                            break;
                        case 0x0c:                          //转发命令包
                            forwardCommand(device, packet);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 两个字节的累加和
     */
    boolean verifyChecksum16(byte[] packet) {
        // The sum covers the 16 bytes at indices 2–17 and is compared with a big-endian value
        // whose high byte is 18 and low byte is 19. A sum of 0x0123 therefore needs byte 18 to be
        // 0x01 and byte 19 to be 0x23, which is the layout PacketCodec.buildPacket writes for a
        // 20-byte frame.
        if (packet.length >= packetLength) {
            int sum = 0;
            int startNum = 2;
            for (int i = 0; i < packetLength - 4; i++) {
                sum = sum + (packet[i + startNum] & 0xff);
            }

            // Because << binds tighter than &, byte 18 is shifted first and then masked to 16
            // bits. This removes its sign extension, so 0xFF contributes 0xFF00.
            if (sum == ((packet[packetLength - 1] & 0xff) + (packet[packetLength - 2] << 8 & 0xffff))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 累加和校验
     */
    boolean verifyChecksum(byte[] packet, boolean isNotUpdate20) {
        // This covers the same 16 bytes, but only the low 8 bits of the sum are compared with byte
        // 19, and byte 18 is left free for data. A sum of 0x2F4 therefore needs byte 19 to be
        // 0xF4.
        if (isNotUpdate20) {
            if (packet.length >= packetLength) {
                int sum = 0;
                for (int i = 0; i < packetLength - 4; i++) {
                    sum = sum + (packet[i + 2] & 0xff);
                }
                if ((sum & 0xff) == (packet[packetLength - 1] & 0xff)) {
                    return true;
                }
            }
            return false;
        } else {
            return verifyChecksum16(packet);
        }
    }
}
