/*
 * Computes the item width and height, video height and side-bar width used by the detail page,
 * adjusting them when the reported phone height does not match the scaled 1920 standard and
 * keeping fixed defaults otherwise. get creates the single instance lazily, and its constructor
 * runs init. init reads AutoLayout's unit size and phone height and may set needResize along with
 * the new sizes. The getters return the stored values. getImageSize parses w and h query
 * parameters from an image URL and falls back to the item size.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 特殊分辨率的手机上item的大小
 */
public class ItemSizeManager {
    private static final String TAG = "ItemSizeManager";

    private static final double STANDER_WIDTH = 1920; //标准屏幕的宽度

    private static final float MAX_ITEM_WITH = 1559F; //item的最大宽度
    private static final float MAX_SIDEBAR_WIDTH = 648F; //边栏的最大宽度
    private static final double THRESHOLD_SCALE = 1.05;
    //item的百分比
    private static final double ITEM_PER = 0.961;
    //边栏的百分比
    private final double sideBarPer = 0.315;

    public static final int DEFAULT_ITEM_WIDTH = 1278; //默认的宽度
    public static final int DEFAULT_SIDEBAR_WIDTH = 589; //默认的边栏宽度
    private float sideBarWidth = DEFAULT_SIDEBAR_WIDTH; //sideBar的宽度

    private float itemWidth = DEFAULT_ITEM_WIDTH;
    private float videoHeight = 719.0f;
    private float itemHeight = 570.0f;
    private boolean needResize = false; //是否需要重新设置

    /**
     * Volatile so that the double-checked locking in get publishes a fully constructed instance to
     * other threads.
     */
    private static volatile ItemSizeManager instance;
    private int maxRemainWidth = 30;

    /**
     * The sizes are fixed at the first call, from whatever AutoLayout reports at that moment;
     * later changes in AutoLayout are not picked up.
     */
    public static ItemSizeManager get() {
        if (instance == null) {
            synchronized (ItemSizeManager.class) {
                if (instance == null) {
                    instance = new ItemSizeManager();
                }
            }
        }
        return instance;
    }

    private void init() {
        float scale = AutoLayout.getUnitSize();
        int height = AutoLayout.getPhoneHeight();
        // Resizing is considered only when the scaled standard width differs from the height by
        // more than 10 pixels. Example: scale 0.5 and height 1080 give 960 against 1080, a gap of
        // 120, so the branch runs; the side bar then gets 1080 x 0.315 = 340.2, which is above 589
        // x 0.5 = 294.5, so resizing happens.
        if (Math.abs((int) (scale * STANDER_WIDTH) - height) > 10 && scale != 0) {
            float sideBarHeight = (float) (height * sideBarPer);
            if (sideBarHeight > DEFAULT_SIDEBAR_WIDTH * scale) { //需要重新设置
                needResize = true;
                // Continuing the example: min(324, 340.2) = 324 pixels, which is 648 units after
                // the division; the item width then becomes min(779.5, (1080 - 324) x 0.961 =
                // 726.5) / 0.5, about 1453 units.
                sideBarWidth = Math.min(MAX_SIDEBAR_WIDTH * scale, sideBarHeight);
                sideBarWidth = sideBarWidth / scale;
                // sideBarWidth is in units at this point, so it is scaled back to pixels before it
                // is taken from height; the result is capped at 1559 units.
                itemWidth = Math.min(MAX_ITEM_WITH * scale, (float) ((height - sideBarWidth * scale) * ITEM_PER)) / scale;
                // Heights follow the width by fixed ratios; in the example that is about 613 units
                // for the item and 815 for the video.
                itemHeight = (float) (itemWidth * 0.422);
                videoHeight = (float) (itemWidth * 0.561);
            }
            EshopLogUtil.test(TAG + ":边栏的宽度是" + sideBarWidth);
            EshopLogUtil.test(TAG + ":itemView宽度" + itemWidth);
        }
    }

    private ItemSizeManager() {
        init();
    }

    /**
     * 是否需要修改尺寸
     */
    public boolean isNeedResize() {
        EshopLogUtil.test("是否需要重置UI:" + needResize);
        return needResize;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public float getSideBarWidth() {
        return sideBarWidth;
    }

    public static final String KEY_WIDTH = "w";
    public static final String KEY_HEIGHT = "h";

    /**
     * 拆分URL 中的宽高参数
     */
    public static Map<String, Float> getImageSize(String url) {
        Map<String, Float> hashMap = new HashMap<>(2);
        // A null or empty URL returns the current item width and height under w and h.
        if (TextUtils.isEmpty(url)) {
            hashMap.put(KEY_WIDTH, ItemSizeManager.get().getItemWidth());
            hashMap.put(KEY_HEIGHT, ItemSizeManager.get().getItemHeight());
            return hashMap;
        }
        try {
            URL bbUrl = new URL(url);
            String query = bbUrl.getQuery();
            // Each pair becomes a map entry, so a query of w=300&h=200 yields w 300 and h 200;
            // keys other than w and h are stored too.
            for (String param : query.split("&")) {
                int pos = param.indexOf("=");
                String key = pos > 0 ? URLDecoder.decode(param.substring(0, pos), "UTF-8") : param;
                // pos is incremented only when an equals sign was found after the first character;
                // a missing or empty value leaves null, which makes parseFloat throw.
                String value = pos > 0 && param.length() > ++pos ? URLDecoder.decode(param.substring(pos), "UTF-8") : null;
                hashMap.put(key, Float.parseFloat(value));
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
            hashMap.put(KEY_WIDTH, ItemSizeManager.get().getItemWidth());
            hashMap.put(KEY_HEIGHT, ItemSizeManager.get().getItemHeight());
        }
        return hashMap;
    }


}
