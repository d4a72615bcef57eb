/*
 * Shows watch faces two per row from a list of WatchScale entries, each giving left and right
 * image ids and selected flags. Binding tags each face with a flat index: 2 × row for the left
 * face and 2 × row + 1 for the right. The shared onClick uses that index's parity to call the left
 * or right callback, passing the flat index rather than the row.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.WatchScale;
import com.obmedex.zefit4.view.ui.custom.WatchFacesImage;

import java.util.ArrayList;
import java.util.List;

public class WatchScaleRecyclerAdapter extends RecyclerView.Adapter<WatchScaleRecyclerAdapter.MyViewHolder> implements View.OnClickListener {
    private OnWatchFaceSelectClickListener clickListener;

    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<WatchScale> watchScales = new ArrayList<>();

    public WatchScaleRecyclerAdapter(List<WatchScale> watchScales) {
        this.watchScales = watchScales;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context, so this adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wg_watch_face_scale, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        holder.mWatchFaceImageLeft.setOnClickListener(this);
        holder.mWatchFaceImageRight.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WatchScale watchScale = watchScales.get(position);
        holder.mWatchFaceImageLeft.setImage(watchScale.imageIdLeft);
        holder.mWatchFaceImageRight.setImage(watchScale.imageIdRight);

        holder.mWatchFaceImageLeft.setChecked(watchScale.isSelectLeft);
        holder.mWatchFaceImageRight.setChecked(watchScale.isSelectRight);

        // For example, row 3 tags its left face 6 and its right face 7. A listener recovers the
        // row as index / 2.
        holder.mWatchFaceImageLeft.setTag(position * 2);
        holder.mWatchFaceImageRight.setTag(position * 2 + 1);
    }

    @Override
    public int getItemCount() {
        return watchScales.size();
    }

    @Override
    public void onClick(View v) {
        // Relies on the Integer tag written in onBindViewHolder. Even indices come from left faces
        // and odd ones from right faces.
        int index = (int) v.getTag();
        if (index % 2 == 0) {
            if (clickListener != null) {
                clickListener.onWatchFaceSelectLeftClick(index);
            }
        } else {
            if (clickListener != null) {
                clickListener.onWatchFaceSelectRightClick(index);
            }
        }
    }

    //Mở phương thức để thiết lập các giao diện
    public void setOnWatchFaceSelectClickListener(OnWatchFaceSelectClickListener onWatchFaceSelectClickListener) {
        this.clickListener = onWatchFaceSelectClickListener;
    }

    //Hãy thực hiện giao diện và viết lại các phương pháp của giao diện
    public interface OnWatchFaceSelectClickListener {
        void onWatchFaceSelectLeftClick(int position);

        void onWatchFaceSelectRightClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public WatchFacesImage mWatchFaceImageLeft, mWatchFaceImageRight;

        public MyViewHolder(View itemView) {
            super(itemView);
            mWatchFaceImageLeft = itemView.findViewById(R.id.wfi_watch_face_scale_left);
            mWatchFaceImageRight = itemView.findViewById(R.id.wfi_watch_face_scale_right);
        }
    }
}
