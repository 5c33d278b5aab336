/*
 * Stand-in for the maker's Aiolos analytics SDK (com.jalnoren.aiolos.Aiolos): its server is not
 * here, so each recorded event is written to the log.
 */
package com.jalnoren.aiolos;

import android.util.Log;

public class Aiolos {

    private static final String TAG = "Aiolos";

    public static Aiolos getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Aiolos INSTANCE = new Aiolos();
    }

    public void recordEvent(String eventId) {
        Log.i(TAG, "recordEvent " + eventId);
    }

    public void recordEvent(String eventId, String label) {
        Log.i(TAG, "recordEvent " + eventId + " " + label);
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.i(TAG, "recordEvent " + eventId + " " + key + "=" + value);
    }
}
