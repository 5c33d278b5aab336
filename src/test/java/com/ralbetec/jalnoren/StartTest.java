/*
 * Checks that creating Main builds every plugin named under a "plugin_" key in the app metadata
 * and hands each one the host activity and its lifecycle calls. A recording plugin is added to the
 * metadata and the registry is cleared first, so Main must build the plugins again from the
 * metadata.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A plugin as the manifest names them: records what the registry hands it. */
    public static class RecordingPlugin extends BBPlugin {
        /**
         * Static fields, because the plugin is built by the registry from its class name and the
         * test never holds the instance.
         */
        static Activity host;
        static int created, resumed;

        @Override
        protected void onResume() {
            resumed++;
        }

        @Override
        protected void onPause() {
        }

        @Override
        public void onCreate() {
            // Stores the activity set on the plugin, so the test can check that it is Main.
            host = mActivity;
            created++;
        }

        @Override
        public void onDestory() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onFinish() {
        }
    }

    @Test
    public void launchingMainBuildsTheManifestPluginsAndPassesTheLifecycle() {
        // The key has the "plugin_" prefix, so the registry builds this class along with the
        // plugins the manifest names.
        App.get().METADATA.putString("plugin_start_test", RecordingPlugin.class.getName());
        // Clearing the registry forces Main to build the plugins again instead of reusing them.
        BBPluginManager.get().plugins = null;

        Main main = Robolectric.buildActivity(Main.class).setup().get();

        assertSame(main, App.get().mainActivity);
        assertNotNull(BBPluginManager.get().plugins);
        // Every "plugin_" key must resolve to a built plugin, looked up by its class name.
        for (String key : App.get().METADATA.keySet()) {
            if (key.startsWith("plugin_")) {
                assertNotNull(key, BBPluginManager.get().getPlugin(App.get().METADATA.getString(key)));
            }
        }
        assertSame(main, RecordingPlugin.host);
        // One build of Main must create and resume the plugin exactly once.
        assertEquals(1, RecordingPlugin.created);
        assertEquals(1, RecordingPlugin.resumed);
    }
}
