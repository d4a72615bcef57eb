/*
 * Lets the user pick a city from a scrolling wheel of "city,country" entries, jump through it by
 * first letter or by text search, and send the chosen zone to the connected band. initData loads
 * the zone list, builds the display strings and the letter index, then restores the wheel to the
 * id stored for the current account. Every handler writes the shared cityCountryIndex, which
 * goSave reads to convert the zone name into offsets, send the set-time-zone command and persist
 * the matching id. A successful set closes the loading dialog and returns to the advanced-settings
 * screen; a successful get re-selects the stored city.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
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

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.github.promeg.pinyinhelper.Pinyin;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelWordView;
import com.obmedex.zefit4.view.ui.custom.WordView;

import zalsarix.obmedex.com.timezonelibrary.TimeZoneInfo;
import zalsarix.obmedex.com.timezonelibrary.TimeZoneOperator;

import java.util.ArrayList;
import java.util.List;

public class SettingAdvancedSettingTimeZoneUI extends BaseUI {

    private String TAG = SettingAdvancedSettingTimeZoneUI.class.getSimpleName();
    @BindView(R.id.pwv_profile_country_select)
    ProfileWheelWordView pwv_profile_country_select;
    @BindView(R.id.wv_profile_country_word)
    WordView wv_profile_country_word;
    @BindView(R.id.iv_setting_advanced_settings_find)
    ImageView iv_setting_advanced_settings_find;
    @BindView(R.id.tv_setting_advanced_settings_cancel)
    TextView tv_setting_advanced_settings_cancel;
    @BindView(R.id.et_setting_advanced_settings_words)
    EditText et_setting_advanced_settings_words;

    /**
     * Side-bar letters, built once by initListData; their order defines the positions passed to
     * setClickPosition.
     */
    private List<String> wordList;
    /**
     * One "city,country" string per TimeZoneInfo, in the same order, so an index here is also an
     * index into timeZoneInfoList and cityCountryArray.
     */
    private List<String> cityCountList;
    /**
     * Pinyin form of each cityCountList entry at the same index, used only for letter matching;
     * built only when the language is "zh", and only on the first such call.
     */
    private List<String> chineseCountryList;
    /**
     * Holds a reference to either chineseCountryList or cityCountList, chosen by setSelectList
     * before each letter lookup.
     */
    private List<String> selectCountryList;
    private List<TimeZoneInfo> timeZoneInfoList;
    private String[] cityCountryArray;
    /**
     * Current wheel selection shared by all handlers; goSave reads it, so every path that moves
     * the wheel must also set it.
     */
    private int cityCountryIndex;
    /**
     * Zone id as used by TimeZoneOperator and persisted under a per-account key; it is converted
     * to and from a list index through timeZoneOperator.
     */
    private int countryId;
    private String languageStr;
    private TimeZoneOperator timeZoneOperator;

    public SettingAdvancedSettingTimeZoneUI(Context context) {
        super(context);
    }


    @Override
    public void init() {

        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_timezone, null);
        ButterKnife.bind(this, middle);
        // Pinyin must be initialised here before toPinyin is used by initListData or
        // searchCountry.
        Pinyin.init(Pinyin.newConfig());
    }

    @Override
    public void initData() {

        // Read once per initData call; isChinese and the side-bar visibility both depend on it.
        languageStr = PublicVar.INSTANCE.getLanguage();

        /**
         * 获取城市，时区等
         */
        timeZoneOperator = new TimeZoneOperator(context);
        timeZoneInfoList = timeZoneOperator.getTimeZoneList();
        cityCountryArray = new String[timeZoneInfoList.size()];
        /**
         * 清空列表数据
         */
        if (cityCountList == null) {
            cityCountList = new ArrayList<>();
        }
        // Clearing stops a repeated initData call from appending a second copy of every entry.
        cityCountList.clear();
        /**
         * 通过城市名，国家名配置字符串数据
         */
        for (int i = 0; i < cityCountryArray.length; i++) {
            String countryDescribe = timeZoneInfoList.get(i).getCity();
            String countryDescribe1 = timeZoneInfoList.get(i).getCountry();

            // For example, city "Paris" and country "France" give "Paris,France", the text shown
            // on the wheel and searched by searchCountry.
            String cityCountry = countryDescribe + "," + countryDescribe1;
            cityCountryArray[i] = cityCountry;

            cityCountList.add(cityCountry);
        }
        /**
         * 处理圆形列表，和侧边列表控件
         */
        updateWheelView();
        // The stored id is read per account; a value of zero or less is replaced by a fixed
        // default id before it is mapped to a wheel index.
        countryId = (int) pvSpCall.getSPValue("setting_timezone_id_" + pvSpCall.getAccountID(), 2);
        if (countryId <= 0) {
            countryId = 10167;
        }
        // getIndexWithId turns the id into a position in the same order as timeZoneInfoList, which
        // the wheel and the side bar both use.
        cityCountryIndex = timeZoneOperator.getIndexWithId(countryId);
        pwv_profile_country_select.setData(cityCountList, cityCountryIndex);
        updateWordViewSelectPosition(cityCountryIndex);
    }

    /**
     * 更新圆形列表和侧边列表
     */
    private void updateWheelView() {
        // initListData converts cityCountList to Pinyin, so initData fills that list before
        // calling this method.
        initListData();
        int itemTextSize;
        if (isChinese()) {
            itemTextSize = R.dimen.WheelItemTextSize_Chinese_TimeZone;
        } else {
            itemTextSize = R.dimen.WheelItemTextSize_Default_TimeZone;
        }
        pwv_profile_country_select.setItemAlign(2);
        pwv_profile_country_select.setItemTextSize(context.getResources().getDimension(itemTextSize));
        pwv_profile_country_select.setChinese(isChinese());
        // The side bar is shown only for "zh", "en" and "fr"; in other languages it is hidden and
        // searchCountry then skips the letter sync.
        wv_profile_country_word.setVisibility(isChinese() || languageStr.equals("en") || languageStr.equals("fr") ? View.VISIBLE : View.GONE);
    }

    /**
     * 构造侧边列表的数据
     */
    private void initListData() {
        if (wordList == null) {
            wordList = new ArrayList<>();
            // 17 + 0x30 is 65 ('A') and 42 + 0x30 is 90 ('Z'), so the loop yields the 26 letters
            // "A" at index 0 through "Z" at index 25.
            for (int i = 17; i < 43; i++) {
                char word = (char) (i + 0x30);
                wordList.add(String.valueOf(word));
            }
        }

        if (isChinese() && chineseCountryList == null) {
            chineseCountryList = new ArrayList<>();
            for (int i = 0; i < cityCountList.size(); i++) {
                chineseCountryList.add(Pinyin.toPinyin(cityCountList.get(i), ","));
            }
        }

        // An empty placeholder, so the field is not null before setSelectList first assigns it.
        if (selectCountryList == null) {
            selectCountryList = new ArrayList<>();
        }
    }

    /**
     * 设置选择的位置
     *
     * @param wheelSelectPosition
     */
    private void updateWordViewSelectPosition(int wheelSelectPosition) {
        // The first letter that prefixes the entry wins, and the comparison is case-sensitive;
        // e.g. "Tokyo,Japan" matches "T" at index 19. With no match, the side bar keeps its
        // previous position.
        setSelectList();
        for (int i = 0; i < wordList.size(); i++) {
            if (selectCountryList.get(wheelSelectPosition).startsWith(wordList.get(i))) {
                wv_profile_country_word.setClickPosition(i);
                break;
            }
        }
    }

    private void setSelectList() {
        if (isChinese()) {
            selectCountryList = chineseCountryList;
        } else {
            selectCountryList = cityCountList;
        }
    }

    @Override
    public void setOnClickListener() {
        /**
         * 搜索
         */
        iv_setting_advanced_settings_find.setOnClickListener(this);
        /**
         * 重置
         */
        tv_setting_advanced_settings_cancel.setOnClickListener(this);
        /**
         * 圆形列表滚动监听
         */
        pwv_profile_country_select.setOnItemSelectedListener(new ProfileWheelWordView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelWordView wheelWordView, Object data, int position) {
                // A wheel scroll stores the new index, then moves the side-bar highlight to that
                // entry's first letter.
                cityCountryIndex = position;
                updateWordViewSelectPosition(cityCountryIndex);
            }
        });
        /**
         * 侧边列表点击监听
         */

        wv_profile_country_word.setOnWordClickListener(new WordView.OnWordClickListener() {

            @Override
            public void onWordClick(View view, String string, int position) {
                // Moves the wheel to the first entry whose matching string starts with the tapped
                // letter; both lists have the same length, so i also indexes cityCountList. With
                // no match, the wheel and index stay as they were.
                setSelectList();
                for (int i = 0; i < cityCountList.size(); i++) {
                    if (selectCountryList.get(i).startsWith(string)) {
                        pwv_profile_country_select.setData(cityCountList, i);
                        cityCountryIndex = i;
                        break;
                    }
                }
            }
        });

        /**
         *  搜索回车数据监听
         */
        et_setting_advanced_settings_words.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                boolean flag;
                // Only the search key starts a search and consumes the event; any other action
                // returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.closeInputMethod(context,et_setting_advanced_settings_words);
                    searchCountry();
                    flag = true;


                } else {
                    flag = false;
                }
                return flag;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_advanced_settings_find:
                // 搜索
                searchCountry();

                break;
            case R.id.tv_setting_advanced_settings_cancel:
                // 重置
                cityCountryIndex = 0;
                et_setting_advanced_settings_words.setText("");

                updateWheelView();
                pwv_profile_country_select.setData(cityCountList, cityCountryIndex);
                updateWordViewSelectPosition(cityCountryIndex);

                break;
        }
    }

    @Override
    public void goSave(TextView save, TextView edit) {
        /**
         * 判断手机与手环是否连接成功
         */
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, context.getString(R.string.s_public_ble_disconnected), Toast.LENGTH_SHORT).show();
            return;
        }
        if (cityCountryIndex >= 0 && cityCountryIndex < cityCountryArray.length) {
            try {
                String cityCountry = cityCountryArray[cityCountryIndex];
                TimeZoneInfo timeZoneInfo = timeZoneInfoList.get(cityCountryIndex);
                // TimeUtil converts the zone name into three ints, logged as unit, hour and minute
                // and passed to setTimeZone in that order along with the display string.
                int[] time = TimeUtil.getTimeZone4City(timeZoneInfo.getTimeZoneName());
                // The loading dialog opened here is closed in onBluetoothSuccess when
                // SET_TIME_ZONE succeeds.
                showLoadingAddTimeOut();
                LogUtil.i(TAG, " cityCountry : " + cityCountry + " hour : " + time[1] + " min : " + time[2] + ",unit:" + time[0]);
                pvBluetoothCall.setTimeZone(pvBluetoothCallback, time[0], time[1], time[2], cityCountry);
                // The id is stored right after the command is issued, before the band replies, so
                // the next initData restores this city.
                countryId = timeZoneOperator.getIdWithIndex(cityCountryIndex);
                pvSpCall.setSPValue("setting_timezone_id_" + pvSpCall.getAccountID(), countryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void goBack() {
        // The keyboard is closed and the search text cleared before switching back to the
        // advanced-settings screen.
        AppUtil.closeInputMethod(context, et_setting_advanced_settings_words);
        et_setting_advanced_settings_words.setText("");
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType) {
        // A get-time-zone success re-selects the stored city; a set success closes the dialog,
        // confirms and leaves this screen.
        if (commandType == PVBluetoothCallback.BluetoothCommandType.GET_TIME_ZONE) {
            // 刷新列表
            refreshView();
        } else if (commandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_ZONE) {
            // 保存成功
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
            goBack();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // Only a failed SET_TIME_ZONE is reported; failures of other commands are ignored here.
        if (commandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_ZONE) {
            // 保存失败
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_TIME_ZONE";
    }


    private void refreshView() {
        String cityCountry = pvSpCall.getCityCountry();
        LogUtil.i(TAG, "refreshView--cityCountry:" + cityCountry);
        for (int i = 0; i < cityCountryArray.length; i++) {
            // Substring match against each entry, first hit wins; the full entry is written back
            // so the stored value becomes the exact display string. With no hit, cityCountryIndex
            // keeps its previous value.
            if (cityCountryArray[i].contains(cityCountry)) {
                pvSpCall.setCityCountry(cityCountryArray[i]);
                cityCountryIndex = i;
                break;
            }
        }
        pwv_profile_country_select.setData(cityCountList, cityCountryIndex);

        /**
         * 更新WordViewSelectPosition
         */
        updateWordViewSelectPosition(cityCountryIndex);

    }

    /**
     * 搜索城市
     */
    private void searchCountry() {
        String inputStr = et_setting_advanced_settings_words.getText().toString();

        if (!TextUtils.isEmpty(inputStr)) {
            for (int i = 0; i < cityCountList.size(); i++) {
                // Case-insensitive substring match on "city,country", first hit wins; e.g. typing
                // "LON" selects the first entry whose lowercased text contains "lon".
                if (cityCountList.get(i).toLowerCase().contains(inputStr.toLowerCase())) {
                    pwv_profile_country_select.setData(cityCountList, i);
                    cityCountryIndex = i;
                    // In Chinese mode the Pinyin is computed again here instead of reusing
                    // chineseCountryList, and both sides are lowercased, unlike in
                    // updateWordViewSelectPosition.
                    if (wv_profile_country_word.getVisibility() == View.VISIBLE) {
                        String textStr;
                        if (isChinese()) {
                            textStr = Pinyin.toPinyin(cityCountList.get(cityCountryIndex), ",").toLowerCase();
                        } else {
                            textStr = cityCountList.get(cityCountryIndex).toLowerCase();
                        }
                        for (int j = 0; j < wordList.size(); j++) {
                            if (textStr.startsWith(wordList.get(j).toLowerCase())) {
                                wv_profile_country_word.setClickPosition(j);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            // Empty input only shows a hint; the selection is left unchanged.
            Toast.makeText(context, R.string.s_search_input_empty_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isChinese() {
        // Only the exact code "zh" counts as Chinese.
        return languageStr.equals("zh");
    }
}
