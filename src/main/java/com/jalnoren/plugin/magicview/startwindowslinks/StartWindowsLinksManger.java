/*
 * Runs the startup window sequence as a chain driven by string messages on one RxBus tag. Each
 * step either shows its window, which is expected to post its own finish message when done, or
 * posts that message itself when there is nothing to show. The subscriber maps each finish message
 * to the next step. The usual path is space check, then update, then campaign, then welcome
 * insert, then the home page of the shared PluginMagicView. The owner must call unregisterRxBus to
 * stop the chain from reacting to further messages.
 */
package com.jalnoren.plugin.magicview.startwindowslinks;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.welcomeInterstitial.WelcomeInterstitialActivity;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace.InsufficientSpaceManager;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Des:启动窗口管理器
 * 各启动窗口结束时通过RxBus发送自己的finish_**消息，启动窗口监听此消息决定显示下一个窗口
 */
public class StartWindowsLinksManger {

    /**
     * Also serves as the RxBus tag: every finish message in this chain is posted and received
     * under it.
     */
    public static final String logTag = "StartWindowsLinksManger";

    public static final String babyInfoFinishWindow = "finish_babyinfo_window";

    public static final String campaignFinishWindow = "finish_campaign_window";

    public static final String updateFinishWindow = "finish_updata_window";

    public static final String insufficientSpaceFinishWindow = "finish_insufficient_space_window";

    public static final String welcomeInsertFinishWindow = "finish_welcome_insert_window";

    private PluginMagicView magicView;
    private Observable<String> messageObservable;

    public StartWindowsLinksManger(PluginMagicView magicView) {
        this.magicView = magicView;
        // The subscription is made before the space check, so a finish message posted during
        // checkSpace already has a receiver. The space check is the first window of the chain, and
        // its finish message leads to the update step.
        registerRxBus();

        InsufficientSpaceManager insufficientSpaceManager = new InsufficientSpaceManager();
        insufficientSpaceManager.checkSpace();
    }

    /**
     * 进入方案
     * 有插屏广告就展示插屏广告，否则直接发送插屏结束消息
     */
    private void showWelcomeInsert() {
        if (WelcomeInsertPao.Companion.isReady()) {
            WelcomeInsertPao.Companion.showWelcomeInsert();
        } else {
            // With no insert ready, posting the finish message moves the chain straight on to the
            // home page.
            RxBus.get().post(logTag, welcomeInsertFinishWindow);
        }
    }

    /**
     * 进入方案
     * 直接转入活动专区模块
     */
    public void startBabyInfoWindow() {
        BBLogUtil.e("startBabyInfoWindow");
        //转入活动专区模块
        showCampaignWindow();
    }

    /**
     * 进入方案
     * 有活动且开关打开时展示活动专区，否则发送活动结束消息
     */
    public void showCampaignWindow() {
        // A missing campaign, a closed switch and a failed activity launch all post
        // campaignFinishWindow, so every branch here reaches the welcome insert step.
        if (CampaignManger.getInstance().getCampaign("1") == null) {//活动为null
            RxBus.get().post(logTag, campaignFinishWindow);
        } else {
            if (ContentSwitchControl.isCampaignOpen()) {//活动专区开关打开
                //转入活动专区模块
                try {
                    //跳转到插页信息模块的入口类
                    Intent intent = new Intent(App.get().getCurrentAct(), WelcomeInterstitialActivity.class);
                    // Started from the current activity; if building or starting the intent
                    // throws, the catch below still advances the chain.
                    App.get().getCurrentAct().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    RxBus.get().post(logTag, campaignFinishWindow);
                }
            } else {
                RxBus.get().post(logTag, campaignFinishWindow);
            }
        }

    }

    /**
     * 有更新就启动更新，否则继续下一个窗口
     */
    public void handleUpdateWindow() {
        // When an update is launched, the chain pauses here. It goes on only when something posts
        // updateFinishWindow, which resumes at startBabyInfoWindow.
        if (JalnorenUpdatePao.INSTANCE.isUpdate()) {//是更新包就启动更新
            JalnorenUpdatePao.INSTANCE.launchJalnorenUpdate();
        } else {
            startBabyInfoWindow();
        }
    }

    /**
     * 启动根窗注册RxBus
     */
    private void registerRxBus() {
        messageObservable = RxBus.get().register(logTag, String.class);
        // Messages are handled on the Android main thread. onBackpressureDrop discards messages
        // the subscriber cannot keep up with, and doOnError only logs.
        messageObservable

                //切换线程
                .observeOn(AndroidSchedulers.mainThread())
                //背压处理
                .onBackpressureDrop()
                //异常处理
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BBLogUtil.e(throwable.getMessage());
                    }
                })
                //订阅
                .subscribe(new StartWindowsLinksMangerRxBusAction());
    }

    /**
     * 注销RxBus订阅
     */
    public void unregisterRxBus() {
        if (messageObservable != null) {
            // Hands the observable back to RxBus under the same tag it was registered with.
            RxBus.get().unregister(logTag, messageObservable);
        }
    }

    /**
     * RxBus订阅者,处理各种返回消息
     */
    private class StartWindowsLinksMangerRxBusAction implements Action1<String> {
        @Override
        public void call(String data) {
            // Unknown strings fall through every branch and are ignored. For example, the space
            // check posts insufficientSpaceFinishWindow, which runs handleUpdateWindow. With no
            // update, startBabyInfoWindow goes straight to showCampaignWindow. Its finish message
            // runs showWelcomeInsert, and that step's finish message sends the view home.
            if (updateFinishWindow.equals(data)) {
                //开始家长信息窗口
                startBabyInfoWindow();
            } else if (babyInfoFinishWindow.equals(data)) {
                //开始活动专区模块
                showCampaignWindow();
            } else if (campaignFinishWindow.equals(data)) {
                //活动结束后展示插屏
                showWelcomeInsert();
            } else if (welcomeInsertFinishWindow.equals(data)) {
                //插屏结束后返回首页
                magicView.initMagicViewTime = System.currentTimeMillis();
                // The view's start timestamp is reset to now just before returning home, which
                // ends the chain.
                magicView.goBackToHomePage();
            } else if (insufficientSpaceFinishWindow.equals(data)) {
                //空间不足窗口结束后检查更新
                handleUpdateWindow();
            }
        }
    }

}
