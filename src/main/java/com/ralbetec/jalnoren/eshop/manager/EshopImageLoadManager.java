/*
 * Static entry points for loading an image URL into an ImageView. The resource-id overloads build
 * an ImageLoadConfig from placeholder and error ids, or set a resource directly when the URL is
 * empty. Otherwise each overload funnels into the four-argument one, which picks GIF, WebP or
 * plain loading from the URL's ending.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

public class EshopImageLoadManager {
    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, null, null);
    }

    public static void loadImage(ImageView imageView, String url, ImageLoaderListener listener) {
        loadImage(imageView, url, null, listener);
    }

    public static void loadImage(ImageView imageView, String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
        } else {
            loadImage(imageView, url, new ImageLoadConfig.Builder()
                    .setErrorResId(defaultResId)
                    .setPlaceHolderResId(defaultResId)
                    .build(), null);
        }
    }

    public static void loadImage(ImageView imageView, String url, int defaultResId, ImageLoaderListener listener) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
        } else {
            loadImage(imageView, url, new ImageLoadConfig.Builder()
                    .setErrorResId(defaultResId)
                    .setPlaceHolderResId(defaultResId)
                    .build(), listener);
        }
    }

    public static void loadImage(ImageView imageView, String url,final int defaultResId,final  int errorResId) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL shows errorResId, not defaultResId, unlike the single-resource
            // overloads, where one id serves both roles.
            imageView.setImageResource(errorResId);
        } else {
            loadImage(imageView, url, new ImageLoadConfig.Builder()
                    .setErrorResId(errorResId)
                    .setPlaceHolderResId(defaultResId)
                    .build(), null);
        }
    }

    public static void loadImage(ImageView imageView, String url, ImageLoadConfig config , ImageLoaderListener listener) {

        // An empty or null URL is handed to the loader as an empty string rather than skipped.
        if (TextUtils.isEmpty(url)){
            ImageLoaderManager.getInstance().loadImage(imageView, "", config,  listener);
        }else if (url.endsWith("gif")) {
            ImageLoaderManager.getInstance().loadGif(imageView, url, config,  listener);
        }else if (url.endsWith("webp")){
            ImageLoaderManager.getInstance().loadWebp(imageView, url, config,  listener);
        }else {
            ImageLoaderManager.getInstance().loadImage(imageView, url, config,  listener);
        }
    }
}
