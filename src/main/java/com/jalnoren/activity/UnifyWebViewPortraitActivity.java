package com.jalnoren.activity;

/**
 * Portrait variant: keeps the parent's portrait screen rotation setup.
 */
public class UnifyWebViewPortraitActivity extends BaseUnifyWebViewActivity {
}
