/*
 * Plain public fields for one child's name, sex and birthday value.
 */
package com.jalnoren.bean;

/**
 * 宝宝信息，birthday 为秒
 */
public class BabyInfoBean {
    public String name;
    public String sex;
    public long birthday;
}
