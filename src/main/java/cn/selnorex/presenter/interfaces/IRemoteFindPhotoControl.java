package cn.selnorex.presenter.interfaces;

/**
 * 远程查找手机控制
 */
public interface IRemoteFindPhotoControl {
    /**
     * 手表开始查找手机
     */
    void startFindPhone();

    /**
     * 手表结束查找手机
     */
    void endFindPhone();
}
