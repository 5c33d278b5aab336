/*
 * Contract for a view that shows network-error or empty states; support for a retry listener is
 * optional.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

public interface IEshopErrorLayout {
    void showNetError();
    void hideLayout();
    void showEmpty();
    default void setOnRetryListener(View.OnClickListener listener){

    };
}
