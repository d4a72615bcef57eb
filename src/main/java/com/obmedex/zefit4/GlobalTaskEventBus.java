package com.obmedex.zefit4;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.LoginUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全局事件处理：新固件、token失效、关闭前台服务、夜间上传到Strava/Google Fit、商店评分
 *
 */
public enum GlobalTaskEventBus {
    INSTANCE;
    private String TAG = GlobalTaskEventBus.class.getSimpleName();
    private PVSPCall pvSPCall = PSP.INSTANCE;

    /**
     * Registration is checked first because EventBus rejects registering the same subscriber
     * twice, and start() runs on every service start command.
     */
    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void end() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //处理接收的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackHandle(final UIModuleCallBackInfo event) {
        if (event == null || TextUtils.isEmpty(event.msgType))
            return;
        switch (event.msgType) {
            case "MSG_TYPE_NEW_VERSION": {
                LogUtil.i(TAG, "新的固件可用");
                PublicVar.INSTANCE.serverVersion = event.serverVersion;
                PublicVar.INSTANCE.existNewVersion = true;
                PublicVar.INSTANCE.otaPathVersion = event.otaPathVersion;
                break;
            }
            case "MSG_TYPE_TOKEN_EXPIRED": {
                LogUtil.i(TAG, "Token有问题，退出登录");
                pvSPCall.setAutoLogin(false);
                pvSPCall.setThirdPartLogin(false);
                AppUtil.globalExit(false);
                try {
                    UIManager.INSTANCE.changeUI(LoginUI.class, false);
                    if (UIManager.INSTANCE.currentUI != null)
                        Toast.makeText(UIManager.INSTANCE.currentUI.getContext(), R.string.s_token_expired_tip, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    LogUtil.i(TAG, "前台服务中，不能退出登录");
                    e.printStackTrace();
                }
                break;
            }
            case "MSG_TYPE_CLOSE_FOREGROUND_SERVER": {
                LogUtil.i(TAG, "关闭前台服务");
                GlobalTaskService service = GlobalTaskBroadcast.INSTANCE.getService();
                if (service != null) {
                    service.closeService();
                }
                AppUtil.allExit(true);
                break;
            }
            case "MST_TYPE_UPLOAD_DATA_TO_STRAVA_GOOGLE_FIT": {
                LogUtil.i(TAG, "夜间上传数据到Strava、Google Fit");
                AppUtil.uploadDataToStravaGoogleFit();
                break;
            }
            case "MSG_TYPE_GOOGLE_EXPERIENCE": {
                LogUtil.i(TAG, "谷歌商店评分");
                try {
                    doGoogleExperience();
                } catch (Exception e) {
                    LogUtil.i(TAG, "谷歌商店评分异常");
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Asks whether the user enjoys the app: yes leads to the store rating, no to a feedback
     * e-mail. Either final answer marks the experience as done.
     */
    private void doGoogleExperience() {
        if (UIManager.INSTANCE.currentUI == null || UIManager.INSTANCE.currentUI.getContext() == null)
            return;
        pvSPCall.setLastExperienceTime(System.currentTimeMillis());
        DialogUtil.showChooseGrayGoogleDialog(UIManager.INSTANCE.currentUI.getContext(), GlobalApplication.getContext().getString(R.string.s_star_enjoy_zetime), GlobalApplication.getContext().getString(R.string.s_star_enjoy_btn_yes),
                GlobalApplication.getContext().getString(R.string.s_star_enjoy_btn_not), new DialogUtil.DialogOkCallBack() {
                    @Override
                    public void onClickOK() {
                        DialogUtil.closeDialog();
                        DialogUtil.showChooseGrayGoogleDialog(UIManager.INSTANCE.currentUI.getContext(), GlobalApplication.getContext().getString(R.string.s_star_about_content), GlobalApplication.getContext().getString(R.string.s_star_btn_ok),
                                GlobalApplication.getContext().getString(R.string.s_star_btn_no), new DialogUtil.DialogOkCallBack() {
                                    @Override
                                    public void onClickOK() {
                                        LogUtil.i(TAG, "准备进入商店评分...");
                                        pvSPCall.setIsAlreadyExperience(true);
                                        Uri uri = Uri.parse("market://details?id=" + UIManager.INSTANCE.currentUI.getContext().getPackageName());
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                        }
                                        try {
                                            UIManager.INSTANCE.currentUI.getContext().startActivity(goToMarket);
                                        } catch (Exception e) {
                                            UIManager.INSTANCE.currentUI.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + UIManager.INSTANCE.currentUI.getContext().getPackageName())));
                                        }
                                    }
                                }, new DialogUtil.DialogCancelCallBack() {
                                    @Override
                                    public void onClickCancel() {
                                        LogUtil.i(TAG, "不进入商店评分...");
                                    }
                                });
                    }
                }, new DialogUtil.DialogCancelCallBack() {
                    @Override
                    public void onClickCancel() {
                        DialogUtil.closeDialog();
                        DialogUtil.showChooseGrayGoogleDialog(UIManager.INSTANCE.currentUI.getContext(), GlobalApplication.getContext().getString(R.string.s_star_give_feedback_content), GlobalApplication.getContext().getString(R.string.s_star_btn_ok),
                                GlobalApplication.getContext().getString(R.string.s_star_btn_no), new DialogUtil.DialogOkCallBack() {
                                    @Override
                                    public void onClickOK() {
                                        LogUtil.i(TAG, "准备进入发送反馈邮件...");
                                        pvSPCall.setIsAlreadyExperience(true);
                                        try {
                                            String[] email = {"feedback@vendor.example"};
                                            Uri uri = Uri.parse("mailto:feedback@vendor.example");
                                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                            intent.putExtra(Intent.EXTRA_CC, email);
                                            intent.putExtra(Intent.EXTRA_SUBJECT, "Smartwatch Android APP - Feedbacks");
                                            intent.putExtra(Intent.EXTRA_TEXT, "");
                                            UIManager.INSTANCE.currentUI.getContext().startActivity(Intent.createChooser(intent, ""));
                                        } catch (Exception e) {
                                            Toast.makeText(UIManager.INSTANCE.currentUI.getContext(), R.string.s_failed, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, new DialogUtil.DialogCancelCallBack() {
                                    @Override
                                    public void onClickCancel() {
                                        LogUtil.i(TAG, "不发送反馈邮件...");
                                    }
                                });
                    }
                });
    }
}
