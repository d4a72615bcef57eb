package cn.selnorex.presenter.util;

import cn.selnorex.bluetooth.util.ParseUtil;

public class CRCUtil {

    /**
     * The watch's CRC-16 of a content, as the watch reports it for its preset replies: the
     * CRC-16 of bluetooth ParseUtil (CCITT, start 0xFFFF), low byte first.
     */
    public static int byteToCRC16(byte[] content) {
        return (int) ParseUtil.bytesToLong(ParseUtil.getApolloCrcCheck(content), 0, 1);
    }
}
