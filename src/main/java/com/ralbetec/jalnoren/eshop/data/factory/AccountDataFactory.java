/*
 * Shared holder for one AccountDataSource; create returns that same instance on every call rather
 * than building a new one.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

/**
 * 账号数据来源
 */
public class AccountDataFactory {
    private static final AccountDataFactory INSTANCE = new AccountDataFactory();
    private final AccountDataSource source = new AccountDataSource();

    public static AccountDataFactory get() {
        return INSTANCE;
    }

    public AccountDataSource create() {
        return source;
    }
}
