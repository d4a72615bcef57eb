package cn.selnorex.presenter.interfaces;

import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;

/**
 * 空中升级接口
 */
public interface PVOtaCall {
    /**
     * Apollo系列固件升级
     *
     * @param dfuName                 升级模式下设备广播的名字
     * @param touchPanelPath          触屏芯片bin文件路径
     * @param heartRatePath           心率bin文件路径
     * @param picturePathArray        图库文件路径(数组)
     * @param languagePath            语言bin文件路径
     * @param apolloPath              apollo bin文件路径
     * @param iUpdateProgressCallBack 升级进度和结果回调
     */
    void updateApollo(String dfuName, String touchPanelPath, String heartRatePath, String[] picturePathArray, String languagePath, String apolloPath, IUpdateProgressCallBack iUpdateProgressCallBack);

    /**
     * 自定义表盘图片升级, 在已绑定手表的连接上
     *
     * @param dfuName                 升级模式下设备广播的名字(图片不用)
     * @param bAddress                写入地址
     * @param bPictureBin             图片数据
     * @param bEndBytes               结束包(CRC, 个数, "UFACE")
     * @param iUpdateProgressCallBack 升级进度和结果回调
     */
    void updateImage(String dfuName, byte[] bAddress, byte[] bPictureBin, byte[] bEndBytes, IUpdateProgressCallBack iUpdateProgressCallBack);

    /**
     * 清除升级回调, 不再通知进度和结果
     */
    void clearCallback();

    /**
     * 蓝牙关闭, 结束升级
     */
    void onBluetoothClose();
}
