/*
 * Turns status code strings sent by the engine into lifecycle hooks that subclasses implement.
 * gameStatus first maps the code to an internal number, then switches on that number to call one
 * hook. Code "11" calls gameCompleted and then gameCompletedNExit, which by default calls
 * gameExit. Null, empty and unrecognised codes call nothing, and exceptions thrown by any hook are
 * caught and printed, so they never reach the caller.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

public abstract class GameStatusHandler implements IGameStatusHandler {

    @Override
    public void gameStatus(String errorCode) {
        // Returning here also keeps a null code out of the string switch, which would throw.
        if (TextUtils.isEmpty(errorCode)) return;
        // -1 stays for any unlisted code, so the second switch falls to its default and no hook
        // runs.
        int status = -1;

        try {
            // 将引擎传来的状态码映射为内部状态
            switch (errorCode) {
                case "0":
                    status = 0;
                    break;
                case "1":
                    status = 1;
                    break;
                case "2":
                    status = 2;
                    break;
                case "13":
                    status = 3;
                    break;
                case "100":
                    status = 7;
                    break;
                case "12":
                    status = 5;
                    break;
                case "11":
                    status = 6;
                    break;
                case "10":
                    status = 4;
                    break;
                case "404":
                    status = 8;
                    break;
                case "405":
                    status = 9;
                    break;
                default:
                    break;
            }

            switch (status) {
                case 0:
                    engineStart();
                    break;
                case 1:
                    gameLoaded();
                    break;
                case 2:
                    gameStart();
                    break;
                case 3:
                    gamePause();
                    break;
                case 7:
                    gameDestroy();
                    break;
                case 5:
                    gameCompleted();
                    break;
                // Completion is reported before the exit path, so a subclass sees gameCompleted
                // and then gameExit, in that order.
                case 6:
                    gameCompleted();
                    gameCompletedNExit();
                    break;
                case 4:
                    gameExit();
                    break;
                case 8:
                    gameError();
                    break;
                case 9:
                    packError();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //游戏结束，并退出
    public void gameCompletedNExit() {
        gameExit();
    }

    public abstract void engineStart();

    public abstract void gameCompleted();

    public abstract void gameDestroy();

    public abstract void gameError();

    public abstract void gameExit();

    public abstract void gameLoaded();

    public abstract void gamePause();

    public abstract void gameStart();

    public abstract void packError();
}
