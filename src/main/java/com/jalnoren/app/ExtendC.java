/*
 * String constants that name media switches; nothing here reads or stores their values.
 */
package com.jalnoren.app;

/**
 * 扩展的开关名
 */
public class ExtendC {

    public static class ExtendMediaSwitchStr {
        /** 陪伴开关 */
        public static final String ACCOMPANY_STATE = "accompany_state";
        /** 活动激励开关 */
        public static final String ACTIVITY_INSPIRE_STATE = "activity_inspire_state";
    }
}
