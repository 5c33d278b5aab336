/*
 * Holds the placeholder, error image and crop settings read by loadImage. Its fields have no
 * setters and are written only through the nested Builder.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载参数：占位图、错误图、裁剪方式（0 不裁剪，1 centerCrop）
 */
public class ImageLoadConfig {
    private int errorResId;
    private int placeHolderResId;
    /**
     * Defaults to 1, so centerCrop applies unless a caller sets another value.
     */
    private int cropType = 1;

    public int getErrorResId() {
        return errorResId;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getCropType() {
        return cropType;
    }

    public static class Builder {
        /**
         * build returns this same object, not a copy, so Builder setters called after build still
         * change the config that was returned.
         */
        private final ImageLoadConfig config = new ImageLoadConfig();

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setCropType(int cropType) {
            config.cropType = cropType;
            return this;
        }

        public ImageLoadConfig build() {
            return config;
        }
    }
}
