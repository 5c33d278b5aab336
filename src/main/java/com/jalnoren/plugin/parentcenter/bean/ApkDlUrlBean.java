/*
 * Holds a single download address in the public field openUrl, read and written directly.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 应用下载（更新）地址
 */
public class ApkDlUrlBean {
    public String openUrl;
}
