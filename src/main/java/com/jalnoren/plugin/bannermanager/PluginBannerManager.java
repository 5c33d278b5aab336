package com.jalnoren.plugin.bannermanager;

import com.jalnoren.base.BasePlugin;

/**
 * banner 管理插件：裂变 banner 和国际版 banner 容器及其广告池（BannerManagerPao）的所在。
 * 有它时国际版广告管理才请求放量数据（AdManager.requestBiapData）
 */
public class PluginBannerManager extends BasePlugin {
}
