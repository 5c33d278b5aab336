package com.ralbetec.android.base.module;

/**
 * 浏览器模块接口
 */
public interface IBrowser {

    /**
     * 打开一个网页在当前Activity中
     *
     * @param url 网址
     */
    void open(String url);

    /**
     * 打开一个网页在当前Activity中
     *
     * @param title 标题
     * @param url   网址
     */
    void open(String title, String url);

    /**
     * 打开一个网页在当前Activity中
     *
     * @param title         标题
     * @param url           网址
     * @param isFullScreen  是否横屏
     */
    void open(String title, String url, boolean isFullScreen);

    /**
     * 打开一个网页，在新的Activity窗口中
     *
     * @param url 网址
     */
    void openNewWindow(String url);

    /**
     * 打开一个网页，在新的Activity窗口中
     *
     * @param title 标题
     * @param url   网址
     */
    void openNewWindow(String title, String url);

    /**
     * 打开一个网页，在新的Activity窗口中
     *
     * @param title         标题
     * @param url           网址
     * @param isFullScreen  是否横屏
     */
    void openNewWindow(String title, String url, boolean isFullScreen);

    /**
     * 打开一个网页，不增加通用参数，并且在当前Activity窗口中
     *
     * @param url 网址
     */
    void openNotAddHeader(String url);

    /**
     * 打开一个网页，不增加通用参数，并且在当前Activity窗口中
     *
     * @param title 标题
     * @param url   网址
     */
    void openNotAddHeader(String title, String url);

    /**
     * 打开一个网页，不增加通用参数，并且在新的Activity窗口中
     *
     * @param url 网址
     */
    void openNewWindowNotAddHeader(String url);

    /**
     * 打开一个网页，不增加通用参数，并且在新的Activity窗口中
     *
     * @param title 标题
     * @param url   网址
     */
    void openNewWindowNotAddHeader(String title, String url);

    /**
     * Sends response to the JavaScript callback named callbackName.
     */
    void callbackJS(String callbackName, String writer, String response);

    /**
     * Opens url in a new window with an explicit orientation choice. The isFullScreen flag selects
     * the orientation, as in the titled open methods above.
     */
    void openNewWindowWithOrientation(String url, String title, boolean isFullScreen);

    /**
     * Same as the three-argument form with an extra flag. Its effect is decided by the
     * implementation.
     */
    void openNewWindowWithOrientation(String url, String title, boolean isFullScreen, boolean flag);

    void openNewWindowWithOrientation(String url, boolean isFullScreen);

    /**
     * Opens url in the current Activity with an explicit orientation choice.
     */
    void openWithOrientation(String url, boolean isFullScreen);

    void openWithOrientation(String url, String title, boolean isFullScreen);

    void openWithOrientation(String url, String title, boolean isFullScreen, boolean flag);

    /**
     * Opens url in a new window without the common parameters, with an explicit orientation
     * choice.
     */
    void openNewWindowNotAddHeaderWithOrientation(String url, String title, boolean isFullScreen);

    void openNewWindowNotAddHeaderWithOrientation(String url, boolean isFullScreen);

    /**
     * Opens url in the current window without the common parameters, with an explicit orientation
     * choice.
     */
    void openNotAddHeaderWithOrientation(String url, String title, boolean isFullScreen);

    void openNotAddHeaderWithOrientation(String url, boolean isFullScreen);

    /**
     * Opens link in the ad web view without adding the common parameters.
     */
    void openNotAddHeaderAdCommonWebView(String title, String link);

    void openNotAddHeaderAdCommonWebView(String link);

    /**
     * Same as above, with isLandscape choosing the orientation.
     */
    void openNotAddHeaderAdCommonWebViewWithOrientation(String title, String link, boolean isLandscape);

    /**
     * 打开链接并不添加公共参数
     *
     * @param link 链接
     */
    void openNotAddHeaderAdCommonWebViewWithOrientation(String link, boolean isLandscape);

    /**
     * 回调重新加载网页
     *
     * @param url    地址
     * @param params 传参
     */
    void callbackReloadUrl(String url, String params);

    /**
     * 刷新网页（协议）
     */
    void protocolRefreshWeb();

    /**
     * 关闭所有的WebViewActivity
     */
    void finishAllBrowserActivity();
}
