/*
 * Callback that fills a header map; BaseHeader invokes it first when a subclass implements this
 * interface.
 */
package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * 向请求header中注入业务参数
 */
public interface IHeaderInject {

    void headerInject(Map<String, String> headers);
}
