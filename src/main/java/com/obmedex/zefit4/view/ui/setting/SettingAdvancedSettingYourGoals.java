/*
 * Shows the set-your-goals page and, when its next text is tapped, returns to the goal setting
 * screen.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.goal.GoalSettingUI;

public class SettingAdvancedSettingYourGoals extends BaseUI {

    @BindView(R.id.tv_setting_advanced_setting_next)
    TextView tv_setting_advanced_setting_next;


    public SettingAdvancedSettingYourGoals(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_YOUR_GOALS";
    }

    @Override
    public void init() {
        // The layout is inflated without a parent and the annotated TextView is bound from it.
        // setOnClickListener uses that field, so init must run before it.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_set_your_goals, null);
        ButterKnife.bind(this, middle);
    }


    @Override
    public void setOnClickListener() {
        tv_setting_advanced_setting_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // The next button and the back key take the same path through goBack.
        if (i == R.id.tv_setting_advanced_setting_next) {
            goBack();

        }
    }

    /**
     * the tap when the back key is pressed
     */
    @Override
    public void goBack() {
        // The title bar's centre layout is made visible again on the way out.
        UIManager.INSTANCE.changeUI(GoalSettingUI.class);
        TitleManager.INSTANCE.getCenterLayout().setVisibility(View.VISIBLE);
    }



}
