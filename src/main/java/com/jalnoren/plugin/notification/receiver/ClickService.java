/*
 * Started service that handles a notification tap by opening the "url" extra with ACTION_VIEW and
 * then stopping itself. The type, appKey and appName extras are only logged. Whether a web page or
 * a download link opens depends only on the URL the sender supplied.
 */
package com.jalnoren.plugin.notification.receiver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalnoren.utils.LogUtil;

/**
 * 通知点击：type 2 打开网页，type 1 打开应用的下载地址
 */
public class ClickService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            LogUtil.t("ClickService type=" + intent.getStringExtra("type") + " appKey=" + intent.getStringExtra("appKey")
                    + " appName=" + intent.getStringExtra("appName"));
            if (!TextUtils.isEmpty(url)) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Required when starting an activity from a service context, which has no task of
                // its own.
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // No app may handle the URI; the exception is printed and the service still stops.
                try {
                    startActivity(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Stops only if no newer start request has arrived since this one.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
