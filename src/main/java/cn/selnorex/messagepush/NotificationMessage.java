/*
 * Pairs a message-type string with an untyped argument array. Every type constant shares the
 * package prefix, so SEND_SMS is "cn.selnorex.messagepush.SEND_SMS".
 */
package cn.selnorex.messagepush;

public class NotificationMessage {

    private final static String MSG_HEAD = "cn.selnorex.messagepush.";

    public static final String SEND_SMS = MSG_HEAD + "SEND_SMS";
    public static final String SEND_INCOME_CALL = MSG_HEAD + "SEND_INCOME_CALL";
    public static final String SEND_OFF_CALL = MSG_HEAD + "SEND_OFF_CALL";
    public static final String SEND_MISS_CALL = MSG_HEAD + "SEND_MISS_CALL";
    public static final String SEND_EMAIL = MSG_HEAD + "SEND_EMAIL";
    public static final String SEND_CALENDAR = MSG_HEAD + "SEND_CALENDAR";
    public static final String SEND_SOCIAL = MSG_HEAD + "SEND_SOCIAL";
    public static final String SEND_CALENDAR_VIEW = MSG_HEAD + "SEND_CALENDAR_VIEW";
    public static final String SEND_MUSIC_NOTIFICATION = MSG_HEAD + "SEND_MUSIC_NOTIFICATION";

    public String msgType;
    /**
     * The contents and order of this array depend on msgType, and the constructor stores it
     * without checking it against the type.
     */
    public Object[] objectArray;

    public NotificationMessage(String msgType, Object[] objectArray)
    {
        this.msgType = msgType;
        this.objectArray = objectArray;
    }
}
