/*
 * Drives reloads with one main-looper Handler and one Runnable. schedule removes any queued run
 * before posting, so at most one load is pending. started gates all scheduling. While paused, the
 * next delay is held in nextDelay so that onResume can post it again.
 */
package com.jalnoren.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.utils.BBLogUtil;

/**
 * 自己加载、失败后重试的 banner：startLogic 开始加载；加载失败隔 RETRY_TIME 再加载，
 * 设为重复（setRepeat）时加载成功后隔 REFRESH_TIME 再加载；clearLoader 停止，onPause 暂停，onResume 继续
 */
public class BaseRetryBanner extends BaseBaseBanner {

    public static final long RETRY_TIME = 10 * 1000;
    public static final long REFRESH_TIME = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loader = new Runnable() {
        @Override
        public void run() {
            // Cleared before loading, so a pause and resume while this load is in flight does not
            // queue a second load.
            nextDelay = -1;
            loadAd();
        }
    };
    private boolean repeat;
    private boolean started;
    private boolean paused;
    /** 暂停时应在这之后加载 */
    private long nextDelay;

    public BaseRetryBanner(Context context) {
        super(context);
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * @param delay true 时过一段再加载：已有广告时隔 REFRESH_TIME，还没有时隔 RETRY_TIME；false 时立即加载
     */
    public void startLogic(boolean delay) {
        started = true;
        // For example, startLogic(true) waits 10 s before any success and 30 s after one.
        schedule(delay ? (getAdIsLoaded() ? REFRESH_TIME : RETRY_TIME) : 0);
    }

    public void clearLoader() {
        started = false;
        handler.removeCallbacks(loader);
    }

    public void loadAd() {
        BBLogUtil.ad("banner loadAd:" + getClass().getSimpleName());
    }

    public void loadAdSuccess() {
        setAdIsLoaded();
        if (repeat) {
            schedule(REFRESH_TIME);
        }
    }

    public void loadAdFail(String msg) {
        BBLogUtil.ad("banner loadAdFail:" + msg);
        // Failures always retry, whether or not repeat is set.
        schedule(RETRY_TIME);
    }

    private void schedule(long delay) {
        handler.removeCallbacks(loader);
        if (!started) {
            return;
        }
        // Recorded even while paused, and resume posts the full delay again: pausing 5 s into a 30
        // s wait gives another 30 s.
        nextDelay = delay;
        if (!paused) {
            handler.postDelayed(loader, delay);
        }
    }

    @Override
    public void onPause() {
        paused = true;
        handler.removeCallbacks(loader);
    }

    @Override
    public void onResume() {
        if (paused) {
            paused = false;
            if (nextDelay >= 0) {
                schedule(nextDelay);
            }
        }
    }
}
