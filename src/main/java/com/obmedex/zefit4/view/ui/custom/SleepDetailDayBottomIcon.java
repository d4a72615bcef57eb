/*
 * Inflates a row with an icon, a label and a time text. It fills them from the custom XML
 * attributes sleepDayText, sleepDayIcon and sleepDayTime. Callers can later replace the time with
 * either a minute count or a ready string.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmedex.zefit4.R;

public class SleepDetailDayBottomIcon extends LinearLayout {
    private ImageView iv_activity_detail_sleep_day_bottom_icon;
    private TextView tv_activity_detail_sleep_day_bottom_text;
    private TextView tv_activity_detail_sleep_day_bottom_time;

    public SleepDetailDayBottomIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(attrs);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.custom_sleep_detail_day_icon, this);

        iv_activity_detail_sleep_day_bottom_icon = findViewById(R.id.iv_activity_detail_sleep_day_bottom_icon);
        tv_activity_detail_sleep_day_bottom_text = findViewById(R.id.tv_activity_detail_sleep_day_bottom_text);
        tv_activity_detail_sleep_day_bottom_time = findViewById(R.id.tv_activity_detail_sleep_day_bottom_time);
    }

    private void initAttrs(AttributeSet attrs) {
        // A missing resource attribute comes back as -1 and is passed on unchanged, so layouts
        // must set sleepDayText and sleepDayIcon for the resource lookups to succeed. A missing
        // sleepDayTime yields null.
        int sleepDayText = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "sleepDayText", -1);
        String sleepDayTime = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "sleepDayTime");
        int sleepDayIcon = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "sleepDayIcon", -1);

        setSleepDayText(sleepDayText);
        setSleepDayTime(sleepDayTime);
        setSleepDayIcon(sleepDayIcon);

    }

    /**
     * The same resource is used as both the background and the image.
     */
    private void setSleepDayIcon(int resId) {
        iv_activity_detail_sleep_day_bottom_icon.setBackgroundResource(resId);
        iv_activity_detail_sleep_day_bottom_icon.setImageResource(resId);
    }

    private void setSleepDayText(int redId) {
        tv_activity_detail_sleep_day_bottom_text.setText(getContext().getString(redId));
    }

    private void setSleepDayTime(String sleepDayTime) {
        tv_activity_detail_sleep_day_bottom_time.setText(sleepDayTime);
    }

    //根据分钟设置睡眠
    public void setText(int time){
        // Splits minutes into hours and a remainder, joined with the localized s_h and s_min
        // strings, and drops the hours part under 60 minutes. 135 gives 2, the s_h text, 15 and
        // the s_min text; 45 gives only 45 and the s_min text; 60 gives one hour and 0 minutes.
        String stime =  (time/60 == 0 ? "" : time/60 + " " + getContext().getString(R.string.s_h)+ " ")+ (time%60)+" "+ getContext().getString(R.string.s_min);
        tv_activity_detail_sleep_day_bottom_time.setText(stime);
    }

    //根据传进来的字符串设置时间
    public void setText(String text){
        tv_activity_detail_sleep_day_bottom_time.setText(text);
    }
}
