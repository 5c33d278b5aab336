/*
 * Resolves the manifest's launcher activity and builds it with its launch intent, then runs the
 * main looper for a set number of seconds. After that it prints every intent the activity started,
 * the sorted plugin keys and the view tree with ids, visibility and text. The print method walks
 * the decor view depth first, one line per view.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Starts the program the way Android does: the launcher activity named in the manifest, with the
 * manifest's Application. Runs the main looper a few seconds, then prints what the screen shows
 * and the log. Not part of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Sends Robolectric's log to standard output, so log lines appear between the printed
        // sections.
        ShadowLog.stream = System.out;
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Taking the first match throws if the manifest declares no launcher activity.
        String name = found.get(0).activityInfo.name;
        System.out.println("== application: " + app.getClass().getName() + ", launcher: " + name);
        launch.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // The run time comes from the start.seconds system property and defaults to 5 seconds.
        ShadowLooper.idleMainLooper(Long.getLong("start.seconds", 5), java.util.concurrent.TimeUnit.SECONDS);
        // Pops recorded intents until none are left, so every activity started during the run is
        // listed.
        for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("== started: " + next);
        }
        // The TreeSet sorts the plugin keys, so the output order does not depend on the map.
        System.out.println("== plugins built: " + new java.util.TreeSet<>(com.jalnoren.managers.BBPluginManager.get().plugins.keySet()));
        System.out.println("== screen: " + name + " (finishing=" + activity.isFinishing() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Prints the resource entry name and falls back to the numeric id when the lookup
                // throws.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        // Only TextViews with non-empty text get their text quoted.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
