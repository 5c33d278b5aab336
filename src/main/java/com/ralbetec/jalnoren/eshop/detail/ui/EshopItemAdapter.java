/*
 * Feeds the detail page's goods items into a RecyclerView, choosing an image or a video item view
 * by each item's type. setDataSet replaces the list with a copy and refreshes every row.
 * onBindViewHolder fills the item and, at position 0 with the preview flag on, shows a preview
 * button that takes over clicks. Clicks reach the listener with the position, view and item. The
 * preview flag is read at bind time, so changing it affects only later binds.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager;
import com.ralbetec.jalnoren.eshop.widget.BaseItemView;
import com.ralbetec.jalnoren.eshop.widget.ImageItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

public class EshopItemAdapter extends RecyclerView.Adapter<EshopItemAdapter.ItemViewHolder> {
    private List<EshopDetailItemBean> dataSet;
    private OnItemClickListener onItemClickListener;
    private Boolean isShowPreview = false;

    public interface OnItemClickListener {
        void onItemClick(int position, BaseItemView itemView, EshopDetailItemBean data);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItemView itemView;
        // View type 0 gets an image view; every other type gets a video view.
        if (viewType == 0) {
            itemView = new ImageItemView(parent.getContext());
        } else {
            itemView = new VideoItemView(parent.getContext());
        }
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        BaseItemView itemView = (BaseItemView) holder.itemView;
        try {
            itemView.setData(getData(position));
            // Only the first item can carry the preview button; every other position hides a
            // button left on a recycled view.
            if (position == 0) {
                // Inflated on each bind of position 0, but used only when preview is on and the
                // item has no button yet.
                View buttonView = ViewGroup.inflate(itemView.getContext(), R.layout.eshop_preview_button, null);
                if (isShowPreview) {
                    // 预览按钮显示时，点击只由按钮处理
                    AutoRelativeLayout rlPreview = itemView.findViewById(R.id.rl_btn_preview);
                    // The item's own click listener, perhaps left from a bind at another position,
                    // is cleared, so clicks go only to the button.
                    itemView.setOnClickListener(null);
                    // A view that already holds the button only needs it shown again; returning
                    // skips the item click listener set below.
                    if (rlPreview != null) {
                        rlPreview.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // First time on this view: the button is styled and placed, added to the
                        // item, and its clicks are routed to the listener.
                        initPreviewButton(buttonView);
                        itemView.addView(buttonView);
                        buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemClickListener != null) {
                                    // position is captured from this bind; getData returns null if
                                    // the list has since shrunk below it.
                                    onItemClickListener.onItemClick(position, itemView, getData(position));
                                }
                            }
                        });
                        buttonView.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    // Preview off: the button, if present, is hidden and the whole item becomes
                    // clickable below.
                    AutoRelativeLayout rlPreview = itemView.findViewById(R.id.rl_btn_preview);
                    if (rlPreview != null) {
                        rlPreview.setVisibility(View.GONE);
                    }
                }
            } else {
                AutoRelativeLayout rlPreview = itemView.findViewById(R.id.rl_btn_preview);
                if (rlPreview != null) {
                    rlPreview.setVisibility(View.GONE);
                }
            }
            // Reached only when no preview button handles the click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, itemView, getData(position));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing list or a position past its end instead of throwing.
     */
    private EshopDetailItemBean getData(int position) {
        if (dataSet == null) {
            return null;
        } else if (position >= dataSet.size()) {
            return null;
        }
        return dataSet.get(position);
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Any failure here, such as a null list or a bad position, falls back to type 0, the
            // image view.
            EshopDetailItemBean itemBean = dataSet.get(position);
            return itemBean.getItemType();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The passed list is copied, so later changes to it do not reach the adapter until setDataSet
     * is called again; a null argument throws from the copy.
     */
    public void setDataSet(List<EshopDetailItemBean> dataSet1) {
        if (dataSet == null) {
            dataSet = new ArrayList<>();
        }
        dataSet.clear();
        dataSet = new ArrayList<>(dataSet1);
        notifyDataSetChanged();
    }

    public void setIsShowPreview(Boolean isShowPreview) {
        this.isShowPreview = isShowPreview;
    }

    private void initPreviewButton(View buttonView) {
        // The button's image, text color and position come from the goods detail settings in the
        // common config; an unparsable color is skipped and the text keeps its default color.
        CommonConfigBean.DetailConfigBean detailConfig = EshopConfigManager3.get().getCommonConfigBean().getGoodsDetailConfig();
        ImageView ivPreview = buttonView.findViewById(R.id.iv_preview);
        AutoTextView tvPreview = buttonView.findViewById(R.id.tv_preview);
        if (!TextUtils.isEmpty(detailConfig.getPreviewBtnImg())) {
            EshopImageLoadManager.loadImage(ivPreview, detailConfig.getPreviewBtnImg());
        }
        try {
            tvPreview.setTextColor(Color.parseColor(detailConfig.getPreviewBtnTxtColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pins the button to the item's bottom-left corner at its natural size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonView.setLayoutParams(lp);
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(BaseItemView itemView) {
            super(itemView);
        }
    }

}
