/*
 * Yes/no callback with the same methods as NetTipDialog.NetTipListener but a separate type, so one
 * cannot be passed where the other is expected.
 */
package com.jalnoren.plugin.parentcenter.interfaces;

public interface NetTipInterface {
    void confirm();

    void cancel();
}
