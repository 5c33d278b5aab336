/*
 * Callbacks reporting order loading and payment results; failures carry error text.
 */
package com.jalnoren.plugin.payview.view;

public interface IAliPay {

    void loadOrderSuccess(String orderInfo);

    void loadOrderFailure(String error);

    void paySuccess();

    void payError(String error);
}
