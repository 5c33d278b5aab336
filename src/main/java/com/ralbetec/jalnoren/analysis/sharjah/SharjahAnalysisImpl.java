package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

/**
 * Sharjah统计组件的实现
 */
public class SharjahAnalysisImpl implements ISharjahAnalysis {

    private static final SharjahAnalysisImpl instance = new SharjahAnalysisImpl();

    public static ISharjahAnalysis getInstance() {
        return instance;
    }
}
