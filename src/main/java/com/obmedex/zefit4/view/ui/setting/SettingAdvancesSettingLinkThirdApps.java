/*
 * Lists the third-party services the app can link to and opens the matching authorization screen
 * when a row is tapped. initData builds the row list once but creates a new adapter and layout
 * manager on every call, so each visit rebinds the RecyclerView to the kept list. A row tap goes
 * through the adapter's listener to setItemClick, which maps the row position to a screen; toggle
 * taps do nothing. Back returns to SettingAdvancedSettingUI.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.selnorex.messagepush.mode.ApplicationInfo;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.ShowItem;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.SettingTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingAdvancesSettingLinkThirdApps extends BaseUI {

    private static final String TAG = SettingAdvancesSettingLinkThirdApps.class.getSimpleName();

    /**
     * Null until the first initData and kept afterwards, so the rows are not added twice on later
     * visits.
     */
    private List<ApplicationInfo> showItemList = null;

    public SettingAdvancesSettingLinkThirdApps(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_LINK_THIRD_APPS";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_link_third_apps, null);
    }

    @Override
    public void initData() {
        // The list is built only once and kept across visits; it holds the Strava row at position
        // 0 and the Google Fit row at 1.
        if (showItemList == null) {
            showItemList = new ArrayList<>();
            showItemList.add(new ShowItem(0, context.getString(R.string.s_strava)));
            showItemList.add(new ShowItem(0, context.getString(R.string.s_google_fit)));
        }
        RecyclerView rv_setting_link_third_apps = (RecyclerView) middle.findViewById(R.id.rv_setting_link_third_apps);
        final SettingTypeRecyclerAdapter adapter = new SettingTypeRecyclerAdapter(context,showItemList);
        // Fixed size tells RecyclerView that adapter changes will not alter its own dimensions, so
        // it can skip a relayout.
        rv_setting_link_third_apps.setHasFixedSize(true);
        rv_setting_link_third_apps.setAdapter(adapter);
        rv_setting_link_third_apps.setLayoutManager(new LinearLayoutManager(context));
        // This listener, set on the adapter just created, is the only route from a tap to
        // setItemClick.
        adapter.setOnItemClickListener(new SettingTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setItemClick(position);
            }

            @Override
            public void onToggleClick(View view, int position) {

            }
        });

    }

    @Override
    public void setOnClickListener() {

    }

    /**
     * Positions follow the order in which rows were added in initData. Any position other than 0
     * or 1 falls to default and is ignored, so a third row would need its own case here.
     */
    private void setItemClick (int position) {
        switch (position) {
            case 0:
                UIManager.INSTANCE.changeUI(SettingStravaAuthorizedUI.class,false);
                break;

            case 1:
                UIManager.INSTANCE.changeUI(SettingGoogleFitAuthorizedUI.class,false);
                break;
            default:
                break;

        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
    }
}
