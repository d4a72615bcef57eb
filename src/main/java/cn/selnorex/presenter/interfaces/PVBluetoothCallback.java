package cn.selnorex.presenter.interfaces;

/**
 * 蓝牙命令结果回调. Every PVBluetoothCall command that takes a callback answers it once, with
 * the BluetoothCommandType that names the command, so one callback object can serve several
 * commands. onSuccess carries the reply in objects[0]; dataType tells its type:
 * 0 Integer, 1 Float, 2 Boolean, 3 String, 4 int[], 5 long[], 6 List&lt;SportBT&gt;,
 * 7 List&lt;SleepBT&gt;, 8 List&lt;HeartRateBT&gt;, 9 List&lt;ReminderBT&gt;, 10 List&lt;Integer&gt;.
 * dataLength is the number of objects; a success is counted only when it equals objects.length
 * and is positive. Values the screens show afterwards are stored in the preferences (PSP) or the
 * database (PDB) before the callback runs.
 */
public interface PVBluetoothCallback {
    /**
     * 命令类型
     */
    enum BluetoothCommandType {
        BIND_SUCCESS,//绑定成功
        BIND_FAIL,//绑定失败
        SYNC_SUCCESS,//同步成功
        SYNC_FAIL,//同步失败
        GET_BATTERY_POWER,//获取电量
        GET_DEVICE_VERSION,//获取版本号
        GET_DEVICE_VERSION_EX,//获取版本号(扩展)
        SET_DATE_TIME,//设置日期时间
        SET_LANGUAGE,//设置语言
        SET_UNIT,//设置单位
        SET_USER_INFO,//设置用户信息
        GET_GOAL_SETTING,//获取目标
        SET_GOAL_SETTING,//设置目标
        GET_SWITCH,//获取开关
        SET_SWITCH,//设置开关
        GET_SHOCK_MODE,//获取震动模式
        SET_SHOCK_MODE,//设置震动模式
        GET_TIME_SURFACE_SETTING,//获取表盘设置
        SET_TIME_SURFACE_SETTING,//设置表盘设置
        GET_USAGE_HABIT,//获取左右手
        SET_USAGE_HABIT,//设置左右手
        GET_AUTO_SLEEP,//获取预设睡眠
        SET_AUTO_SLEEP,//设置预设睡眠
        GET_DO_NOT_DISTURB,//获取免打扰
        SET_DO_NOT_DISTURB,//设置免打扰
        GET_SNOOZE,//获取贪睡时间
        SET_SNOOZE,//设置贪睡时间
        GET_INACTIVITY_ALERT,//获取久坐提醒
        SET_INACTIVITY_ALERT,//设置久坐提醒
        GET_BRIGHT_SCREEN_TIME,//获取亮屏时间
        SET_BRIGHT_SCREEN_TIME,//设置亮屏时间
        GET_CALORIES_TYPE,//获取卡路里类型
        SET_CALORIES_TYPE,//设置卡路里类型
        GET_POWER_OFF_MODE,//获取关机模式
        SET_POWER_OFF_MODE,//设置关机模式
        GET_NOTIFICATIONS_TEXT_SIZE,//获取通知字体大小
        SET_NOTIFICATIONS_TEXT_SIZE,//设置通知字体大小
        GET_ANALOG_MODE,//获取夜间模式
        SET_ANALOG_MODE,//设置夜间模式
        GET_TRACKING,//获取活动追踪状态
        SET_TRACKING,//设置活动追踪状态
        GET_HEART_RATE_FREQUENCY,//获取心率频率
        SET_HEART_RATE_FREQUENCY,//设置心率频率
        GET_HEART_RATE_ALARM_THRESHOLD,//获取心率报警范围
        SET_HEART_RATE_ALARM_THRESHOLD,//设置心率报警范围
        GET_TIME_ZONE,//获取时区
        SET_TIME_ZONE,//设置时区
        SET_TRAN_SPEED,//设置传输速度
        GET_REMINDER_COUNT,//获取提醒个数
        GET_REMINDER,//获取提醒
        NEW_REMINDER,//新增提醒
        CHANGE_REMINDER,//修改提醒
        DELETE_A_REMINDER,//删除一个提醒
        RESTORE_FACTORY,//恢复出厂
        WATCH_MOVE,//指针转动
        WATCH_MOVE_UNLOCK,//指针解锁
        MACHINE_TIME,//机芯校时
        GET_CUSTOMIZE_COUNT_CRC,//获取自定义回复个数和CRC
        GET_CUSTOMIZE_REPLY,//获取自定义回复
        SET_CUSTOMIZE_REPLY_ADD,//新增自定义回复
        SET_CUSTOMIZE_REPLY_CHG,//修改自定义回复
        SET_CUSTOMIZE_REPLY_DEL,//删除自定义回复
        GET_CUSTOMIZE_WATCH_FACE,//获取自定义表盘
        SET_CUSTOMIZE_WATCH_FACE,//设置自定义表盘
        DEL_CUSTOMIZE_WATCH_FACE,//删除自定义表盘
        SET_CALENDAR_DAY_VIEW,//设置日程日视图
        SET_CALENDAR_MONTH_VIEW,//设置日程月视图
        SEND_WEATHER//发送天气
    }

    /**
     * 命令成功
     *
     * @param objects              结果, objects[0] 的类型由 dataType 决定
     * @param dataLength           结果个数
     * @param dataType             结果类型 (见类说明)
     * @param macAddress           设备MAC
     * @param bluetoothCommandType 命令类型
     */
    void onSuccess(Object[] objects, int dataLength, int dataType, String macAddress, BluetoothCommandType bluetoothCommandType);

    /**
     * 命令失败(设备未连接, 超时或设备返回错误)
     *
     * @param macAddress           设备MAC
     * @param bluetoothCommandType 命令类型
     */
    void onFail(String macAddress, BluetoothCommandType bluetoothCommandType);
}
