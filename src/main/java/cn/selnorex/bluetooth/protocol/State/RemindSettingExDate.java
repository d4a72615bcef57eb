/*
 * Builds command 0x95 messages for extended reminders and collects the reminder list the device
 * returns, one record per reply. The first constructor sends an encoded integer and records how
 * many reminders to expect. The second constructor encodes an add, modify, single-delete or
 * delete-all request. parse80BytesArray is called once per incoming record and appends it to
 * bluetoothVar.reminderBTDataList. It compares the list against remindCount to decide whether
 * collection is complete, so it depends on an instance built with the first constructor.
 */
package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

/**
 * 提醒设置（扩展）
 */
public class RemindSettingExDate extends Leaf {
    /**
     * Number of reminders the device is expected to return. Only the first constructor sets it;
     * otherwise it stays 0.
     */
    private int remindCount;

    public RemindSettingExDate(IBluetoothResultCallback callback, int contentLength, int content, int count) {
        super(callback, (byte) 0x95, (byte) 0x70);
        byte[] contentLen = ParseUtil.intToByteArray(contentLength, 2);
        byte[] contentExp = ParseUtil.intToByteArray(content, contentLength);
        this.remindCount = count;
        super.setContentLen(contentLen);
        super.setContent(contentExp);
    }

    public RemindSettingExDate(IBluetoothResultCallback callback,
                               int contentLength, byte contentList, ReminderBT oldReminderBT, byte[] msg, ReminderBT reminderBT) {
        super(callback, (byte) 0x95, (byte) 0x71);
        byte[] contentLen = ParseUtil.intToByteArray(contentLength, 2);
        // contentLength sizes the whole buffer, so it must cover the fixed fields plus msg: at
        // least 10 + msg.length for an add and 19 + msg.length for a modify.
        byte[] contentExp = new byte[contentLength];
        // 仅修改时写入旧提醒，其余操作写入新提醒
        ReminderBT temp = contentList == 1 ? oldReminderBT : reminderBT;
        // 操作类型 类型 年 月 日 时 分 周期 开关 自定义内容
        contentExp[0] = contentList;
        // Delete-all sends only the operation byte. The remaining bytes stay zero, and neither
        // reminder is read.
        if (contentList == 3) {
            LogUtil.i(TAG, "设置 : 准备设置(全部删除)!!!");
        } else {
            contentExp[1] = (byte) temp.type;
            // The year goes low byte first: 2024 (0x07E8) is sent as 0xE8, then 0x07.
            contentExp[2] = (byte) (temp.year & 0xff);
            contentExp[3] = (byte) (temp.year >> 8);
            contentExp[4] = (byte) temp.month;
            contentExp[5] = (byte) temp.day;
            contentExp[6] = (byte) temp.hour;
            contentExp[7] = (byte) temp.min;
            contentExp[8] = (byte) temp.cycle;
            contentExp[9] = temp.enable ? (byte) 1 : (byte) 0;
            switch (contentList) {
                case 0x00://新增
                    if (msg != null) {
                        System.arraycopy(msg, 0, contentExp, 10, msg.length);
                    }
                    LogUtil.i(TAG, "设置 : 准备设置(新增)!!!");
                    break;
                case 0x01://修改
                    // For a modify, the new reminder fills bytes 10-18 after the old reminder's
                    // fields in 1-9, and msg follows from byte 19.
                    contentExp[10] = (byte) reminderBT.type;
                    contentExp[11] = (byte) (reminderBT.year & 0xff);
                    contentExp[12] = (byte) (reminderBT.year >> 8);
                    contentExp[13] = (byte) reminderBT.month;
                    contentExp[14] = (byte) reminderBT.day;
                    contentExp[15] = (byte) reminderBT.hour;
                    contentExp[16] = (byte) reminderBT.min;
                    contentExp[17] = (byte) reminderBT.cycle;
                    contentExp[18] = reminderBT.enable ? (byte) 1 : (byte) 0;
                    if (msg != null) {
                        System.arraycopy(msg, 0, contentExp, 19, msg.length);
                    }
                    LogUtil.i(TAG, "设置 : 准备设置(修改)!!!");
                    break;
                case 0x02://单条删除
                    LogUtil.i(TAG, "设置 : 准备设置(单条删除)!!!");
                    break;
                default:
                    break;
            }
        }
        super.setContentLen(contentLen);
        super.setContent(contentExp);
    }

    @Override
    public int parse80BytesArray(final int length, final byte[] args) {
        if (bluetoothVar == null) {
            return -4;
        } else if (length > 0) {
            int remindIndex = args[0] & 0xff;
            int remindType = args[1] & 0xff;
            // Reverses the send-side split: bytes 0xE8 and 0x07 give 7*256 + 232 = 2024. Each
            // record needs at least 10 bytes, because only length > 0 is checked before reading up
            // to args[9].
            int remindY = ((args[3] & 0xff) * 256) + (args[2] & 0xff);
            int remindMo = args[4] & 0xff;
            int remindD = args[5] & 0xff;
            int remindH = args[6] & 0xff;
            int remindMi = args[7] & 0xff;
            // 周期
            byte cycle = args[8];
            int remindEn = args[9] & 0xff;
            String json = "";
            try {
                if (length > 10) {
                    // Bytes after the fixed 10-byte header are decoded as UTF-8 text. If decoding
                    // fails, the exception is printed and json stays empty.
                    json = new String(args, 10, length - 10, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fresh list starts when there is none, when it is empty, or when record index 1
            // arrives. A new round starting at index 1 therefore drops entries left from an
            // earlier round.
            if (bluetoothVar.reminderBTDataList == null
                    || bluetoothVar.reminderBTDataList.size() == 0
                    || remindIndex == 1) {
                bluetoothVar.reminderBTDataList = new LinkedList<>();
            }
            bluetoothVar.reminderBTDataList.add(new ReminderBT(remindIndex, remindType, remindY, remindMo, remindD, remindH, remindMi, cycle, remindEn != 0, json));
            LogUtil.i(TAG, "提醒:" +
                    "索引值(" + remindIndex + ") " +
                    "类型(" + remindType + ") " +
                    "年(" + remindY + ") " +
                    "月(" + remindMo + ") " +
                    "日(" + remindD + ") " +
                    "时(" + remindH + ") " +
                    "分(" + remindMi + ") " +
                    "周期(" + cycle + ") " +
                    "开关(" + remindEn + ") " +
                    "自定义内容(" + json + ")");
            // With remindCount 3, records 1, 2 and 3 give sizes 1, 2 and 3 and return 3, 3 and 0.
            // If record 2 is missing, record 3 leaves size 2 while its index equals remindCount,
            // so the list is cleared and 5 is returned. Any other record returns 3.
            if (bluetoothVar.reminderBTDataList.size() == remindCount) {
                LogUtil.i(TAG, "获取完所有提醒数据!!!");

                return 0;
            } else if (remindIndex == remindCount) {
                if (bluetoothVar.reminderBTDataList != null) {
                    bluetoothVar.reminderBTDataList.clear();
                }
                LogUtil.i(TAG, "有提醒数据丢失，需要重新获取!!!");
                return 5;
            }
            return 3;
        }
        return -1;
    }

}
