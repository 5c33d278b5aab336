/*
 * Base activity that sets up window, orientation, volume and storage-permission behaviour, and
 * turns screen, unlock and phone-call broadcasts into calls to the onAction and onCallState hooks.
 * onCreate registers it with the App singleton and registers both receivers, which finish or
 * onDestroy unregister. For international builds onResume saves the user's screen-off timeout and
 * sets five minutes, and onPause writes the saved value back. Permission results are reported to
 * analytics by request code.
 */
package com.ralbetec.jalnoren;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bo.BannerBo;
import com.jalnoren.bo.HuaweiDrmBo;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.SpUtil;

/**
 * Activity基类
 */

public class FrameworkActivity extends EngineActivity {

    private final int PERMISSIONS_REQUEST_SDCARD = 10;
    /**
     * Handles the one delayed message posted in onCreate. It requests write-storage permission
     * only if it is not yet held, using the request code that umengSendPermissionEvent reports on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtil.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Const.RequestCode.REQUSET_RECORD_SDCARD);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerApp();
        App.get().addActivity(this);
        setScreenRotation();
        registerManagerStreamVolum();
        // Non-international builds keep the screen on with a window flag; international builds
        // instead raise the system screen-off timeout in onResume.
        if (!ApkUtil.isInternationalApp()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Unless the App runs in u3d mode, the storage-permission check runs two seconds (2000 ms)
        // after creation through mHandler.
        if (!App.get().u3d) {
            mHandler.sendMessageDelayed(new Message(), 2000);
        }
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmBo.check();
        }
        registerReceiver();
        Log.e("FRAMEWORK", "onCreate: frameworkActivity4");
    }

    @Override
    public void init() {
        super.init();
        // 隐藏导航栏
        hideNavigation();
    }

    /**
     * 注册App
     */
    private void registerApp() {
        App.get().mainActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-applies the immersive flags each time focus returns, since dialogs or the system can
        // bring the bars back.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.get().curActivity = this;
        // 隐藏导航栏
        hideNavigation();
        // Saves the current screen-off timeout and sets 300000 ms (five minutes). On API 23 and up
        // this needs the write-settings grant, and without it nothing is saved or changed. If the
        // setting is missing, getInt throws and the catch skips both steps.
        if (ApkUtil.isInternationalApp()) {
            // 判断版本是否是6.0以上
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 判断是否有权限修改系统设置
                    if (Settings.System.canWrite(this)) {
                        // ------记录原有锁屏时间
                        int user_timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                        SpUtil.putInt("USER_TIMEOUT", user_timeout);
                        // ------设置五分钟待机
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                    }
                } else {
                    // ------记录原有锁屏时间
                    int user_timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                    SpUtil.putInt("USER_TIMEOUT", user_timeout);
                    // ------设置五分钟待机
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        }
        BannerBo.addGameBanner();
    }

    @Override
    protected void onPause() {
        // Restores the timeout saved in onResume, falling back to 300000 ms if nothing was stored;
        // like onResume, it needs the write-settings grant on API 23 and up.
        if (ApkUtil.isInternationalApp()) {
            // 判断版本是否是6.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 判断是否有权限修改系统设置
                if (Settings.System.canWrite(this)) {
                    // ------还原锁屏时间
                    int user_timeout = SpUtil.getInt("USER_TIMEOUT", 300000);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, user_timeout);
                }
            } else {
                // ------还原锁屏时间
                int user_timeout = SpUtil.getInt("USER_TIMEOUT", 300000);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, user_timeout);
            }
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps the receivers from outliving the activity. If finish
        // already did this, the null checks make this call do nothing.
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void finish() {
        unregisterReceiver();
        super.finish();
    }

    /**
     * 隐藏虚拟按键
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideNavigation() {
        // The flags need API 19. With IMMERSIVE_STICKY a swipe shows the bars only briefly, and
        // they hide again without the app clearing any flag.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
                    // nav
                    // bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 设置横竖屏
     */
    private void setScreenRotation() {
        // Locks landscape only when the App is not in vertical mode and closeScreenRotate is set;
        // otherwise the orientation is left as configured.
        if (!App.get().isScreenVertical
                && App.get().closeScreenRotate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * 注册音量控制
     */
    private void registerManagerStreamVolum() {
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code and outcome, before the result is inspected.
        App.checkWriteSDCard();
        // An empty grantResults array, as when the request is cancelled, sends no event; only the
        // first permission's result is looked at.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                umengSendPermissionEvent(requestCode, "是");
            } else {
                umengSendPermissionEvent(requestCode, "否");
                if (Build.VERSION.SDK_INT >= 23) {
                    // After a denial, false here means the system will not prompt again for this
                    // permission, so the denial is only logged.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        LogUtil.e("Permission", permissions[0] + "权限被禁止");
                    }
                }
            }
        }
    }

    /**
     * 上传权限申请结果
     */
    private void umengSendPermissionEvent(int requestCode, String yes) {
        // Only the SD-card request code is reported, with the yes/no string passed in; other codes
        // fall to the empty default.
        switch (requestCode) {
            case Const.RequestCode.REQUSET_RECORD_SDCARD:
                BBUmengAnalytics.get().sendEvent("b90b858468b548539acc0079a9f7f269", yes);
                break;
            default:
        }
    }

    /**
     * Forwards screen-on, screen-off and unlock broadcasts to the matching hooks. Unlock is
     * forwarded only while this activity's window has focus, so unlocking with another window in
     * front calls no hook.
     */
    private BroadcastReceiver receiverPowerBtn = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String strReceiverAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(strReceiverAction)) {
                onActionScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(strReceiverAction)) {
                onActionScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(strReceiverAction)) {
                if (hasWindowFocus()) {
                    onActionUserPresent();
                }
            }
        }
    };

    private void registerPowerBtnReceiver() {

        // Each action gets its own filter and priority, and the same receiver is registered three
        // times.
        IntentFilter filterActionScreenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filterActionScreenOn.setPriority(65520);

        IntentFilter filterActionScreenOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filterActionScreenOff.setPriority(65521);

        IntentFilter filterActionUserPresent = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filterActionUserPresent.setPriority(65522);

        registerReceiver(receiverPowerBtn, filterActionScreenOn);
        registerReceiver(receiverPowerBtn, filterActionScreenOff);
        registerReceiver(receiverPowerBtn, filterActionUserPresent);
    }

    private void unregisterPowerBtnReceiver() {
        // Nulling the field makes a repeated unregister, from finish and then onDestroy, do
        // nothing.
        if (receiverPowerBtn != null) {
            unregisterReceiver(receiverPowerBtn);
            receiverPowerBtn = null;
        }
    }

    private BroadcastReceiver receiverPhone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doReceivePhone(context, intent);
        }

        public void doReceivePhone(Context context, Intent intent) {
            String action = intent.getAction();
            // Reads the live call state from TelephonyManager rather than from the intent's
            // extras, then maps idle, ringing and off-hook to their hooks; other values are
            // ignored.
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                int state = tm.getCallState();
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: // 挂断
                        onCallStateIdle();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING: // 来电
                        onCallStateRinging();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK: // 拨打电话
                        onCallStateOffHook();
                        break;
                }
            }
        }
    };

    /**
     * 注册监听来电广播
     */
    private void registerPhoneReceiver() {
        // Once unregisterPhoneReceiver has nulled the field, this registers nothing.
        if (receiverPhone != null) {
            IntentFilter filterPhone = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(receiverPhone, filterPhone);
        }
    }

    /**
     * 注销电话广播
     */
    private void unregisterPhoneReceiver() {
        if (receiverPhone != null) {
            unregisterReceiver(receiverPhone);
            receiverPhone = null;
        }
    }

    private void registerReceiver() {
        registerPowerBtnReceiver();
        registerPhoneReceiver();
    }

    /**
     * Reached from both finish and onDestroy. Each helper checks and nulls its field, so only the
     * first call unregisters.
     */
    private void unregisterReceiver() {
        unregisterPowerBtnReceiver();
        unregisterPhoneReceiver();
    }
}
