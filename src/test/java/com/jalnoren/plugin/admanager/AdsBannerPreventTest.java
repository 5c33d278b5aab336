/*
 * Exercises the banner limiter singleton's request, fail and time-based release rules with a
 * single config bean. The gray and black lists are kept both in static state and in files, so
 * clearLists empties both before each test. The tests drive the counters through
 * checkRequestLimit, checkFailLimit and recordShow, and read the outcome through isInBlackList on
 * getBlackList.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.logic.banner.BlackBannerBean;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.utils.ExtendBBFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsBannerPreventTest {

    final PreventBannerManger manager = PreventBannerManger.getInstance();
    /**
     * Advertiser type "13", format "5". A fresh bean built with the same values is later found in
     * the black list, so matching goes by these values and not by identity.
     */
    final AdConfigItemBean gdt = new AdConfigItemBean("13", "5", "app", "unit");

    @Before
    public void clearLists() {
        // Saving empty strings clears the persisted lists, so entries left by an earlier test do
        // not affect the counts.
        PreventBannerManger.saveGrayList("");
        PreventBannerManger.saveBlackList("");
    }

    @Test
    public void theTwentiethRequestInAMinuteBlacklistsTheConfigAndTheListIsKeptInItsFile() {
        // Requests 1 through 19 within the minute stay under the limit; the 20th returns true and
        // blacklists the config.
        for (int i = 1; i < 20; i++) {
            assertFalse("request " + i, manager.checkRequestLimit("page", gdt));
        }
        assertTrue(manager.checkRequestLimit("page", gdt));
        // A copy read back from JSON is the same config.
        AdConfigItemBean same = new AdConfigItemBean("13", "5", "app", "unit");
        assertTrue(manager.isInBlackList(PreventBannerManger.getBlackList(), same));
        // A blacklisted config also fails the click check.
        assertTrue(manager.checkClickLimit("page", same));

        // Emptying the in-memory list and reloading shows that the entry was written to
        // BLACK_LIST_FILE and not only kept in memory.
        PreventBannerManger.getBlackList().clear();
        manager.loadFromFile();
        assertTrue(manager.isInBlackList(PreventBannerManger.getBlackList(), same));
        assertTrue(ExtendBBFileUtil.getData(PreventBannerManger.getPreventPath() + PreventBannerManger.BLACK_LIST_FILE).contains("\"13\""));
    }

    @Test
    public void aShowResetsTheFailCountAndTheTenthFailInARowBlacklists() {
        for (int i = 1; i < 10; i++) {
            assertFalse(manager.checkFailLimit("page", gdt));
        }
        // The show resets the run of fails, so nine more fails still pass and only the tenth after
        // the show trips the limit.
        manager.recordShow(gdt);
        for (int i = 1; i < 10; i++) {
            assertFalse("fail " + i + " after the show", manager.checkFailLimit("page", gdt));
        }
        assertTrue(manager.checkFailLimit("page", gdt));
        assertTrue(manager.isInBlackList(PreventBannerManger.getBlackList(), gdt));
    }

    @Test
    public void blacklistEntriesAreReleasedAfterTenMinutes() {
        AdConfigItemBean baidu = new AdConfigItemBean("2", "5", "app", "unit");
        long now = System.currentTimeMillis();
        // One entry is 11 minutes old, past the ten-minute hold, and the other is 1 minute old, so
        // it is still held.
        List<BlackBannerBean> list = Arrays.asList(new BlackBannerBean(now - 11 * 60000, gdt), new BlackBannerBean(now - 60000, baidu));
        PreventBannerManger.saveBlackList(new Gson().toJson(list));

        // Returns the released configs and removes them from the black list.
        List<AdConfigItemBean> released = manager.releaseExpiredBlackList();

        assertEquals(1, released.size());
        assertTrue(AdConfigItemBean.isEqual(gdt, released.get(0)));
        assertFalse(manager.isInBlackList(PreventBannerManger.getBlackList(), gdt));
        assertTrue(manager.isInBlackList(PreventBannerManger.getBlackList(), baidu));
    }
}
