/*
 * Lets the user pick a height on two wheels, one for the unit (centimetres or feet/inches) and one
 * for the value, and passes the edited UserInfo on to the next profile screen. initData reads
 * UserInfo from the bundle, sets up the title and the unit wheel, and then requests write-storage
 * permission. The value wheel is filled only in grantedWriteStorgeDetail, which also snapshots the
 * starting unit and height. The wheel listeners write straight into userInfo, and onClick and
 * goBack store it back in the bundle before changing screens; goBack restores the snapshot when
 * returning to MyProfileUI.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;
import cn.selnorex.sp.SPDefaultCommonValue;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.HeightWeightUtil;
import com.obmedex.zefit4.utils.UnitUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyProfileHeightUI extends BaseUI{

    private final String TAG=MyProfileHeightUI.class.getSimpleName();

    @BindView(R.id.pll_profile_top_icon)
    ProfileLinearLayout pll_profile_top_icon;
    @BindView(R.id.pwv_profile_height_value)
    ProfileWheelView pwv_profile_height_value;
    @BindView(R.id.pwv_profile_height_keg)
    ProfileWheelView pwv_profile_height_keg;
    @BindView(R.id.tv_profile_height_next)
    TextView tv_profile_height_next;

    private UserInfo userInfo;
    /**
     * True only after grantedWriteStorgeDetail has run, which is also when initUnit and initHeight
     * get their values, so goBack uses it to know the snapshot exists.
     */
    private boolean isHasPermission;
    /**
     * Snapshot taken in initProfileHeightView; goBack uses it to undo edits, and
     * resetDistanceGoalAchievement uses it to detect a unit change.
     */
    private int initUnit;
    private int initHeight;

    private List<String> keyList;
    private List<String> cmValueList;
    private List<String> fitValueList;

    /**
     * The cm wheel spans 80 to 244 inclusive (165 entries), so a height h sits at index h-80; for
     * example, 170 is at index 90.
     */
    private final int UNIT_CM_LOW = 80;
    private final int UNIT_CM_HEIGHT = UNIT_CM_LOW+164;
    private final int UNIT_FIT_LOW = 3;
    /**
     * Only UNIT_FIT_HEIGHT is read, and only as the last feet row (8-1 = 7).
     */
    private final int UNIT_FIT_HEIGHT = UNIT_FIT_LOW+5;


    public MyProfileHeightUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_HEIGHT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile_height, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {

        // Reset on every entry, so goBack will not restore a stale snapshot if permission never
        // arrives this time.
        isHasPermission = false;

        if(null==bundle)
            return;

        userInfo = (UserInfo) bundle.getSerializable("USER_INFO");

        if (userInfo != null) {

            if(!TextUtils.isEmpty(userInfo.isRegister)){
                TitleManager.INSTANCE.getTopText().setText(R.string.s_my_profile_capital);
                TitleManager.INSTANCE.setTopTextSize();
            }

            // The button reads OK when editing from MyProfileUI and NEXT in the step-by-step flow,
            // matching where onClick navigates.
            tv_profile_height_next.setText(context.getString(UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName()) ? R.string.s_ok_capital : R.string.s_next_capital));

            initKey();

            //容错，最小为5
            userInfo.selectPos = userInfo.selectPos < 5 ? 5 : userInfo.selectPos;

            pll_profile_top_icon.isAlreadyClick(bundle, userInfo.selectPos);

            pll_profile_top_icon.setVisibility(checkLastUIIsMyProfileUI()?View.GONE:View.VISIBLE);
        }else{
            return;
        }

        grantedPermissionType = 0;

        openPermissionWriteStorge();

    }

    private void startShow(){
        initSelectList();
        initProfileHeightView();
    }

    /**
     * The order matters: index 0 is cm and index 1 is ft/in, the same values userInfo.unit holds,
     * so the unit wheel's position doubles as the unit. The list is built only once.
     */
    private void initKey(){
        if(keyList == null){
            keyList = new ArrayList<>();
            keyList.add(context.getString(R.string.s_cm));
            keyList.add(context.getString(R.string.s_ft_in));
        }
        pwv_profile_height_keg.setData(keyList,userInfo.unit);
    }

    private void initSelectList(){
        if(cmValueList == null){
            cmValueList = new ArrayList<>();
            for (int i=UNIT_CM_LOW;i<=UNIT_CM_HEIGHT;i++){
                cmValueList.add(String.valueOf(i));
            }
        }

        if(fitValueList == null){
            fitValueList = new ArrayList<>();
            // The first row starts at 2'8"; after it WGYIn drops to 0, so rows 3 to 7 run through
            // 0 to 11. That gives 4 + 5*12 = 64 labels, from 2'8" to 7'11".
            int WGYFeet = 2;
            int WGYIn = 8;
            for (int i = WGYFeet;i<=UNIT_FIT_HEIGHT-1;i++){
                for (int j=WGYIn;j<12;j++){
                    StringBuilder selString = new StringBuilder();
                    selString.append(i);
                    selString.append("'");
                    selString.append(j);
                    selString.append("\"");
                    fitValueList.add(selString.toString());
                }
                WGYIn = 0;
            }
        }
    }

    private void initProfileHeightView(){
        // A unit of -1 is treated as unset and becomes cm; a height of zero or less falls back to
        // the stored default divided by 10.
        userInfo.unit = userInfo.unit==-1?0:userInfo.unit;
        userInfo.height = userInfo.height<=0?SPDefaultCommonValue.DEFAULT_HEIGHT/10:userInfo.height;
        // The values are copied after the defaults are applied, so a restore in goBack keeps those
        // defaults.
        initUnit = userInfo.unit;
        initHeight = userInfo.height;
        pwv_profile_height_value.setItemAlign(0);
        pwv_profile_height_keg.setItemAlign(0);
        if(PublicVar.INSTANCE.getLanguage().equals("zh"))
            pwv_profile_height_keg.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize_Chinese));
        else
            pwv_profile_height_keg.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize_Default));
        if(userInfo.unit == 0){
            pwv_profile_height_value.setData(cmValueList,userInfo.height-UNIT_CM_LOW);
        }else{
            resetft();
        }

    }

    @Override
    public void setOnClickListener() {
        tv_profile_height_next.setOnClickListener(this);

        pwv_profile_height_value.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView parent, Object view, int position) {
                try{
                    // A ft/in label such as 5'7" becomes "5.7" for heightInchToMetric, and the
                    // result is truncated to whole cm; a cm label is parsed directly. On a parse
                    // failure the height is left unchanged and the error is only logged.
                    String inch = (String)view;

                    if(((String) view).contains("'")){
                        inch = ((String) view).replace("'", ".").replace("\"", "");
                        userInfo.height = (int) HeightWeightUtil.INSTANCE.heightInchToMetric(inch);
                    }else{
                        userInfo.height = Integer.valueOf(inch);
                    }
                    LogUtil.i(TAG, "163--inch : " + inch+", userInfo.height :"+userInfo.height);
                }catch (Exception e){
                    LogUtil.i(TAG, "163--可能是转换格式异常");
                    e.printStackTrace();
                }
            }
        });

        pwv_profile_height_keg.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView parent, Object view, int position) {
                try{
                    // The value wheel is rebuilt in the new unit from the current height, so the
                    // same height stays selected across the switch.
                    userInfo.unit = position;
                    if(userInfo.unit == 0){
                        pwv_profile_height_value.setData(cmValueList,userInfo.height-UNIT_CM_LOW);
                    }else{
                        resetft();
                    }

                }catch (Exception e){
                    LogUtil.i(TAG, "179--可能是转换格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the cm height to a feet.inches string and maps it to a fitValueList index of
     * 12*(feet-2)+inches-8, where -8 skips the missing 2'0" to 2'7". For example, "5.7" gives
     * 36+7-8 = 35, which is 5'7". The string must contain a dot, or split()[1] throws.
     */
    private void resetft(){
        String heightInch = HeightWeightUtil.INSTANCE.heightMetricToInch(userInfo.height);
        String heightInchInt = heightInch.split("\\.")[0];
        String heightInchDecimals = heightInch.split("\\.")[1];
        int index = 0;
        index = 12 * (Integer.parseInt(heightInchInt) -2) + Integer.parseInt(heightInchDecimals)-8;

        LogUtil.i(TAG, "189- heightInch: "+heightInch+",index: "+index);
        pwv_profile_height_value.setData(fitValueList,index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_height_next:

                // Runs before leaving the screen while initUnit still holds the starting unit. The
                // user then goes back to MyProfileUI if they came from it, and otherwise on to
                // MyProfileCompleteUI.
                resetDistanceGoalAchievement();

                initBundle();

                if(UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName()))
                    UIManager.INSTANCE.changeUI(MyProfileUI.class, bundle, false);
                else
                    UIManager.INSTANCE.changeUI(MyProfileCompleteUI.class, bundle, false);

                break;
        }
    }

    @Override
    public void goBack() {

        // When returning to MyProfileUI, edits are discarded; when stepping back to the weight
        // screen in the setup flow, the edited values are kept.
        if(checkLastUIIsMyProfileUI() && isHasPermission){
            userInfo.unit = initUnit;
            userInfo.height = initHeight;
        }

        initBundle();

        UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI()?MyProfileUI.class:MyProfileWeightUI.class, bundle, false);
    }

    /**
     * Writes under the same USER_INFO key that initData reads, so the next screen receives this
     * userInfo.
     */
    private void initBundle(){
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtil.i(TAG, userInfo.toString());
        bundle.putSerializable("USER_INFO", userInfo);
    }

    private boolean checkLastUIIsMyProfileUI(){
        return UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName());
    }

    /**
     * Acts only when the unit changed away from cm (initUnit 0). It takes today's first sport
     * record from the database, converts its distance with UnitUtil.meterToMile, and clears the
     * stored goal-achievement distance if that value is below the distance goal. With no record,
     * the distance stays 0.
     */
    private void resetDistanceGoalAchievement(){
        //  切换了   单位   才去看 是否需要   重置  目标 达成    里的   距离
        if(initUnit != userInfo.unit) {
            if (initUnit == 0) {
                try {
                    float distance = 0.0f;
                    String date = TimeUtil.timeStampToString(System.currentTimeMillis(), 2);
                    List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(date, date);
                    if (sportDBList != null && sportDBList.size() > 0) {
                        distance = UnitUtil.meterToMile(sportDBList.get(0).getDistance());
                    }
                    if (distance < pvSpCall.getDistanceGoal()) {
                        LogUtil.i(TAG, "切换单位，重新设置距离的目标达成");
                        pvSpCall.setGoalAchievementDistance("");
                    }
                } catch (Exception e) {
                    // Any failure is swallowed, so navigation in onClick still happens.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void grantedWriteStorgeDetail() {
        // HeightWeightUtil.init runs when the HeightUtil file is absent from the app's files
        // directory, and it runs before startShow because resetft and the value listener call
        // HeightWeightUtil conversions.
        File file = new File(GlobalApplication.getContext().getFilesDir()+"/HeightUtil");
        if(!file.exists()){
            HeightWeightUtil.INSTANCE.init();
        }

        startShow();

        isHasPermission = true;
    }
}
