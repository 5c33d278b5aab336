/*
 * Single-method callback that receives a string-to-string map of extra info.
 */
package com.jalnoren.interfaces;

import java.util.Map;

/**
 * 异常附带信息变化的回调
 */
public interface ExtraAnalysisListener {
    void onRefresh(Map<String, String> extraInfo);
}
