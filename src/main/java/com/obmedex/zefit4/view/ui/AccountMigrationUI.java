/*
 * Entry screen for an app link: onCreate shows a layout, then getAppData stores the link's code
 * query value in shared preferences and logs whether a token exists. It then opens MainActivity,
 * closes itself and posts an account-migration event on the default EventBus.
 */
package com.obmedex.zefit4.view.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.MainActivity;
import com.obmedex.zefit4.R;

import org.greenrobot.eventbus.EventBus;

public class AccountMigrationUI extends AppCompatActivity {
    private String TAG = AccountMigrationUI.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_account_migration);

        getAppData();
    }

    /**
     * 获取AppLink传回来的数据,认证登录code
     */
    private void getAppData() {
        LogUtil.i(TAG, "------getAppData------");
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            // This block runs only when the launching intent carries a URI; without one, any
            // previously stored migration code is left unchanged.
            if (uri != null) {
                String code = uri.getQueryParameter("code");
                // A missing or empty code is stored as an empty string rather than null.
                PSP.INSTANCE.setSPValue("ACCOUNT_MIGRATION_CODE", (TextUtils.isEmpty(code)) ? "" : code);
                LogUtil.i(TAG, "调用传回来的数据code:" + code + "/query=" + uri.getQuery());
            }
            String token = PSP.INSTANCE.getToken();
            LogUtil.i(TAG, "token=" + (TextUtils.isEmpty(token) ? "" : "***"));
            if (TextUtils.isEmpty(token)) {
                LogUtil.e(TAG, "Token为空,未登录!");
            }
            // MainActivity is started whether or not a token exists; an empty token is only
            // logged.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_ACCOUNT_MIGRATION"));
        } catch (Exception e) {
        }
    }
}
