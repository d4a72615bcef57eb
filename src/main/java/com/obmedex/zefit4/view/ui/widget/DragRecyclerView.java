/*
 * Shows a vertical list of order entries that the user can reorder by dragging, and reports the
 * resulting order when editing ends. init must run before anything else: it creates the adapter
 * from the given array and wires a drag helper and a click listener. Until init runs, getOrder
 * returns null. A single tap starts a drag on the tapped row, and a long press hands the adapter's
 * current order to the change listener and then signals the exit listener.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.obmedex.zefit4.R;

public class DragRecyclerView extends RecyclerView {
    private DragRecyclerAdapter adapter;
    private OnChangeItemPositionListener onChangeItemPositionListener;
    private OnExitEditListener onExitEditListener;
    /**
     * Number of entries in the order passed to init; a tap on the row at this position never
     * starts a drag, so with four entries row 4 stays fixed.
     */
    private int length;
    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context,String[] order){
        adapter = new DragRecyclerAdapter(R.layout.wg_home_data_item,order);
        length = order.length;
        setHasFixedSize(true);
        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(context));
        // The helper is final so the tap handler below can start drags through it; it moves rows
        // through MyItemTouchCallback, which shares the same adapter that getOrder reads.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(this);

        addOnItemTouchListener(new OnRecyclerItemClickListener(this) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                if(onChangeItemPositionListener != null){
                    // Both listeners are optional and each is skipped when unset; the order is
                    // reported before the exit signal is sent.
                    onChangeItemPositionListener.changeItem(adapter.getOrder());
                }
                if(onExitEditListener != null){
                    onExitEditListener.exitEdit();
                }
            }

            @Override
            public void onSingleClick(RecyclerView.ViewHolder vh) {
                if(vh.getLayoutPosition() != length){
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    public void setOnChangeItemPositionListener(OnChangeItemPositionListener listener){
        onChangeItemPositionListener = listener;
    }
    public void setOnExitEditListener(OnExitEditListener listener){
        onExitEditListener = listener;
    }

    public String[] getOrder(){
        return adapter!=null?adapter.getOrder():null;
    }
    public interface OnChangeItemPositionListener{
        void changeItem(String[] order);
    }
    public interface OnExitEditListener{
        void exitEdit();
    }
}
