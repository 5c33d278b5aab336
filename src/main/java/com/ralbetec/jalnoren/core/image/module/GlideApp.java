package com.ralbetec.jalnoren.core.image.module;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide 的入口，按 View 所在的 Context 取 RequestManager
 */
public final class GlideApp {
    /**
     * Not instantiable; use the static with method.
     */
    private GlideApp() {
    }

    public static RequestManager with(View view) {
        return Glide.with(view.getContext());
    }
}
