/*
 * Stand-in for Umeng U-Share's WeChat callback activity (com.umeng.weixin.callback). The WeChat app
 * and share SDK are not here: the activity receives WeChat's result intent, has no share session to
 * hand it to, and closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("UShare", "wechat callback " + getIntent());
        finish();
    }
}
