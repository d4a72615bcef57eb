/*
 * Custom device-list row: a LinearLayout that inflates its own children, a name label and a
 * selection icon. It exposes setters for the label text and the checked state.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmedex.zefit4.R;

public class SettingFindDeviceItem extends LinearLayout {

    private TextView tv_setting_conn_find_device_device;
    private ImageView iv_setting_conn_find_device_select;


    public SettingFindDeviceItem(Context context) {
        super(context);
        initView(context);
    }

    public SettingFindDeviceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views directly to the item, so the
        // findViewById calls below can find them.
        View.inflate(context, R.layout.custom_setting_find_device_item, this);
        tv_setting_conn_find_device_device = (TextView) findViewById(R.id.tv_setting_connect_find_device_device);
        iv_setting_conn_find_device_select = (ImageView) findViewById(R.id.iv_setting_connect_find_device_select);
    }


    public void setText(String text){
        tv_setting_conn_find_device_device.setText(text);
    }

    public void setChecked(boolean isChecked){
        // INVISIBLE rather than GONE keeps the icon's space, so row content does not shift when
        // selection changes.
        iv_setting_conn_find_device_select.setVisibility(isChecked ? VISIBLE : INVISIBLE);
    }

}
