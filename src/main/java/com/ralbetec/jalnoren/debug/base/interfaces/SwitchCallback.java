/*
 * Lets a debug switch read its current state and apply a new one.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

/**
 * 调试开关的读写
 */
public interface SwitchCallback {
    void changeSwitch(boolean isOpen);

    boolean getValue();
}
