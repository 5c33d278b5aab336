/*
 * Builds a vertical layout in code with a message, a button that opens the system Wi-Fi settings,
 * and a button that finishes the activity.
 */
package com.jalnoren.plugin.magicview.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无网络提示页：可去设置网络，或关闭
 */
public class CommonUnNetworkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setText("No network connection");
        layout.addView(tip);
        Button settings = new Button(this);
        settings.setText("Settings");
        // Opens settings on top without finishing this screen, so pressing back returns here.
        settings.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        layout.addView(settings);
        Button close = new Button(this);
        close.setText("Close");
        // Closing only finishes this activity and does not check the connection again.
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
    }
}
