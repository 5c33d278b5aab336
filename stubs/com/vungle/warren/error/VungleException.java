package com.vungle.warren.error;

/**
 * Stand-in for the Vungle SDK 6.x (not served by any registry here): an error with its code.
 */
public class VungleException extends Exception {

    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int NO_SERVE = 1;
    public static final int AD_UNABLE_TO_PLAY = 10;

    private final int exceptionCode;

    public VungleException(int code) {
        super("Vungle error code " + code);
        exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
