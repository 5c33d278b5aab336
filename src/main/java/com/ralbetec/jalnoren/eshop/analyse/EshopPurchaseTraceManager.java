/*
 * Holds the analytics data of the purchase in progress in one shared TraceImp. When the purchase
 * is cut off by a network error, it reports an interruption event labelled with the page the
 * purchase started from.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;

/**
 * 购买链路追踪：记录本次购买的来源，购买因无网络中断时上报
 */
public class EshopPurchaseTraceManager {
    private static final EshopPurchaseTraceManager INSTANCE = new EshopPurchaseTraceManager();
    private final TraceImp imp = new TraceImp();

    public static EshopPurchaseTraceManager get() {
        return INSTANCE;
    }

    public TraceImp getImp() {
        return imp;
    }

    public static class TraceImp {
        private EshopAnalyse current;

        public void createTraceData(EshopAnalyse analyse) {
            current = analyse;
        }

        public void onNetError() {
            SharjahEventManager.get().recordAio("内购购买链路中断",
                    current == null ? "其它" : current.getFromPage(), "无网络");
            current = null;
        }
    }
}
