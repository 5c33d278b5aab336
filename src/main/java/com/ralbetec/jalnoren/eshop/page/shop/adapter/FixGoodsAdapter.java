/*
 * Builds the shop page's vertical list of goods groups, choosing each row's view from its group's
 * view type code and adding one footer row after the data. The constructor edits the caller's list
 * in place before any layout. When a navigation group has at least three tabs, the first banner
 * group is removed and navigation is drawn instead. When the list is empty or starts with neither
 * navigation nor banner, a blank group is put at index 0 and drawn as the no-banner header.
 * showBanner and isNoBanner are fixed there and steer onCreateViewHolder and getItemViewType
 * afterwards.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView;
import com.ralbetec.jalnoren.eshop.page.shop.view.CommonGoodsView;
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNoBannerView;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.List;

public class FixGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<GoodsGroupData> dataSet;
    private final UiCallback action;
    /**
     * Created once per adapter and handed to every CommonGoodsView row through
     * setRecycledViewPool.
     */
    private final RecyclerView.RecycledViewPool sharePool;

    private boolean showBanner;
    private boolean isNoBanner;

    public FixGoodsAdapter(List<GoodsGroupData> dataSet, UiCallback action) {
        this.sharePool = new RecyclerView.RecycledViewPool();
        this.showBanner = true;
        this.isNoBanner = false;
        this.dataSet = dataSet;
        this.action = action;
        // 判断 Banner 是否需要展示
        showBanner = isShowBanner();
        // Example: [navigation with 4 tabs, banner, common] gives showBanner false, so the list
        // becomes [navigation, common]; with only 2 tabs the banner group stays.
        if (!showBanner) {
            // 去除 banner
            removeBanner();
        }
        EshopLogUtil.test("FixGoodsAdapter：showBanner" + showBanner);

        // 判断 NoBanner 是否需要展示
        showNoBanner();
        EshopLogUtil.test("FixGoodsAdapter：isNoBanner" + isNoBanner);
    }

    public RecyclerView.RecycledViewPool getSharePool() {
        return sharePool;
    }

    public boolean isNoBanner() {
        return isNoBanner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EshopLogUtil.test("onCreateViewHolder" + viewType);
        Context context = parent.getContext();
        View view;
        switch (viewType) {
            // Types 0 and 1 exclude each other: navigation is drawn only when the banner is
            // hidden, and the banner only when it is shown; the other becomes an empty View so its
            // position still exists.
            case 0:
                if (!showBanner) {
                    view = new GoodsNavigationView(context, action);
                } else {
                    view = new View(context);
                }
                break;
            case 1:
                if (showBanner) {
                    view = new GoodsBannerView(context, action);
                } else {
                    view = new View(context);
                }
                break;
            case 2:
                view = new CommonGoodsView(context, action);
                ((CommonGoodsView) view).setRecycledViewPool(sharePool);
                break;
            case 3:
                view = new FootView(context, action);
                break;
            case 4:
                view = new GoodsNoBannerView(context, action);
                break;
            default:
                view = new View(context);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The footer's position equals dataSet.size(), so this check skips it and the footer
            // view is never given data.
            if (holder instanceof ViewHolder && position < dataSet.size()) {
                ((ViewHolder) holder).bind(dataSet.get(position));
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the data lookup so the blank group inserted by showNoBanner always maps
        // to type 4, whatever its own view type code.
        if (position == 0 && isNoBanner) {
            //无banner
            return 4;
        }
        if (position == dataSet.size()) {
            // footView
            return 3;
        } else if (position < dataSet.size()) {
            return dataSet.get(position).getViewTypeCode();
        }
        // Positions past the footer fall to -1, which onCreateViewHolder turns into an empty View.
        return -1;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; e.g. 3 groups give 4 items, the last of type 3.
        return dataSet == null ? 0 : (dataSet.size() + 1);
    }

    /**
     * 判断是否需要展示 Banner
     * 如果 有导航区 且 格子数不少于 3 格子，则不展示 Banner
     */
    private boolean isShowBanner() {
        for (GoodsGroupData model : dataSet) {
            if (model.getViewTypeCode() == 0) {
                // 是导航区
                if (model.getAreaTab() != null && model.getAreaTab().size() >= 3) {
                    // 不展示 banner
                    return false;
                }
            }
        }
        return true;
    }

    // 导航区格子数不少于 3 时不展示 Banner，移除第一个 Banner 数据
    private void removeBanner() {
        for (GoodsGroupData model : dataSet) {
            if (model.getViewTypeCode() == 1) {
                // The removal is followed at once by break, so the loop never advances over the
                // changed list and only the first banner group goes.
                dataSet.remove(model);
                break;
            }
        }
    }

    //是否存在无Banner情况
    private void showNoBanner() {
        // Example: [common, common] gets a new blank group at index 0 and isNoBanner true;
        // [banner, common] or [navigation, ...] returns early with isNoBanner false.
        if (dataSet != null && !dataSet.isEmpty()) {
            GoodsGroupData item = dataSet.get(0);
            if (item.getViewTypeCode() == 0 || item.getViewTypeCode() == 1) {
                return;
            }
        }
        if (dataSet != null) {
            dataSet.add(0, new GoodsGroupData());
        }
        isNoBanner = true;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(GoodsGroupData data) {
            // Empty placeholder Views from onCreateViewHolder are left unbound.
            if (itemView instanceof BaseGoodsGroupView) {
                ((BaseGoodsGroupView) itemView).setData(data);
            }
        }
    }
}
