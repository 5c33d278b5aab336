/*
 * Pop-up list of time options in a RecyclerView, with SelectTimeAdapter marking currentTime as
 * selected. The width is a fixed 274 units, and the height is the space left below currentHeight,
 * capped at 363 units. Selection callbacks reach the adapter through setSelectTimeInterface, which
 * only works after the constructor has created the adapter.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.SelectTimeAdapter;
import com.jalnoren.plugin.parentcenter.interfaces.SelectTimeInterface;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;

import java.util.List;

public class TimeSelectPopupWindow extends PopupWindow {


    /**
     * Kept so that the listener setter can reach the adapter after construction.
     */
    private SelectTimeAdapter adapter;

    /**
     * 列表选择窗口 时长选择
     *
     * @param context
     * @param items         选择元素
     * @param currentHeight 当前高度
     * @param currentTime   选择的时间
     */
    public TimeSelectPopupWindow(Context context, List<String> items, int currentHeight, String currentTime) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_timeselect, null);

        RecyclerView rv_list = (RecyclerView) contentView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectTimeAdapter(context, items, currentTime);

        rv_list.setAdapter(adapter);

        setContentView(contentView);
        // 高度受剩余屏幕空间限制
        setWidth((int) (274 * App.get().appUnit));
        // The available space is the screen height minus the anchor position minus 70. Example:
        // height 1080 and currentHeight 800 gives 210, which is used when it is under the 363-unit
        // cap.
        int heigh = CommonUtil.getScreenHeigh() - currentHeight - 70;
        if (heigh < (int) (363 * App.get().appUnit)) {
            setHeight(heigh);
        } else {
            // When the space is not smaller than the cap, the cap is used; for example, an appUnit
            // of 2 gives 726 px.
            setHeight((int) (363 * App.get().appUnit));
        }
        // 设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.black100));
        // Outside touchability together with the background drawable set next lets a touch outside
        // the popup close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(dw);


    }

    /**
     * Forwards the selection listener to the adapter built in the constructor.
     */
    public void setSelectTimeInterface(SelectTimeInterface selectTimeInterface) {
        adapter.setSelectTimeInterface(selectTimeInterface);
    }


}
