/*
 * Shows the gender step of the profile flow as two tappable rows. Each tap writes 0 (man) or 1
 * (woman) into the UserInfo from the bundle and redraws both icons. Next passes UserInfo on to
 * birthday, or back to MyProfileUI when opened from there. Back returns to country, or to
 * MyProfileUI with the entry gender restored.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SPDefaultCommonValue;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;

public class MyProfileGenderUI extends BaseUI {

    @BindView(R.id.rl_profile_gender_man)
    RelativeLayout rl_profile_gender_man;
    @BindView(R.id.iv_profile_gender_man)
    ImageView iv_profile_gender_man;
    @BindView(R.id.rl_profile_gender_women)
    RelativeLayout rl_profile_gender_women;
    @BindView(R.id.iv_profile_gender_women)
    ImageView iv_profile_gender_women;
    @BindView(R.id.tv_profile_gender_next)
    TextView tv_profile_gender_next;
    @BindView(R.id.pll_profile_top_icon)
    ProfileLinearLayout pll_profile_top_icon;
    private UserInfo userInfo;
    private String TAG = MyProfileGenderUI.class.getSimpleName();
    /**
     * Gender held at entry, restored by goBack when the screen was opened from MyProfileUI.
     */
    private int initGender;

    public MyProfileGenderUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_GENDER";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile_gender, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // With no bundle or no UserInfo the rows show no selection and the top icons are not
        // updated.
        if (bundle == null) {
            return;
        }
        userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.isRegister)) {
            TitleManager.INSTANCE.getTopText().setText(R.string.s_my_profile_capital);
            TitleManager.INSTANCE.setTopTextSize();
        }
        tv_profile_gender_next.setText(context.getString(checkLastUIIsMyProfileUI() ? R.string.s_ok_capital : R.string.s_next_capital));
        // A negative gender counts as unset and takes the default, which is also what goBack
        // restores.
        userInfo.gender = userInfo.gender < 0 ? SPDefaultCommonValue.DEFAULT_GENDER : userInfo.gender;
        initGender = userInfo.gender;
        setGenderImage();
        // Marks this as step 2 at least, keeping any later step already reached so the top icons
        // keep later progress.
        userInfo.selectPos = Math.max(2, userInfo.selectPos);
        pll_profile_top_icon.isAlreadyClick(bundle, userInfo.selectPos);
        pll_profile_top_icon.setVisibility(checkLastUIIsMyProfileUI() ? View.GONE : View.VISIBLE);
    }

    private void setGenderImage() {
        // Only 0 selects the man icon; any other value, not only 1, shows the woman icon as
        // selected.
        iv_profile_gender_women.setImageResource(userInfo.gender == 0 ? R.mipmap.women_unselect : R.mipmap.women_selected);
        iv_profile_gender_man.setImageResource(userInfo.gender == 0 ? R.mipmap.man_selected : R.mipmap.man_unselect);
    }

    @Override
    public void setOnClickListener() {
        rl_profile_gender_women.setOnClickListener(this);
        rl_profile_gender_man.setOnClickListener(this);
        tv_profile_gender_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_profile_gender_man:
                userInfo.gender = 0;
                setGenderImage();
                break;
            case R.id.rl_profile_gender_women:
                userInfo.gender = 1;
                setGenderImage();
                break;
            case R.id.tv_profile_gender_next:
                initBundle();
                // Opened from MyProfileUI, Next confirms and returns there; otherwise it goes on
                // to the birthday step.
                UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileBirthdayUI.class, bundle, false);
                break;
        }
    }

    @Override
    public void goBack() {
        // Opened from MyProfileUI, back undoes taps by restoring the entry gender; in the
        // first-time flow the current choice goes back to the country step.
        if (checkLastUIIsMyProfileUI()) {
            userInfo.gender = initGender;
        }
        initBundle();
        UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileCountryUI.class, bundle, false);
    }

    private boolean checkLastUIIsMyProfileUI() {
        return UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName());
    }

    /**
     * Creates a bundle only if none came in, and stores UserInfo under the key the next screen's
     * initData reads.
     */
    private void initBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtil.i(TAG, userInfo.toString());
        bundle.putSerializable("USER_INFO", userInfo);
    }
}
