/*
 * Lets the user pick a body weight on two wheels: one for the number and one for the kg/lbs unit.
 * Kilogram and pound values are kept in step as either wheel moves. initData reads the UserInfo
 * from the bundle, builds the option lists, and positions the wheels from a saved "kg=lbs"
 * preference or else from userInfo.weight. The wheel listeners update userInfo.weight, startMetric
 * and startInch. The next button saves that pair under a per-account key, may clear the
 * distance-goal state, and passes userInfo on. goBack restores the entry values only when the
 * previous screen was MyProfileUI.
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

import java.util.ArrayList;
import java.util.List;

public class MyProfileWeightUI extends BaseUI {

    private final String TAG = MyProfileWeightUI.class.getSimpleName();

    @BindView(R.id.pll_profile_top_icon)
    ProfileLinearLayout pll_profile_top_icon;
    @BindView(R.id.pwv_profile_weight_value)
    ProfileWheelView pwv_profile_weight_value;
    @BindView(R.id.pwv_profile_weight_keg)
    ProfileWheelView pwv_profile_weight_keg;
    @BindView(R.id.tv_profile_weight_next)
    TextView tv_profile_weight_next;

    //初始化的用户数据
    private UserInfo userInfo;

    /**
     * 当前选中的公制体重(kg)
     */
    private int startMetric;
    /**
     * 当前选中的英制体重(lbs)
     */
    private int startInch;

    /**
     * 进入界面时的单位(公制/英制)
     */
    private int initUnit;
    /**
     * 进入界面时的体重
     */
    private int initWeight;

    private String accountId;

    /**
     * Inclusive bounds of the wheel lists: kg runs from 30 to 400 (371 entries) and lbs from 70 to
     * 882 (813 entries). A value's wheel index is value minus the low bound.
     */
    private final int UNIT_KG_LOW = 30;
    private final int UNIT_KG_HEIGHT = 400;
    private final int UNIT_LBS_LOW = 70;
    private final int UNIT_LBS_HEIGHT = 882;

    /**
     * These lists are built once in initSelectList and reused by later initData calls, since each
     * is only filled while it is still null.
     */
    private List<String> kgValueList;//kg的列表
    private List<String> lbsValueList;//lbs的列表
    private List<String> keyList;//kg/lbs列表

    public MyProfileWeightUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_WEIGHT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile_weight, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Without a bundle carrying USER_INFO nothing is set up, and the wheels keep whatever data
        // they already had.
        if (bundle != null) {
            userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
            if (userInfo!=null){
                // A non-empty isRegister changes the title and takes the account ID from pvSpCall.
                // Otherwise the ID is email + "_" + lastName.
                if (!TextUtils.isEmpty(userInfo.isRegister)){
                    TitleManager.INSTANCE.getTopText().setText(R.string.s_my_profile_capital);
                    TitleManager.INSTANCE.setTopTextSize();
                    // accountId forms the preference key "profile_ui_weight_" + accountId, which
                    // initProfileWeightView reads and onClick writes, so it must be set before
                    // initProfileWeightView runs.
                    accountId = pvSpCall.getAccountID();
                }else {
                    accountId = userInfo.email+"_"+userInfo.lastName;
                }
                LogUtil.e(TAG, "initData-accountId:" + accountId);
                // The button reads OK when returning to MyProfileUI and Next when continuing to
                // MyProfileHeightUI, matching the target chosen in onClick.
                tv_profile_weight_next.setText(context.getString(checkLastUIIsMyProfileUI() ? R.string.s_ok_capital : R.string.s_next_capital));
                startMetric = 0;
                startInch = 0;
                // initSelectList must run first because initProfileWeightView passes these lists
                // to setData.
                initSelectList();
                initProfileWeightView();

                // selectPos is raised to at least 4 before it reaches the top icon layout, so 2
                // becomes 4 and 6 stays 6.
                if (userInfo.selectPos < 4) {
                    userInfo.selectPos = 4;
                }
                pll_profile_top_icon.isAlreadyClick(bundle, userInfo.selectPos);
                pll_profile_top_icon.setVisibility(checkLastUIIsMyProfileUI() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 给select设置列表
     */
    private void initSelectList() {
        //KG/LBS
        if (keyList == null) {
            keyList = new ArrayList<>();
            keyList.add(GlobalApplication.getContext().getString(R.string.s_kg));
            keyList.add(GlobalApplication.getContext().getString(R.string.s_lbs));
        }
        //初始化kg的列表
        if (kgValueList == null) {
            kgValueList = new ArrayList<String>();
            for (int i = UNIT_KG_LOW; i <= UNIT_KG_HEIGHT; i++) {
                kgValueList.add(String.valueOf(i));
            }
        }

        //初始化lbs的列表
        if (lbsValueList == null) {
            lbsValueList = new ArrayList<String>();
            for (int i = UNIT_LBS_LOW; i <= UNIT_LBS_HEIGHT; i++) {
                lbsValueList.add(String.valueOf(i));
            }
        }
    }

    private void initProfileWeightView() {

        // A unit of -1 is treated as 0 (kg). A weight of zero or less is replaced by
        // DEFAULT_WEIGHT / 10, using integer division.
        userInfo.unit = userInfo.unit == -1 ? 0 : userInfo.unit;
        userInfo.weight = userInfo.weight <= 0 ? SPDefaultCommonValue.DEFAULT_WEIGHT / 10 : userInfo.weight;

        // The entry values are captured after the defaults are applied. goBack uses them to undo
        // edits, and resetDistanceGoalAchievement uses them to detect a unit change.
        initUnit = userInfo.unit;
        initWeight = userInfo.weight;

        if (PublicVar.INSTANCE.getLanguage().equals("zh")) {
            pwv_profile_weight_keg.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize_Chinese));
        } else {
            pwv_profile_weight_keg.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize_Default));
        }

        // 保存格式为 "公制=英制"
        String weightStr = (String) pvSpCall.getSPValue("profile_ui_weight_" + accountId, 1);

        float weightInch;
        float weightMetric;
        // When a saved pair exists, both values come from it. The part before '=' is parsed as an
        // integer and the part after as a float, so "65=143" gives 65 and 143.0. Otherwise pounds
        // are converted from userInfo.weight.
        if (!TextUtils.isEmpty(weightStr)) {
            weightInch = Float.valueOf(weightStr.split("=")[1]);
            weightMetric = Integer.valueOf(weightStr.split("=")[0]);
        } else {
            weightInch = HeightWeightUtil.INSTANCE.weightMetricToInch(userInfo.weight, true);
            weightMetric = userInfo.weight;

            LogUtil.e(TAG, "initProfileWeightView--weightInch:" + weightInch + ",startInch:" + startInch);
        }

        // Values are rounded and then raised to the lower bounds of 70 lbs and 30 kg, so 65.4 lbs
        // becomes 70. No upper clamp is applied here.
        int iWeightIch = Math.round(weightInch);
        if (iWeightIch <= 70) {
            iWeightIch = 70;
        }
        int iWeightMetric = Math.round(weightMetric);
        if (iWeightMetric <= 30) {
            iWeightMetric = 30;
        }


        // In kg mode the index comes from userInfo.weight clamped to 30..400 minus 30, so 72 gives
        // index 42. In lbs mode it is iWeightIch - 70, so 159 gives 89.
        if (userInfo.unit == 0) {
            pwv_profile_weight_value.setData(kgValueList, Math.max(30, Math.min(400, userInfo.weight)) - 30);
        } else {
            pwv_profile_weight_value.setData(lbsValueList, iWeightIch - 70);
        }
        // These are seeded so that pressing next without touching a wheel still saves the pair
        // that is shown.
        startInch = iWeightIch;
        startMetric = iWeightMetric;
        LogUtil.e(TAG, "initProfileWeightView--startMetric2:" + startMetric + ",startInch:" + startInch);


        // The unit wheel index equals userInfo.unit: 0 selects kg and 1 selects lbs, following
        // keyList order.
        pwv_profile_weight_keg.setData(keyList, userInfo.unit);
    }


    @Override
    public void setOnClickListener() {
        tv_profile_weight_next.setOnClickListener(this);
        pwv_profile_weight_value.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView profileWheelView, Object data, int position) {
                // In kg mode the selected text is the new weight. Pounds are recomputed only when
                // the kg value actually changed, then rounded and clamped to 70..882.
                if (userInfo.unit == 0) {
                    userInfo.weight = Integer.valueOf(String.valueOf(data));
                    if (startMetric != userInfo.weight) {
                        startMetric = userInfo.weight;
                        int iWeightIch = Math.round(HeightWeightUtil.INSTANCE.weightMetricToInch(startMetric, true));
                        if (iWeightIch < 70) {
                            iWeightIch = 70;
                        } else if (iWeightIch > 882) {
                            iWeightIch = 882;
                        }
                        startInch = iWeightIch;
                    }
                } else {
                    // In lbs mode the pound value is converted to kg, rounded, clamped to 30..400,
                    // and stored in both userInfo.weight and startMetric.
                    startInch = Integer.valueOf(String.valueOf(data));
                    float weightInch = HeightWeightUtil.INSTANCE.weightInchToMetric(startInch, true);
                    int kg = Math.round(weightInch);
                    if (kg < 30) {
                        kg = 30;
                    } else if (kg > 400) {
                        kg = 400;
                    }
                    userInfo.weight = kg;
                    startMetric = kg;
                    LogUtil.e(TAG, "setOnClickListener--data:" + data + "weightInch:" + weightInch + ",userInfo.weight:" + userInfo.weight + "startInch:" + startInch + ",startMetric:" + startMetric);
                }
            }
        });
        pwv_profile_weight_keg.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView profileWheelView, Object data, int position) {
                // The unit wheel's position becomes userInfo.unit directly. The value wheel is
                // then refilled with the matching list at the current kg weight or at startInch,
                // so switching units shows the converted equivalent.
                userInfo.unit = position;
                if (userInfo.unit == 0) {
                    pwv_profile_weight_value.setData(kgValueList, Math.max(30, Math.min(400, userInfo.weight)) - 30);
                } else {
                    pwv_profile_weight_value.setData(lbsValueList, startInch - 70);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_weight_next:
                LogUtil.e(TAG, "setOnClickListener--已保存");
                // The pair is saved as startMetric + "=" + startInch, for example "72=159", which
                // is the format initProfileWeightView splits on '='.
                pvSpCall.setSPValue("profile_ui_weight_" + accountId, startMetric + "=" + startInch);
                resetDistanceGoalAchievement();
                initBundle();
                UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileHeightUI.class, bundle, false);
                break;
        }
    }

    @Override
    public void goBack() {
        // Edits are undone only when returning to MyProfileUI. In the step-by-step flow they stay
        // in userInfo, which goes back to MyProfileBirthdayUI.
        if (checkLastUIIsMyProfileUI()) {
            userInfo.unit = initUnit;
            userInfo.weight = initWeight;
        }
        initBundle();
        UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileBirthdayUI.class, bundle, false);
    }

    /**
     * Reuses the existing bundle, creating one if it is missing, and stores the same userInfo
     * object under USER_INFO.
     */
    private void initBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtil.i(TAG,userInfo.toString());
        bundle.putSerializable("USER_INFO", userInfo);
    }

    /**
     * 判断上一个ui是否是myProfileUI
     *
     * @return
     */
    private boolean checkLastUIIsMyProfileUI() {
        return UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName());
    }

    /**
     * 如果单位由kg改为lbs，重新设置距离目标达成的状态
     */
    private void resetDistanceGoalAchievement() {
        // This only runs when the unit left 0 (kg). It takes today's first sport record, converts
        // its distance with meterToMile, and clears the distance-goal achievement if that is below
        // the goal. With no records the distance stays 0.
        if (initUnit != userInfo.unit && initUnit == 0) {
            try {
                String date = TimeUtil.timeStampToString(System.currentTimeMillis(), 2);
                List<SportDB> sportDBList = pvDbCall.getSportAndSportCache(date, date);
                float distance = 0;
                if (sportDBList != null && sportDBList.size() > 0)
                    distance = UnitUtil.meterToMile(sportDBList.get(0).getDistance());
                if (distance < pvSpCall.getDistanceGoal()) {
                    LogUtil.i(TAG, "切换单位，重新设置距离的目标达成");
                    pvSpCall.setGoalAchievementDistance("");
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so saving and navigation continue even if
                // the lookup fails.
                e.printStackTrace();
            }
        }
    }
}
