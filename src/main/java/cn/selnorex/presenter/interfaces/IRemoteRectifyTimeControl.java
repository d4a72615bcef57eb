package cn.selnorex.presenter.interfaces;

/**
 * 远程校时控制(手表按键切换时针/分针)
 */
public interface IRemoteRectifyTimeControl {
    /**
     * 调整时针
     */
    void rectifyHour();

    /**
     * 调整分针
     */
    void rectifyMin();
}
