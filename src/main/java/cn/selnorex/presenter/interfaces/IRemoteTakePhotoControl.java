package cn.selnorex.presenter.interfaces;

/**
 * 远程拍照控制(手表快门)
 */
public interface IRemoteTakePhotoControl {
    /**
     * 手表请求拍照
     */
    void startTakePhoto();

    /**
     * 手表结束拍照
     */
    void endTakePhoto();
}
