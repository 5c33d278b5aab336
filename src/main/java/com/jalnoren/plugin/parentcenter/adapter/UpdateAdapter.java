/*
 * Binds a list of AppInfoBean to cells showing the app icon, looked up by package name, the app
 * name and an update button. The list is held by reference, so changes show after
 * notifyDataSetChanged. Button clicks are reported by position through OnItemOnClick when one is
 * set.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;

import java.util.List;

/**
 * 可升级应用的格子：图标、名称和升级按钮
 */
public class UpdateAdapter extends BaseAdapter {

    public interface OnItemOnClick {
        void item(int position);
    }

    private final Context context;
    private final List<AppInfoBean> list;
    private OnItemOnClick onItemOnClick;

    public UpdateAdapter(Context context, List<AppInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemOnClick(OnItemOnClick onItemOnClick) {
        this.onItemOnClick = onItemOnClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; every recycled cell is fully rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_update, parent, false);
        }
        AppInfoBean info = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(CommonUtil.getAppIcon(info.packageName));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.name);
        // A fresh listener is set on each bind, so the captured position is current. For example,
        // a cell recycled from row 0 to row 5 reports 5.
        convertView.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (onItemOnClick != null) {
                    onItemOnClick.item(position);
                }
            }
        });
        return convertView;
    }
}
