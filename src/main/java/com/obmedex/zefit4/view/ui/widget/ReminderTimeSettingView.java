/*
 * A compound picker for a reminder time, with one horizontal selector for hours and one for
 * minutes, each with a bottom indicator, inflated into this LinearLayout. Each constructor
 * inflates the layout and binds the child views, then applies default settings through setData.
 * setData can be called again to set the page size, the starting indices, the highlight colour and
 * a listener. Each picker callback writes its index into firstIndex or secondIndex, then builds
 * the "hour:minute" label from both fields, so the listener always sees the latest pair.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;

public class ReminderTimeSettingView extends LinearLayout {
    private Context context;
    @BindView(R.id.hs_reminder_time_hour)
    HorizontalSelectView hs_reminder_time_hour;
    @BindView(R.id.gb_reminder_time_hour_bottom)
    GoalSetBottom gb_reminder_time_hour_bottom;
    @BindView(R.id.hs_reminder_time_minute)
    HorizontalSelectView hs_reminder_time_minute;
    @BindView(R.id.gb_reminder_time_minute_bottom)
    GoalSetBottom gb_reminder_time_minute_bottom;
    @BindView(R.id.ll_reminder_time_bg)
    LinearLayout ll_reminder_time_bg;
    /**
     * Index into PublicConstant.hourContent; secondIndex is the matching index into
     * PublicConstant.minuteContent.
     */
    private int firstIndex;
    private int secondIndex;

    /**
     * Receives the selected time as text rather than as numbers.
     */
    public interface OnTimeChangeListener {
        void onTimeChange(String data);
    }


    public ReminderTimeSettingView(Context context) {
        super(context);
        init(context);
    }

    public ReminderTimeSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReminderTimeSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // The layout must be inflated before ButterKnife.bind, which looks the child views up by
        // id; if bind ran first, the required-view lookups would fail.
        View.inflate(context, R.layout.wg_reminder_time_setting, this);
        ButterKnife.bind(this);
        // The defaults pass a null listener, so changes go unreported until a caller calls setData
        // again with its own listener.
        setData(7, 2, 2, R.color.color_activity_detail_step, null);
    }

    /**
     * Both pickers and both bottom indicators get the same showCarriage and selectedColor. The
     * indices must be valid positions in hourContent and minuteContent, or notifyTimeChange fails
     * when it looks up the labels.
     */
    public void setData(int showCarriage, int firstIndex, int secondIndex, int selectedColor, OnTimeChangeListener onTimeChangedListener) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        // The background is reset on every call, not just on the first one.
        ll_reminder_time_bg.setBackground(ContextCompat.getDrawable(context, R.mipmap.goal_selector_bg1));
        hs_reminder_time_hour.setOnePageNum(showCarriage);
        hs_reminder_time_hour.setContent(PublicConstant.hourContent);
        hs_reminder_time_hour.setIndex(firstIndex);
        hs_reminder_time_hour.setSelectedColor(selectedColor);
        hs_reminder_time_hour.setOnDateChangeListener(new HorizontalSelectView.OnDateChangeListener() {
            @Override
            public void onDateChange(int index) {
                // The stored index is updated before notifying, so that the label combines this
                // new hour with the current minute.
                ReminderTimeSettingView.this.firstIndex = index;
                notifyTimeChange(onTimeChangedListener);
            }
        });
        hs_reminder_time_minute.setOnePageNum(showCarriage);
        hs_reminder_time_minute.setContent(PublicConstant.minuteContent);
        hs_reminder_time_minute.setIndex(secondIndex);
        hs_reminder_time_minute.setSelectedColor(selectedColor);
        hs_reminder_time_minute.setOnDateChangeListener(new HorizontalSelectView.OnDateChangeListener() {
            @Override
            public void onDateChange(int index) {
                ReminderTimeSettingView.this.secondIndex = index;
                notifyTimeChange(onTimeChangedListener);
            }
        });
        gb_reminder_time_hour_bottom.setParams(showCarriage, selectedColor);
        gb_reminder_time_minute_bottom.setParams(showCarriage, selectedColor);
    }

    /**
     * Reports the chosen time as the two picker labels, for example "07:05".
     */
    private void notifyTimeChange(OnTimeChangeListener onTimeChangedListener) {
        // A null listener turns a picker change into a silent index update.
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChange(PublicConstant.hourContent[firstIndex] + ":" + PublicConstant.minuteContent[secondIndex]);
        }
    }

    /**
     * Indices, not labels, are exposed; map them through the PublicConstant arrays to get the
     * text.
     */
    public int getFirstIndex() {
        return firstIndex;
    }

    public int getSecondeIndex() {
        return secondIndex;
    }
}
