/*
 * Supplies fixed status strings for route requests; each getter returns the same literal on every
 * call.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 路由请求的通用结果
 */
public class BBRouteConstant {

    //请求成功
    public static String getRequestSuccess() {
        return "REQUEST_SUCCESS";
    }

    //参数错误
    public static String getRequestParamError() {
        return "REQUEST_PARAM_ERROR";
    }

    //找不到接口（本应用版本不支持）
    public static String getRequestUnfind() {
        return "REQUEST_UNFIND";
    }
}
