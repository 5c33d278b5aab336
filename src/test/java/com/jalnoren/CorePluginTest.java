/*
 * Tests the plugin registry, which builds its map from METADATA keys starting with plugin_, and
 * two behaviours of the BBPlugin base. Lifecycle calls reach a subclass only when the state
 * changes, and canDo throttles calls through App.lastTime.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plugin registry BBPluginManager and the BBPlugin base. */
@RunWith(RobolectricTestRunner.class)
public class CorePluginTest {

    /**
     * Counts the onResume and onPause calls that reach the subclass; its other lifecycle hooks do
     * nothing.
     */
    public static class CountingPlugin extends BBPlugin {
        /**
         * Static counters read by the test; they are reset at the start of the test that uses
         * them.
         */
        static int resumes, pauses;

        @Override
        protected void onResume() {
            resumes++;
        }

        @Override
        protected void onPause() {
            pauses++;
        }

        @Override
        public void onCreate() {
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
    public void aClassThatFailsToLoadIsSkippedAndTheOthersRegister() {
        // Counts the plugin entries already in the manifest so the expected size needs no fixed
        // number.
        int manifestPlugins = 0;
        for (String key : App.get().METADATA.keySet()) {
            if (key.startsWith("plugin_")) {
                manifestPlugins++;
            }
        }
        App.get().METADATA.putString("plugin_missing", "com.jalnoren.plugin.NoSuchPlugin");
        App.get().METADATA.putString("plugin_counting", CountingPlugin.class.getName());
        // Has no plugin_ prefix, so the registry does not read it.
        App.get().METADATA.putString("other_key", CountingPlugin.class.getName() + "2");
        // Nulling the map makes the next registry call rebuild it from METADATA.
        BBPluginManager.get().plugins = null;

        assertTrue(BBPluginManager.get().checkPluginIsExist(CountingPlugin.class.getName()));
        assertFalse(BBPluginManager.get().checkPluginIsExist("com.jalnoren.plugin.NoSuchPlugin"));
        // The missing class is skipped, so only CountingPlugin is added to the manifest's plugins.
        assertEquals(manifestPlugins + 1, BBPluginManager.get().plugins.size());
    }

    @Test
    public void repeatedResumeOrPauseReachesThePluginOnce() {
        CountingPlugin.resumes = CountingPlugin.pauses = 0;
        CountingPlugin plugin = new CountingPlugin();
        // The second resume and the second pause change nothing, while the final resume after a
        // pause counts, giving 2 and 1.
        plugin.onExResume();
        plugin.onExResume();
        plugin.onExPause();
        plugin.onExPause();
        plugin.onExResume();
        assertEquals(2, CountingPlugin.resumes);
        assertEquals(1, CountingPlugin.pauses);
    }

    @Test
    public void canDoRejectsCallsWithinHalfASecondOfTheLastAcceptedOne() {
        // With lastTime at 0 the first call passes and stores the current time. An immediate
        // second call is rejected, and moving lastTime back 500 ms lets the next call pass.
        App.get().lastTime = 0;
        assertTrue(BBPlugin.canDo());
        assertFalse(BBPlugin.canDo());
        App.get().lastTime -= 500;
        assertTrue(BBPlugin.canDo());
    }
}
