/*
 * Edits either the low or the high heart-rate alarm limit with press-and-hold plus and minus
 * buttons. setBundle reads the type (4 low, 5 high) and the settings bean, and initData derives
 * the allowed range from that bean. Holding a button runs one shared runnable every 100 ms that
 * steps the value, clamps it and redraws it until the finger lifts. goSave writes the value into
 * the matching bean field and returns to SettingHeartRateUI; goBack returns without writing.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.HeartRateSettingBean;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

public class SettingHeartRateLimitValueUI extends BaseUI implements View.OnTouchListener {

    private final String TAG = SettingHeartRateLimitValueUI.class.getSimpleName();

    @BindView(R.id.iv_heart_rate_limit_add)
    ImageView iv_heart_rate_limit_add;
    @BindView(R.id.iv_heart_rate_limit_value)
    TextView iv_heart_rate_limit_value;
    @BindView(R.id.iv_heart_rate_limit_reduce)
    ImageView iv_heart_rate_limit_reduce;

    private int type;// 4---低限值,5---高限值
    private int value;
    /**
     * The bounds keep the two limits apart: the low limit runs from 40 to max - 1, the high limit
     * from min + 1 to 220.
     */
    private int minValue;
    private int maxValue;
    private HeartRateSettingBean heartRateSettingBean;

    private boolean isAdd; // true---add,false---reduce
    /**
     * Set once a bound is hit, so its toast appears only once while the button stays held; cleared
     * when the value moves back inside the range.
     */
    boolean isMaxValue = false;
    boolean isMinValue = false;

    public SettingHeartRateLimitValueUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        // Depends on type, so it only gives the right id after setBundle has run.
        return type == 4 ? "HEART_RATE_LOW_LIMIT" : "HEART_RATE_HIGH_LIMIT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_heart_rate_limit_value, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        if (null != bundle) {
            type = bundle.getInt("setting_value_type");
            heartRateSettingBean = (HeartRateSettingBean) bundle.getSerializable("set_value");
        }
    }

    @Override
    public void initData() {
        // Uses the bean set in setBundle; with type 5 and a bean holding min 60 and max 120, the
        // value starts at 120 and may range from 61 to 220.
        if (type == 4) {
            value = heartRateSettingBean.min;
            minValue = 40;
            maxValue = heartRateSettingBean.max - 1;
        } else if (type == 5) {
            value = heartRateSettingBean.max;
            minValue = heartRateSettingBean.min + 1;
            maxValue = 220;
        }
        iv_heart_rate_limit_value.setText(value + "");
        // A new Handler bound to the calling thread's looper drives the repeat; the flags are
        // reset so that the first bound hit in this visit shows its toast.
        handler = new Handler();

        isMaxValue = false;
        isMinValue = false;
    }

    @Override
    public void setOnClickListener() {
        iv_heart_rate_limit_add.setOnTouchListener(this);
        iv_heart_rate_limit_reduce.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.iv_heart_rate_limit_add:
                // Posting at once gives one step per tap; the runnable then reposts itself until
                // UP or CANCEL removes it.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    isAdd = true;

                    handler.post(addRunnable);
                    LogUtil.i(TAG, "handler.post(addRunnable)");
                }
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(addRunnable);
                }
                break;
            case R.id.iv_heart_rate_limit_reduce:

                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Same runnable as the plus button; isAdd alone decides the direction of the
                    // step.
                    isAdd = false;

                    handler.post(addRunnable);
                    LogUtil.i(TAG, "handler.post(addRunnable)");
                }
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(addRunnable);
                }
                break;
        }

        // Returning true consumes the gesture, which makes the view deliver the later UP and
        // CANCEL events that stop the repeat.
        return true;
    }

    private Runnable addRunnable = new Runnable() {
        @Override
        public void run() {

            if (isAdd) {
                value++;
            } else {
                value--;
            }

            checkValueLimit();

            LogUtil.i(TAG, "value = " + value);

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_heart_rate_limit_value.setText(value + "");
                }
            });

            handler.postDelayed(addRunnable, 100L);
        }
    };

    /**
     * 检查范围
     */
    private void checkValueLimit() {
        // 最小值
        if (type == 4) {
            LogUtil.i(TAG, "type == 4");
            // Example: with a stored max of 120, maxValue is 119; stepping from 118 to 119 shows
            // the toast and clamps, and each later tick clamps 120 back to 119 without another
            // toast.
            if (value >= maxValue) {
                if (!isMaxValue) {
                    Toast.makeText(context, context.getString(R.string.s_heart_rate_min_must_less_max), Toast.LENGTH_SHORT).show();
                }
                handler.removeCallbacks(addRunnable);
                value = maxValue;

                isMaxValue = true;
            } else if (value <= minValue) {
                if (!isMinValue) {
                    Toast.makeText(context, context.getString(R.string.s_heart_rate_min), Toast.LENGTH_SHORT).show();
                }
                handler.removeCallbacks(addRunnable);
                value = minValue;

                isMinValue = true;
            } else {
                isMaxValue = false;
                isMinValue = false;
            }
        }
        // 最大值
        if (type == 5) {
            LogUtil.i(TAG, "type == 5");
            if (value >= maxValue) {
                if (!isMaxValue) {
                    Toast.makeText(context, context.getString(R.string.s_heart_rate_max), Toast.LENGTH_SHORT).show();
                }
                handler.removeCallbacks(addRunnable);
                value = maxValue;

                isMaxValue = true;
            } else if (value <= minValue) {
                if (!isMinValue) {
                    Toast.makeText(context, context.getString(R.string.s_heart_rate_min_must_less_max), Toast.LENGTH_SHORT).show();
                }
                handler.removeCallbacks(addRunnable);
                value = minValue;

                isMinValue = true;
            } else {
                isMaxValue = false;
                isMinValue = false;
            }
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingHeartRateUI.class, bundle, false);
    }

    @Override
    public void goSave(TextView v, TextView tv_edit) {
        // Only the field for this screen's type changes; the other limit stays as the bean held
        // it.
        if (type == 4) {
            heartRateSettingBean.min = value;
        }
        if (type == 5) {
            heartRateSettingBean.max = value;
        }
        bundle.putSerializable("set_value", heartRateSettingBean);
        UIManager.INSTANCE.changeUI(SettingHeartRateUI.class, bundle, false);
    }
}
