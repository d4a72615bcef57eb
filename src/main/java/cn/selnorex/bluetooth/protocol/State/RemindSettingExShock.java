/*
 * Builds the Leaf packets that read and configure time-only reminders with a vibration setting,
 * and decodes each returned reminder record. The query constructor's reply records are passed one
 * at a time to parse80BytesArray. It fills the shared bluetoothVar.reminderBTDataList and returns
 * a code telling the caller to continue, finish or query again. The configuration constructor
 * packs an add, modify, single delete or delete-all into a payload of the given length. Both
 * constructors hand a 2-byte length field and the payload to the Leaf base.
 */
package cn.selnorex.bluetooth.protocol.State;

import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.LinkedList;

public class RemindSettingExShock extends Leaf {
    /**
     * Number of records the query should yield; parse80BytesArray uses it to end the transfer.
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
    public RemindSettingExShock(IBluetoothResultCallback bluetoothResultCallback, int length, int parse, int remindCount) {
        super(bluetoothResultCallback, (byte) -106, (byte) 112);
        byte[] mContentLen = ParseUtil.intToByteArray(length, 2);
        // parse is encoded into length bytes, the same value that fills the 2-byte length field.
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
        if (bluetoothVar == null) {
            return -4;
        }
        if (resultLenght > 0) {
            int index =  result[0] & 0xFF; // 索引值
            int type = result[1] & 0xFF;   // 提醒类型

            int hour = result[2] & 0xFF;   // 时
            int min = result[3] & 0xFF;    // 分
            // Record layout is index, type, hour, minute, cycle, switch, vibration, then text;
            // vibration is read here before cycle, but it sits after the switch byte.
            int shock = result[6] & 0xFF;    // 震动
            byte cycple = result[4];// 循环
            int switchStatus = result[5] & 0xFF;  // 开关

            String text = "";
            // 自定义内容
            if (resultLenght > 7) {
                try {
                    text = new String(result, 7, resultLenght - 7, "UTF-8");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // Index 1, or a missing or empty list, starts a fresh list, so records from an earlier
            // query are dropped.
            if (bluetoothVar.reminderBTDataList == null || bluetoothVar.reminderBTDataList.size() == 0 || index == 1) {
                bluetoothVar.reminderBTDataList = new LinkedList<ReminderBT>();
            }
            bluetoothVar.reminderBTDataList.add(new ReminderBT(index, type, hour, min, shock, cycple, switchStatus != 0, text));
            LogUtil.i(TAG, "提醒:索引值(" + index + ") 类型(" + type + ") 时(" + hour + ") 分(" + min + ") 周期(" + (int) cycple + ") 开关(" + switchStatus + ") 自定义内容(" + text + ")");
            // Success is judged by count: with remindCount 2, records 1 and 2 return 3, then 0.
            if (bluetoothVar.reminderBTDataList.size() == remindCount) {
                LogUtil.i(TAG, "获取完所有提醒数据!!!");
                return 0;
            }
            // Reaching the last index with a short list means a loss. For example, only record 2
            // of 2 arriving into a fresh list leaves size 1, so the list is cleared and 5 asks for
            // a new query.
            if (index == remindCount) {
                if (bluetoothVar.reminderBTDataList != null) {
                    bluetoothVar.reminderBTDataList.clear();
                }
                LogUtil.i(TAG, "有提醒数据丢失，需要重新获取!!!");
                return 5;  // 有数据丢失,此时App需要重新获取
            }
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
    public RemindSettingExShock(IBluetoothResultCallback bluetoothResultCallback, int length, byte control, ReminderBT oldReminder, byte[] text, ReminderBT newReminder) {
        super(bluetoothResultCallback, (byte) -106, (byte) 113);
        byte[] mContentLen = ParseUtil.intToByteArray(length, 2);
        // The caller chooses the payload length: at least 7 plus the text for an add, and 13 plus
        // the text for a modify. Otherwise the index writes or arraycopy throw.
        byte[] bytes = new byte[length];

        bytes[0] = control;
        // Outside a modify, the single record block is taken from newReminder, which must
        // therefore not be null unless the operation is delete-all.
        if (control != 1) {
            oldReminder = newReminder;
        }

        // A delete-all sends only the control byte, with the rest left zero.
        if (control == 3) {
            LogUtil.i(TAG, "设置 : 准备设置(全部删除)!!!");
        } else {
            bytes[1] = (byte) oldReminder.type;                // 提醒类型
            bytes[2] = (byte) oldReminder.hour;
            bytes[3] = (byte) oldReminder.min;
            bytes[4] = (byte) oldReminder.cycle;               // 循环
            bytes[5] = oldReminder.enable ? (byte) 1 : (byte) 0;    // 开关状态
            bytes[6] = (byte) oldReminder.shock;              // 震动

            switch (control) {
                case 0: // 新增
                    if (text != null) {
                        System.arraycopy(text, 0, bytes, 7, text.length);
                    }
                    LogUtil.i(TAG, "设置 : 准备设置(新增)!!!");
                    break;

                case 1: // 修改
                    // A modify appends the new record at offset 7 in the same six-field order, and
                    // the text then starts at offset 13.
                    bytes[7] = (byte) newReminder.type;                // 提醒类型
                    bytes[8] = (byte) newReminder.hour;
                    bytes[9] = (byte) newReminder.min;
                    bytes[10] = (byte) newReminder.cycle;               // 循环
                    bytes[11] = newReminder.enable ? (byte) 1 : (byte) 0;    // 开关状态
                    bytes[12] = (byte) newReminder.shock;            // 震动
                    if (text != null) {
                        System.arraycopy(text, 0, bytes, 13, text.length);
                    }
                    LogUtil.i(TAG, "设置 : 准备设置(修改)!!!");
                    break;

                case 2: // 删除
                    LogUtil.i(TAG, "设置 : 准备设置(单条删除)!!!");
                    break;
            }
        }

        super.setContentLen(mContentLen);
        super.setContent(bytes);
    }
}
