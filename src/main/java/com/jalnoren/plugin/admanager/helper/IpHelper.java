package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.utils.BBLogUtil;

/**
 * IP 归属信息。本程序中没有读取 IP 信息的一方，也没有 IP 查询服务的地址，所以只记录一次调用
 */
public class IpHelper {

    public static void requestIpInfo() {
        // Has no other effect and returns nothing.
        BBLogUtil.ad("requestIpInfo: no ip service in this build");
    }
}
