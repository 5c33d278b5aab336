/*
 * Gives the shop pages their error and loading views, preferring ones supplied by the ShopManager
 * callback and otherwise creating default layouts that fill the given container.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

public class EshopUiManager {
    /**
     * 绑定失败显示的界面
     */
    public static IEshopErrorLayout bindErrorView(ViewGroup view) {
        // If the callback returns null, a default ErrorLayout is created and added to view; any
        // exception is logged and whatever was set so far, possibly null, is returned.
        IEshopErrorLayout errorLayout = null;
        try {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            if (shopCallback != null) {
                errorLayout = shopCallback.bindErrorLayout(view);
            }
            if (errorLayout == null) {
                errorLayout = new ErrorLayout(view.getContext());
                view.addView((View) errorLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
        return errorLayout;
    }

    /**
     * 绑定loading视图
     */
    public static IEshopLoading bindLoadingView(ViewGroup view) {
        // Same order as bindErrorView: callback view first, else a LoadingLayout added to view
        // filling its width and height.
        IEshopLoading iEshopLoading = null;
        try {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            if (shopCallback != null) {
                iEshopLoading = shopCallback.bindLoadingLayout(view);
            }
            if (iEshopLoading == null) {
                iEshopLoading = new LoadingLayout(view.getContext());
                view.addView((View) iEshopLoading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
        return iEshopLoading;
    }

}
