/*
 * Stand-in for the Firebase Analytics proxy (com.ralbetec.jalnoren.analysis.proxy): Firebase is not
 * served here and its server is not reachable, so each recorded event is written to the log.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.util.Log;

import java.util.HashMap;

public class FirebaseAnalysisManager {

    private static final FirebaseAnalysisManager INSTANCE = new FirebaseAnalysisManager();

    public static FirebaseAnalysisManager getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String eventName, HashMap<String, String> params) {
        Log.i("Firebase", "recordEvent " + eventName + " " + params);
    }
}
