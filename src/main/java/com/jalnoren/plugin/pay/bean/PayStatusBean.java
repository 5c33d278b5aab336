/*
 * Gson-filled model: a device status string plus a nested VipTime whose end time is kept as a
 * string.
 */
package com.jalnoren.plugin.pay.bean;

/**
 * 支付状态：devicestatus 为 "1" 表示已支付，vipTime.endTime 为到期时间（秒，负数为永久）
 */
public class PayStatusBean {
    private String devicestatus;
    private VipTime vipTime;

    public String getDevicestatus() {
        return devicestatus;
    }

    public VipTime getVipTime() {
        return vipTime;
    }

    public static class VipTime {
        private String endTime;

        public String getEndTime() {
            return endTime;
        }
    }
}
