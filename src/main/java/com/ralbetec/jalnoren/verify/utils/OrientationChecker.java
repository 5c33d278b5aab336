/*
 * Singleton that reports whether an Activity's current configuration is landscape; portrait,
 * undefined or any other orientation value gives false.
 */
package com.ralbetec.jalnoren.verify.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationChecker {

    private static final OrientationChecker INSTANCE = new OrientationChecker();

    public static OrientationChecker getInstance() {
        return INSTANCE;
    }

    public boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
