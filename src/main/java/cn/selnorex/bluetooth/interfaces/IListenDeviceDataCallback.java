package cn.selnorex.bluetooth.interfaces;

/**
 * Listener for what a watch sends by itself: whole frames from the 8002 or 8004 channel that no
 * pending command claimed, or the raw bytes of the 8005 transparent channel.
 */
public interface IListenDeviceDataCallback {
    void onDeviceData(String macAddress, byte[] data);
}
