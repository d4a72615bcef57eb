package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DateUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 运动详情页面的日期选择弹窗：上方选择日/周/月，下方滚轮选择日、月、年（月模式只有月、年）。
 * 弹窗关闭时把选择的日期写入 PublicVar，类型写入 "date_type"（0 日，1 周，2 月），再回调给页面；
 * 晚于今天的日期换成今天。
 */
public class SelectDateWheelWindow extends PopupWindow {
    private final String TAG = SelectDateWheelWindow.class.getSimpleName();
    //可选的年数（到今年为止）
    private static final int YEAR_COUNT = 10;

    @BindView(R.id.ll_activity_detail_day)
    LinearLayout ll_activity_detail_day;
    @BindView(R.id.ll_activity_detail_week)
    LinearLayout ll_activity_detail_week;
    @BindView(R.id.ll_activity_detail_month)
    LinearLayout ll_activity_detail_month;
    @BindView(R.id.tv_activity_detail_day)
    TextView tv_activity_detail_day;
    @BindView(R.id.tv_activity_detail_week)
    TextView tv_activity_detail_week;
    @BindView(R.id.tv_activity_detail_month)
    TextView tv_activity_detail_month;
    //月
    @BindView(R.id.iv_activity_detail_circle)
    ImageView iv_activity_detail_circle;
    @BindView(R.id.pwv_activity_detail_show)
    ProfileWheelView pwv_activity_detail_show;
    //日
    @BindView(R.id.pwv_activity_detail_show_left)
    ProfileWheelView pwv_activity_detail_show_left;
    @BindView(R.id.iv_activity_detail_circle_left)
    ImageView iv_activity_detail_circle_left;
    //年
    @BindView(R.id.pwv_activity_detail_show_right)
    ProfileWheelView pwv_activity_detail_show_right;
    @BindView(R.id.iv_activity_detail_circle_right)
    ImageView iv_activity_detail_circle_right;

    /**
     * Indexed by sportType like the detail screen's colours: steps, distance, calories, active
     * minutes.
     */
    private int[] typeColors = new int[]{R.color.colorSteps, R.color.colorDistance, R.color.colorCalories, R.color.colorMin};

    private Context context;
    private PVSPCall pvSpCall = PSP.INSTANCE;
    private int dateType;
    private int selectColor;
    private int firstYear;
    private int year;
    //0-11
    private int month;
    //1-31
    private int day;
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();

    public SelectDateWheelWindow(Context context, Calendar initCalendar, int dateType, int sportType, final CallBack callBack) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dg_select_date_wheel_dialog, null);
        ButterKnife.bind(this, contentView);

        this.dateType = dateType;
        selectColor = ContextCompat.getColor(context, typeColors[(sportType >= 0 && sportType < typeColors.length) ? sportType : 0]);
        year = initCalendar.get(Calendar.YEAR);
        month = initCalendar.get(Calendar.MONTH);
        day = initCalendar.get(Calendar.DAY_OF_MONTH);

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        firstYear = Math.min(currentYear - YEAR_COUNT + 1, year);
        for (int y = firstYear; y <= currentYear; y++) {
            years.add(String.valueOf(y));
        }
        for (int m = 1; m <= 12; m++) {
            months.add(FormatUtil.getMonthString(m));
        }
        pwv_activity_detail_show_left.setTextSelectColor(selectColor);
        pwv_activity_detail_show.setTextSelectColor(selectColor);
        pwv_activity_detail_show_right.setTextSelectColor(selectColor);
        pwv_activity_detail_show.setData(months, month);
        pwv_activity_detail_show_right.setData(years, Math.max(0, year - firstYear));
        updateDays();

        pwv_activity_detail_show_left.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheelView, Object data, int position) {
                day = position + 1;
            }
        });
        pwv_activity_detail_show.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheelView, Object data, int position) {
                month = position;
                updateDays();
            }
        });
        pwv_activity_detail_show_right.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheelView, Object data, int position) {
                year = firstYear + position;
                updateDays();
            }
        });

        View.OnClickListener typeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.ll_activity_detail_day) {
                    SelectDateWheelWindow.this.dateType = 0;
                } else if (i == R.id.ll_activity_detail_week) {
                    SelectDateWheelWindow.this.dateType = 1;
                } else if (i == R.id.ll_activity_detail_month) {
                    SelectDateWheelWindow.this.dateType = 2;
                }
                updateTypeView();
            }
        };
        ll_activity_detail_day.setOnClickListener(typeClickListener);
        ll_activity_detail_week.setOnClickListener(typeClickListener);
        ll_activity_detail_month.setOnClickListener(typeClickListener);
        updateTypeView();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Calendar calendar = getSelectCalendar();
                LogUtil.i(TAG, "选择的日期:" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                        + calendar.get(Calendar.DAY_OF_MONTH) + ",类型:" + SelectDateWheelWindow.this.dateType);
                PublicVar.INSTANCE.setCalendar(calendar);
                pvSpCall.setSPValue("date_type", SelectDateWheelWindow.this.dateType);
                if (callBack != null) {
                    callBack.callBack(calendar, SelectDateWheelWindow.this.dateType);
                }
            }
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.AnimPush);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 年或月改变后更新日的滚轮，日超过当月天数时取最后一天
     */
    private void updateDays() {
        int maxDay = DateUtil.INSTANCE.updateLastMaxDays(month, year);
        if (day > maxDay) {
            day = maxDay;
        }
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= maxDay; d++) {
            days.add(String.valueOf(d));
        }
        pwv_activity_detail_show_left.setData(days, day - 1);
    }

    /**
     * 当前类型的文字显示为运动类型的颜色；月模式不显示日的滚轮
     */
    private void updateTypeView() {
        int normalColor = ContextCompat.getColor(context, R.color.color_wheel_text_bg);
        tv_activity_detail_day.setTextColor(dateType == 0 ? selectColor : normalColor);
        tv_activity_detail_week.setTextColor(dateType == 1 ? selectColor : normalColor);
        tv_activity_detail_month.setTextColor(dateType == 2 ? selectColor : normalColor);
        int leftVisibility = dateType == 2 ? View.INVISIBLE : View.VISIBLE;
        pwv_activity_detail_show_left.setVisibility(leftVisibility);
        iv_activity_detail_circle_left.setVisibility(leftVisibility);
    }

    /**
     * 选择的日期；晚于今天时为今天
     */
    private Calendar getSelectCalendar() {
        Calendar calendar = Calendar.getInstance();
        Calendar today = (Calendar) calendar.clone();
        calendar.set(year, month, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (calendar.after(today)) {
            calendar = today;
        }
        return calendar;
    }

    public interface CallBack {
        /**
         * @param calendar 选择的日期
         * @param type     0 日，1 周，2 月
         */
        void callBack(Calendar calendar, int type);
    }
}
