/*
 * Builds the Leaf packets that read and configure reminders with a date, vibration and repeat
 * settings, and decodes the reminder records the device returns. The four-int constructor prepares
 * a query. Each record of its reply is passed to parse80BytesArray, which appends it to the shared
 * bluetoothVar.reminderBTDataList and returns a code telling the caller to keep receiving, stop or
 * query again. The six-argument constructor packs an add, modify, single delete or delete-all
 * request into a payload of the given length. Both constructors hand a 2-byte length field and the
 * payload to the Leaf base.
 */
package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

public class RemindSettingExDateShockRepeat extends Leaf {
    /**
     * Number of records the query should yield; parse80BytesArray checks both the list size and
     * the incoming index against it to decide when the transfer ends.
     */
    private int remindCount;
    /**
     * 查询提醒数据相关
     *
     * @param bluetoothResultCallback
     * @param length                  : 有效数据长度
     * @param parse
     * @param remindCount             : 记录提醒个数
     */
    public RemindSettingExDateShockRepeat(IBluetoothResultCallback bluetoothResultCallback, int length, int parse, int remindCount) {
        super(bluetoothResultCallback, (byte) -101, (byte) 112);
        // The length argument is used twice: as the 2-byte content-length field and as the number
        // of bytes that parse is encoded into.
        byte[] mContentLen = ParseUtil.intToByteArray(length, 2);
        byte[] mContent = ParseUtil.intToByteArray(parse, length);
        this.remindCount = remindCount;
        super.setContentLen(mContentLen);
        super.setContent(mContent);
    }

    /**
     * 解析数据<br>
     *
     * @param resultLenght : 数据长度
     * @param result       : 数据结果
     * @return : 结果码
     */
    @Override
    public int parse80BytesArray(int resultLenght, byte[] result) {
        // Records are kept in the shared bluetoothVar, so without it nothing can be stored and -4
        // is returned before any byte is read.
        if (bluetoothVar == null) {
            return -4;
        }
        if (resultLenght > 0) {
            int index =  result[0] & 0xFF; // 索引值
            int type = result[2] & 0xFF;   // 提醒类型
            // Year is two bytes, low byte first: 0x10, 0x02 gives 16 + 2 * 256 = 528.
            int year = (result[3] & 0xFF) + (result[4] & 0xFF) * 256; // 年, 低字节在前
            int month = result[5] & 0xFF;  // 月
            int day = result[6] & 0xFF;    // 日
            int hour = result[7] & 0xFF;   // 时
            int min = result[8] & 0xFF;    // 分
            // Cycle is kept as a signed byte, so a value with the top bit set, such as 0x80, is
            // stored and logged as -128.
            byte cycple = result[9];       // 循环
            int switchStatus = result[10] & 0xFF; // 开关
            int shock = result[11] & 0xFF; // 震动
            int repeatType = result[12] & 0xFF; // 重复类型
            int repeatValue = result[13] & 0xFF; // 重复数值

            String text = "";
            // 自定义内容
            if (resultLenght > 15) {
                try {
                    text = new String(result, 15, resultLenght - 15, "UTF-8");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // A record with index 1 starts a new transfer, so the list is replaced then, as well
            // as when it is missing or empty, which drops records left from an earlier query.
            if (bluetoothVar.reminderBTDataList == null || bluetoothVar.reminderBTDataList.size() == 0 || index == 1) {
                bluetoothVar.reminderBTDataList = new LinkedList<ReminderBT>();
            }
            bluetoothVar.reminderBTDataList.add(new ReminderBT(index, type, year, month, day, hour, min, shock, cycple, switchStatus != 0, repeatType, repeatValue, text));
            LogUtil.i(TAG, "提醒:索引值(" + index + ") 类型(" + type + ") 年(" + year + ") 月(" + month +
                    ") 日(" + day + ") 时(" + hour + ") 分(" + min + ") 震动(" + shock + ") 周期(" +
                    (int) cycple + ") 开关(" + switchStatus + ") 重复类型(" + repeatType + ") 重复数值(" + repeatValue + ") 自定义内容(" + text + ")");
            // Completion is judged by count: with remindCount 3, records 1, 2 and 3 give sizes 1,
            // 2 and 3 and return 3, 3, then 0.
            if (bluetoothVar.reminderBTDataList.size() == remindCount) {
                LogUtil.i(TAG, "获取完所有提醒数据!!!");
                return 0;
            }
            // If the last index arrives while the list is short, a record was lost: records 1 and
            // 3 with remindCount 3 leave size 2, so the list is cleared and 5 asks the caller to
            // query again.
            if (index == remindCount) {
                if (bluetoothVar.reminderBTDataList != null) {
                    bluetoothVar.reminderBTDataList.clear();
                }
                LogUtil.i(TAG, "有提醒数据丢失，需要重新获取!!!");
                return 5;  // 有数据丢失,此时App需要重新获取
            }
            // 3 means more records are expected; the -1 below means an empty reply.
            return 3; // 继续传输
        }
        return -1;
    }

    /**
     * 配置提醒<br>
     *
     * @param bluetoothResultCallback
     * @param length                  : 有效数据长度
     * @param control                 : 操作, 0:新增 1:修改 2:单条删除 3:全部删除
     * @param oldReminder             : 旧数据, 仅修改时使用
     * @param text                    : 自定义内容
     * @param newReminder             : 新数据
     */
    public RemindSettingExDateShockRepeat(IBluetoothResultCallback bluetoothResultCallback, int length, byte control, ReminderBT oldReminder, byte[] text, ReminderBT newReminder) {
        super(bluetoothResultCallback, (byte) -105, (byte) 113);
        byte[] mContentLen = ParseUtil.intToByteArray(length, 2);
        // The payload is exactly length bytes, so the caller must size it for the operation: at
        // least 15 plus the text for an add, and 29 plus the text for a modify. Otherwise the
        // index writes or arraycopy below throw.
        byte[] bytes = new byte[length];

        bytes[0] = control;
        // Only a modify needs separate old and new records; every other operation fills the first
        // record block from newReminder, so newReminder must not be null, since it is also logged
        // just below.
        if (control != 1) {
            oldReminder = newReminder;
        }
        LogUtil.i(TAG, "oldReminder : " + oldReminder.toString());
        LogUtil.i(TAG, "newReminder : " + newReminder.toString());

        // A delete-all sends only the control byte; the rest of the payload stays zero.
        if (control == 3) {
            LogUtil.i(TAG, "设置 : 准备设置(全部删除)!!!");
        } else {
            bytes[1] = (byte) oldReminder.type;                // 提醒类型
            bytes[2] = (byte) 13;                              // 版本
            // Year and repeat value are written low byte first: 528 becomes 0x10 then 0x02.
            bytes[3] = (byte) (oldReminder.year & 0xFF);       // 年
            bytes[4] = (byte) (oldReminder.year >> 8);
            bytes[5] = (byte) oldReminder.month;
            bytes[6] = (byte) oldReminder.day;
            bytes[7] = (byte) oldReminder.hour;
            bytes[8] = (byte) oldReminder.min;
            bytes[9] = (byte) oldReminder.cycle;               // 循环
            bytes[10] = oldReminder.enable ? (byte) 1 : (byte) 0;    // 开关状态
            bytes[11] = (byte) oldReminder.shock;              // 震动
            bytes[12] = (byte) oldReminder.repeatType;         // 重复类型
            bytes[13] = (byte) (oldReminder.repeatValue & 0xFF); // 重复数值
            bytes[14] = (byte) (oldReminder.repeatValue >> 8);

            switch (control) {
                case 0: // 新增
                    // For an add, the custom text follows the 15-byte record block directly.
                    if (text != null) {
                        System.arraycopy(text, 0, bytes, 15, text.length);
                    }
                    LogUtil.i(TAG, "设置 : 准备设置(新增)!!!");
                    break;

                case 1: // 修改
                    // For a modify, the new record starts at offset 15 in the same field order
                    // except that the version byte comes before the type; the text then starts at
                    // offset 29.
                    bytes[15] = (byte) 13;                                // 版本
                    bytes[16] = (byte) newReminder.type;                // 提醒类型
                    bytes[17] = (byte) (newReminder.year & 0xFF);       // 年
                    bytes[18] = (byte) (newReminder.year >> 8);
                    bytes[19] = (byte) newReminder.month;
                    bytes[20] = (byte) newReminder.day;
                    bytes[21] = (byte) newReminder.hour;
                    bytes[22] = (byte) newReminder.min;
                    bytes[23] = (byte) newReminder.cycle;               // 循环
                    bytes[24] = newReminder.enable ? (byte) 1 : (byte) 0;    // 开关状态
                    bytes[25] = (byte) newReminder.shock;            // 震动
                    bytes[26] = (byte) newReminder.repeatType;       // 重复类型
                    bytes[27] = (byte) (newReminder.repeatValue & 0xFF); // 重复数值
                    bytes[28] = (byte) (newReminder.repeatValue >> 8);
                    if (text != null) {
                        System.arraycopy(text, 0, bytes, 29, text.length);
                    }
                    LogUtil.i(TAG, "设置 : 准备设置(修改)!!!");
                    break;

                // A single delete carries only the record block that identifies the reminder.
                case 2: // 删除
                    LogUtil.i(TAG, "设置 : 准备设置(单条删除)!!!");
                    break;
            }
        }

        super.setContentLen(mContentLen);
        super.setContent(bytes);
    }
}
