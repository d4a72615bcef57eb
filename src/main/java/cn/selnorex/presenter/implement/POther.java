/*
 * Forwards each remote-control listener registration (take photo, find phone, rectify time)
 * unchanged to the RemoteControlManager singleton, so code holding only the PVOtherCall interface
 * can register there without referring to the manager.
 */
package cn.selnorex.presenter.implement;

import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteRectifyTimeControl;
import cn.selnorex.presenter.interfaces.IRemoteTakePhotoControl;
import cn.selnorex.presenter.interfaces.PVOtherCall;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;

/**
 * desc  --其他业务
 */

public enum POther implements PVOtherCall {

    /**
     * The single enum constant serves as the one shared instance that callers use.
     */
    INSTANCE;

    @Override
    public void registerRemoteTakePhoto(IRemoteTakePhotoControl control) {
        RemoteControlManager.INSTANCE.registerRemoteTakePhoto(control);
    }

    @Override
    public void registerRemoteFindPhone(IRemoteFindPhotoControl control) {
        RemoteControlManager.INSTANCE.registerRemoteFindPhone(control);
    }

    @Override
    public void registerRemoteRectifyTime(IRemoteRectifyTimeControl control) {
        RemoteControlManager.INSTANCE.registerRemoteRectifyTime(control);
    }
}
