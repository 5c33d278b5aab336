/*
 * Static lookup that fetches the module registered as "signature" in BBModuleManager and casts its
 * implementation to ISignature.
 */
package com.ralbetec.android.base;

import com.ralbetec.android.base.module.ISignature;

/**
 * 已注册模块的入口
 */
public class BB {

    /**
     * 签名模块，未注册时为null
     */
    public static ISignature getSignature() {
        BaseModule module = BBModuleManager.getModule("signature");
        // If that module's implementation is not an ISignature, the cast throws
        // ClassCastException.
        return module == null ? null : (ISignature) module.getIModuleImpl();
    }
}
