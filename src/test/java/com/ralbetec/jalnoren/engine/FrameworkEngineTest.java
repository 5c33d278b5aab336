/*
 * Follows game status through the engine helpers. UnityPlayer's message receiver is swapped for a
 * lambda that queues each outgoing message as object.method text, so tests read what would reach
 * the game in the order it was sent. A SimpleGameStatusHandler registered with a game config turns
 * status codes into load, start and exit messages, whether the codes come as strings through
 * EngineMessageManager or as ints through EngineHelper. The last test checks that CrashHandler
 * runs its listener before the uncaught exception handler that was already the default.
 */
package com.ralbetec.jalnoren.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.CrashHandler;
import com.ralbetec.jalnoren.engine.template.SimpleGameStatusHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Engine status codes from the game through EngineHelper, the sub-game handlers, and the crash hook.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkEngineTest {

    /**
     * Filled by the receiver lambda. next() waits up to two seconds for each message, so one that
     * arrives a little late is still caught.
     */
    private final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private SimpleGameStatusHandler handler;

    @After
    public void tearDown() {
        // The receiver and the handler are cleared after each test so the next test starts with
        // neither registered. handler is null when a test never got as far as building one.
        UnityPlayer.setMessageReceiver(null);
        if (handler != null) {
            handler.unRegister();
        }
    }

    /**
     * Gives "nothing" instead of null, so a missing message shows up as a plain string in
     * assertEquals.
     */
    private String next() throws InterruptedException {
        String message = sent.poll(2, TimeUnit.SECONDS);
        return message == null ? "nothing" : message;
    }

    @Test
    public void subGameIsLoadedStartedAndExitedOnTheEngineStatus() throws Exception {
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> sent.add(gameObject + "." + method + " " + message));
        final List<String> exits = new ArrayList<>();
        handler = new SimpleGameStatusHandler() {
            @Override
            protected void exit() {
                exits.add("exit");
            }

            @Override
            public void gameStart() {
            }

            @Override
            public void gameCompleted() {
            }
        };
        handler.register("{\"ident\":\"g1\"}");

        EngineMessageManager.dispatchGameStatus("0");
        // Status "0" sends loadGame with engine type 0 and the registered config embedded as an
        // escaped JSON string, and EngineHelper keeps that config.
        assertEquals("EngineCallback.loadGame {\"engineType\":0,\"gameConfig\":\"{\\\"ident\\\":\\\"g1\\\"}\"}", next());
        assertEquals("{\"ident\":\"g1\"}", EngineHelper.getGameConfig());

        EngineMessageManager.dispatchGameStatus("1");
        assertEquals("EngineCallback.startGame {\"engineType\":0}", next());

        // The int status 2 sends existGame with an empty object and calls the handler's exit
        // exactly once.
        EngineHelper.gameStatus(2);
        assertEquals("EngineCallback.existGame {}", next());
        assertEquals(1, exits.size());
    }

    @Test
    public void splashStartedByTheGameSkipsLoadingAndEndsOnce() throws Exception {
        UnityPlayer.setMessageReceiver((gameObject, method, message) -> sent.add(gameObject + "." + method + " " + message));
        handler = new SimpleGameStatusHandler() {
            @Override
            protected void exit() {
            }

            @Override
            public void gameStart() {
            }

            @Override
            public void gameCompleted() {
            }
        };
        handler.register("{}");

        EngineHelper.startSplash();
        // engineStart sees the pending splash and reports "loaded" itself, so the game is started
        assertEquals("EngineCallback.startGame {\"engineType\":0}", next());
        // It is called twice, yet END_SPLASH is sent only once and the queue stays empty after it.
        EngineHelper.checkEndSplash();
        EngineHelper.checkEndSplash();
        assertEquals("EngineCallback.END_SPLASH ", next());
        assertEquals("nothing", next());
    }

    @Test
    public void crashHandlerHandsMessageAndStackToTheListenerThenThePreviousHandler() {
        // The default handler is saved here and put back in finally, so later tests see the
        // handler they started with.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<String> order = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> order.add("previous " + e.getMessage()));
            CrashHandler.registerCrashHandler(crashMessage -> order.add(crashMessage));

            // The handler is invoked directly instead of throwing on a thread. The listener gets
            // the message, a newline and then the stack trace, and only after that is the handler
            // that was the default before registerCrashHandler called.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

            assertEquals(2, order.size());
            assertTrue(order.get(0), order.get(0).startsWith("boom\njava.lang.IllegalStateException: boom"));
            assertEquals("previous boom", order.get(1));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
