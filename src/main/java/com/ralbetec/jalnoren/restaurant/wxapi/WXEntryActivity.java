/*
 * Empty subclass, so all callback handling is inherited unchanged from Umeng's WXCallbackActivity.
 */
package com.ralbetec.jalnoren.restaurant.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
