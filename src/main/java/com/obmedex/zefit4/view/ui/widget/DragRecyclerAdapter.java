/*
 * Shows item codes, parsed from strings, as editable rows, each with an icon and a label for codes
 * 1 to 6. Drag callbacks reorder the list by adjacent swaps and swipe callbacks delete rows.
 * getOrder returns the current codes as strings in display order.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DragRecyclerAdapter extends RecyclerView.Adapter<DragRecyclerAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter{
    private final String Tag = DragRecyclerAdapter.class.getSimpleName();
    /**
     * Item codes in display order; onMove and onSwiped change the list and getOrder reads it.
     */
    private List<Integer> mData = new ArrayList<>();
    private Context context;
    private int src;

    /**
     * Each string must parse as an int, or Integer.parseInt throws NumberFormatException. src is
     * the layout resource inflated for every row.
     */
    public DragRecyclerAdapter(int src, String[] data) {
        for (int i = 0; i < data.length; i++) {
            mData.add(Integer.parseInt(data[i]));
        }
        this.src = src;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the string lookups in onBindViewHolder, which runs only after a holder has been
        // created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        // Switches the shared row layout to its edit section only.
        view.findViewById(R.id.ll_home_item_normal).setVisibility(View.GONE);
        view.findViewById(R.id.ll_home_item_heart).setVisibility(View.GONE);
        view.findViewById(R.id.ll_home_item_edit).setVisibility(View.VISIBLE);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Codes outside 1 to 6 leave the holder's icon and text as they were.
        switch (mData.get(position)) {
            case 1:
                holder.imageView.setImageResource(R.mipmap.activity_steps);
                holder.textView.setText(context.getString(R.string.s_steps_capital));
                break;
            case 2:
                holder.imageView.setImageResource(R.mipmap.activity_distance);
                holder.textView.setText(context.getString(R.string.s_distance_capital));
                break;
            case 3:
                holder.imageView.setImageResource(R.mipmap.activity_calories);
                holder.textView.setText(context.getString(R.string.s_calories_capital));
                break;
            case 4:
                holder.imageView.setImageResource(R.mipmap.activity_sport_time);
                holder.textView.setText(context.getString(R.string.s_active_min_capital));
                break;
            case 5:
                holder.imageView.setImageResource(R.mipmap.activity_sleep);
                holder.textView.setText(context.getString(R.string.s_sleep_capital));
                break;
            case 6:
                holder.imageView.setImageResource(R.mipmap.activity_heart_rate);
                holder.textView.setText(context.getString(R.string.s_heart_rate_capital));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_home_item_edit_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_home_item_icon);
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (fromPosition == mData.size() || toPosition == mData.size()) {
            //添加项，不能移动
        } else {
            // Swapping neighbors one step at a time moves the item and shifts the items in between
            // by one, which matches notifyItemMoved; moving 0 to 3 turns [a, b, c, d] into [b, c,
            // d, a].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onSwiped(int position) {
        // Later items shift down one position, and getOrder no longer includes the removed code.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Builds the strings from the current order, so [5, 1, 3] gives {"5", "1", "3"}, the same form
     * the constructor parses.
     */
    public String[] getOrder() {
        String[] result = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            result[i] = "" + String.valueOf(mData.get(i));
        }
        LogUtil.i(Tag, Arrays.toString(result));
        return result;
    }

}
