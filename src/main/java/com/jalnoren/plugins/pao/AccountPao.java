package com.jalnoren.plugins.pao;

import com.jalnoren.plugin.pay.PayBusiness;

/**
 * 账户：是否已付费（付费用户不出广告）
 */
public class AccountPao {

    public static boolean isPaid() {
        return PayBusiness.isPaid();
    }
}
