package cn.selnorex.bluetooth;

/**
 * EventBus event posted by BluetoothLeService: msgType is one of its ACTION_ strings, macAddress
 * the watch it concerns, msgContent the bytes that came with it (1531 notifications), else null.
 */
public class BluetoothMessage {
    public String msgType;
    public String macAddress;
    public byte[] msgContent;

    public BluetoothMessage(String msgType, String macAddress, byte[] msgContent) {
        this.msgType = msgType;
        this.macAddress = macAddress;
        this.msgContent = msgContent;
    }
}
