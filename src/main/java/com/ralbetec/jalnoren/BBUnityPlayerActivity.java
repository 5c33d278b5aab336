/*
 * Base Unity activity whose hooks pause the Unity player when the screen turns off or a call
 * rings, and resume it on unlock or when calls end.
 */
package com.ralbetec.jalnoren;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity_Activity基类
 */
public class BBUnityPlayerActivity extends UnityPlayerActivity {

    protected void onActionScreenOn() {
    }

    protected void onActionScreenOff() {
        mUnityPlayer.pause();
    }

    protected void onActionUserPresent() {
        mUnityPlayer.resume();
    }

    protected void onCallStateIdle() {
        mUnityPlayer.resume();
    }

    protected void onCallStateRinging() {
        mUnityPlayer.pause();
    }

    protected void onCallStateOffHook() {
    }

}
