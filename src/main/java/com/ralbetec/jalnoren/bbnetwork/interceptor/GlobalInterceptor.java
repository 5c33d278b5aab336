/*
 * Rewrites each request through a BaseHeader, using BBNetwork's custom header when one is set and
 * a new BusinessXXTeaHeader otherwise. It proceeds with the rewritten request, then passes the
 * response's Date header to ServiceTimeManager to update the server-time offset.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.manager.ServiceTimeManager;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共header：请求前写入业务header（自定义header优先），响应后校正服务器时间
 */
public class GlobalInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        BaseHeader header = BBNetwork.getInstance().getCustomHeader();
        if (header == null) {
            header = new BusinessXXTeaHeader();
        }
        Response response = chain.proceed(header.getHeaderStr(chain.request()));
        // A missing or unparsable Date header leaves the offset unchanged.
        ServiceTimeManager.syncServiceTime(response.header("Date"));
        return response;
    }
}
