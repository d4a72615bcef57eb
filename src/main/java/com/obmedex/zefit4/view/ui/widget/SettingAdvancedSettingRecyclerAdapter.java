/*
 * Shows a list of ApplicationInfo entries as setting rows, each with an icon, a title, optional
 * value text, a toggle and a next arrow. Entries that are ShowItem instances get their text, arrow
 * and icon id from the ShowItem. Other entries show the app name and always show the arrow.
 * onBindViewHolder writes the row position, or -1, into each clickable view's tag. The single
 * shared onClick reads that tag back and forwards it to the listener given to
 * setOnItemClickListener. The list is kept by reference, so it must not shrink below a position
 * RecyclerView is still binding.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.selnorex.messagepush.mode.ApplicationInfo;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.ShowItem;

import java.util.List;

public class SettingAdvancedSettingRecyclerAdapter extends RecyclerView.Adapter<SettingAdvancedSettingRecyclerAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ApplicationInfo> showItemList;
    /**
     * Null until setOnItemClickListener is called. Clicks are silently dropped while it is null.
     */
    OnItemClickListener clickListener;

    public SettingAdvancedSettingRecyclerAdapter(Context context, List<ApplicationInfo> showItemList) {
        this.context = context;
        this.showItemList = showItemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it. RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.setting_item_layout_toggle, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // The adapter is the one listener for every holder. The row is identified only by the
        // Integer tag set at bind time, not by the holder.
        holder.tb_item_switch.setOnClickListener(this);
        holder.tv_item_key.setOnClickListener(this);
        holder.tv_item_value.setOnClickListener(this);
        holder.iv_item_next.setOnClickListener(this);
        if (holder.tb_item_switch.isChecked()) {
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (showItemList.get(position) instanceof ShowItem) {
            ShowItem item = (ShowItem) showItemList.get(position);
            holder.tv_item_key.setText(item.desc);
            holder.tv_item_value.setText(item.value);
            holder.tb_item_switch.setVisibility(View.VISIBLE);
            // The toggle is on only for a strictly positive shockRingType. For example, 0 shows
            // off and 1 shows on.
            holder.tb_item_switch.setChecked(item.shockRingType > 0);
            holder.tb_item_switch.setTag(position);
            holder.iv_item_next.setVisibility(item.isShowNext ? View.VISIBLE : View.INVISIBLE);
            // Rows without a next arrow tag the title, value and arrow with -1, so onClick ignores
            // taps on them. The toggle still carries the real position.
            holder.tv_item_key.setTag(item.isShowNext ? position : -1);
            holder.iv_item_next.setTag(item.isShowNext ? position : -1);
            holder.tv_item_value.setTag(item.isShowNext ? position : -1);

            // A drawable takes priority over a resource id. An iconId of 0 or less counts as no
            // icon, and the icon view is then removed from layout with GONE.
            if (item.iconDrawable != null || item.iconId > 0) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                if (item.iconDrawable != null) {
                    holder.iv_icon.setImageDrawable(item.iconDrawable);
                } else {
                    holder.iv_icon.setImageResource(item.iconId);
                }
            } else {
                holder.iv_icon.setVisibility(View.GONE);
            }

            // Rows are recycled, so visibility must be set in both branches. Otherwise a hidden
            // value could stay hidden on a row that now has one. A null or empty value hides the
            // text.
            if (TextUtils.isEmpty(item.value)) {
                holder.tv_item_value.setVisibility(View.GONE);
            } else {
                holder.tv_item_value.setVisibility(View.VISIBLE);
                holder.tv_item_value.setText(item.value);
            }
        } else {
            // Non-ShowItem entries are always navigable: every tag is the real position and the
            // value text is always hidden.
            ApplicationInfo item = showItemList.get(position);
            holder.tv_item_key.setText(item.appName);
            holder.tb_item_switch.setVisibility(View.VISIBLE);
            holder.tb_item_switch.setChecked(item.shockRingType > 0);
            holder.tb_item_switch.setTag(position);
            holder.iv_item_next.setVisibility(View.VISIBLE);
            holder.tv_item_key.setTag(position);
            holder.iv_item_next.setTag(position);
            holder.tv_item_value.setTag(position);

            if (item.iconDrawable != null) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageDrawable(item.iconDrawable);
            } else {
                holder.iv_icon.setVisibility(View.GONE);
            }

            holder.tv_item_value.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return showItemList.size();
    }

    /**
     * Routing is by view id: the toggle calls onToggleClick and any other tagged view calls
     * onItemClick. Nothing is sent for a non-Integer tag, a negative tag or a missing listener.
     */
    @Override
    public void onClick(View v) {
        //Chủ động đối tượng listening lớp onItemClickListener
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            if (clickListener != null) {
                if ((Integer) tag >= 0) {
                    if (v.getId() == R.id.tb_item_switch) {
                        clickListener.onToggleClick(v, (Integer) tag);
                    } else {
                        clickListener.onItemClick(v, (Integer) tag);
                    }
                }
            }
        }
    }

    //Mở phương thức để thiết lập các giao diện
    public void setOnItemClickListener(OnItemClickListener ItemClickListener) {
        this.clickListener = ItemClickListener;
    }

    //Hãy thực hiện giao diện và viết lại các phương pháp của giao diện
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);

        public void onToggleClick(View v, int position);
    }

    /**
     * Caches the five child lookups once per inflated row, so binding does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon, iv_item_next;
        public TextView tv_item_key, tv_item_value;
        public ToggleButton tb_item_switch;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_item_key = itemView.findViewById(R.id.tv_item_key);
            tv_item_value = itemView.findViewById(R.id.tv_item_value);
            tb_item_switch = itemView.findViewById(R.id.tb_item_switch);
            iv_item_next = itemView.findViewById(R.id.iv_item_next);
        }
    }
}
