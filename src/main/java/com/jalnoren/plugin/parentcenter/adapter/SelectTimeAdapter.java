/*
 * Lists time strings and draws the entry equal to the selectTime given at construction in a darker
 * gray than the rest. A tap passes that row's string to the SelectTimeInterface from
 * setSelectTimeInterface, if one is set. The adapter never changes selectTime itself, so the
 * highlight stays on the same row after a tap.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.interfaces.SelectTimeInterface;
import com.jalnoren.utils.LayoutUtil;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private LayoutInflater factory;
    private List<String> list;
    /**
     * Must not be null, because onBindViewHolder calls equals on it for every row.
     */
    private String selectTime;
    private SelectTimeInterface selectTimeInterface;

    public SelectTimeAdapter(@NonNull Context context, List<String> list, @NonNull  String selectTime) {
        this.context = context;
        this.list = list;
        this.selectTime = selectTime;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = factory.inflate(R.layout.item_selecttime, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            // Layout margins and text size are applied on every bind. The text size is appUnit *
            // 48 pixels, so an appUnit of 0.5 gives 24px.
            LayoutUtil.initNormalView(((ViewHolder) holder).tv_time, 0, 80, 48, 0, 0);
            ((ViewHolder) holder).tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.get().appUnit * 48);
            ((ViewHolder) holder).tv_time.setText(list.get(position));
            // The match is exact string equality. With the list ["10:00", "20:00"] and selectTime
            // "20:00", only the second row gets the darker 0xff676767 and the first keeps
            // 0xff9a9a9a.
            if(selectTime.equals(list.get(position))){
                ((ViewHolder) holder).tv_time.setTextColor(0xff676767);
            }else{
                ((ViewHolder) holder).tv_time.setTextColor(0xff9a9a9a);
            }

            // The listener reads the string at the position captured at bind time and does nothing
            // when no interface has been set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectTimeInterface != null){
                        selectTimeInterface.selectTime(list.get(position));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Can be set after the rows are shown, because each click reads this field when it happens.
     */
    public void setSelectTimeInterface(SelectTimeInterface selectTimeInterface){
        this.selectTimeInterface = selectTimeInterface;
    }
}
