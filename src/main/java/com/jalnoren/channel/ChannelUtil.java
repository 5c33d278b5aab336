/*
 * Answers channel checks in two ways: string tests on App.channel for some stores, and boolean
 * manifest meta-data flags for the others.
 */
package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * 渠道判断：按 App.channel（友盟渠道号），没有固定渠道号的按清单 meta-data 标记
 */
public class ChannelUtil {

    private static String channel() {
        // A null channel becomes "", so the string-based checks return false instead of throwing.
        return App.get().channel == null ? "" : App.get().channel;
    }

    /** OPPO 应用商店 */
    public static boolean isOppo() {
        return "A016".equals(channel());
    }

    public static boolean isVivo() {
        return App.get().METADATA.getBoolean("IS_VIVO");
    }

    public static boolean isXiaomi() {
        return App.get().METADATA.getBoolean("IS_XIAOMI");
    }

    /** 华为渠道（A023、A023_SDK、A023_int） */
    public static boolean isHuaweiGroup() {
        // This is a prefix match: "A023_int" passes here but fails the exact match in
        // isHuawei4SDK.
        return channel().startsWith("A023");
    }

    /** 接华为 SDK 的华为渠道 */
    public static boolean isHuawei4SDK() {
        return "A023_SDK".equals(channel());
    }
}
