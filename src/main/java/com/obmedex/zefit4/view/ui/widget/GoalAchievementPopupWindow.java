/*
 * A full-screen popup announcing a reached goal: it shows a value, a unit chosen from the goal
 * type, and an optional new-record label. The constructor inflates the layout, binds its views
 * through ButterKnife and fills them in init. Only after that does it configure the window size,
 * focus, animation and translucent background. The close button dismisses the window and then
 * calls the caller's callback.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.R;

public class GoalAchievementPopupWindow extends PopupWindow {
    /**
     * Goal types accepted by the constructor; each selects the unit label shown next to the value.
     */
    public static final int TYPE_STEP = 0;
    public static final int TYPE_DISTANCE = 1;
    public static final int TYPE_CALORIES = 2;
    public static final int TYPE_SPORT_TIME = 3;
    public static final int TYPE_SLEEP = 4;

    private View mMenuView;
    private Context context;

    @BindView(R.id.rl_goal_achievement_window)
    RelativeLayout rl_goal_achievement_window;
    @BindView(R.id.tv_goal_achievement_new_record)
    TextView tv_goal_achievement_new_record;
    @BindView(R.id.tv_goal_achievement_value)
    TextView tv_goal_achievement_value;
    @BindView(R.id.tv_goal_achievement_unit)
    TextView tv_goal_achievement_unit;
    @BindView(R.id.iv_goal_achievement_close)
    ImageView iv_goal_achievement_close;

    public GoalAchievementPopupWindow(Context context, String value, int type, boolean isNewRecord, GoalAchievementCallBack callBack) {
        super(context);
        this.context = context;
        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //指定弹出窗体的布局
        mMenuView = inflater.inflate(R.layout.custom_goal_achievement, null);

        // Binding fills the annotated view fields, so it has to precede init, which uses them.
        ButterKnife.bind(this, mMenuView);

        init(value, type, isNewRecord, callBack);


        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x95000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    private void init(String value, int type, boolean isNewRecord, GoalAchievementCallBack callBack) {

        // The callback is captured here and called on close with no null check, so callers must
        // pass one.
        iv_goal_achievement_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the callback runs after the window is gone.
                dismiss();
                callBack.onFinish();
            }
        });

        // Stays empty for a type outside the five constants, leaving the unit label blank.
        String unit = "";
        switch (type) {
            case TYPE_CALORIES:
                unit = context.getString(R.string.s_kcal_capital);
                break;
            case TYPE_DISTANCE:
                // A stored unit setting of 0 selects kilometres; any other value selects miles.
                if (PSP.INSTANCE.getUnit() == 0) {
                    unit = context.getString(R.string.s_km_capital);
                } else {
                    unit = context.getString(R.string.s_miles_capital);
                }
                break;
            case TYPE_SLEEP:
                unit = context.getString(R.string.s_hours_capital);
                break;
            case TYPE_SPORT_TIME:
                unit = context.getString(R.string.s_min_capital);
                break;
            case TYPE_STEP:
                // The steps label is upper-cased here; the other units are used as their string
                // resources give them.
                unit = context.getString(R.string.s_steps).toUpperCase();
                break;
        }
        tv_goal_achievement_value.setText(value);
        tv_goal_achievement_unit.setText(unit);
        // When the flag is false, the new-record label is removed from layout, not just made
        // invisible.
        tv_goal_achievement_new_record.setVisibility(isNewRecord ? View.VISIBLE : View.GONE);
    }

    public interface GoalAchievementCallBack {
        void onFinish();
    }

}
