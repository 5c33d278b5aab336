package com.jalnoren.plugin.parentcenter.bean;

/**
 * AdActivity: PCService 的返回类型
 */
public class AdActivity {
}
