package cn.selnorex.bluetooth.implement;

import cn.selnorex.bluetooth.interfaces.IListenDeviceDataCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what the watches send by themselves to the listeners of each channel: 8002 frames no
 * command claimed, 8004 frames, 8005 transparent data.
 */
public enum ListenDeviceData {
    INSTANCE;

    private final List<IListenDeviceDataCallback> listen8002List = new CopyOnWriteArrayList<>();
    private final List<IListenDeviceDataCallback> listen8004List = new CopyOnWriteArrayList<>();
    private final List<IListenDeviceDataCallback> listen8005List = new CopyOnWriteArrayList<>();

    public void listen8002(IListenDeviceDataCallback callBack) {
        add(listen8002List, callBack);
    }

    public void listen8004(IListenDeviceDataCallback callBack) {
        add(listen8004List, callBack);
    }

    public void listen8005(IListenDeviceDataCallback callBack) {
        add(listen8005List, callBack);
    }

    public void on8002(String macAddress, byte[] data) {
        notify(listen8002List, macAddress, data);
    }

    public void on8004(String macAddress, byte[] data) {
        notify(listen8004List, macAddress, data);
    }

    public void on8005(String macAddress, byte[] data) {
        notify(listen8005List, macAddress, data);
    }

    private void add(List<IListenDeviceDataCallback> list, IListenDeviceDataCallback callBack) {
        if (callBack != null && !list.contains(callBack)) {
            list.add(callBack);
        }
    }

    private void notify(List<IListenDeviceDataCallback> list, String macAddress, byte[] data) {
        for (IListenDeviceDataCallback callBack : list) {
            callBack.onDeviceData(macAddress, data);
        }
    }
}
