/*
 * Holds one request made ahead of time: its method, debug and release URLs, headers and
 * parameters, and runs it through an observer that caches the response. The setters fill the
 * fields. setParamsMapLogic turns JSON params into a map for GET and must follow setRequestType
 * and setParamsStr. checkIsError validates the fields. createRequestObserver or setRequestObserver
 * must come before doPreRequest, or a null observer is passed on. getCacheResponse then reads the
 * stored reply.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.jalnoren.managers.PreRequestManager;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 请求头，请求参数的model
 */
public class PreRequestBean {
    /**
     * Sent only for GET. It is filled by setParamsMap or by parsing paramsStr in
     * setParamsMapLogic.
     */
    private Map<String, String> paramsMap;
    private BBPlatformRequestObserver requestObserver;
    private String requestType = "";    //请求类型,GET,POST
    private String releaseUrl = "";     //release包的地址
    private String debugUrl = "";       //debug包的地址
    private String headers = "";    //请求头
    private String paramsStr = "";  //请求参数
    private String response;

    //校验是否合法
    public boolean checkIsError() {
        // Returns true when the request is invalid and logs why. In a debug app, both debugUrl and
        // releaseUrl must be non-empty, since releaseUrl is checked in every build.
        if (TextUtils.isEmpty(requestType)) {
            PreRequestManager.get().showLog("requestType is null");
            return true;
        }
        if (BBHelper.isDebugApp() && TextUtils.isEmpty(debugUrl)) {
            PreRequestManager.get().showLog("is debugApp and debugUrl is null");
            return true;
        }
        if (TextUtils.isEmpty(releaseUrl)) {
            PreRequestManager.get().showLog("is releaseApp and releaseUrl is null");
            return true;
        }

        return false;
    }

    //创建缓存响应的请求观察者
    public void createRequestObserver() {
        requestObserver = new BBPlatformRequestObserver();
        // Caching is switched on so that getCacheResponse can later return the reply text.
        requestObserver.setCacheResponse(true);
    }

    //发起请求
    public void doPreRequest() {
        // The match is exact and case-sensitive, so "get" or "PUT" take the POST branch. GET sends
        // paramsMap, and every other method sends paramsStr as the body.
        if (TextUtils.equals("GET", requestType)) {
            HttpUtil.getRequest(getUrl(), paramsMap, headers, requestObserver);
        } else {
            HttpUtil.postRequest(getUrl(), headers, paramsStr, requestObserver);
        }
    }

    public String getCacheResponse() {
        // Before any observer is created or set, this answers an empty string.
        if (requestObserver == null) {
            return "";
        }
        return requestObserver.getCacheResponse();
    }

    public String getDebugUrl() {
        return debugUrl;
    }

    public String getHeaders() {
        return headers;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public String getParamsStr() {
        return paramsStr;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public BBPlatformRequestObserver getRequestObserver() {
        return requestObserver;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getUrl() {
        // The URL is chosen by build type, the debug URL in a debug app and the release URL
        // otherwise.
        if (BBHelper.isDebugApp()) {
            return getDebugUrl();
        }
        return getReleaseUrl();
    }

    public void setDebugUrl(String debugUrl) {
        this.debugUrl = debugUrl;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setParamsMapLogic() {
        //请求参数转化
        if (TextUtils.equals("GET", requestType) && !TextUtils.isEmpty(paramsStr)) {
            try {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                paramsMap = JsonUtil.fromJson(paramsStr, type);
            } catch (Throwable throwable) {
                // On a parse failure the error is printed and paramsMap keeps its previous value,
                // which may be null.
                throwable.printStackTrace();
            }
        }
    }

    public void setParamsStr(String paramsStr) {
        this.paramsStr = paramsStr;
    }

    public void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }

    public void setRequestObserver(BBPlatformRequestObserver requestObserver) {
        this.requestObserver = requestObserver;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
