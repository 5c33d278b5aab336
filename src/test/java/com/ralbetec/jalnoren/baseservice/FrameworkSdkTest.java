/*
 * Checks what application start-up has already put in place before any test code runs: the channel
 * code, a signature, modules found by name and interface, and tracking of the top activity.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ralbetec.android.base.BB;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.modules.IJson;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK set-up App.onCreate runs: BaseServiceConfig, the module registries and the signature module.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkSdkTest {

    @Test
    public void appSetsUpTheSdkAndModulesAreFoundByName() {
        assertEquals("A001", BBAppHelper.getChannel());
        assertNotNull(BB.getSignature());
        // A lookup needs both the registered name and the matching interface; the right name with
        // another interface gives null.
        assertNotNull(ModuleManager.getModule("BBJson", IJson.class));
        assertNotNull(ModuleManager.getModule("数据持久化插件", IPersistManager.class));
        assertNull(ModuleManager.getModule("BBJson", IPersistManager.class));

        // Once Main has gone through setup, the lifecycle manager reports it as the top activity.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertSame(main, BBActivityLifecycleManager.getInstance().getTopActivity());
    }
}
