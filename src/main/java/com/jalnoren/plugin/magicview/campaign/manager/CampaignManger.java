/*
 * Process-wide singleton that maps a campaign position string to its current campaign object.
 * Nothing in this class adds entries, so getCampaign returns null for every position.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动专区管理：按活动位置保存当前的活动
 */
public class CampaignManger {

    private static final CampaignManger instance = new CampaignManger();

    private final Map<String, Object> campaigns = new HashMap<>();

    public static CampaignManger getInstance() {
        return instance;
    }

    /**
     * @return 该位置的活动，没有时为 null
     */
    public Object getCampaign(String position) {
        return campaigns.get(position);
    }
}
