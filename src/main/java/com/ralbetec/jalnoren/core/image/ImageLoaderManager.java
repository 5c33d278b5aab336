/*
 * Wraps Glide behind one shared instance, so callers can load a URL into an ImageView or receive
 * it as a Bitmap through a listener. loadImage builds a request from the view's context. It
 * applies the placeholder, error image and crop from an optional ImageLoadConfig, then reports the
 * outcome through an ImageLoaderListener. loadGif and loadWebp take that same path unchanged.
 * loadBitmap ignores any config and hands the decoded Bitmap, or the failure, to a
 * BitmapLoaderListener.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderManager {
    /**
     * Created eagerly when the class loads; the class holds no state of its own, so every caller
     * shares this one instance.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        // The request is bound to the view's context, so Glide ties the request's lifetime to that
        // context.
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url);
        if (config != null) {
            // A resource id of 0 means not set. The config's int fields start at 0, so an unset
            // placeholder or error image is simply not applied.
            if (config.getPlaceHolderResId() != 0) {
                request = request.placeholder(config.getPlaceHolderResId());
            }
            if (config.getErrorResId() != 0) {
                request = request.error(config.getErrorResId());
            }
            // Only crop type 1 adds centerCrop; any other value leaves the request without that
            // transformation. Because cropType starts at 1, a config from a bare Builder still
            // crops.
            if (config.getCropType() == 1) {
                request = request.centerCrop();
            }
        }
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onError();
                }
                // Returning false lets Glide go on with its own failure handling, so the error
                // drawable set above is still shown after the listener runs.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess();
                }
                // Returning false lets Glide put the drawable on the view itself.
                return false;
            }
        }).into(imageView);
    }

    public void loadGif(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        // No GIF-specific request is built; this is the same drawable request as loadImage.
        loadImage(imageView, url, config, listener);
    }

    public void loadWebp(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        loadImage(imageView, url, config, listener);
    }

    public void loadBitmap(Context context, String url, BitmapLoaderListener listener) {
        // asBitmap makes the request decode to a Bitmap. The SimpleTarget receives it in place of
        // a view, so the listener decides what to do with it.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                listener.onError();
            }
        });
    }
}
