package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.wheel.WheelView;
import com.obmedex.zefit4.view.ui.wheel.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加睡眠页面的时间选择器：日期（昨天/今天）、小时、分钟三个滚轮和确定按钮
 */
public class AddSleepSelectTimeView extends LinearLayout {
    //日期：0 昨天，1 今天
    @BindView(R.id.wv_add_sleep_date)
    WheelView wv_add_sleep_date;
    //小时 0-23
    @BindView(R.id.wv_add_sleep_hour)
    WheelView wv_add_sleep_hour;
    //分钟 0-59
    @BindView(R.id.wv_add_sleep_min)
    WheelView wv_add_sleep_min;
    //确定
    @BindView(R.id.tv_add_sleep_time_ok)
    TextView tv_add_sleep_time_ok;

    private Context context;

    public AddSleepSelectTimeView(Context context) {
        super(context);
        init(context);
    }

    public AddSleepSelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddSleepSelectTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.wg_add_sleep_select_time, this);
        ButterKnife.bind(this);

        List<String> dates = new ArrayList<>();
        dates.add(context.getString(R.string.s_yesterday));
        dates.add(context.getString(R.string.s_today));
        wv_add_sleep_date.setViewAdapter(new TextWheelAdapter(context, dates));
        wv_add_sleep_hour.setViewAdapter(new TextWheelAdapter(context, numbers(24)));
        wv_add_sleep_hour.setCyclic(true);
        wv_add_sleep_min.setViewAdapter(new TextWheelAdapter(context, numbers(60)));
        wv_add_sleep_min.setCyclic(true);
        wv_add_sleep_date.setVisibleItems(3);
        wv_add_sleep_hour.setVisibleItems(3);
        wv_add_sleep_min.setVisibleItems(3);
    }

    private List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format("%02d", i));
        }
        return list;
    }

    /**
     * 设置滚轮的初始值
     *
     * @param calendar          初始时间，日期为今天时选中“今天”，否则选中“昨天”
     * @param onOKClickListener 确定按钮回调
     */
    public void setData(Calendar calendar, final OnOKClickListener onOKClickListener) {
        Calendar today = Calendar.getInstance();
        boolean isToday = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        wv_add_sleep_date.setCurrentItem(isToday ? 1 : 0);
        wv_add_sleep_hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wv_add_sleep_min.setCurrentItem(calendar.get(Calendar.MINUTE));
        tv_add_sleep_time_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOKClickListener != null) {
                    onOKClickListener.onClick(wv_add_sleep_date.getCurrentItem(), wv_add_sleep_hour.getCurrentItem(),
                            wv_add_sleep_min.getCurrentItem());
                }
            }
        });
    }

    public interface OnOKClickListener {
        /**
         * @param date   1 今天，0 昨天
         * @param hour   小时
         * @param minute 分钟
         */
        void onClick(int date, int hour, int minute);
    }

    /**
     * 以文字条目显示列表的滚轮适配器
     */
    private static class TextWheelAdapter implements WheelViewAdapter {
        private Context context;
        private List<String> items;
        private List<DataSetObserver> observers = new ArrayList<>();

        TextWheelAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
            textView.setText(items.get(index));
            return textView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
            textView.setText("");
            return textView;
        }

        private TextView newTextView() {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_text));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            return textView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }
}
