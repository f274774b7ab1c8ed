package com.welrilia.smart.library.utils;

/**
 * 头带/小魔盒数据封包工具类
 */
public class PacketCodec {
    /**
     * Convert a char of hexadecimal numbers to byte.
     *
     * @param c char, range:0-F
     * @return c corresponding decimal number byte, -1 if c is not an upper case hex char
     */
    private static byte hexCharToByte(char c) {
        // Returns -1 for any char outside uppercase 0-F, so callers uppercase first.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Convert a two char hex string to byte.
     *
     * @param hexString a two char of hexadecimal numbers string to change a byte
     * @return byte  a byte corresponding decimal number byte
     */
    private static byte hexStringToByte(String hexString) {
        byte result = 0;
        // Needs at least two chars. Uppercasing lets lowercase a-f map as well.
        char[] cs = hexString.toUpperCase().toCharArray();

        result += hexCharToByte(cs[0]);
        // The first char becomes the high nibble: "3c" gives 0x30 | 0x0C = 0x3C.
        result = (byte) (result << 4);
        result |= hexCharToByte(cs[1]);

        return result;
    }

    /**
     * 构建要发送给设备的数据包
     *
     * @param packetLength 构建出的数据包长度
     * @param deviceType   设备类型
     * @param protocolCode 协议号
     * @param packetData   数据(每项只取十六进制的低2位)
     * @return 用于发送给头带的数据包
     */
    public static byte[] buildPacket(int packetLength, int deviceType, int protocolCode, int[] packetData) {

        // Layout is EB 90, device type, protocol, data from index 4, and two checksum bytes last.
        // packetLength must be at least data length + 6.
        byte[] packet = new byte[packetLength];
        packet[0] = (byte) 0xeb;
        packet[1] = (byte) 0x90;
        packet[2] = (byte) deviceType;
        packet[3] = (byte) protocolCode;

        // The checksum adds deviceType and protocolCode as full ints plus each data byte as
        // unsigned. The EB 90 header is left out.
        int result = deviceType + protocolCode;//校验码

        int size = packetData.length;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Keeps only the low byte: 0x1234 gives "34" and 7 gives "07".
                String str = Integer.toHexString(packetData[i]);
                if (str.length() > 2) {
                    str = str.substring(str.length() - 2);
                } else if (str.length() != 2) {
                    str = "0" + str;
                }
                packet[i + 4] = hexStringToByte(str);
                result += (packet[i + 4] & 0xff);
            }
        }

        //校验码高位与低位
        packet[packetLength - 2] = (byte) ((result >> 8) & 0xff);
        // Together with the line above, the sum is stored high byte first: 0x1A3 gives 01 A3.
        packet[packetLength - 1] = (byte) (result & 0xff);

        return packet;
    }


    /**
     * 构建要发送给设备的数据包，数据每项的十进制数字按十六进制写入
     *
     * @param packetLength 构建出的数据包长度
     * @param deviceType   设备类型
     * @param protocolCode 协议号
     * @param packetData   数据 (每项只取十进制的低2位)
     * @param isConvert    未使用
     * @return 用于发送给头带的数据包
     */
    public static byte[] buildPacketDecimal(int packetLength, int deviceType, int protocolCode, int[] packetData, boolean isConvert) {

        byte[] packet = new byte[packetLength];
        packet[0] = (byte) 0xeb;
        packet[1] = (byte) 0x90;
        packet[2] = (byte) deviceType;
        packet[3] = (byte) protocolCode;

        int result = deviceType + protocolCode;//校验码

        int size = packetData.length;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Decimal digits are written as hex nibbles: 25 becomes 0x25, and 1234 keeps "34",
                // which becomes 0x34.
                String str = "" + packetData[i];
                if (str.length() > 2) {
                    str = str.substring(str.length() - 2);
                } else if (str.length() != 2) {
                    str = "0" + str;
                }
                packet[i + 4] = hexStringToByte(str);
                result += (packet[i + 4] & 0xff);
            }
        }

        //校验码高位与低位
        packet[packetLength - 2] = (byte) ((result >> 8) & 0xff);
        packet[packetLength - 1] = (byte) (result & 0xff);

        return packet;
    }
}
