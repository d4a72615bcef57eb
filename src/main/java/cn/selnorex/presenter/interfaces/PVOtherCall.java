package cn.selnorex.presenter.interfaces;

/**
 * 其他功能接口
 */
public interface PVOtherCall {

    /**
     * 注册远程拍照回调
     */
    void registerRemoteTakePhoto(IRemoteTakePhotoControl iRemoteTakePhotoControl);

    /**
     * 注册远程手机找回调
     */
    void registerRemoteFindPhone(IRemoteFindPhotoControl iRemoteFindPhotoControl);

    /**
     * 注册远程校时回调
     */
    void registerRemoteRectifyTime(IRemoteRectifyTimeControl iRemoteRectifyTimeControl);
}
