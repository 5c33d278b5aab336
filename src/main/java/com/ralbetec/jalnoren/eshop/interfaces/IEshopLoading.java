/*
 * Contract for a loading indicator; by default the close-listener hook ignores the listener.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

public interface IEshopLoading {
    void showLoading();
    void hideLoading();
    default void setOnCloseListener(View.OnClickListener listener){

    }
}
