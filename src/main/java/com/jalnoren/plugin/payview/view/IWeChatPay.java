/*
 * Callbacks for pay URL, H5 URL and order loading, and for payment results.
 */
package com.jalnoren.plugin.payview.view;

public interface IWeChatPay {

    void loadWeChatPayUrlSuccess(String url);

    void loadWeChatPayUrlComplete();

    void loadWeChatH5UrlSuccess(String url);

    void loadWeChatOrderInfoFailure(String error);

    void payWeChatSuccess();

    void payWeChatError(String error);

    /**
     * Unlike the other failure callbacks, this one carries no error text.
     */
    void payWeChatCheckError();
}
