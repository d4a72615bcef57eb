/*
 * The single activity that hosts the app's screens. It sets up the title, UI and bottom managers
 * with itself, starts GlobalTaskService and handles the notification-permission prompt. After that
 * it forwards new intents, activity results, touches, the back key and permission results to the
 * screen UIManager holds as current. Its resources are reset to the default configuration on every
 * access, so text ignores the system font scale.
 */
package com.obmedex.zefit4;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.BottomManager;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主Activity
 *
 */
public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = MainActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (UIManager.INSTANCE.currentUI != null) {
            UIManager.INSTANCE.currentUI.onNewIntent(intent);
        }
        super.onNewIntent(intent);
    }

    /**
     * 初始化各管理器并启动后台服务。
     */
    private void init() {
        // The managers exist before the service starts, since onStartCommand runs later on the
        // main thread and GlobalTaskLogic then switches screens through UIManager.
        TitleManager.INSTANCE.init(this);
        UIManager.INSTANCE.init(this);
        BottomManager.INSTANCE.init(this);
        startService(new Intent(this, GlobalTaskService.class));
        checkNotificationPermission();
    }

    private void checkNotificationPermission(){
        // A stored version marker decides between a first-run settings page and a plain permission
        // check.
        String zeTimeVersion = (String) PSP.INSTANCE.getSPValue("ZeTimeVersionMainActivity", 1);
        LogUtil.i(TAG, "zeTimeVersion : "+zeTimeVersion+"  currentVersion : 1.8.2");
        // String.compareTo compares character by character: a stored "1.8.2" equals the constant
        // and gives 0, so the check runs. An empty or missing marker takes the first-run branch.
        if(!TextUtils.isEmpty(zeTimeVersion) && zeTimeVersion.compareTo("1.8.2") >= 0){
            LogUtil.i(TAG, "非第一次，检查通知权限");
            DeviceUtil.checkNotificationPermission(this);
        } else {
            LogUtil.i(TAG, "第一次安装授权");
            // The marker is written before the page opens, so the next start takes the check
            // branch even if the user leaves without granting.
            PSP.INSTANCE.setSPValue("ZeTimeVersionMainActivity", "1.8.2");
            DeviceUtil.gotoNotificationPermissionPage(this);
        }
    }

    @Override
    protected void onStart() {
        LogUtil.i(TAG, TAG+" 执行 onStart()");
        // The current UI is notified before super; onStop does the same.
        UIManager.INSTANCE.notifyOnStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, TAG+" 执行 onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, TAG+" 执行 onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.i(TAG, TAG+" 执行 onStop()");
        UIManager.INSTANCE.notifyOnStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (UIManager.INSTANCE.currentUI != null) {
            UIManager.INSTANCE.currentUI.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a current UI its result alone decides; the activity's default handling is used only
        // when there is none.
        return UIManager.INSTANCE.currentUI != null ?
                UIManager.INSTANCE.currentUI.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        AppUtil.onlyMainActivityExit();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the current UI's goBack, and super is skipped, so the activity's default
        // back handling does not finish it.
        if (keyCode == KeyEvent.KEYCODE_BACK && UIManager.INSTANCE.currentUI != null) {
            UIManager.INSTANCE.currentUI.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // below, which pass them on to the current UI.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (UIManager.INSTANCE.currentUI != null) {
            UIManager.INSTANCE.currentUI.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (UIManager.INSTANCE.currentUI != null) {
            UIManager.INSTANCE.currentUI.onPermissionsDenied(requestCode, perms);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale makes getResources reset the configuration again.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() //还原字体大小
    {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults gives fontScale 1.0, and updateConfiguration applies it to the shared
        // Resources on each call, so every caller, the framework included, gets default-sized
        // text.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
