/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): a plain view host with no
 * engine. It keeps the current activity, tracks pause/resume and hands UnitySendMessage to whatever
 * the program registered, or logs it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    /** The engine's receiver of messages sent from Java: gameObject, method, argument. */
    public interface MessageReceiver {
        void onMessage(String gameObject, String method, String message);
    }

    public static Activity currentActivity;
    private static MessageReceiver receiver;
    private boolean paused;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void setMessageReceiver(MessageReceiver messageReceiver) {
        receiver = messageReceiver;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        if (receiver != null) {
            receiver.onMessage(gameObject, method, message);
        } else {
            Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void quit() {
    }
}
