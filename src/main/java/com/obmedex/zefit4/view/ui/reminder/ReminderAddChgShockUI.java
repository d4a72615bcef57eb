/*
 * Lets the user choose how a reminder alerts, from five rows that each have a check-mark image.
 * The choice is kept as the integer shockMode. initData reads the icon, colour, type, mode and
 * mode index from the bundle. It hides both double rows when the mode index is 4, then draws the
 * stored mode. A click maps the row to a code and redraws. The first three rows give different
 * codes for a wake-up reminder. goSave writes shockMode back into the bundle and returns to
 * ReminderAddChgUI; goBack returns with the bundle unchanged.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class ReminderAddChgShockUI extends BaseUI {
    @BindView(R.id.iv_reminder_add_chg_shock_icon)
    ImageView iv_reminder_add_chg_shock_icon;
    @BindView(R.id.tv_reminder_add_chg_shock_type)
    TextView tv_reminder_add_chg_shock_type;
    @BindView(R.id.clv_reminder_add_chg_shock)
    ListViewItem clv_reminder_add_chg_shock;
    @BindView(R.id.rl_reminder_add_chg_shock_vibration)
    RelativeLayout rl_reminder_add_chg_shock_vibration;
    @BindView(R.id.rl_reminder_add_chg_shock_sound)
    RelativeLayout rl_reminder_add_chg_shock_sound;
    @BindView(R.id.rl_reminder_add_chg_shock_sound_vibration)
    RelativeLayout rl_reminder_add_chg_shock_sound_vibration;
    @BindView(R.id.rl_reminder_add_chg_shock_double_vibration)
    RelativeLayout rl_reminder_add_chg_shock_double_vibration;
    @BindView(R.id.rl_reminder_add_chg_shock_double_sound)
    RelativeLayout rl_reminder_add_chg_shock_double_sound;

    @BindView(R.id.iv_reminder_add_chg_shock_vibration_select)
    ImageView iv_reminder_add_chg_shock_vibration_select;
    @BindView(R.id.iv_reminder_add_chg_shock_sound_select)
    ImageView iv_reminder_add_chg_shock_sound_select;
    @BindView(R.id.iv_reminder_add_chg_shock_sound_vibration_select)
    ImageView iv_reminder_add_chg_shock_sound_vibration_select;
    @BindView(R.id.iv_reminder_add_chg_shock_double_vibration_select)
    ImageView iv_reminder_add_chg_shock_double_vibration_select;
    @BindView(R.id.iv_reminder_add_chg_shock_double_sound_select)
    ImageView iv_reminder_add_chg_shock_double_sound_select;

    /**
     * Read from the bundle. The value 4 hides the double-vibration and double-sound rows.
     */
    private int reminderModeIndex;
    /**
     * The selected code. Codes 2/7, 9/11 and 12/13 each belong to one row, with the second code of
     * each pair used for wake-up reminders; 4 and 10 belong to the double rows.
     */
    private int shockMode;
    /**
     * Decides which code of each pair a click on the first three rows produces.
     */
    private boolean isAwakeUp = false;

    public ReminderAddChgShockUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "REMINDER_ADD_CHG_SHOCK";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_reminder_add_chg_shock, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        if (bundle != null) {
            // Reads the same "reminderAddChgDate..." keys as the date screen, so both screens
            // share these bundle entries.
            int remindIconID = bundle.getInt("reminderAddChgDateIconID");
            int remindColorID = bundle.getInt("reminderAddChgDateColorID");
            int reminderType = bundle.getInt("reminderAddChgDateSportType");
            if (remindIconID > 0 && reminderType > 0) {
                // Compares the type resource ID with the wake-up string resource ID.
                isAwakeUp = (reminderType == R.string.s_wake_up);
                shockMode = bundle.getInt("reminderAddChgShockMode");
                reminderModeIndex = bundle.getInt("reminderModeIndex");

                iv_reminder_add_chg_shock_icon.setImageResource(remindIconID);
                tv_reminder_add_chg_shock_type.setText(reminderType);

                clv_reminder_add_chg_shock.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(remindColorID));

                rl_reminder_add_chg_shock_double_vibration.setVisibility(reminderModeIndex == 4 ? View.GONE : View.VISIBLE);
                rl_reminder_add_chg_shock_double_sound.setVisibility(reminderModeIndex == 4 ? View.GONE : View.VISIBLE);
                // Draws the stored mode before any click.
                updateView();
            }
        }
    }

    @Override
    public void setOnClickListener() {
        // The screen itself is the listener; onClick tells the rows apart by view ID.
        rl_reminder_add_chg_shock_vibration.setOnClickListener(this);
        rl_reminder_add_chg_shock_sound.setOnClickListener(this);
        rl_reminder_add_chg_shock_sound_vibration.setOnClickListener(this);
        rl_reminder_add_chg_shock_double_vibration.setOnClickListener(this);
        rl_reminder_add_chg_shock_double_sound.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on an ID not listed here leaves shockMode unchanged, but the view is still
        // redrawn.
        switch (v.getId()) {
            case R.id.rl_reminder_add_chg_shock_vibration:
                shockMode = isAwakeUp ? 7 : 2;
                break;
            case R.id.rl_reminder_add_chg_shock_sound:
                shockMode = isAwakeUp ? 11 : 9;
                break;
            case R.id.rl_reminder_add_chg_shock_sound_vibration:
                shockMode = isAwakeUp ? 13 : 12;
                break;
            case R.id.rl_reminder_add_chg_shock_double_vibration:
                shockMode = 4;
                break;
            case R.id.rl_reminder_add_chg_shock_double_sound:
                shockMode = 10;
                break;
        }
        updateView();
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        // Creates the bundle if it is missing, so a save still delivers the mode.
        if (bundle == null)
            bundle = new Bundle();
        LogUtil.i("test", "保存的shockMode : " + shockMode);
        bundle.putInt("reminderAddChgShockMode", shockMode);
        UIManager.INSTANCE.changeUI(ReminderAddChgUI.class, bundle, false);
    }

    /**
     * Hides every check mark. INVISIBLE keeps the space each one takes in the layout.
     */
    private void initSwitch() {
        iv_reminder_add_chg_shock_vibration_select.setVisibility(View.INVISIBLE);
        iv_reminder_add_chg_shock_sound_select.setVisibility(View.INVISIBLE);
        iv_reminder_add_chg_shock_sound_vibration_select.setVisibility(View.INVISIBLE);
        iv_reminder_add_chg_shock_double_vibration_select.setVisibility(View.INVISIBLE);
        iv_reminder_add_chg_shock_double_sound_select.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows exactly one check mark and the matching summary text. A code with no case, such as 0
     * from a missing key, leaves every mark hidden and the summary text unchanged.
     */
    private void updateView(){
        initSwitch();
        LogUtil.i("test", "shockMode : " + shockMode);
        // Each pair of cases maps the wake-up and non-wake-up codes of one row to the same check
        // mark and label.
        switch (shockMode) {
            case 2:
            case 7:
                iv_reminder_add_chg_shock_vibration_select.setVisibility(View.VISIBLE);
                clv_reminder_add_chg_shock.setTextRightView(true, GlobalApplication.getContext().getResources().getString(R.string.s_vibration));
            break;
            case 11:
            case 9:
                iv_reminder_add_chg_shock_sound_select.setVisibility(View.VISIBLE);
                clv_reminder_add_chg_shock.setTextRightView(true, GlobalApplication.getContext().getResources().getString(R.string.s_sound));
                break;
            case 13:
            case 12:
                iv_reminder_add_chg_shock_sound_vibration_select.setVisibility(View.VISIBLE);
                clv_reminder_add_chg_shock.setTextRightView(true, GlobalApplication.getContext().getResources().getString(R.string.s_sound_vibration));
                break;
            case 4:
                iv_reminder_add_chg_shock_double_vibration_select.setVisibility(View.VISIBLE);
                clv_reminder_add_chg_shock.setTextRightView(true, GlobalApplication.getContext().getResources().getString(R.string.s_vibration_x2));
                break;
            case 10:
                iv_reminder_add_chg_shock_double_sound_select.setVisibility(View.VISIBLE);
                clv_reminder_add_chg_shock.setTextRightView(true, GlobalApplication.getContext().getResources().getString(R.string.s_sound_x2));
                break;
        }
    }
}
