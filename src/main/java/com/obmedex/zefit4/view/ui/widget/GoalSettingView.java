/*
 * A goal-setting panel with a title, the current value and a unit on top, and one or two
 * horizontal selectors with matching tick rulers below. The single form of setData configures the
 * first selector and hides the second. The two-selector form shows both and combines their values
 * into an hours:minutes text. Selector callbacks store the new index in firstIndex or secondIndex,
 * rewrite the value text and forward that text to the caller's listener. setFirstIndex and
 * setSecondIndex update both the field and the selector, so later callback texts use the right
 * pair.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.FormatUtil;

/**
 * 目标设置页面，上面是目标名字，当前值，单位，下方的选择条
 */

public class GoalSettingView extends LinearLayout {
    private final String TAG = GoalSettingView.class.getSimpleName();
    //第一个选择器，小时选择
    @BindView(R.id.hs_goal_setting_selector1)
    HorizontalSelectView hs_goal_setting_selector1;
    //第二个选择器，分钟选择
    @BindView(R.id.hs_goal_setting_selector2)
    HorizontalSelectView hs_goal_setting_selector2;
    //目标的名称
    @BindView(R.id.tv_goal_setting_left)
    TextView tv_goal_setting_left;
    //当前值
    @BindView(R.id.tv_goal_setting_right)
    TextView tv_goal_setting_right;
    //单位
    @BindView(R.id.tv_goal_setting_right_unit)
    TextView tv_goal_setting_right_unit;
    //第一个选择器对应的刻度条
    @BindView(R.id.gb_goal_setting_bottom1)
    GoalSetBottom gb_goal_setting_bottom1;
    //第二个选择器对应的刻度条
    @BindView(R.id.gb_goal_setting_bottom2)
    GoalSetBottom gb_goal_setting_bottom2;
    //背景图
    @BindView(R.id.ll_goal_setting_bg)
    LinearLayout ll_goal_setting_bg;
    /**
     * Kept to resolve drawable and color resources passed in as ids.
     */
    private Context context;
    /**
     * Selected positions of the two selectors; the two-selector callbacks read both, so each must
     * be a valid index into its own content array.
     */
    private int firstIndex;
    private int secondIndex;


    public GoalSettingView(Context context) {
        super(context);
        init(context);
    }

    public GoalSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GoalSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     *
     * @param context   上下文
     */
    private void init(Context context) {
        this.context = context;
        // Inflates into this view itself; binding must follow so the annotated fields point at the
        // inflated children.
        View.inflate(context, R.layout.wg_goal_setting, this);
        ButterKnife.bind(this);

    }

    /**
     * 设置数据
     * @param onePageNum      显示的数目
     * @param content         显示的文字
     * @param index           默认选中的位置
     * @param middleColor     中间指示符和刻度线的颜色
     * @param onDateChangeListener 索引改变监听
     */
    public void setData(int onePageNum, String[] content, int index, int middleColor, OnDateChangeListener onDateChangeListener) {
        // Recorded before the selector is configured so the initial value text below uses the same
        // index.
        firstIndex = index;
        // The single-selector background differs from the two-selector one set by the other
        // setData.
        ll_goal_setting_bg.setBackground(ContextCompat.getDrawable(context, R.mipmap.goal_selector_bg1));
        hs_goal_setting_selector1.setOnePageNum(onePageNum);
        hs_goal_setting_selector1.setContent(content);
        hs_goal_setting_selector1.setIndex(index);
        hs_goal_setting_selector1.setSelectedColor(middleColor);
        hs_goal_setting_selector1.setOnDateChangeListener(new HorizontalSelectView.OnDateChangeListener() {
            @Override
            public void onDateChange(int index) {
                firstIndex = index;
                // Content entries are shown unchanged here; no number parsing happens in this
                // mode.
                String selectValue = content[firstIndex];
                tv_goal_setting_right.setText(selectValue);
                if (onDateChangeListener != null) {
                    onDateChangeListener.onDateChange(selectValue);
                }
            }
        });
        // Initial text comes from the starting index, before any user change; index must lie
        // within content.
        tv_goal_setting_right.setText(content[firstIndex]);
        tv_goal_setting_right.setTextColor(ContextCompat.getColor(context, middleColor));
        tv_goal_setting_right_unit.setTextColor(ContextCompat.getColor(context, middleColor));
        // The ruler gets one tick per visible item, and its centre tick uses the same color
        // resource as the selector highlight.
        gb_goal_setting_bottom1.setParams(onePageNum, middleColor);

        // Hides the second selector and ruler in case an earlier two-selector setData left them
        // visible.
        hs_goal_setting_selector2.setVisibility(GONE);
        gb_goal_setting_bottom2.setVisibility(GONE);
    }

    /**
     * 设置数据
     * @param onePageNum       显示的数目
     * @param content1         显示的文字1
     * @param index1           第一个选择器默认选中的位置
     * @param content2         显示的文字2
     * @param index2           第二个选择器默认选中的位置
     * @param middleColor      中间指示符和刻度线的颜色
     * @param onDateChangeListener      索引改变监听
     */
    public void setData(int onePageNum, String[] content1, int index1, String[] content2, int index2, int middleColor, OnDateChangeListener onDateChangeListener) {
        LogUtil.i(TAG, "index1 = " + index1 + ",index2 = " + index2);
        // Both indexes are stored first because each selector callback builds the text from the
        // pair, not just its own index.
        firstIndex = index1;
        secondIndex = index2;
        ll_goal_setting_bg.setBackground(ContextCompat.getDrawable(context, R.mipmap.goal_selector_bg2));

        hs_goal_setting_selector1.setOnePageNum(onePageNum);
        hs_goal_setting_selector1.setContent(content1);
        hs_goal_setting_selector1.setIndex(index1);
        hs_goal_setting_selector1.setSelectedColor(middleColor);
        hs_goal_setting_selector1.setOnDateChangeListener(new HorizontalSelectView.OnDateChangeListener() {
            @Override
            public void onDateChange(int index) {
                firstIndex = index;
                // Both arrays must hold integer strings, or parseInt throws. Example: a content1
                // entry "07" and a content2 entry "5" give "7:" followed by addZero(5), so the
                // hour loses any leading zero while the minutes pass through FormatUtil.
                String time = "" + Integer.parseInt(content1[firstIndex]) + ":" + FormatUtil.addZero(Integer.parseInt(content2[secondIndex]));
                tv_goal_setting_right.setText(time);
                if (onDateChangeListener != null) {
                    onDateChangeListener.onDateChange(time);
                }
            }
        });
        // Made visible in case an earlier single-selector setData hid them.
        hs_goal_setting_selector2.setVisibility(VISIBLE);
        gb_goal_setting_bottom2.setVisibility(VISIBLE);
        hs_goal_setting_selector2.setOnePageNum(onePageNum);
        hs_goal_setting_selector2.setContent(content2);
        hs_goal_setting_selector2.setIndex(index2);
        hs_goal_setting_selector2.setSelectedColor(middleColor);
        hs_goal_setting_selector2.setOnDateChangeListener(new HorizontalSelectView.OnDateChangeListener() {
            @Override
            public void onDateChange(int index) {
                secondIndex = index;
                // Mirrors the first selector's callback with the roles swapped, so the text
                // combines the selector that moved last with the other's stored index.
                String time = "" + Integer.parseInt(content1[firstIndex]) + ":" + FormatUtil.addZero(Integer.parseInt(content2[secondIndex]));
                tv_goal_setting_right.setText(time);
                if (onDateChangeListener != null) {
                    onDateChangeListener.onDateChange(time);
                }
            }
        });
        // Same format as the callbacks, applied once for the starting pair.
        tv_goal_setting_right.setText("" + Integer.parseInt(content1[firstIndex]) + ":" + FormatUtil.addZero(Integer.parseInt(content2[secondIndex])));
        tv_goal_setting_right.setTextColor(ContextCompat.getColor(context, middleColor));
        // Both rulers get the same tick count as the number of visible items.
        gb_goal_setting_bottom1.setParams(onePageNum, middleColor);
        gb_goal_setting_bottom2.setParams(onePageNum, middleColor);
    }

    /**
     * 设置左边的标题
     * @param resId  标题资源
     */
    public void setLeftText(int resId) {
        tv_goal_setting_left.setText(resId);
    }

    /**
     * 设置右侧选择的值,一般用于单个选择器，如卡路里选择，可以不用
     * @param str  右侧值
     */
    public void setRightText(String str) {
        tv_goal_setting_right.setText(str);
    }

    /**
     * 设置右侧单位,如kcal
     * @param str
     */
    public void setRightUnitText(String str) {
        tv_goal_setting_right_unit.setText(str);
    }

    /**
     * Moves the selector and updates the field together; changing only one of them would make the
     * next callback text use a stale index.
     */
    public void setFirstIndex(int index1) {
        firstIndex = index1;
        hs_goal_setting_selector1.setIndex(index1);
    }

    public void setSecondIndex(int index2) {
        secondIndex = index2;
        hs_goal_setting_selector2.setIndex(index2);
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    /**
     * Returns the index from the last setData, setSecondIndex or second-selector change.
     */
    public int getSecondeIndex() {
        return secondIndex;
    }

    /**
     * Recolors both selectors, both rulers and the value text while keeping each ruler's current
     * tick count; middleColor is a color resource id. The unit text keeps its earlier color.
     */
    public void setMiddleColor(int middleColor) {
        hs_goal_setting_selector1.setSelectedColor(middleColor);
        gb_goal_setting_bottom1.setParams(gb_goal_setting_bottom1.getScaleNum(), middleColor);

        hs_goal_setting_selector2.setSelectedColor(middleColor);
        gb_goal_setting_bottom2.setParams(gb_goal_setting_bottom2.getScaleNum(), middleColor);
        tv_goal_setting_right.setTextColor(ContextCompat.getColor(context, middleColor));
    }

    public interface OnDateChangeListener {
        void onDateChange(String value);
    }


}
