package com.jalnoren.bean;

/**
 * 订单，日期为秒，end_date 为 -1 表示永久；type 为 "device" 或 "user"
 */
public class OrderBean {
    public long start_date;
    /**
     * -1 means permanent: test for it before comparing with the current time in seconds.
     */
    public long end_date;
    public String type;
}
