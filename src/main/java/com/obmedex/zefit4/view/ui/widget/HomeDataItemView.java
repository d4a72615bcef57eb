/*
 * Builds one tile of a home-screen data list by inflating a layout that holds three alternative
 * panels and showing just one of them: a heart-rate panel, or a normal panel with value, unit,
 * goal and progress bar. The constructor that is chosen picks the panel and stores the item type
 * as the view id. Later updates go through setMaxAndProgressValue or the heart-rate setters.
 * setGoal and setUnit turn the type into goal text, unit text and the progress-bar maximum, and
 * read the distance unit from PSP.INSTANCE.getUnit() each time they run. The edit panel's fields
 * are bound but only hidden here.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

public class HomeDataItemView extends LinearLayout {

    /**
     * Shared by all panels; the two data constructors set its image.
     */
    @BindView(R.id.iv_home_item_icon)
    ImageView iv_home_item_icon;

    // 正常显示字段
    @BindView(R.id.ll_home_item_normal)
    RelativeLayout ll_home_item_normal;

    @BindView(R.id.tv_home_item_name)
    TextView tv_home_item_name;

    @BindView(R.id.tv_home_item_value)
    TextView tv_home_item_value;

    @BindView(R.id.tv_home_item_unit)
    TextView tv_home_item_unit;

    @BindView(R.id.tv_home_item_goal)
    TextView tv_home_item_goal;

    /**
     * Its maximum comes from setGoal, so every progress value must be in the same scale, for
     * example meters for type 2.
     */
    @BindView(R.id.pb_home_item_progress)
    ProgressBar pb_home_item_progress;


    // 正在编辑显示字段
    @BindView(R.id.ll_home_item_edit)
    RelativeLayout ll_home_item_edit;

    @BindView(R.id.tv_home_item_edit_name)
    TextView tv_home_item_edit_name;

    @BindView(R.id.iv_home_item_editing)
    ImageView iv_home_item_editing;

    // 心率独有的显示字段
    @BindView(R.id.ll_home_item_heart)
    RelativeLayout ll_home_item_heart;

    @BindView(R.id.tv_home_item_heart_name)
    TextView tv_home_item_heart_name;

    @BindView(R.id.tv_home_item_heart_time)
    TextView tv_home_item_heart_time;

    @BindView(R.id.tv_home_item_heart_unit)
    TextView tv_home_item_heart_unit;

    @BindView(R.id.tv_home_item_heart_value)
    TextView tv_home_item_heart_value;

    private final String TAG = HomeDataItemView.class.getSimpleName();

    /**
     * These three constructors only inflate and bind; each panel keeps the visibility the layout
     * gives it until a caller changes it.
     */
    public HomeDataItemView(Context context) {
        super(context);
        init(context);
    }

    public HomeDataItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeDataItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 心率item
     *
     * @param type item类型
     */
    public HomeDataItemView(Context context, int hearRate, String time, int type,
                            View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // hearRate is shown as its decimal string; the goal, the unit helpers and the progress bar
        // are left alone because the normal panel is hidden.
        super(context);
        init(context);
        // View.getId() then returns the item type, so the shared click and long-click listeners
        // can tell the tiles apart.
        setId(type);
        setOnClickListener(clickListener);
        setOnLongClickListener(longClickListener);
        ll_home_item_normal.setVisibility(GONE);
        ll_home_item_edit.setVisibility(GONE);
        ll_home_item_heart.setVisibility(VISIBLE);
        iv_home_item_icon.setImageResource(R.mipmap.activity_heart_rate);
        tv_home_item_heart_name.setText(R.string.s_heart_rate_capital);
        tv_home_item_heart_time.setText(time);
        tv_home_item_heart_value.setText(String.valueOf(hearRate));
        tv_home_item_heart_unit.setText(context.getString(R.string.s_bpm_capital));
    }

    /**
     * 通用模块
     *
     * @param type     item类型
     * @param dataType 名称的字符串资源
     * @param color    进度条的drawable资源
     */
    public HomeDataItemView(Context context, int value, int goal, int type, int icon, int dataType, int color,
                            View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // icon and dataType are resource ids, and value is printed as a plain integer.
        super(context);
        init(context);
        setId(type);
        setOnClickListener(clickListener);
        setOnLongClickListener(longClickListener);
        ll_home_item_normal.setVisibility(VISIBLE);
        ll_home_item_edit.setVisibility(GONE);
        ll_home_item_heart.setVisibility(GONE);
        iv_home_item_icon.setImageResource(icon);
        tv_home_item_name.setText(dataType);
        tv_home_item_value.setText(value + "");
        // color is used as a drawable resource id, not as a color value.
        pb_home_item_progress.setProgressDrawable(context.getResources().getDrawable(color));
        // setGoal also sets the bar maximum, in the scale that the type's progress is reported in,
        // before the progress, which the bar clamps to the maximum in force.
        setGoal(type, goal);
        pb_home_item_progress.setProgress(value);
        // The unit beside the value is not the goal label: type 5 shows no unit next to the value,
        // while its goal is labeled in hours.
        setUnit(type);
    }

    /**
     * 初始化数据
     */
    private void init(Context context) {
        // inflate attaches the layout as children of this view, and ButterKnife.bind must come
        // after it because it finds each @BindView id among those children.
        View.inflate(context, R.layout.wg_home_data_item, this);
        ButterKnife.bind(this);
    }

    /**
     * 控制心率显示内容
     */
    public void setIsShowHeartValue(boolean isShowHeartValue) {
        // Only the time, value and unit are toggled; the heart-rate name stays visible.
        tv_home_item_heart_time.setVisibility(isShowHeartValue ? View.VISIBLE : View.GONE);
        tv_home_item_heart_value.setVisibility(isShowHeartValue ? View.VISIBLE : View.GONE);
        tv_home_item_heart_unit.setVisibility(isShowHeartValue ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置心率时间
     */
    public void setHeartTime(String heartTime) {
        // HomeDataItemView_ViewBinding.unbind() nulls these fields, so after unbinding this setter
        // does nothing.
        if (tv_home_item_heart_time != null) {
            tv_home_item_heart_time.setText(heartTime);
        }
    }

    /**
     * 设置最大值  当前进度值
     *
     * @param goal     目标值，用于计算最大值
     * @param progress 当前进度值
     */
    public void setMaxAndProgressValue(int type, int goal, String value, int progress) {
        // value is shown exactly as given, so the caller formats it; progress uses setGoal's
        // scale, so for type 5 a goal of 8 and progress 240 fill half of a 480 maximum.
        tv_home_item_value.setText(value);
        setGoal(type, goal);
        pb_home_item_progress.setProgress(progress);
        setUnit(type);
    }

    public void setRealTimeHeartRateValue(String realTimeHeartRateValue) {
        if (tv_home_item_heart_value != null) {
            // A null or empty reading is ignored, and the last value shown stays in place.
            if (TextUtils.isEmpty(realTimeHeartRateValue)) {
                return;
            }
            tv_home_item_heart_value.setText(realTimeHeartRateValue);
        }
    }

    private void setGoal(int type, int goal) {
        // Types outside 1 to 6 fall through the switch with empty text and a maximum equal to
        // goal, which clears the goal label.
        String value = "";
        int max = goal;
        switch (type) {
            case 1:
                value = goal + "";
                break;
            case 2:
                // Type 2 with unit 0 means kilometers: a goal of 5 gives a maximum of 5000, so
                // progress is in meters; otherwise the goal is in miles and is converted by
                // UnitUtil.mileToMeter.
                value = PSP.INSTANCE.getUnit() == 0 ?
                        goal + " " + GlobalApplication.getContext().getString(R.string.s_km_lower) :
                        goal + " " + GlobalApplication.getContext().getString(R.string.s_miles_lower);
                max = PSP.INSTANCE.getUnit() == 0 ?
                        goal * 1000 : UnitUtil.mileToMeter(goal);
                break;
            case 3:
                value = goal + " " + GlobalApplication.getContext().getString(R.string.s_kcal_lower);
                // A goal of 300 gives a maximum of 300000, so progress must be 1000 times the kcal
                // figure for the bar to match.
                max = goal * 1000;
                break;
            case 4:
                value = goal + " " + GlobalApplication.getContext().getString(R.string.s_min_lower);
                break;
            case 5:
                value = goal + " " + GlobalApplication.getContext().getString(R.string.s_hours_lower);
                // A goal of 8 hours gives a maximum of 480, so progress is counted in minutes.
                max = goal * 60;
                break;
            case 6:
                // Type 6 leaves both the goal text and the bar maximum unchanged.
                return;
        }
        tv_home_item_goal.setText(value);
        pb_home_item_progress.setMax(max);
    }

    private void setUnit(int type) {
        // Uses the same type codes as setGoal; the leading space separates the unit from the value
        // text.
        String value = "";
        switch (type) {
            case 1:
                value = "";
                break;
            case 2:
                value = " " + (PSP.INSTANCE.getUnit() == 0 ? GlobalApplication.getContext().getString(R.string.s_km_lower)
                        : GlobalApplication.getContext().getString(R.string.s_miles_lower));
                break;
            case 3:
                value = " " + GlobalApplication.getContext().getString(R.string.s_kcal_lower);
                break;
            case 4:
                value = " " + GlobalApplication.getContext().getString(R.string.s_min_lower);
                break;
            case 5:
                value = "";
                break;
            case 6:
                // Type 6 keeps the current unit label, while unknown types clear it.
                return;
        }
        tv_home_item_unit.setText(value);
    }
}
