/*
 * Shows the final all-set page with an animation and with the title centre hidden, then moves to
 * the activity screen when next is tapped or back is pressed. goBack shows the title centre layout
 * again, since initData hid it, and starts an immediate weather and calendar sync.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.logic.NetSyncWeather;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.widget.GifView;

public class SettingAllSetUI extends BaseUI {

	private final String TAG = SettingAllSetUI.class.getSimpleName();


	@BindView(R.id.tv_set_all_set_title)
	TextView tv_set_all_set_title;

	@BindView(R.id.gv_set_all_set_content)
	GifView gv_set_all_set_content;


	@BindView(R.id.tv_set_all_set_next)
	TextView tv_set_all_set_next;

	public SettingAllSetUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SET_ALL_SET";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_set_all_set, null);
		ButterKnife.bind(this, middle);
	}

	@Override
	public void initData() {
		// The animation resource is set again on every visit.
		gv_set_all_set_content.setMovieResource(R.raw.zetime);

		// This stays hidden until goBack shows it again, so any exit from this page must pass
		// through goBack.
		TitleManager.INSTANCE.getCenterLayout().setVisibility(View.GONE);
	}


	@Override
	public void setOnClickListener() {
		tv_set_all_set_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_set_all_set_next:
				goBack();
				break;
			default:
				break;
		}

	}


	/**
	 * the tap when the back key is pressed
	 */
	@Override
	public void goBack() {
		UIManager.INSTANCE.changeUI(ActivityUI.class, true);

		TitleManager.INSTANCE.getCenterLayout().setVisibility(View.VISIBLE);

		// Both the next button and the back key run goBack, so every exit from this page starts
		// this sync after the screen change.
		NetSyncWeather.INSTANCE.syncWeatherCalendarNow();
	}


}
