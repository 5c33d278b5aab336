/*
 * Parent-center user profile built from public fields and nested static holders. time_setting
 * groups use/rest pairs for every day, workdays and weekends. rest_reminder groups the night,
 * alarm and sitting settings, and vip_time holds the VIP end time. Every value is a string, times
 * and status flags included, so callers parse them.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 家长中心用户信息
 */
public class UserInfoBean {

    public String phone;
    /** 时间设置类型 */
    public String setting_type;
    /** 是否支付（0未支付，1已支付） */
    public String is_pay;
    public List<BabyInfoBean> user_baby;
    public TimeSetting time_setting;
    public RestReminder rest_reminder;
    public VipTime vip_time;

    /**
     * The method is named like the field rather than as a getter, and it returns the raw is_pay
     * text; compare it with "1" instead of treating it as a boolean.
     */
    public String is_pay() {
        return is_pay;
    }

    public VipTime getVip_time() {
        return vip_time;
    }

    public static class TimeSetting {
        public UseRest everyday;
        public UseRest workday;
        public UseRest weekend;
    }

    public static class UseRest {
        public String use_time;
        public String rest_time;
    }

    public static class RestReminder {
        public Night night;
        public Alarm alarm;
        public Sitting sitting;
    }

    public static class Night {
        public String status;
        public String getup_time;
        public String sleep_time;
    }

    public static class Alarm {
        public String status;
        public String brush_time;
        public String eat_time;
        public String lunch_time;
    }

    public static class Sitting {
        public String status;
    }

    public static class VipTime {
        public String vip_end_time;

        public String getVip_end_time() {
            return vip_end_time;
        }
    }
}
