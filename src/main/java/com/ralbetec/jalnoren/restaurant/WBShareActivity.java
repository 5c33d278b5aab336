/*
 * Empty subclass, so all callback handling is inherited unchanged from Umeng's
 * WBShareCallBackActivity.
 */
package com.ralbetec.jalnoren.restaurant;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
