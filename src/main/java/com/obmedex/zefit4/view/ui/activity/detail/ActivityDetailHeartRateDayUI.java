/*
 * Shows one day's heart-rate readings as a chart, with average, minimum and maximum labels.
 * initData takes the shared selected date from PublicVar and fills min and max from settings.
 * getDetail then clears the chart and loads the day from the local database. With no stored row
 * and a network connection, it asks the server instead; onServerSuccess saves the reply and draws
 * it. Readings travel as comma-separated "minute&rate" pairs, where a "-1&avg" pair carries the
 * average. goDate lets the user pick another day; it writes that day back to PublicVar and
 * reloads.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.HeartRatePoint;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.utils.UnitUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.custom.HeartRateDayDetailChart;
import com.obmedex.zefit4.view.ui.widget.SelectDatePopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityDetailHeartRateDayUI extends BaseUI
{
    private static final String TAG = ActivityDetailHeartRateDayUI.class.getSimpleName();
    /**
     * The selected day, read from PublicVar in initData and replaced whenever the date picker
     * returns.
     */
    private Calendar calendar;
    /**
     * The more menu popup; it is set to null after dismissal so the share handler does not dismiss
     * it twice.
     */
    private PopupWindow mPopWindow;
    @BindView(R.id.tv_activity_heart_rate_detail_avg)
    TextView tv_activity_heart_rate_detail_avg;
    @BindView(R.id.tv_activity_heart_rate_detail_min)
    TextView tv_activity_heart_rate_detail_min;
    @BindView(R.id.tv_activity_heart_rate_detail_max)
    TextView tv_activity_heart_rate_detail_max;
    @BindView(R.id.hdc_activity_heart_rate_detail)
    HeartRateDayDetailChart hdc_activity_heart_rate_detail;

    public ActivityDetailHeartRateDayUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "ACTIVITY_DETAIL_HEART_RATE_DAY";
    }

    @Override
    public void init()
    {
        // init must run before initData, because ButterKnife fills the @BindView fields here and
        // initData uses them.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_activity_heart_rate_detail, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        // The calendar must be set before getDetail and updateDateView, which both read it.
        calendar = PublicVar.INSTANCE.getCalendar();
        tv_activity_heart_rate_detail_min.setText(String.valueOf(pvSpCall.getHeartRateMin()));
        tv_activity_heart_rate_detail_max.setText(String.valueOf(pvSpCall.getHeartRateMax()));
        getDetail();
        updateDateView();
    }

    @Override
    public void setOnClickListener()
    {
    }

    @Override
    public void goDate()
    {
        SelectDatePopupWindow mPopWindow = new SelectDatePopupWindow(context, calendar, 2, true, R.drawable.bar_select_date_bg_default, new SelectDatePopupWindow.CallBack()
        {
            @Override
            public void callBack(Calendar cal)
            {
                LogUtil.i(TAG, "\u8bbe\u7f6e\u65f6\u95f4\u4e3a:" + cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + cal.get(Calendar.DAY_OF_MONTH));
                // The picked day goes into PublicVar and is read back, so this screen and the
                // shared state hold the same date before reloading.
                PublicVar.INSTANCE.setCalendar(cal);
                calendar = PublicVar.INSTANCE.getCalendar();
                getDetail();
                updateDateView();
            }
        });
        // The picker is placed 80 dp below the top of the UI view, centred horizontally.
        mPopWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, UnitUtil.dp2px(80.0F));
        LogUtil.i(TAG, "\u9009\u62e9\u65e5\u671f\uff0c\u9009\u62e9\u5b8c\u6210\u540e\u7ed9\u5b50UI\u53bb\u5904\u7406\u7ed3\u679c");
    }

    @Override
    public void goWebsite()
    {
        // goWebsite and goBack both return to ActivityUI.
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goMore()
    {
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_day_week_month_item, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new PaintDrawable());
        mPopWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.custom_activity_detail_day).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
        // All three day, week and month entries are hidden, so only share remains visible in this
        // menu.
        contentView.findViewById(R.id.custom_activity_detail_day).setVisibility(View.GONE);
        contentView.findViewById(R.id.custom_activity_detail_week).setVisibility(View.GONE);
        contentView.findViewById(R.id.custom_activity_detail_month).setVisibility(View.GONE);
        contentView.findViewById(R.id.custom_activity_detail_share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityDetailHeartRateDayUI.this.goShare();
                if (mPopWindow != null)
                {
                    mPopWindow.dismiss();
                    mPopWindow = null;
                }
            }
        });
        // The menu drops down below the title bar's more button.
        mPopWindow.showAsDropDown(TitleManager.INSTANCE.getMoreView());
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] result)
    {
        DialogUtil.closeDialog();
        String values = "";
        // Expects result[0] to hold the reading string and result[1] the Calendar of the requested
        // day.
        if ((result != null) && (result.length > 0) && (result[0] instanceof String) && (result[1] instanceof Calendar))
        {
            values = (String) result[0];
            Calendar cal = (Calendar) result[1];
            if (!TextUtils.isEmpty(values))
            {
                int avg = 0;
                String valuesNoAvg = "";
                String[] valueArray = values.split(",");
                // Separates the average from the readings, e.g. "-1&72,480&80,481&85" gives avg 72
                // and valuesNoAvg "480&80,481&85,".
                for (String item : valueArray)
                {
                    // the "-1&avg" entry carries the day's average
                    if (item.contains("-1"))
                    {
                        avg = Integer.parseInt(item.split("&")[1]);
                    }
                    else
                    {
                        valuesNoAvg += item + ",";
                    }
                }
                // A row is saved only when at least one reading besides the average exists; it is
                // stored as a detail row dated by the returned Calendar.
                if (!TextUtils.isEmpty(valuesNoAvg))
                {
                    HeartRateDB heartRateDB = new HeartRateDB();
                    heartRateDB.setFlag(HeartRateDB.FLAG_DETAIL);
                    heartRateDB.setAvg(avg);
                    heartRateDB.setDetail(valuesNoAvg);
                    heartRateDB.setDate(TimeUtil.timeStampToString(cal.getTimeInMillis(), 2));
                    pvDbCall.addHeartRate(heartRateDB);
                }
            }
        }
        // Draws the raw string, including the average pair, so the average label updates too; an
        // empty or unexpected result draws an empty chart.
        showView(values);
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCode)
    {
        DialogUtil.closeDialog();
        // The chart stays in the cleared state getDetail left it in.
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the reading string into chart points. Pairs without exactly two parts are skipped. The
     * "-1" pair sets the average label instead of adding a point. "600&75" becomes a point with
     * rate 75 at the time minToTimeStamp derives from 600 and the day's start.
     */
    private void showView(String values)
    {
        LogUtil.i(TAG, "\u5fc3\u7387\u6570\u636e\u5e93\uff1a" + values);
        List<HeartRatePoint> heartRatePointList = new ArrayList<>();
        if (!TextUtils.isEmpty(values))
        {
            long dayStartTime = TimeUtil.getDayStartTimeStamp(calendar);
            String[] valueArray = values.split(",");
            for (String item : valueArray)
            {
                String[] values2 = item.split("&");
                if (values2.length == 2)
                {
                    // Both parts are parsed before the "-1" check, so a non-numeric part in any
                    // pair throws NumberFormatException.
                    long timestamp = TimeUtil.minToTimeStamp(dayStartTime, Integer.parseInt(values2[0]));
                    int heartRate = Integer.parseInt(values2[1]);
                    if (values2[0].equals("-1"))
                    {
                        ActivityDetailHeartRateDayUI.this.tv_activity_heart_rate_detail_avg.setText(values2[1]);
                    }
                    else
                    {
                        heartRatePointList.add(new HeartRatePoint(timestamp, heartRate));
                    }
                }
            }
        }
        for (HeartRatePoint item : heartRatePointList)
        {
            LogUtil.i(TAG, item.toString());
        }
        // The chart receives the points together with the day and the min and max bounds from
        // settings.
        hdc_activity_heart_rate_detail.setData(heartRatePointList, calendar, pvSpCall.getHeartRateMin(), pvSpCall.getHeartRateMax());
    }

    //清空心率图表
    private void clearHeartRateChart()
    {
        // Resets to an empty chart and a "0" average, so the previous day's values do not stay on
        // screen while a server request runs.
        tv_activity_heart_rate_detail_avg.setText("0");
        hdc_activity_heart_rate_detail.setData(null, calendar, pvSpCall.getHeartRateMin(), pvSpCall.getHeartRateMax());
    }

    /**
     * Loads the day from the database first. When a row exists, it uses the detail or the submit
     * string, whichever is non-empty, and merges them when both are. It then prefixes "-1&avg" so
     * showView sets the average label, e.g. avg 70 and detail "480&80" give "-1&70,480&80".
     */
    private void getDetail()
    {
        clearHeartRateChart();
        String dateStr = TimeUtil.timeStampToString(calendar.getTimeInMillis(), 2);
        List<HeartRateDB> heartRateList = pvDbCall.getHeartRateList(dateStr);
        if ((heartRateList != null) && (heartRateList.size() > 0))
        {
            HeartRateDB heartRateDB = heartRateList.get(0);
            String valuesTmp = TextUtils.isEmpty(heartRateDB.getDetail()) ? heartRateDB.getSubmit() : heartRateDB.getDetail();
            if (!TextUtils.isEmpty(heartRateDB.getDetail()) && !TextUtils.isEmpty(heartRateDB.getSubmit()))
            {
                valuesTmp = combineDetailSubmit(heartRateDB.getDetail(), heartRateDB.getSubmit());
            }
            String values = "-1" + "&" + heartRateDB.getAvg() + "," + valuesTmp;
            showView(values);
        }
        else
        {
            if (pvServerCall.checkNetWork())
            {
                // The loading dialog is closed by DialogUtil.closeDialog in both server callbacks.
                showLoadingAddTimeOut();
                // The request takes this screen's calendar, and the reply reaches onServerSuccess
                // or onServerFail.
                pvServerCall.getHeartRateData(calendar, pvServerCallback);
            }
            else
            {
                Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateDateView()
    {
        // Compares year, month and day with the current date. Today shows the "today" label with
        // format 0; any other day shows its weekday name with format 1.
        if ((calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) && (calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) && (calendar.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))
        {
            TitleManager.INSTANCE.getTopText().setText(GlobalApplication.getContext().getString(R.string.s_today));
            TitleManager.INSTANCE.setTopTextSize();
            FormatUtil.getDayFormatInActivity(TitleManager.INSTANCE.getBottomText(), calendar.getTime(), 0);
        }
        else
        {
            TitleManager.INSTANCE.getTopText().setText(FormatUtil.getWeekString(calendar.get(Calendar.DAY_OF_WEEK)));
            TitleManager.INSTANCE.setTopTextSize();
            FormatUtil.getDayFormatInActivity(TitleManager.INSTANCE.getBottomText(), calendar.getTime(), 1);
        }
    }

    // merges submitted values into the detail, averaging entries of the same minute
    private String combineDetailSubmit(String detail, String submit)
    {
        String values = submit;
        if (!TextUtils.isEmpty(detail))
        {
            String[] valuesSubmits = submit.split(",");
            String[] valuesDetails = detail.split(",");
            for (String item : valuesSubmits)
            {
                String time = item.split("&")[0];
                int heartRate = Integer.parseInt(item.split("&")[1]);
                // The leading comma anchors the match at an entry boundary, so minute 80 does not
                // match inside "480&".
                if (("," + detail).contains("," + time + "&"))
                {
                    for (String time2 : valuesDetails)
                    {
                        if (time2.split("&")[0].equals(time))
                        {
                            int heartRate2 = Integer.parseInt(time2.split("&")[1]);
                            // Rounds half up for positive rates, e.g. 80 and 85 sum to 165, giving
                            // 82 + 1 = 83.
                            int value = (heartRate + heartRate2) / 2 + (heartRate + heartRate2) % 2;
                            // Wrapping in commas makes the replace hit only a whole entry, e.g.
                            // detail "480&80,481&70" with submit "480&85" becomes "480&83,481&70";
                            // the added commas are stripped afterwards.
                            String wrapped = ("," + detail + ",").replace("," + time2 + ",", "," + time + "&" + value + ",");
                            detail = wrapped.substring(1, wrapped.length() - 1);
                        }
                    }
                }
                else
                {
                    // A minute not present in detail is appended with a trailing comma.
                    detail += time + "&" + heartRate + ",";
                }
            }
            values = detail;
        }
        return values;
    }
}
