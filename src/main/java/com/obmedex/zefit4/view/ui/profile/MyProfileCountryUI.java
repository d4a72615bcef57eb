/*
 * Shows the country step of the profile flow: a wheel of country names, an A–Z letter index and a
 * search box, all kept pointing at one shared position. init inflates and binds the layout and
 * prepares the country tables and Pinyin before initData reads the UserInfo from the bundle,
 * builds the lists and places the wheel on the stored country code. Wheel scrolls, letter taps and
 * searches each move wheelSelectPosition, and the letter index follows wheel moves. Next writes
 * the code at that position back into UserInfo, which travels on in the bundle under "USER_INFO".
 * The screen goes back to MyProfileUI when it was opened from there, and otherwise on to gender
 * (and back to name).
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SPDefaultCommonValue;

import com.github.promeg.pinyinhelper.Pinyin;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.Countrys;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelWordView;
import com.obmedex.zefit4.view.ui.custom.WordView;

import java.util.ArrayList;
import java.util.List;

public class MyProfileCountryUI extends BaseUI {
    private final String TAG = MyProfileCountryUI.class.getSimpleName();
    @BindView(R.id.pwv_profile_country_select)
    ProfileWheelWordView pwv_profile_country_select;
    @BindView(R.id.tv_profile_country_next)
    TextView tv_profile_country_next;
    @BindView(R.id.pll_profile_top_icon)
    ProfileLinearLayout pll_profile_top_icon;
    @BindView(R.id.wv_profile_country_word)
    WordView wv_profile_country_word;
    @BindView(R.id.iv_profile_country_search)
    ImageView iv_profile_country_search;
    @BindView(R.id.tv_profile_country_search_cancel)
    TextView tv_profile_country_search_cancel;
    @BindView(R.id.et_profile_country_search_input)
    EditText et_profile_country_search_input;
    private UserInfo userInfo;
    /**
     * Index shared by the wheel, the letter index and PublicVar.countryABs, so moving it changes
     * which code Next saves.
     */
    private int wheelSelectPosition;
    /**
     * Country code held at entry, put back by goBack when the screen was opened from MyProfileUI.
     */
    private String initCountry;
    private List<String> wordList;
    private List<String> countryList;
    private List<String> chineseCountryList;
    private List<String> selectCountryList;
    private String languageStr;
    /**
     * Set inside searchCountry when a name matches and reset there after the letter index is
     * updated, so each search starts from false.
     */
    private boolean isQuerySuccess;

    public MyProfileCountryUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SET_PROFILE_COUNTRY";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_my_profile_country, null);
        ButterKnife.bind(this, middle);
        // Must run before initData, which reads arrCountry and countryABs, and before getLanguage
        // is read here.
        PublicVar.INSTANCE.initCountry();
        languageStr = PublicVar.INSTANCE.getLanguage();
        // Pinyin must be set up before initListData converts names, which happens later in
        // initData.
        Pinyin.init(Pinyin.newConfig());
    }

    @Override
    public void initData() {
        // With no bundle or no UserInfo nothing is filled in and the lists stay unbuilt.
        if (bundle == null) {
            return;
        }
        userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.isRegister)) {
            TitleManager.INSTANCE.getTopText().setText(R.string.s_my_profile_capital);
            TitleManager.INSTANCE.setTopTextSize();
        }
        tv_profile_country_next.setText(context.getString(checkLastUIIsMyProfileUI() ? R.string.s_ok_capital : R.string.s_next_capital));
        initListData();
        // An empty country falls back to the default code, and that value is also what goBack
        // restores.
        userInfo.country = TextUtils.isEmpty(userInfo.country) ? SPDefaultCommonValue.DEFAULT_COUNTRY : userInfo.country;
        initCountry = userInfo.country;
        // If the code is not found the position keeps its earlier value, 0 on first entry; the
        // index is later used on countryList, so arrCountry and countryABs must be in the same
        // order.
        for (int i = 0; i < PublicVar.INSTANCE.countryABs.length; i++) {
            if (PublicVar.INSTANCE.countryABs[i].equals(userInfo.country)) {
                wheelSelectPosition = i;
                break;
            }
        }
        // Raises the step marker to at least 1 (this step) without lowering a step already
        // reached, so the top icons keep later progress.
        userInfo.selectPos = Math.max(1, userInfo.selectPos);
        pll_profile_top_icon.isAlreadyClick(bundle, userInfo.selectPos);
        pwv_profile_country_select.setItemAlign(2);
        pwv_profile_country_select.setData(countryList, wheelSelectPosition);
        updateWordViewSelectPosition(wheelSelectPosition);
        et_profile_country_search_input.setOnKeyListener(onKeyListener);
        pll_profile_top_icon.setVisibility(checkLastUIIsMyProfileUI() ? View.GONE : View.VISIBLE);
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    searchCountry();
                    break;
            }
            return false;
        }
    };

    /**
     * Builds each list only once per instance, so calling it again on re-entry keeps the existing
     * lists.
     */
    private void initListData() {
        if (countryList == null) {
            countryList = new ArrayList<>();
            for (int i = 0; i < PublicVar.INSTANCE.arrCountry.length; i++) {
                countryList.add(PublicVar.INSTANCE.arrCountry[i]);
            }
        }
        if (wordList == null) {
            wordList = new ArrayList<>();
            // index letters 'A' to 'Z'
            for (int i = 17; i < 43; i++) {
                char temp = (char) (i + 48);
                wordList.add(String.valueOf(temp));
            }
        }
        // Only Chinese builds a second list, the pinyin of each name joined with no separator, at
        // the same index as countryList so a letter match can be mapped back to a name.
        if (languageStr.equals("zh") && chineseCountryList == null) {
            chineseCountryList = new ArrayList<>();
            for (int i = 0; i < countryList.size(); i++) {
                chineseCountryList.add(Pinyin.toPinyin(countryList.get(i), ""));
            }
        }
        // An empty placeholder; the letter and wheel handlers swap in the list for the current
        // language before they read it.
        if (selectCountryList == null) {
            selectCountryList = new ArrayList<>();
        }
    }

    @Override
    public void setOnClickListener() {
        tv_profile_country_next.setOnClickListener(this);
        iv_profile_country_search.setOnClickListener(this);
        tv_profile_country_search_cancel.setOnClickListener(this);
        // A letter tap jumps to the first name, or its pinyin under Chinese, that begins with that
        // letter; startsWith is case-sensitive, so an English name must begin with the uppercase
        // letter to match, and with no match the wheel stays put.
        wv_profile_country_word.setOnWordClickListener(new WordView.OnWordClickListener() {
            @Override
            public void onWordClick(View v, String str, int position) {
                if (languageStr.equals("zh")) {
                    selectCountryList = chineseCountryList;
                } else {
                    selectCountryList = countryList;
                }
                for (int i = 0; i < countryList.size(); i++) {
                    if (selectCountryList.get(i).startsWith(str)) {
                        pwv_profile_country_select.setData(countryList, i);
                        wheelSelectPosition = i;
                        break;
                    }
                }
            }
        });
        pwv_profile_country_select.setOnItemSelectedListener(new ProfileWheelWordView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelWordView view, Object item, int position) {
                wheelSelectPosition = position;
                updateWordViewSelectPosition(wheelSelectPosition);
            }
        });
        // Only the IME search action closes the keyboard, runs the search and consumes the event;
        // any other action returns false and keeps its default handling.
        et_profile_country_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.closeInputMethod(context, et_profile_country_search_input);
                    searchCountry();
                    isDone = true;
                }
                return isDone;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_country_next:
                // Saves the code at the wheel position, not the text in the search box, which is
                // cleared afterwards.
                userInfo.country = PublicVar.INSTANCE.countryABs[wheelSelectPosition];
                et_profile_country_search_input.setText("");
                initBundle();
                if (checkLastUIIsMyProfileUI()) {
                    UIManager.INSTANCE.changeUI(MyProfileUI.class, bundle, false);
                } else {
                    // Only the first-time flow sets the unit from the country: an entry that
                    // splits into three comma parts with "Metric" first gives 0, any other first
                    // part gives 1, and other entries leave the unit unchanged.
                    String unitDateTimeFormat = getUnitDateTimeFormat();
                    LogUtil.i(TAG, "---unit:" + unitDateTimeFormat);
                    if (!TextUtils.isEmpty(unitDateTimeFormat) && unitDateTimeFormat.split(",").length == 3) {
                        userInfo.unit = unitDateTimeFormat.split(",")[0].equals("Metric") ? 0 : 1;
                    }
                    UIManager.INSTANCE.changeUI(MyProfileGenderUI.class, bundle, false);
                }
                break;
            case R.id.iv_profile_country_search:
                searchCountry();
                break;
            case R.id.tv_profile_country_search_cancel:
                // Clears only text that is not empty but always hides the keyboard.
                if (!TextUtils.isEmpty(et_profile_country_search_input.getText().toString())) {
                    et_profile_country_search_input.setText("");
                }
                AppUtil.closeInputMethod(context, et_profile_country_search_input);
                break;
        }
    }

    @Override
    public void goBack() {
        // Opened from MyProfileUI, back discards the choice by restoring the entry country; in the
        // first-time flow the current value is passed back to the name step.
        if (checkLastUIIsMyProfileUI()) {
            userInfo.country = initCountry;
        }
        initBundle();
        UIManager.INSTANCE.changeUI(checkLastUIIsMyProfileUI() ? MyProfileUI.class : MyProfileNameUI.class, bundle, false);
    }

    /**
     * Reuses the incoming bundle when there is one and puts the edited UserInfo under the same key
     * initData reads, so the next screen gets these changes.
     */
    private void initBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtil.i(TAG, "国家 " + userInfo.toString());
        bundle.putSerializable("USER_INFO", userInfo);
    }

    private String getUnitDateTimeFormat() {
        // Index 30 is the fallback when the code is missing from countryABs.
        // unitDateTimeFormatArray is read with the same index as Countrys.countryABs, which
        // initCountry leaves in its own order (PublicVar's copy follows the sorted names).
        int currentCountry = 30;
        for (int i = 0; i < Countrys.countryABs.length; i++) {
            if (Countrys.countryABs[i].equals(userInfo.country)) {
                currentCountry = i;
                break;
            }
        }
        return Countrys.unitDateTimeFormatArray[currentCountry];
    }

    /**
     * Compares the simple class name that UIManager stores as lastUI; the OK or NEXT label, the
     * top icons and the Next and Back targets all depend on it.
     */
    private boolean checkLastUIIsMyProfileUI() {
        return UIManager.INSTANCE.lastUI.equals(MyProfileUI.class.getSimpleName());
    }

    /**
     * Highlights the first letter that the name (or its pinyin) at this position starts with; a
     * name that starts with no listed letter leaves the highlight unchanged.
     */
    private void updateWordViewSelectPosition(int wheelSelectPosition) {
        if (languageStr.equals("zh")) {
            selectCountryList = chineseCountryList;
        } else {
            selectCountryList = countryList;
        }
        for (int i = 0; i < wordList.size(); i++) {
            if (selectCountryList.get(wheelSelectPosition).startsWith(wordList.get(i))) {
                wv_profile_country_word.setClickPosition(i);
                break;
            }
        }
    }

    /**
     * Matches the typed prefix against the display names, not the pinyin, ignoring case, and the
     * first match wins; for example "ger" matches a name that starts with "Ger" and then
     * highlights "G". No match changes nothing and shows no message, and empty input only shows a
     * toast.
     */
    private void searchCountry() {
        String inputStr = et_profile_country_search_input.getText().toString();
        if (!TextUtils.isEmpty(inputStr)) {
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).toLowerCase().startsWith(inputStr.toLowerCase())) {
                    pwv_profile_country_select.setData(countryList, i);
                    wheelSelectPosition = i;
                    isQuerySuccess = true;
                    break;
                }
            }
            if (isQuerySuccess) {
                for (int i = 0; i < wordList.size(); i++) {
                    if (inputStr.toLowerCase().startsWith(wordList.get(i).toLowerCase())
                            // 英文和中文匹配其中之一即可
                            || Pinyin.toPinyin(inputStr, ",").toLowerCase().startsWith(wordList.get(i).toLowerCase())) {
                        wv_profile_country_word.setClickPosition(i);
                        break;
                    }
                }
                isQuerySuccess = !isQuerySuccess;
            }
        } else {
            Toast.makeText(context, R.string.s_search_input_empty_tip, Toast.LENGTH_SHORT).show();
        }
    }
}
