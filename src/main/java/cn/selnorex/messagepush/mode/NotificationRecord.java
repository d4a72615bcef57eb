/*
 * Holds one notification's type byte, add and remove timestamps, a counter and an optional note;
 * both constructors set the type and reset the counter to zero.
 */
package cn.selnorex.messagepush.mode;

public class NotificationRecord {
    public byte notificationType;
    public long addTime;
    public long removeTime;
    public int notificationCount = 0;
    public String note;

    public NotificationRecord(byte notificationType) {
        this.notificationType = notificationType;
        notificationCount = 0;
    }

    public NotificationRecord(byte notificationType, String note) {
        this.notificationType = notificationType;
        notificationCount = 0;
        this.note = note;
    }

}
