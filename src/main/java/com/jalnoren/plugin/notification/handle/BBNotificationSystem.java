/*
 * Fetches a promotional notification from a server at most once a week and posts it as a system
 * notification. load checks a stored timestamp and WiFi, then startUp sets up the
 * NotificationManager and requests entries asynchronously, keeping the first one whose app is not
 * installed in mNotifyInfo. createNotify is a separate step that shows that entry with a click
 * intent chosen by its type. It also stores the current time so the weekly check closes again.
 */
package com.jalnoren.plugin.notification.handle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.plugin.notification.bean.NotifyInfo;
import com.jalnoren.plugin.notification.dl.NotifyManager;
import com.jalnoren.plugin.notification.receiver.ClickService;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ResourcesUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 通知
 */
public class BBNotificationSystem {

    private NotificationCompat.Builder mBuilder;
    public NotificationManager mNotificationManager;
    private NotifyInfo mNotifyInfo;
    /**
     * A fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private int notifyId = 100;
    /**
     * Shared by all PendingIntents; with FLAG_UPDATE_CURRENT, a later intent to the same target
     * updates the extras of the earlier one rather than adding another.
     */
    private int requestCode = 1;
    private int NOTIFY_FLG = PendingIntent.FLAG_UPDATE_CURRENT;

    /**
     * 通知类型说明
     * 0：默认行为，点击打开或拉起应用
     * 1：下载
     * 2：跳转
     */
    public static class NotificationType {
        /**
         * Compared with NotifyInfo.getType() in getIntent to pick the click action.
         */
        public static String TYPE_DEFAULT = "0";  //点击打开应用
        public static String TYPE_DOWNLOAD = "1"; //点击实现下载功能
        public static String TYPE_URL = "2";  //点击跳转到网页
    }

    /*****************************单例类*****************************/

    /**
     * 一级静态内部类实现方法调用
     *
     * @return
     */
    public static BBNotificationSystem get() {
        return BBNotificationSystemHolder.INSTANCE;
    }

    /**
     * 静态内部类初始化单例类
     */
    private static class BBNotificationSystemHolder {
        private static final BBNotificationSystem INSTANCE = new BBNotificationSystem();
    }

    /**
     * 私有构造
     */
    private BBNotificationSystem() {

    }

    /**
     * 数据初始化
     */
    public void load() {
        // Both conditions must hold; otherwise no request is made and mNotifyInfo keeps its
        // current value.
        if (canRequest() && NetUtil.isWiFiActive()) {
            startUp();
        }
    }

    /**
     * 是否 可以进行通知请求
     *
     * @return true 可加载
     */
    private boolean canRequest() {
        boolean request = false;
        // 读取保存时间
        String result = KeyChainUtil.get().getKeyChain("notify_time");
        // A missing or empty timestamp becomes 0, so a first run always passes the seven-day
        // check.
        if (result == null || "".equals(result)) {
            result = "0";
        }
        long lastime = Long.parseLong(result);
        long currentTime = System.currentTimeMillis();
        // 7*24*60*60*1000 is 604,800,000 ms, which fits in int before being compared with the long
        // difference.
        if (currentTime - lastime > 7 * 24 * 60 * 60 * 1000) { //超过七天
            request = true;
        }
        return request;
    }

    /**
     * 获取请求通知的url
     *
     * @return
     */
    private String getPostUrl() {
        return UrlUtil.getURL4JalnorenManager() + "api.php/v2/get_push_welcome";
    }

    /**
     * 加载网络接口
     */
    public void startUp() {
        //初始化数据
        init();
        //用户年龄
        String age = UserUtil.getAge4Notificaiton();
        //获取链接
        String url = getPostUrl();
        //请求参数
        String platform = "2";
        String channel = App.get().channel;
        String lang = UIUtil.getLanguageInt() + "";

        // The call is asynchronous, so mNotifyInfo changes only later, in onSuccess; until then it
        // holds its previous value, null on the first run.
        NotifyManager.get().postNotify(url, platform, channel, lang, age).enqueue(new BBCallback<NotifyBean>() {

            @Override
            public void onSuccess(Call<NotifyBean> call, Response<NotifyBean> response) {
                //获取结果成功
                NotifyBean bean = response.body();
                // Only status "1" replaces mNotifyInfo; other statuses and failures leave it
                // unchanged.
                if ("1".equals(bean.getStatus())) {
                    mNotifyInfo = getInfo(bean.getData());
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 获取未安装的app信息
     *
     * @param data 当前所有数据
     * @return 未安装的数据
     */
    private NotifyInfo getInfo(List<NotifyInfo> data) {
        NotifyInfo info = null;
        // Returns null for a null or empty list, or when every entry's app is installed.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // List order decides: the first entry whose app is not installed is chosen.
                if (!ApkUtil.isInstalled(data.get(i).getAppKey())) {
                    info = data.get(i);
                    break;
                }
            }
        }
        return info;
    }

    /**
     * 初始化数据
     */
    public void init() {
        // Must run before createNotify or createDefaultNotify, which call notify on this manager.
        mNotificationManager = (NotificationManager) App.get().mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 获取intent
     *
     * @return intent
     */
    public PendingIntent getIntent() {
        PendingIntent pendingIntent = null;
        // A type other than the three known values leaves the intent null, so the notification has
        // no click action.
        String type = mNotifyInfo.getType();
        if (NotificationType.TYPE_DEFAULT.equals(type)) {
            pendingIntent = getDefalutIntent();
        } else if (NotificationType.TYPE_URL.equals(type)) {
            pendingIntent = getUrlIntent();
        } else if (NotificationType.TYPE_DOWNLOAD.equals(type)) {
            pendingIntent = getDownloadIntent();
        }
        return pendingIntent;
    }

    /**
     * 默认行为的信息
     *
     * @return
     */
    public PendingIntent getDefalutIntent() {
        return PendingIntent.getActivity(App.get().mainActivity,
                requestCode, new Intent(),
                NOTIFY_FLG);
    }

    /**
     * 获取跳转url的intent
     *
     * @return
     */
    public PendingIntent getUrlIntent() {
        // The click goes to ClickService, which receives the type and link as extras.
        Intent clickIntent = new Intent(App.get().mainActivity,
                ClickService.class);
        clickIntent.putExtra("type", mNotifyInfo.getType());
        clickIntent.putExtra("url", mNotifyInfo.getLink());
        return PendingIntent.getService(App.get().mainActivity,
                requestCode, clickIntent,
                NOTIFY_FLG);
    }

    /**
     * 获取下载或打开app的intent
     *
     * @return
     */
    public PendingIntent getDownloadIntent() {
        // Unlike the URL intent, this one also carries the app key and name.
        Intent clickIntent = new Intent(App.get().mainActivity,
                ClickService.class);
        clickIntent.putExtra("type", mNotifyInfo.getType());
        clickIntent.putExtra("url", mNotifyInfo.getLink());
        clickIntent.putExtra("appKey", mNotifyInfo.getAppKey());
        clickIntent.putExtra("appName", mNotifyInfo.getAppName());
        return PendingIntent.getService(App.get().mainActivity,
                requestCode, clickIntent,
                NOTIFY_FLG);
    }

    /**
     * 创建通知
     */
    public void createNotify() {
        if(mNotifyInfo != null) {
            // One analytics event is sent per shown notification, tagged with the app key.
            BBUmengAnalytics.get().sendEvent("E6589AE37E0ADC0B51932974271FEBD1", mNotifyInfo.getAppKey());
            //必须设置的信息是：小图标，标题，和内容，
            mBuilder = new NotificationCompat.Builder(App.get().mainActivity);

            mBuilder.setContentTitle(mNotifyInfo.getTitle())//设置通知标题
                    .setContentText(mNotifyInfo.getIntro())// 通知内容
                    .setContentIntent(getIntent())
                    .setAutoCancel(true)
                    .setTicker(mNotifyInfo.getTitle())//设置通知在状态栏的标题
                    .setDefaults(Notification.DEFAULT_ALL)//设置各种默认效果
                    .setWhen(System.currentTimeMillis());// 通知产生的时间，会在通知信息里显示

            // The icon resource name depends on App.get().u3d: "app_icon" or "icon".
            if (App.get().u3d) {
                mBuilder.setSmallIcon(UIUtil.getId("drawable", "app_icon"));
            } else {
                mBuilder.setSmallIcon(UIUtil.getId("drawable", "icon"));
            }

            mNotificationManager.notify(notifyId, mBuilder.build());
            // The time is recorded here, not in startUp, so the weekly check counts from when a
            // notification was actually shown.
            KeyChainUtil.get().setKeyChain("notify_time", String.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * 创建测试数据通知
     */
    public void createDefaultNotify() {
        // Shows fixed text under the same notification id, replacing any current notification, and
        // leaves notify_time unchanged, so the weekly check is unaffected; its click action still
        // comes from getIntent and so from mNotifyInfo.
        mBuilder = new NotificationCompat.Builder(App.get().mainActivity);
        mBuilder.setContentTitle("测试")
                // 设置通知标题
                .setContentText("测试内容")
                // 通知内容
                .setTicker("有测试通知")
                // 在收到通知时，状态栏显示的内容
                .setContentIntent(getIntent()).setAutoCancel(true)
                // 设置点击后，取消小图标
                .setSmallIcon(
                        ResourcesUtil.getIdentifier(App.get().mainActivity,
                                "icon", "drawable"))
                // 通知小图标
                .setWhen(System.currentTimeMillis());// 通知产生的时间，会在通知信息里显示

        mNotificationManager.notify(notifyId, mBuilder.build());

    }
}
