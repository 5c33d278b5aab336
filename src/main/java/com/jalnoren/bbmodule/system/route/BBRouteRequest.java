/*
 * Carries one call: the route table reads interfaceName and params and writes result, and the
 * caller reads result back.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 引擎发来的一次接口请求：接口名和参数（JSON 字符串），处理后带回结果
 */
public class BBRouteRequest {

    //接口名
    public String interfaceName;
    //参数，JSON 字符串
    public String params;
    //处理结果，未匹配的接口为 null
    public String result;

    public BBRouteRequest(String interfaceName, String params) {
        this.interfaceName = interfaceName;
        this.params = params;
    }
}
