/*
 * Fluent builder around one GradientDrawable. solid sets a fill color parsed from a string, radius
 * sets one corner radius for all corners, and build returns that same drawable.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 纯色圆角背景
 */
public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public ShapeBuilder solid(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it does not recognize.
        drawable.setColor(Color.parseColor(color));
        return this;
    }

    public ShapeBuilder radius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public GradientDrawable build() {
        // No copy is made, so calling solid or radius on this builder later also changes a
        // drawable that was already returned.
        return drawable;
    }
}
