/*
 * Welcome screen that cycles four background images with matching tip strings every two seconds on
 * the main looper, and sends taps to the login or register screens. init inflates the layout and
 * binds the views, and initData starts the cycle. onPause stops it by removing the pending
 * callback and dropping the handler, so initData must run again to restart it.
 */
package com.obmedex.zefit4.view.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;

/**
 * 欢迎界面
 */

public class WelcomeUI extends BaseUI {

    private String TAG = WelcomeUI.class.getSimpleName();
    @BindView(R.id.tv_welcome_login)
    TextView tv_welcome_login;

    @BindView(R.id.tv_welcome_register)
    TextView tv_welcome_register;

    @BindView(R.id.tv_welcome_tip)
    TextView tv_welcome_tip;

    @BindView(R.id.ll_bg)
    RelativeLayout ll_bg;

    private int index;
    /**
     * Images and tips are paired by position, and both arrays need at least four entries because
     * the runnable indexes them modulo 4.
     */
    private int[] ids = {R.mipmap.welcome_01, R.mipmap.welcome_02, R.mipmap.welcome_03, R.mipmap.welcome_04};
    private int[] tips = {R.string.s_zetime_welcome_1, R.string.s_zetime_welcome_2, R.string.s_zetime_welcome_3, R.string.s_zetime_welcome_4};
    private int changeBackgroundTime = 2 * 1000;

    /**
     * Each run advances index before using it, so the first frame after initData shows entry 1,
     * then 2, 3, 0 and so on. It reposts itself only while handler is non-null. An
     * OutOfMemoryError while setting the image is caught before the repost, which ends the cycle.
     */
    private Runnable changeBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                ll_bg.setBackgroundResource(ids[++index % 4]);
                tv_welcome_tip.setText(tips[index % 4]);

                if (handler != null) {
                    handler.postDelayed(changeBackgroundRunnable, changeBackgroundTime);
                }
            }catch (OutOfMemoryError error){
                error.printStackTrace();
            }

        }
    };


    public WelcomeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "WELCOME";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_welcome, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        LogUtil.i(TAG, "准备进入主界面..." + pvSpCall.getAutoLogin());

        // onPause nulls the handler, so it is recreated here on the main looper, where the
        // runnable can update views.
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }

        index = 0;
        handler.post(changeBackgroundRunnable);
    }

    @Override
    public void setOnClickListener() {
        tv_welcome_login.setOnClickListener(this);
        tv_welcome_register.setOnClickListener(this);
        tv_welcome_tip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_welcome_login:
                LogUtil.i(TAG, "登录");
                UIManager.INSTANCE.changeUI(LoginUI.class, false);
                break;
            case R.id.tv_welcome_register:
                LogUtil.i(TAG, "注册");
                UIManager.INSTANCE.changeUI(RegisterUI.class, false);
                break;
            case R.id.tv_welcome_tip:
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Removing the callback drops the pending frame, and nulling the handler also stops a run
        // already in progress from reposting.
        if (handler != null) {
            handler.removeCallbacks(changeBackgroundRunnable);
        }
        handler = null;
    }

    @Override
    public void goBack() {
        DialogUtil.showDoubleExitSystem(context);
    }
}
