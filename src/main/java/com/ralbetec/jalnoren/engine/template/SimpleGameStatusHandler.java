/*
 * Handles engine status with default actions. register stores a game-config string and adds this
 * handler to EngineMessageManager. Engine start hands that config to EngineHelper and loads the
 * game, a loaded game is then started, and exits and errors end in the subclass's exit(). register
 * should run before the engine starts, since engineStart reads mGameConfig.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

/**
 * @describe 一种简单回调方式，在这里做默认回调处理
 */

public abstract class SimpleGameStatusHandler extends GameStatusHandler {
    String mGameConfig;
    /**
     * Only reload checks this flag; engineStart and gameLoaded run whether or not the handler is
     * registered.
     */
    boolean hasRegister = false;

    public void register(String gameConfig) {
        mGameConfig = gameConfig;
        EngineMessageManager.addGameStatusHandler(this);
        hasRegister = true;
    }

    public void unRegister() {
        hasRegister = false;
        EngineMessageManager.removeGameStatusHandler(this);
    }

    /**
     * The config is stored even when unregistered, so a later engineStart uses it.
     */
    public void reload(String gameConfig) {
        mGameConfig = gameConfig;
        if (!hasRegister) {
            return;
        }
        EngineCallbackManager.loadGame(gameConfig);
    }

    @Override
    public void engineStart() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                // mGameConfig is read when the runnable runs 20 ms later, so a reload in between
                // changes which config is set and loaded.
                EngineHelper.setGameConfig(mGameConfig);
                boolean needEndSplash = EngineHelper.needEndSplash();
                if (needEndSplash) {
                    EngineMessageManager.dispatchGameStatus("1");
                } else {
                    EngineCallbackManager.loadGame(getEngineType(), mGameConfig);
                }
            }
        }, 20L);//延时20ms
    }

    protected int getEngineType() {
        return 0;
    }

    @Override
    public void gameLoaded() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                int engineType = getEngineType();
                EngineCallbackManager.startGame(engineType);

            }
        }, 20L);//延时20ms
    }

    @Override
    public void gamePause() {

    }

    @Override
    public void gameDestroy() {

    }

    @Override
    public void gameExit() {
        //退出动作回调机制
        EngineCallbackManager.existGame();
        // existGame is called before the subclass's exit runs.
        exit();
    }

    protected abstract void exit();

    @Override
    public void gameError() {
        exit();
    }

    @Override
    public void packError() {
        // Pack errors go through gameError, so overriding gameError changes both paths.
        gameError();
    }
}
