package cn.selnorex.messagepush.mode;

/**
 * A call, SMS or MMS as read from the phone's providers. name is the contact name (null or empty
 * when the number is not in the contacts) and phoneNo the number; receiveTime is in milliseconds.
 */
public class CallSMSInfo {
    public String name;
    public String phoneNo;
    public String content;
    public long receiveTime;
    public int callSMSCount;

    public CallSMSInfo() {
    }

    public CallSMSInfo(String name, String phoneNo, int callSMSCount) {
        this.name = name;
        this.phoneNo = phoneNo;
        this.callSMSCount = callSMSCount;
    }

    @Override
    public String toString() {
        return "CallSMSInfo{" +
                "name='" + name + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", content='" + content + '\'' +
                ", receiveTime=" + receiveTime +
                ", callSMSCount=" + callSMSCount +
                '}';
    }
}
