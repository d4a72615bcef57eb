package cn.selnorex.presenter.interfaces;

/**
 * 服务器请求回调
 */
public interface PVServerCallback {
    /**
     * 请求类型
     */
    enum RequestType {
        /**
         * Tags each callback so a shared PVServerCallback can tell which request produced the
         * result.
         */
        LOGIN,//登录
        REGISTER,//注册
        GET_USER_INFO,//获取用户信息
        SET_USER_INFO,//填写用户信息
        SET_USER_DETAIL,//填写用户详细信息
        FORGET_PASSWORD,//忘记密码
        MODIFY_PASSWORD,//修改密码
        CHANGE_EMAIL,//更换邮箱
        ACCOUNT_MIGRATION,//账号迁移
        RESEND_EMAIL,//重发邮箱验证
        PAIR,//绑定设备
        UN_PAIR,//解绑设备
        GET_PAIR_DEVICE,//获取绑定设备
        GET_SPORT_DETAIL_DATA_DAY,//获取运动天详情数据
        GET_SPORT_DETAIL_DATA_WEEK,//获取运动周详情数据
        GET_SPORT_DETAIL_DATA_MONTH,//获取运动月详情数据
        GET_SLEEP_DATA,//获取睡眠详情数据
        GET_SLEEP_DETAIL_DATA_WEEK,//获取睡眠周详情数据
        GET_HEART_RATE_DETAIL_DATA,//获取心率详情数据
        UPLOAD_SPORT_DATA,//上传天，周，月运动数据
        GET_SPORT_SUMMARY_DATA,//获取天，周，月运动摘要数据
        GET_SPORT_HOURLY_DATA,//获取24小时详细运动数据
        GET_SPORT_DAILY_DATA,  //获取一天，周，月详细运动数据
        UPLOAD_SLEEP_DATA,//上传睡眠数据
        UPLOAD_HEART_RATE_DATA,//上传心率数据
        ADD_SLEEP_DATA,//添加睡眠数据
        REFRESH_TOKEN,//刷新token
        GET_IMAGE,//获取图片网址
        UPLOAD_IMAGE,//上传图片
        GET_HEART_RATE_DATA,//获取心率数据
        GET_FIRMWARE_VERSION,//获取新版本固件版本号
        DOWNLOAD_FIRMWARE,//下载最新固件
        FACEBOOK_LOGIN,//facebook 登录
        TWITTER_LOGIN,//twitter 登录
        GOOGLE_LOGIN,//google 登录

        /**
         * 获取服务器城市列表，参数中可指定语言
         */
        GET_CITY,

        /**
         * 获取mykronoz的城市列表
         */
        GET_CITY_BY_OBMEDEX,

        /**
         * 获取指定城市的英文名
         */
        GET_CITY_BY_ENGLISH,

        GET_WEATHER_BY_CITY,  //根据城市获取天气
        /**
         * The name puts latitude first, but the PVServerCall coordinate methods take longitude
         * first.
         */
        GET_WEATHER_BY_LATITUDE_LONGITUDE,  //根据经纬度获取天气

        GET_ACTIVITY_IMAGE,
        GET_ACTIVITY_IMAGE_URL,

        /**
         * 检查用户账号是否存在
         */
        CHECK_ACCOUNT_IS_EXIST

    }

    /**
     * The contents and length of responses depend on requestType, so callers must cast each
     * element.
     */
    void onSuccess(RequestType requestType, Object[] responses);

    /**
     * A failure carries only a numeric code, with no message or exception.
     */
    void onFail(RequestType requestType, int responseCode);
}
