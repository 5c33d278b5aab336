/*
 * Body of postWeChatOrderInfo, which is parsed straight into this type rather than wrapped in
 * BaseNetBean. It carries its own status string and a list of order records.
 */
package com.jalnoren.plugin.pay.bean;

import java.util.List;

/**
 * 微信 H5 支付订单
 */
public class WeChatOrderInfoBean {
    private String status;
    /**
     * Stays null when the response has no data field.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order record; every value, including amount and time, is kept as a String and not
     * parsed.
     */
    public static class DataBean {
        private String backEndUrl;
        private String merId;
        private String ip;
        private String orderId;
        private String orderTime;
        private String orderBody;
        private String orderDetail;
        private String txnAmt;
        private String currencyType;

        public String getBackEndUrl() {
            return backEndUrl;
        }

        public String getMerId() {
            return merId;
        }

        public String getIp() {
            return ip;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderBody() {
            return orderBody;
        }

        public String getOrderDetail() {
            return orderDetail;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public String getCurrencyType() {
            return currencyType;
        }
    }
}
