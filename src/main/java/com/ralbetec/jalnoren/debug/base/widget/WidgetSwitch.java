/*
 * Pairs a switch's label with the callback that reads and writes its value; both are fixed at
 * construction.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;

/**
 * 调试页上的一个开关
 */
public class WidgetSwitch {

    public final String name;
    public final SwitchCallback callback;

    public WidgetSwitch(String name, SwitchCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
