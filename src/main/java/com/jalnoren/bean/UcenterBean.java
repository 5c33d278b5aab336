/*
 * Read-only account data from the user center. It has no setters or constructor, so it is filled
 * only by field population. The field names are capitalised, so a field-name-based JSON mapping
 * expects keys such as "AccountID".
 */
package com.jalnoren.bean;

/**
 * 用户中心账号信息
 */
public class UcenterBean {
    private long AccountID;
    private String AccountIDSignature;
    private String LoginSignature;
    private long LoginStamp;
    private String LoginCode;

    public long getAccountID() {
        return AccountID;
    }

    public String getAccountIDSignature() {
        return AccountIDSignature;
    }

    public String getLoginSignature() {
        return LoginSignature;
    }

    public long getLoginStamp() {
        return LoginStamp;
    }

    public String getLoginCode() {
        return LoginCode;
    }
}
