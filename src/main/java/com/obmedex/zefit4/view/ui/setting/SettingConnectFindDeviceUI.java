/*
 * Scans for Bluetooth devices, lists only those whose name contains a fixed marker string, lets
 * the user pick one, and hands its address and name to the pairing screen. initData empties the
 * reused device list, attaches the adapter and starts the scan. Scan results are added on the UI
 * thread, and onStopScan shows the failure panel if nothing matched. The selection lives in two
 * pieces of shared state: lastPosition, which the next button reads, and the states map, which the
 * adapter reads when drawing rows. onPause wipes the list and both selection fields, which is why
 * try-again and cancel call it first.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingConnectFindDeviceUI extends BaseUI
{
    private String TAG = SettingConnectFindDeviceUI.class.getSimpleName();
    /**
     * Devices in the order they were found; a list index equals the adapter row position, and
     * lastPosition indexes into this list.
     */
    private List<BluetoothDevice> bluetoothDevices;
    private MyAdapter myAdapter;
    /**
     * Row index of the chosen device, or -1 when nothing is chosen; the next button does nothing
     * while it is -1.
     */
    private int lastPosition = -1;
    private ImageView lastImageView;

    /**
     * Maps a row position written as a decimal string, such as "2", to whether that row is
     * checked; each row the adapter draws unchecked gets an explicit false entry.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    @BindView(R.id.ll_setting_connect_find_device_tip) LinearLayout ll_setting_connect_find_device_tip;
    @BindView(R.id.tv_setting_connect_find_device_try_again) TextView tv_setting_connect_find_device_try_again;
    @BindView(R.id.lv_setting_connect_find_device_item) ListView lv_setting_connect_find_device_item;
    @BindView(R.id.ll_setting_connect_find_device_fail) LinearLayout ll_setting_connect_find_device_fail;
    @BindView(R.id.tv_setting_connect_find_device_cancel) TextView tv_setting_connect_find_device_cancel;
    @BindView(R.id.tv_setting_connect_find_device_next) TextView tv_setting_connect_find_device_next;
    @BindView(R.id.ll_setting_connect_find_device_search) LinearLayout ll_setting_connect_find_device_search;

    @Override
    public String getID()
    {
        return "SETTING_CONNECT_FIND_DEVICE";
    }

    public SettingConnectFindDeviceUI(Context context)
    {
        super(context);
    }

    @Override
    public void init()
    {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_find_device, null);

        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        // Passes false to the shared connect flag while this screen is searching, before any
        // device is chosen.
        NetBackground.INSTANCE.setIsAllowConnect(false);

        if(bluetoothDevices == null)
        {
            bluetoothDevices = new ArrayList<>();
        }

        // The list object survives between visits, so it is emptied here to drop devices from an
        // earlier scan.
        bluetoothDevices.clear();

        if(myAdapter == null)
        {
            myAdapter = new MyAdapter();
        }

        lv_setting_connect_find_device_item.setVisibility(View.VISIBLE);
        lv_setting_connect_find_device_item.setAdapter(myAdapter);

        startScan();
    }

    @Override
    public void setOnClickListener()
    {
        tv_setting_connect_find_device_try_again.setOnClickListener(this);
        tv_setting_connect_find_device_cancel.setOnClickListener(this);
        tv_setting_connect_find_device_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Every button runs this Bluetooth check first; if it fails, the click is ignored
        // entirely, including cancel.
        if(!DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported)))
        {
            return;
        }

        lv_setting_connect_find_device_item.setVisibility(View.VISIBLE);

        switch (v.getId())
        {
            case R.id.tv_setting_connect_find_device_try_again:
                // Resetting first makes the new scan start from an empty list with no selection,
                // so lastPosition cannot point at a row from the old scan.
                onPause();
                startScan();
                break;
            case R.id.tv_setting_connect_find_device_cancel:
                onPause();

                // Cancel leaves only the failure panel visible and hides the list again, undoing
                // the VISIBLE set above.
                setView(false, false, true);
                lv_setting_connect_find_device_item.setVisibility(View.GONE);

                this.pvBluetoothScanCall.stopScan();
                bluetoothDevices.clear();
                break;
            case R.id.tv_setting_connect_find_device_next:
                // Next needs both a non-empty list and a chosen row; otherwise the click is
                // silently ignored.
                if(bluetoothDevices == null || bluetoothDevices.size() == 0)
                {
                    return;
                }

                if(lastPosition == -1)
                {
                    return;
                }

                // 停止扫描 进入配对UI
                pvBluetoothScanCall.stopScan();

                // For example, with rows A, B, C and B tapped, lastPosition is 1, so B's address
                // goes out under "mac".
                BluetoothDevice bluetoothDevice = bluetoothDevices.get(lastPosition);
                LogUtil.i(TAG, "选择了设备(deviceName : " + bluetoothDevice.getName() + " mac : " + bluetoothDevice.getAddress() + ")");

                bundle = new Bundle();
                bundle.putString("mac", bluetoothDevice.getAddress());
                bundle.putString("name", bluetoothDevice.getName());
                // The keys "mac" and "name" are what the pairing screen receives in the bundle.
                UIManager.INSTANCE.changeUI(SettingConnectPairUI.class, bundle, false);

                // Clearing the checked flags means no row is drawn as selected if this screen is
                // shown again.
                if(states.size() > 0)
                {
                    states.clear();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack()
    {
        this.pvBluetoothScanCall.stopScan();

        // 根据上个UI的不同加以选择跳转
        UIManager.INSTANCE.changeUI(UIManager.INSTANCE.lastUI.equals(SettingConnectSelectPairingModeUI.class.getSimpleName())?SettingConnectSelectPairingModeUI.class:SettingConnectStartTipUI.class, false);
    }

    /**
     * Resets the device list and the selection state; the try-again and cancel branches call this
     * directly before they act.
     */
    @Override
    public void onPause()
    {
        bluetoothDevices.clear();

        if(states.size() > 0)
            states.clear();

        lastPosition = -1;

        if(lastImageView != null)
        {
            lastImageView.setVisibility(View.INVISIBLE);
        }

        lastImageView = null;
    }

    /**
     * Each flag switches one panel between VISIBLE and GONE: tip while scanning, search once a
     * device is listed, fail when a scan ends empty.
     */
    private void setView(boolean istip, boolean issearch, boolean isfail)
    {
        ll_setting_connect_find_device_tip.setVisibility(istip?View.VISIBLE:View.GONE);
        ll_setting_connect_find_device_search.setVisibility(issearch?View.VISIBLE:View.GONE);
        ll_setting_connect_find_device_fail.setVisibility(isfail?View.VISIBLE:View.GONE);
    }

    /**
     * @Note 搜索到ZeTime 进行列表提示
     */
    private void startScan()
    {
        // A scan always opens on the tip panel; the first matching device switches the view to the
        // search panel.
        setView(true,false,false);

        // 开始扫描
        pvBluetoothScanCall.startScan(new IBluetoothScanResultCallBack()
        {
            // The list and adapter are only changed inside runOnUiThread, which assumes context is
            // an Activity.
            @Override
            public void onLeScan(final BluetoothDevice device, final int ralssi)
            {
                ((Activity)context).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String scanDeviceName = device.getName();
                        String scanDeviceMac = device.getAddress();
                        // Devices that report no name or no address are dropped before the name
                        // filter runs.
                        if(TextUtils.isEmpty(scanDeviceName) || TextUtils.isEmpty(scanDeviceMac))
                        {
                            return;
                        }

                        LogUtil.e(TAG, "绑定：目标类型(ZeTime) 扫描到的("+scanDeviceName +") ");

                        // This is a substring test, so any text may come before or after the
                        // marker.
                        if(!scanDeviceName.contains("ZeTime#"))
                        {
                            return;
                        }
                        LogUtil.w(TAG, "找到一个目标类型:" + scanDeviceName);
                        // BluetoothDevice equality compares addresses, so a device reported many
                        // times during one scan is listed once.
                        if(!bluetoothDevices.contains(device))
                        {
                            setView(false,true,false); //显示设备

                            bluetoothDevices.add(device);
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onStopScan(boolean isTimeoutStopScan)
            {
                if(bluetoothDevices == null || bluetoothDevices.size() == 0)
                {
                    setView(false,false,true);
                }
            }
        });
    }


    /**
     * Rows read bluetoothDevices directly, so calling notifyDataSetChanged after each add is
     * enough to show new devices.
     */
    private class MyAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return bluetoothDevices.size();
        }

        @Override
        public Object getItem(int position)
        {
            return bluetoothDevices.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;

            // A new row view is inflated only when there is no recycled one; its subviews are
            // cached in a ViewHolder stored as the view's tag.
            if (convertView == null)
            {
                convertView = View.inflate(context, R.layout.custom_setting_connect_find_device_list, null);

                viewHolder = new ViewHolder();
                viewHolder.tv_list_device = (TextView) convertView.findViewById(R.id.tv_list_device);
                viewHolder.iv_list_device_select = (ImageView) convertView.findViewById(R.id.iv_list_device_select);
                viewHolder.rl_list_device = (RelativeLayout)convertView.findViewById(R.id.rl_list_device);

                convertView.setTag(viewHolder);
            } else
                {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (bluetoothDevices != null && bluetoothDevices.size() > 0)
            {
                viewHolder.tv_list_device.setText(bluetoothDevices.get(position).getName());
            }

            // The listener is rebuilt on every bind so it captures this row's position. For
            // example, tapping row 1 turns {"0":true,"1":false} into {"0":false,"1":true} and sets
            // lastPosition to 1.
            viewHolder.rl_list_device.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    for(String key : states.keySet())
                    {
                        states.put(key, false);
                    }
                    states.put(String.valueOf(position),true);

                    notifyDataSetChanged();

                    lastPosition = position;
                }
            });

            boolean res = false;
            // A missing entry counts as unchecked, the same as false. Writing false here puts the
            // row's key in the map, so the reset loop in the tap listener covers it later.
            if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false)
            {
                res = false;
                states.put(String.valueOf(position), false);
            }
            else
            {
                res = true;
            }
            viewHolder.iv_list_device_select.setVisibility(res?View.VISIBLE:View.INVISIBLE);

            // With exactly one device, that row is shown checked and becomes the selection without
            // a tap, so next works at once.
            if(bluetoothDevices.size() == 1)
            {
                viewHolder.iv_list_device_select.setVisibility(View.VISIBLE);

                lastPosition = 0;
                states.put("0", true);
            }

            return convertView;
        }
    }

    /**
     * Holds one row's subviews so a recycled row skips findViewById.
     */
    private class ViewHolder
    {
        private TextView tv_list_device;
        private ImageView iv_list_device_select;
        private RelativeLayout rl_list_device;
    }
}
