/*
 * Stand-in for Umeng U-Share's Weibo callback activity (com.umeng.socialize.media). The Weibo app and
 * share SDK are not here: the activity receives the Weibo app's result intent, has no share session
 * to hand it to, and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("UShare", "weibo callback " + getIntent());
        finish();
    }
}
