/*
 * Read-only holder for nickname, sex and birthday as strings. Nothing is parsed here, so callers
 * compare sex as text and parse birthday themselves.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 宝宝信息（旧接口）：sex 为 "1" 或 "2"，birthday 为日期文字
 */
public class BabyInfoBean {
    private String nickname;
    private String sex;
    private String birthday;

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }
}
