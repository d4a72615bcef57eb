/*
 * Builds outgoing command frames for a Bluetooth device from Protocol objects, and decodes
 * received frames into the fields of a BluetoothVar. Each frame is laid out as a command byte, a
 * length byte and then that many payload bytes. getByteArray turns each Protocol into one frame
 * through protocolToByteArray and joins the frames in list order. parseByteArray walks a received
 * buffer frame by frame and writes each recognised reply into the BluetoothVar it is given. The
 * enum's single constant holds no mutable state, only a log tag, so callers can share INSTANCE.
 */
package cn.selnorex.bluetooth.util;

import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.mode.Protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Single-constant enum used as a stateless singleton; its methods only read their arguments and
 * write into the BluetoothVar passed to parseByteArray.
 */
public enum ProtocolUnit {

    INSTANCE;

    /**
     * Tag passed to every LogUtil.i call in parseByteArray.
     */
    private final String TAG = "ProtocolUnit";

    /**
     * isCheck picks the query form of each command instead of the setting form. Example: protocols
     * of type 0 then type 1 give 3 + 3 = 6 bytes, 02 01 00 03 01 01. The result is null, not an
     * empty array, for a null or empty list, or when no protocol yields a frame.
     */
    public byte[] getByteArray(List<Protocol> protocolList, boolean isCheck) {
        byte[] finalByteArray = null;
        if (protocolList == null || protocolList.size() == 0) return finalByteArray;

        int totalLen = 0;
        List<byte[]> byteList = new ArrayList<>();
        for (Protocol protocol : protocolList) {
            // A null result from protocolToByteArray (unknown type, wrong content, or a query-only
            // type with isCheck false) is skipped without notice. A null element in the list
            // reaches protocol.getContentArray() and throws NullPointerException.
            byte[] bytes = protocolToByteArray(protocol, isCheck);
            if (bytes != null) {
                totalLen += bytes.length;
                byteList.add(bytes);
            }
        }
        // totalLen stays 0 only when every protocol was skipped, so finalByteArray remains null.
        if (totalLen > 0) {
            finalByteArray = new byte[totalLen];
            int pos = 0;
            // Frames are copied back to back in list order, and pos ends equal to totalLen.
            for (byte[] tempByteArray : byteList) {
                System.arraycopy(tempByteArray, 0, finalByteArray, pos, tempByteArray.length);
                pos += tempByteArray.length;
            }
        }
        return finalByteArray;
    }

    /**
     * Chooses the frame from protocol.getType(). The length byte always equals the number of
     * payload bytes that follow, which is the layout parseByteArray expects in replies. Types 0–5
     * and 10–12 ignore isCheck. Types 13–28 build a frame only when isCheck is true. Any type not
     * listed returns null.
     */
    private byte[] protocolToByteArray(Protocol protocol, boolean isCheck) {
        byte[] finalByteArray = null;
        Object[] contentArray = protocol.getContentArray();
        switch (protocol.getType()) {
            case 0:
                // Command 0x02 with a single zero payload byte. parseByteArray stores the reply to
                // code 0x02 as watchID.
                finalByteArray = new byte[]{0x02, 0x01, 0x00};
                break;
            // Types 1 and 2 both send command 0x03 with subtype 0x01 or 0x05. parseByteArray maps
            // replies with either subtype to softVersion.
            case 1:
                //版本号
                finalByteArray = new byte[]{0x03, 0x01, 0x01};
                break;
            case 2:
                //版本号
                finalByteArray = new byte[]{0x03, 0x01, 0x05};
                break;
            case 3:
                // Needs exactly two elements: a Byte first, because (byte) on an Object unboxes a
                // Byte, and an Integer second. Other element types throw ClassCastException.
                if (contentArray == null || contentArray.length != 2) break;
                byte deviceVersionType = (byte) contentArray[0];
                // Only the low 8 bits of pid are sent. For example, 300 (0x12C) goes out as 0x2C,
                // which is 44.
                int pid = (int) contentArray[1];
                // 0x93 is above the byte range, so it needs the cast and is stored as -109.
                finalByteArray = new byte[]{(byte) 0x93, 0x02, deviceVersionType, (byte) pid};
                break;
            case 4:
                // Needs exactly 12 elements: two Bytes followed by ten Integers. The frame is 2
                // header bytes plus a 0x0C (12) byte payload, 14 bytes in all.
                if (contentArray == null || contentArray.length != 12) break;
                finalByteArray = new byte[14];
                finalByteArray[0] = 0x04;
                finalByteArray[1] = 0x0C;
                finalByteArray[2] = (byte) contentArray[0];
                finalByteArray[3] = (byte) contentArray[1];
                // Copies elements 2..11 into positions 4..13, truncating each Integer to its low
                // byte.
                for (int i = 2; i < contentArray.length; i++) {
                    finalByteArray[4 + i - 2] = (byte) ((int) contentArray[i]);
                }
                break;
            case 5:
                // 0x94 is sent as the signed byte -108.
                finalByteArray = new byte[]{(byte) 0x94, 0x01, 0x00};
                break;
            // The query sends 0C 01 00. The setting form sends the unit as one byte, and the first
            // element must be an Integer. Replies arrive in parseByteArray as code 12 (0x0C).
            case 6:
                //单位
                if (isCheck) {
                    finalByteArray = new byte[]{0x0C, 0x01, 0x00};
                } else {
                    if (contentArray == null || !(contentArray[0] instanceof Integer)) break;
                    int unit = (int) contentArray[0];
                    finalByteArray = new byte[]{0x0C, 0x01, (byte) unit};
                }
                break;
            // The setting form needs four elements: Integers at 0 and 1 and Floats at 2 and 3. The
            // payload is 5 bytes, which matches the 0x05 length byte.
            case 7:
                //个人信息
                if (isCheck) {
                    finalByteArray = new byte[]{0x30, 0x01, 0x00};
                } else {
                    if (contentArray == null || contentArray.length != 4) break;
                    float height = (float) contentArray[2];
                    float weight = (float) contentArray[3];
                    //体重以0.1为单位,占2个字节
                    byte[] bWeight = ParseUtil.intToByteArray((int) (10.0F * weight), 2);
                    // Height is truncated to an int and then to one byte. For example, 175.9F
                    // becomes 175 (0xAF), so heights above 255 wrap.
                    finalByteArray = new byte[]{0x30, 0x05, (byte) ((int) contentArray[0]),
                            (byte) ((int) contentArray[1]), (byte) (int) height, bWeight[0], bWeight[1]};
                }
                break;
            // The language string is turned into a single byte code by ParseUtil.getLanguageCode.
            case 8:
                //语言
                if (isCheck) {
                    finalByteArray = new byte[]{0x0B, 0x01, 0x00};
                } else {
                    if (contentArray == null || !(contentArray[0] instanceof String)) break;
                    finalByteArray = new byte[]{0x0B, 0x01, (byte) ParseUtil.getLanguageCode((String) contentArray[0])};
                }
                break;
            // The setting form needs eight Integers, sent one byte each. This is the same
            // eight-byte layout that parseByteArray reads for code 0x05 when len is 8. The query
            // form is identical to type 24's.
            case 9:
                if (isCheck) {
                    //检查时间格式
                    finalByteArray = new byte[]{0x05, 0x01, 0x00};
                } else {
                    if (contentArray == null || contentArray.length != 8) break;
                    //设置时间格式
                    finalByteArray = new byte[10];
                    finalByteArray[0] = 0x05;
                    finalByteArray[1] = 0x08;
                    for (int i = 0; i < contentArray.length; i++) {
                        finalByteArray[2 + i] = (byte) ((int) contentArray[i]);
                    }
                }
                break;
            // Types 10–12 all send command 0x28 (40) with subtype 0, 1 or 2. parseByteArray routes
            // the reply by the same first payload byte to imei, imsi or csq.
            case 10:
                //获取IMEI
                finalByteArray = new byte[]{0x28, 0x01, 0x00};
                break;
            case 11:
                //获取IMSI
                finalByteArray = new byte[]{0x28, 0x01, 0x01};
                break;
            case 12:
                //获取CSQ
                finalByteArray = new byte[]{0x28, 0x01, 0x02};
                break;
            // Types 13–28 are query-only. Decimal literals such as 92, 93, 94 and 96 are the same
            // codes as 0x5C, 0x5D, 0x5E and 0x60, and they match the cases in parseByteArray.
            case 13:
                //心率自动追踪
                if (isCheck) {
                    finalByteArray = new byte[]{92, 0x01, 0x00};
                }
                break;
            case 14:
                //心率阈值
                if (isCheck) {
                    finalByteArray = new byte[]{93, 0x01, 0x00};
                }
                break;
            // 0x90 is read back in parseByteArray as case -112, because a byte switch sees values
            // of 0x80 and up as negatives.
            case 15:
                //开关
                if (isCheck) {
                    finalByteArray = new byte[]{(byte) 0x90, 0x01, 0x00};
                }
                break;
            // 0x50 is the code 80 that parseByteArray decodes as goal triples.
            case 16:
                //目标
                if (isCheck) {
                    finalByteArray = new byte[]{0x50, 0x01, 0x00};
                }
                break;
            // 0x0A is the code 10 that parseByteArray decodes as vibration settings.
            case 17:
                //振动时间
                if (isCheck) {
                    finalByteArray = new byte[]{0x0A, 0x01, 0x00};
                }
                break;
            case 18:
                //久坐提醒
                if (isCheck) {
                    finalByteArray = new byte[]{94, 0x01, 0x00};
                }
                break;
            case 19:
                //卡路里类型
                if (isCheck) {
                    finalByteArray = new byte[]{96, 0x01, 0x00};
                }
                break;
            // 0x58 is the code 88 decoded as bed and wake times.
            case 20:
                //自动睡眠
                if (isCheck) {
                    finalByteArray = new byte[]{0x58, 0x01, 0x00};
                }
                break;
            // 0x31 is the code 49 decoded as usageHabits.
            case 21:
                //用户习惯
                if (isCheck) {
                    finalByteArray = new byte[]{0x31, 0x01, 0x00};
                }
                break;
            // 0x17 is the code 23 decoded as powerOffMode.
            case 22:
                //关机模式
                if (isCheck) {
                    finalByteArray = new byte[]{0x17, 0x01, 0x00};
                }
                break;
            // 0x25 is the code 37, which parseByteArray handles together with code 19 as
            // brightScreenTime.
            case 23:
                //亮屏时间
                if (isCheck) {
                    finalByteArray = new byte[]{0x25, 0x01, 0x00};
                }
                break;
            // Sends the same bytes as type 9 with isCheck true, 05 01 00.
            case 24:
                //时间格式
                if (isCheck) {
                    finalByteArray = new byte[]{0x05, 0x01, 0x00};
                }
                break;
            // 0x15 is the code 21 decoded as the do-not-disturb window.
            case 25:
                //免打扰模式
                if (isCheck) {
                    finalByteArray = new byte[]{0x15, 0x01, 0x00};
                }
                break;
            // 0x14 is the code 20 decoded as snoozeTime.
            case 26:
                //贪睡
                if (isCheck) {
                    finalByteArray = new byte[]{0x14, 0x01, 0x00};
                }
                break;
            // 0x19 is the code 25 decoded as notificationsTextSize.
            case 27:
                if (isCheck) {
                    finalByteArray = new byte[]{0x19, 0x01, 0x00};
                }
                break;
            // 0x21 is the code 33 decoded as analogModeIndex and conventionalMode.
            case 28:
                if (isCheck) {
                    finalByteArray = new byte[]{0x21, 0x01, 0x00};
                }
                break;
        }
        // Null when the type matched no case or its content checks failed.
        return finalByteArray;
    }

    /**
     * Reads consecutive frames and updates only the fields that belong to recognised command
     * codes. Other fields of bluetoothVar keep their earlier values. Example: 0C 01 02 14 01 05
     * sets unit = 2 and then snoozeTime = 5. Unknown codes are skipped, and parsing stops at the
     * first truncated frame.
     */
    public void parseByteArray(BluetoothVar bluetoothVar, byte[] contentArray) {
        if (contentArray == null || contentArray.length == 0) return;

        for (int i = 0; i < contentArray.length; ) {
            // At least the command byte and the length byte must remain, or the loop ends.
            if (i + 2 > contentArray.length) break;
            byte commandCode = contentArray[i];
            // Masking makes the length 0–255, so a length byte of 0xC8 means 200 rather than -56.
            int len = contentArray[i + 1] & 0xff;
            // A declared length that runs past the buffer ends parsing. Frames already handled
            // keep their effect.
            if (len > contentArray.length - i - 2) break;
            byte[] tempByteArray = new byte[len];
            System.arraycopy(contentArray, i + 2, tempByteArray, 0, len);
            // The index moves on before the switch, so every branch, including unknown codes,
            // continues with the next frame. Even a zero-length frame advances by 2, so the loop
            // always ends.
            i += len + 2;
            // commandCode is a signed byte, so codes of 0x80 and up must be written as negatives
            // here, such as -112 for 0x90.
            switch (commandCode) {
                case 0x02:
                    try {
                        // The whole payload becomes the ID as ASCII text. If decoding throws, the
                        // stack trace is printed and watchID is left as it was.
                        bluetoothVar.watchID = new String(Arrays.copyOfRange(tempByteArray, 0, len), "US-ASCII");
                        LogUtil.i(TAG, "蓝牙:" + "获取WatchID成功!!!------" + bluetoothVar.watchID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0x03:
                    try {
                        // The first payload byte is a subtype and the rest is the text. A
                        // zero-length payload makes copyOfRange throw, and the catch absorbs it,
                        // leaving every version field unchanged.
                        String version = new String(Arrays.copyOfRange(tempByteArray, 1, len), "US-ASCII");
                        // Subtypes 0x01 and 0x05 both fill softVersion, and subtypes not listed go
                        // to otherVersion.
                        switch (tempByteArray[0]) {
                            case 0x00:
                                bluetoothVar.deviceType = version;
                                break;
                            case 0x01:
                            case 0x05:
                                bluetoothVar.softVersion = version;
                                break;
                            case 0x02:
                                bluetoothVar.hardwareVersion = version;
                                break;
                            case 0x03:
                                bluetoothVar.commProtocol = version;
                                break;
                            case 0x04:
                                bluetoothVar.functionVersion = version;
                                break;
                            case 0x06:
                                bluetoothVar.deviceInfo = version;
                                break;
                            default:
                                bluetoothVar.otherVersion = version;
                                break;
                        }
                        LogUtil.i(TAG, "蓝牙:" + "获取版本号成功!!!------" + version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Five bytes or more fill the first five format fields. Exactly eight bytes also
                // fill the last three. A length of 6 or 7 fills only the first five, and anything
                // shorter changes nothing, though the log line still runs.
                case 0x05:
                    //时间格式
                    if (len >= 5) {
                        bluetoothVar.dateFormat = tempByteArray[0] & 0xff;
                        bluetoothVar.timeFormat = tempByteArray[1] & 0xff;
                        bluetoothVar.batteryShow = tempByteArray[2] & 0xff;
                        bluetoothVar.lunarFormat = tempByteArray[3] & 0xff;
                        bluetoothVar.screenFormat = tempByteArray[4] & 0xff;
                    }

                    if (len == 8) {
                        bluetoothVar.backgroundStyle = tempByteArray[5] & 0xff;
                        bluetoothVar.sportDataShow = tempByteArray[6] & 0xff;
                        bluetoothVar.usernameFormat = tempByteArray[7] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取时间格式成功!!!------" + bluetoothVar.dateFormat + " " + bluetoothVar.timeFormat + " " + bluetoothVar.batteryShow + " " + bluetoothVar.lunarFormat + " " + bluetoothVar.screenFormat + " "
                            + bluetoothVar.backgroundStyle + " " + bluetoothVar.sportDataShow + " " + bluetoothVar.usernameFormat);
                    break;
                // Code 40 is 0x28, the reply to types 10–12. A subtype other than 0–2 is decoded
                // and logged but not stored.
                case 40:
                    try {
                        String str = new String(Arrays.copyOfRange(tempByteArray, 1, len), "US-ASCII");
                        switch (tempByteArray[0]){
                            case 0x00:
                                bluetoothVar.imei = str;
                                break;
                            case 0x01:
                                bluetoothVar.imsi = str;
                                break;
                            case 0x02:
                                bluetoothVar.csq = str;
                                break;
                        }
                        LogUtil.i(TAG, "蓝牙:" + "获取NBIOT成功!!!------" + str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The payload is a series of 3-byte groups: a two-byte value and a flag byte.
                // Group order is step, calorie, distance, sleep, sport time, and groups after the
                // fifth are ignored. A length that is not a multiple of 3 updates nothing.
                case 80:
                    //目标
                    if (len > 0 && len % 3 == 0) {
                        int targetSettingCount = len / 3;
                        for (int j = 0; j < targetSettingCount; j++) {//步数、卡路里、距离...
                            // Decodes bytes j*3 and j*3+1 as one value through
                            // ParseUtil.bytesToLong. For the first group, for instance, indexes 0
                            // and 1.
                            int targetValue = (int) ParseUtil.bytesToLong(tempByteArray, j * 3, j * 3 + 1);
                            int targetFlag = tempByteArray[j * 3 + 2] & 0xff;
                            switch (j) {
                                case 0:
                                    // The step goal is carried in hundreds, so a decoded value of
                                    // 80 is stored as 8000 steps.
                                    bluetoothVar.stepGoalsValue = targetValue * 100;
                                    bluetoothVar.stepGoalsFlag = targetFlag;
                                    break;
                                case 1:
                                    bluetoothVar.calorieGoalsValue = targetValue;
                                    bluetoothVar.calorieGoalsFlag = targetFlag;
                                    break;
                                case 2:
                                    bluetoothVar.distanceGoalsValue = targetValue;
                                    bluetoothVar.distanceGoalsFlag = targetFlag;
                                    break;
                                case 3:
                                    bluetoothVar.sleepGoalsValue = targetValue;
                                    bluetoothVar.sleepGoalsFlag = targetFlag;
                                    break;
                                case 4:
                                    bluetoothVar.sportTimeGoalsValue = targetValue;
                                    bluetoothVar.sportTimeGoalsFlag = targetFlag;
                                    break;
                            }
                        }
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取目标成功!!!------" + bluetoothVar.stepGoalsValue + " " + bluetoothVar.calorieGoalsValue + " " + bluetoothVar.distanceGoalsValue + " " + bluetoothVar.sleepGoalsValue + " " + bluetoothVar.sportTimeGoalsValue);
                    break;
                case 20:
                    //贪睡
                    if (len == 1) {
                        bluetoothVar.snoozeTime = tempByteArray[0] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取贪睡成功!!!------" + bluetoothVar.snoozeTime);
                    break;
                // Both codes 37 and 19 feed brightScreenTime: a one-byte payload is read directly,
                // and a two-byte payload through ParseUtil.bytesToLong. Other lengths leave it
                // unchanged.
                case 37:
                case 19:
                    //亮屏时间
                    if (len == 1) {
                        bluetoothVar.brightScreenTime = tempByteArray[0] & 0xff;
                    }
                    if (len == 2) {
                        bluetoothVar.brightScreenTime = (int) ParseUtil.bytesToLong(tempByteArray, 0, 1);
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取亮屏时间成功!!!------" + bluetoothVar.brightScreenTime);
                    break;
                // The switch is on only when the first byte is exactly 1. The next four bytes are
                // start hour, start minute, end hour and end minute.
                case 21:
                    //免打扰模式
                    if (len == 5) {
                        bluetoothVar.doNotDisturbSwitch = tempByteArray[0] == 1;
                        bluetoothVar.doNotDisturbStartHour = tempByteArray[1] & 0xff;
                        bluetoothVar.doNotDisturbStartMin = tempByteArray[2] & 0xff;
                        bluetoothVar.doNotDisturbEndHour = tempByteArray[3] & 0xff;
                        bluetoothVar.doNotDisturbEndMin = tempByteArray[4] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取免打扰成功!!!------" + bluetoothVar.doNotDisturbSwitch + " " + bluetoothVar.doNotDisturbStartHour + " : " + bluetoothVar.doNotDisturbStartMin + " " + bluetoothVar.doNotDisturbEndHour + " : " + bluetoothVar.doNotDisturbEndMin);
                    break;
                case 12:
                    //单位
                    if (len == 1) {
                        bluetoothVar.unit = tempByteArray[0] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取单位成功!!!------" + bluetoothVar.unit);
                    break;
                // Needs at least two bytes, read as flags from the lowest bit upward. For example,
                // a first byte of 0x05 turns on antiLostSwitch and sleepSwitch and turns off the
                // other six. A third byte, when present, adds five more flags.
                case -112:
                    //读取各种开关
                    if (len > 1) {
                        bluetoothVar.antiLostSwitch = (tempByteArray[0] & 0x01) != 0;
                        bluetoothVar.autoSyncSwitch = (tempByteArray[0] & 0x02) != 0;
                        bluetoothVar.sleepSwitch = (tempByteArray[0] & 0x04) != 0;
                        bluetoothVar.autoSleepSwitch = (tempByteArray[0] & 0x08) != 0;
                        bluetoothVar.incomeCallSwitch = (tempByteArray[0] & 0x10) != 0;
                        bluetoothVar.missCallSwitch = (tempByteArray[0] & 0x20) != 0;
                        bluetoothVar.smsSwitch = (tempByteArray[0] & 0x40) != 0;
                        bluetoothVar.socialSwitch = (tempByteArray[0] & 0x80) != 0;
                        bluetoothVar.emailSwitch = (tempByteArray[1] & 0x01) != 0;
                        bluetoothVar.calendarSwitch = (tempByteArray[1] & 0x02) != 0;
                        bluetoothVar.sedentarySwitch = (tempByteArray[1] & 0x04) != 0;
                        bluetoothVar.lowPowerSwitch = (tempByteArray[1] & 0x08) != 0;
                        bluetoothVar.secondRemindSwitch = (tempByteArray[1] & 0x10) != 0;
                        bluetoothVar.ringSwitch = (tempByteArray[1] & 0x20) != 0;
                        bluetoothVar.raiseWakeSwitch = (tempByteArray[1] & 0x40) != 0;
                        bluetoothVar.goalAchievedSwitch = (tempByteArray[1] & 0x80) != 0;

                        if (len > 2) {
                            bluetoothVar.realHeartRateSwitch = (tempByteArray[2] & 0x01) != 0;
                            bluetoothVar.superAlarmClockSwitch = (tempByteArray[2] & 0x02) != 0;
                            bluetoothVar.heartRateMonitorSwitch = (tempByteArray[2] & 0x04) != 0;
                            bluetoothVar.threeAxesSensorSwitch = (tempByteArray[2] & 0x08) != 0;
                            bluetoothVar.heartRateVariabilitySwitch = (tempByteArray[2] & 0x10) != 0;
                        }
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取开关成功!!!------" + bluetoothVar.antiLostSwitch + " " + bluetoothVar.autoSyncSwitch + " " + bluetoothVar.sleepSwitch + " " + bluetoothVar.autoSleepSwitch + " " + bluetoothVar.incomeCallSwitch + " " + bluetoothVar.missCallSwitch
                            + " " + bluetoothVar.smsSwitch + " " + bluetoothVar.socialSwitch + " " + bluetoothVar.emailSwitch + " " + bluetoothVar.calendarSwitch + " " + bluetoothVar.sedentarySwitch + " " + bluetoothVar.lowPowerSwitch + " " + bluetoothVar.secondRemindSwitch + " " + bluetoothVar.ringSwitch + " " + bluetoothVar.raiseWakeSwitch + " " + bluetoothVar.goalAchievedSwitch
                            + " " + bluetoothVar.realHeartRateSwitch + " " + bluetoothVar.superAlarmClockSwitch + " " + bluetoothVar.heartRateMonitorSwitch + " " + bluetoothVar.threeAxesSensorSwitch + " " + bluetoothVar.heartRateVariabilitySwitch);
                    break;
                // The three bytes are upper limit, lower limit and an alarm flag that counts as on
                // only when it equals 1.
                case 93:
                    //心率阈值
                    if (len == 3) {
                        bluetoothVar.heartRateMaxValue = tempByteArray[0] & 0xff;
                        bluetoothVar.heartRateMinValue = tempByteArray[1] & 0xff;
                        bluetoothVar.heartRateAlarmSwitch = (tempByteArray[2] & 0xff) == 1;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取心率阈值成功!!!------" + bluetoothVar.heartRateMaxValue + " " + bluetoothVar.heartRateMinValue + " " + bluetoothVar.heartRateAlarmSwitch);
                    break;
                case 49:
                    //用户习惯(左右手模式)
                    if (len == 1) {
                        bluetoothVar.usageHabits = tempByteArray[0] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取用户习惯（左手模式）成功!!!------" + bluetoothVar.usageHabits);
                    break;
                // The top bit of byte 0 is the switch and its low 7 bits are the cycle. For
                // example, 0x85 gives switch on and cycle 5. The last two bytes are read as one
                // step count.
                case 94:
                    //久坐提醒
                    if (len == 8) {
                        bluetoothVar.inactivityAlertSwitch = (tempByteArray[0] & 0x80) > 0;
                        bluetoothVar.inactivityAlertCycle = tempByteArray[0] & 0x7F;
                        bluetoothVar.inactivityAlertInterval = tempByteArray[1] & 0xff;
                        bluetoothVar.inactivityAlertStartHour = tempByteArray[2] & 0xff;
                        bluetoothVar.inactivityAlertStartMin = tempByteArray[3] & 0xff;
                        bluetoothVar.inactivityAlertEndHour = tempByteArray[4] & 0xff;
                        bluetoothVar.inactivityAlertEndMin = tempByteArray[5] & 0xff;
                        bluetoothVar.inactivityAlertStep = (int) ParseUtil.bytesToLong(tempByteArray, 6, 7);
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取久坐提醒成功!!!------" + bluetoothVar.inactivityAlertSwitch + " " + bluetoothVar.inactivityAlertCycle + " " + bluetoothVar.inactivityAlertInterval + " " + bluetoothVar.inactivityAlertStartHour + " : " + bluetoothVar.inactivityAlertStartMin + " " + bluetoothVar.inactivityAlertEndHour + " : " + bluetoothVar.inactivityAlertEndMin + " " + bluetoothVar.inactivityAlertStep);
                    break;
                case 96:
                    //卡路里类型
                    if (len == 1) {
                        // This byte is not masked, so values of 0x80 and up keep their sign; for
                        // instance, 0xFF is stored as -1.
                        bluetoothVar.caloriesType = tempByteArray[0];
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取卡路里类型成功!!!------" + bluetoothVar.caloriesType);
                    break;
                case 88:
                    //自动睡眠
                    if (len == 5) {
                        bluetoothVar.bedTimeHour = tempByteArray[0] & 0xff;
                        bluetoothVar.bedTimeMin = tempByteArray[1] & 0xff;
                        bluetoothVar.awakeTimeHour = tempByteArray[2] & 0xff;
                        bluetoothVar.awakeTimeMin = tempByteArray[3] & 0xff;
                        bluetoothVar.remindSleepCycle = tempByteArray[4] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取自动睡眠成功!!!------" + bluetoothVar.bedTimeHour + " : " + bluetoothVar.bedTimeMin + " " + bluetoothVar.awakeTimeHour + " : " + bluetoothVar.awakeTimeMin + " " + bluetoothVar.remindSleepCycle);
                    break;
                // Needs at least 8 bytes. Byte 1 is not read, and this branch writes no log line.
                case 10:
                    //振动时间
                    if (len >= 8) {
                        bluetoothVar.antiShock = tempByteArray[0];
                        bluetoothVar.callShock = tempByteArray[2];
                        bluetoothVar.missCallShock = tempByteArray[3];
                        bluetoothVar.smsShock = tempByteArray[4];
                        bluetoothVar.socialShock = tempByteArray[5];
                        bluetoothVar.emailShock = tempByteArray[6];
                        bluetoothVar.calendarShock = tempByteArray[7];
                    }
                    break;
                // Any non-empty payload is accepted, but only its first byte is used.
                case 23:
                    //关机模式
                    if (len > 0) {
                        bluetoothVar.powerOffMode = tempByteArray[0] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取关机模式成功!!!------" + bluetoothVar.powerOffMode);
                    break;
                // Only a one-byte payload updates the text size.
                case 25:
                    //通知文字大小
                    if (len == 1) {
                        bluetoothVar.notificationsTextSize = tempByteArray[0] & 0xff;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取通知文字大小成功!!!------" + bluetoothVar.notificationsTextSize);
                    break;
                // The second byte sets conventionalMode only when it is exactly 1.
                case 33:
                    //指针表模式
                    if (len == 2) {
                        bluetoothVar.analogModeIndex = tempByteArray[0] & 0xff;
                        bluetoothVar.conventionalMode = tempByteArray[1] == 1;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取指针表模式成功!!!------" + bluetoothVar.analogModeIndex + " " + bluetoothVar.conventionalMode);
                    break;
                // heartRateFrequency takes the signed byte, and auto tracking counts as on only
                // when it is positive. Bytes of 0x80 and up read as negative and therefore as off.
                case 92:
                    //自动心率追踪
                    if (len == 1) {
                        bluetoothVar.heartRateFrequency = tempByteArray[0];
                        bluetoothVar.heartRateAutoTrackSwitch = bluetoothVar.heartRateFrequency > 0;
                    }
                    LogUtil.i(TAG, "蓝牙:" + "获取自动心率成功!!!------" + bluetoothVar.heartRateFrequency + " " + bluetoothVar.heartRateAutoTrackSwitch);
                    break;
            }
        }
    }
}
