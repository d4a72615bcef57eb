/*
 * Row of six step icons (personal, area, gender, birthday, weight, height) that marks progress by
 * swapping each icon between selected and unselected drawables. Icons that have been reached can
 * be clicked to open the matching profile screen. iconList holds the icons in that order, and its
 * indexes are the positions shared by the drawable arrays, setItemClick and onClick. In profile
 * mode, isAlreadyClick stores the Bundle used for navigation through UIManager. In goal mode,
 * updateGoalSelectRecource swaps in five goal drawables and hides the height icon, and
 * setGoalImageGone can reduce the row to one icon, which also stops setItemClick from registering
 * listeners.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.profile.MyProfileBirthdayUI;
import com.obmedex.zefit4.view.ui.profile.MyProfileCountryUI;
import com.obmedex.zefit4.view.ui.profile.MyProfileGenderUI;
import com.obmedex.zefit4.view.ui.profile.MyProfileHeightUI;
import com.obmedex.zefit4.view.ui.profile.MyProfileNameUI;
import com.obmedex.zefit4.view.ui.profile.MyProfileWeightUI;

import java.util.ArrayList;
import java.util.List;

public class ProfileLinearLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ProfileLinearLayout.class.getSimpleName();

    private int[] iconProfileSelectArray = {
            R.mipmap.person_sel, R.mipmap.country_sel, R.mipmap.gender_sel, R.mipmap.birthday_sel,
            R.mipmap.weight_sel, R.mipmap.height_sel
    };
    private int selectPos;
    /**
     * Index 0 is the same drawable in both profile arrays, so the personal icon looks the same
     * whether selected or not.
     */
    private int[] iconProfileUnSelectArray = {
            R.mipmap.person_sel, R.mipmap.country, R.mipmap.gender, R.mipmap.birthday,
            R.mipmap.weight, R.mipmap.height
    };
    /*定义goal部分的*/
    private int[] iconGoalSelectArray = {
            R.mipmap.activity_step, R.mipmap.activity_distance, R.mipmap.activity_calories, R.mipmap.activity_sport_time,
            R.mipmap.activity_sleep
    };
    /**
     * The goal arrays hold five entries, one fewer than iconList, so setPosition never repaints
     * the height icon in goal mode. Index 0 is the same drawable in both goal arrays.
     */
    private int[] iconGoalUnSelectedArray = {
            R.mipmap.activity_step, R.mipmap.activity_distance_unsel,
            R.mipmap.activity_calories_unsel, R.mipmap.activity_sport_time_unsel,
            R.mipmap.activity_sleep_unsel
    };

    private List<ImageView> iconList;

    /**
     * -1 means all icons are shown. Any other value is the single visible index set by
     * setGoalImageGone, and while it is set, setItemClick does nothing.
     */
    private int showPosition;
    private ImageView iv_profile_personal_top_icon;
    private ImageView iv_profile_area_top_icon;
    private ImageView iv_profile_gender_top_icon;
    private ImageView iv_profile_birth_top_icon;
    private ImageView iv_profile_weight_top_icon;
    private ImageView iv_profile_height_top_icon;
    /**
     * Set only by isAlreadyClick. While it is null, icon clicks skip navigation and only notify
     * the listener.
     */
    private Bundle bundle;
    private OnLayoutItemClickListener layoutItemClickListener;
    private Context context;

    public ProfileLinearLayout(Context context) {
        this(context, null);
    }

    public ProfileLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    private void initView() {
        View.inflate(context, R.layout.wg_profile_top_icon, this);

        iv_profile_personal_top_icon = (ImageView) findViewById(R.id.iv_profile_personal_top_icon);
        iv_profile_area_top_icon = (ImageView) findViewById(R.id.iv_profile_area_top_icon);
        iv_profile_gender_top_icon = (ImageView) findViewById(R.id.iv_profile_gender_top_icon);
        iv_profile_birth_top_icon = (ImageView) findViewById(R.id.iv_profile_birth_top_icon);
        iv_profile_weight_top_icon = (ImageView) findViewById(R.id.iv_profile_weight_top_icon);
        iv_profile_height_top_icon = (ImageView) findViewById(R.id.iv_profile_height_top_icon);

        if (iconList == null) {
            iconList = new ArrayList<>();
        }
        // The order of these adds defines positions 0 to 5 as used by the drawable arrays,
        // setItemClick and onClick.
        iconList.clear();
        iconList.add(iv_profile_personal_top_icon);
        iconList.add(iv_profile_area_top_icon);
        iconList.add(iv_profile_gender_top_icon);
        iconList.add(iv_profile_birth_top_icon);
        iconList.add(iv_profile_weight_top_icon);
        iconList.add(iv_profile_height_top_icon);
        selectPos = 0;
        showPosition = -1;
    }

    //监听
    public void isAlreadyClick(Bundle bundle, int position) {
        this.bundle = bundle;
        // Enables clicks on icons 0 to position before repainting them with the profile drawables.
        setItemClick(position);
        setPosition(position, iconProfileSelectArray, iconProfileUnSelectArray);
    }

    //图片状态选择的方法
    public void setPosition(int mSelectPos, int[] selectArray, int[] unSelectedArray) {
        // Positions past the last drawable are clamped; for example, 7 becomes 5 with the profile
        // arrays or 4 with the goal arrays.
        if (mSelectPos > selectArray.length - 1) {
            mSelectPos = selectArray.length - 1;
        }

        // Icons 0 to mSelectPos get selected drawables, and icons after mSelectPos get unselected
        // ones. For example, position 2 marks personal, area and gender as selected and birthday,
        // weight and height as unselected. A negative position makes every icon unselected.
        for (int i = 0; i < mSelectPos + 1; i++) {
            ImageView imageView = iconList.get(i);
            imageView.setImageResource(selectArray[i]);
        }
        for (int i = unSelectedArray.length - 1; i > mSelectPos; i--) {
            ImageView imageView = iconList.get(i);
            imageView.setImageResource(unSelectedArray[i]);
        }
        selectPos = mSelectPos;
    }


    //图标点击事件
    public void setItemClick(int position) {
        if (showPosition != -1) {
            return;
        }
        // The cases fall through, so position n registers this listener on icons 0 to n. Position
        // 0, or any value outside 1 to 5, registers none. Listeners are never removed here, so an
        // icon stays clickable once enabled.
        switch (position) {
            case 5:
                iv_profile_height_top_icon.setOnClickListener(this);
            case 4:
                iv_profile_weight_top_icon.setOnClickListener(this);
            case 3:
                iv_profile_birth_top_icon.setOnClickListener(this);
            case 2:
                iv_profile_gender_top_icon.setOnClickListener(this);
            case 1:
                iv_profile_area_top_icon.setOnClickListener(this);
                iv_profile_personal_top_icon.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case keeps position 0.
        int position = 0;
        switch (v.getId()) {
            case R.id.iv_profile_personal_top_icon:
                position = 0;
                break;
            case R.id.iv_profile_area_top_icon:
                position = 1;
                break;
            case R.id.iv_profile_gender_top_icon:
                position = 2;
                break;
            case R.id.iv_profile_birth_top_icon:
                position = 3;
                break;
            case R.id.iv_profile_weight_top_icon:
                position = 4;
                break;
            case R.id.iv_profile_height_top_icon:
                position = 5;
                break;
        }
        // Navigation runs before the listener callback.
        switchChangeUI(position);
        if (layoutItemClickListener != null) {
            layoutItemClickListener.onLayoutItemClick(position);
        }

    }

    private void switchChangeUI(int position) {
        if (bundle != null) {
            switch (position) {
                case 0:
                    UIManager.INSTANCE.changeUI(MyProfileNameUI.class, bundle, false);
                    break;
                case 1:
                    UIManager.INSTANCE.changeUI(MyProfileCountryUI.class, bundle, false);
                    break;
                case 2:
                    UIManager.INSTANCE.changeUI(MyProfileGenderUI.class, bundle, false);
                    break;
                case 3:
                    UIManager.INSTANCE.changeUI(MyProfileBirthdayUI.class, bundle, false);
                    break;
                case 4:
                    UIManager.INSTANCE.changeUI(MyProfileWeightUI.class, bundle, false);
                    break;
                case 5:
                    UIManager.INSTANCE.changeUI(MyProfileHeightUI.class, bundle, false);
                    break;
            }
        }
    }

    /**
     * With isGone true, only the icon at position stays visible and the others are hidden. With
     * false, all icons are shown again, including a height icon that updateGoalSelectRecource hid.
     * Passing true with -1 behaves like false.
     */
    public void setGoalImageGone(boolean isGone, int position) {
        if (!isGone) {
            showPosition = -1;
        } else {
            showPosition = position;
        }
        for (int i = 0; i < iconList.size(); i++) {
            if (showPosition == -1) {
                iconList.get(i).setVisibility(VISIBLE);

            } else {
                if (position == i) {
                    iconList.get(position).setVisibility(VISIBLE);

                } else {
                    iconList.get(i).setVisibility(GONE);
                }

            }

        }


    }

    /**
     * Hides the height icon, which the five-entry goal arrays never repaint. It then enables
     * clicks and paints the goal drawables up to position.
     */
    public void updateGoalSelectRecource(int position) {
        iv_profile_height_top_icon.setVisibility(GONE);
        setItemClick(position);
        setPosition(position, iconGoalSelectArray, iconGoalUnSelectedArray);
    }

    public void setOnLayoutItemClickListener(OnLayoutItemClickListener layoutItemClickListener) {
        this.layoutItemClickListener = layoutItemClickListener;
    }

    public interface OnLayoutItemClickListener {
        void onLayoutItemClick(int position);
    }
}
