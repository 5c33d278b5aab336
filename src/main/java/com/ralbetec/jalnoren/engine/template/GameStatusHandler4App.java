/*
 * Gives empty defaults for the loaded, pause, destroy, error and pack-error hooks, and answers
 * engine start by loading the game after a 20 ms delay.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

public abstract class GameStatusHandler4App extends FullGameStatusHandler {

    @Override
    public void engineStart() {
        loadGame();
    }

    /**
     * 0 is neither GameConfig's Cocos value 1 nor its Unity value 2; subclasses override this to
     * choose the engine passed to loadGame.
     */
    protected int getEngineType() {
        return 0;
    }

    @Override
    public void gameLoaded() {

    }

    @Override
    public void gamePause() {

    }

    @Override
    public void gameDestroy() {

    }

    @Override
    public void gameError() {
    }

    @Override
    public void packError() {

    }

    public void loadGame() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                boolean needEndSplash = EngineHelper.needEndSplash();
                // When an end splash is needed, code "1" is dispatched instead and loading is
                // skipped. GameStatusHandler maps code "1" to gameLoaded.
                if(needEndSplash){
                    EngineMessageManager.dispatchGameStatus("1");
                    return;
                }
                EngineCallbackManager.loadGame(getEngineType());
            }
        }, 20L);//延时20ms
    }
}
