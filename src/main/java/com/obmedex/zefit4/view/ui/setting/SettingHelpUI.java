/*
 * Builds the help screen under settings: a version line and five rows that each open a web page in
 * the browser through OtherUtil.goToWebsite. init inflates the layout, and setOnClickListener
 * routes all five rows to onClick, which chooses the address. The support and terms rows pick
 * their page from the stored country or the app language. Back navigation returns to SettingUI.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.OtherUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.util.Locale;

public class SettingHelpUI extends BaseUI{

	private String TAG = SettingHelpUI.class.getSimpleName();


	public SettingHelpUI(Context context){
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_HELP";
	}

	@Override
	public void init() {
		// The layout must be inflated into middle before ButterKnife.bind and findViewById, since
		// both search that view tree.
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_help, null);
		ButterKnife.bind(this, middle);
		// The shown version is a fixed string, not read from the package; any exception while
		// setting it is printed and init goes on.
		try {
			String version = "KS1.8.2";
			((TextView)findViewById(R.id.tv_setting_help_version)).setText(version);
		}catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public void setOnClickListener() {
		// Every row uses this screen as its listener, so a new row here also needs a case in
		// onClick or its taps do nothing.
		findViewById(R.id.ll_setting_help_download_guide).setOnClickListener(this);
		findViewById(R.id.ll_setting_help_questions).setOnClickListener(this);
		findViewById(R.id.ll_setting_help_term_service).setOnClickListener(this);
		findViewById(R.id.ll_setting_help_support).setOnClickListener(this);
		findViewById(R.id.ll_setting_help_emoji).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_setting_help_download_guide:
				String url = "https://www.watchbrand.example/eu/en/collections/watch/watch-user-guide";
				OtherUtil.goToWebsite(context, url);
				break;
			case R.id.ll_setting_help_emoji:
				String url5 = "https://www.emojione.com";
				OtherUtil.goToWebsite(context, url5);
				break;
			case R.id.ll_setting_help_questions:
				String url2 = "https://help.watchbrand.example/hc/en-us";
				OtherUtil.goToWebsite(context, url2);
				break;
			case R.id.ll_setting_help_support:
				String url3 ="https://help.watchbrand.example/hc/en-us/requests/new";
				// The stored country picks the form: only the exact code "FR" switches to the
				// French request page; an empty or null country keeps the English one.
				String country = pvSpCall.getCountry();
				LogUtil.i(TAG, "帮助支持,国家名:"+country);
				// isEmpty is checked first so that a null country never reaches equals.
				if( !TextUtils.isEmpty(country) && country.equals("FR")){
					url3 = "https://help.watchbrand.example/hc/fr/requests/new";
				}
				OtherUtil.goToWebsite(context, url3);
				break;
			case R.id.ll_setting_help_term_service:
				String url4 = "";
				// The app language is lower-cased before matching, so "FR" and "fr" both pick the
				// French terms page.
				switch (PublicVar.INSTANCE.getLanguage().toLowerCase()) {
					case "zh":
						// Chinese uses the mainland page only when the default locale string
						// contains "cn" (for example zh_CN gives "zh_cn"); zh_TW falls to the
						// English EU page.
						if(Locale.getDefault().toString().toLowerCase().contains("cn"))
							url4 = "https://www.watchbrand.example/cn/cn/general-terms/";
						else url4 = "https://www.watchbrand.example/eu/en/general-terms/";
						break;
					case "fr":
						url4 = "https://www.watchbrand.example/ch/fr/general-terms/";
						break;
					case "it":
						url4 = "https://www.watchbrand.example/eu/it/general-terms/";
						break;
					case "de":
						url4 = "https://www.watchbrand.example/de/de/general-terms/";
						break;
					case "ja":
						url4 = "https://www.watchbrand.example/jp/ja/general-terms/";
						break;
					case "ru":
						url4 = "https://www.watchbrand.example/ru/ru/general-terms/";
						break;
					// Any other language, English included, gets the English EU terms page.
					default:
						url4 = "https://www.watchbrand.example/eu/en/general-terms/";
				}

				OtherUtil.goToWebsite(context, url4);
				break;
		}
	}

	@Override
	public void goBack() {
		// Back always goes to the main settings screen, whatever screen came before.
		UIManager.INSTANCE.changeUI(SettingUI.class);
	}

}
