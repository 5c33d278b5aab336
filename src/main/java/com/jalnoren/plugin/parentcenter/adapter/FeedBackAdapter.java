/*
 * Shows a list of strings as single-choice radio buttons, keeping the selected index in the
 * adapter. A click moves the selection, redraws every row from that index and reports the index to
 * the listener set through setOnItemOnClick.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.widget.BBRadioButton;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater factory;
    private List<String> list;
    /**
     * Starts at 0, so the first row is checked before any click. Each row's checked state is
     * computed from this index on every bind, so recycled rows stay correct.
     */
    private int mSelectedItem;
    private OnItemOnClick onItemOnClick;

    public FeedBackAdapter(@NonNull Context context, List<String> list) {
        this.context = context;
        this.list = list;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = factory.inflate(R.layout.item_radiobutton, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Unchecks every row except the selected one on each bind, so at most one button is
        // checked at a time.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).rb_type.setChecked(mSelectedItem == position);
            ((ViewHolder) holder).rb_type.setText(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        BBRadioButton rb_type;

        public ViewHolder(View itemView) {
            super(itemView);
            rb_type = (BBRadioButton) itemView.findViewById(R.id.rb_type);
            rb_type.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens rather than when the row was bound, so
            // it matches the row's current place in the list.
            mSelectedItem = getAdapterPosition();
            // Rebinding every row clears the previously checked button; updating only the clicked
            // row would leave two buttons checked.
            notifyDataSetChanged();
            // The listener is optional and is called only after the selection has been redrawn.
            if (onItemOnClick != null)
                onItemOnClick.item(mSelectedItem);
        }
    }

    public void setOnItemOnClick(OnItemOnClick onItemOnClick) {
        this.onItemOnClick = onItemOnClick;
    }

    public interface OnItemOnClick {
        void item(int position);
    }
}
