package com.iqiyi.sdk.android.vcop.api;

/**
 * Stand-in for iQiyi's VCOP SDK: the stream quality asked for.
 */
public enum DataRate {
    MOBILE_MP4_SMOOTH
}
