/*
 * Public fields carry an updatable app's packageName and display name.
 */
package com.jalnoren.bean;

/**
 * 可更新的应用
 */
public class AppInfoBean {
    public String packageName;
    public String name;
}
