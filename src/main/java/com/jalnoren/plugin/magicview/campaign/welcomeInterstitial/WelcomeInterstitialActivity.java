/*
 * Full-screen placeholder that closes on tap. On destroy it posts campaignFinishWindow to RxBus
 * under StartWindowsLinksManger.logTag.
 */
package com.jalnoren.plugin.magicview.campaign.welcomeInterstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.utils.RxBus;

/**
 * 活动专区的插页：点击关闭，关闭时发送活动结束消息
 */
public class WelcomeInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("活动专区");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> finish());
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent from onDestroy, so it fires however the activity closes, the back button included.
        RxBus.get().post(StartWindowsLinksManger.logTag, StartWindowsLinksManger.campaignFinishWindow);
    }
}
