/*
 * Gson target for the ad switch response that AdManagerManager.requestAdSwitch returns. Each
 * switch is a String inside a group object under data, and the JSON keys must equal the field
 * names because nothing here remaps them. A key missing from the response leaves its field null. A
 * missing data or group object makes its getter return null, so callers must check each level
 * before reading a switch.
 */
package com.jalnoren.plugin.admanager.bean;

/**
 * 广告开关接口返回：直客广告、自媒体、第三方广告、支付和激励视频各组开关
 */
public class OpenTypeBean {

    /**
     * Response status kept as text; it is not parsed to a number here.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the body has no data object, so check it before calling getAd or the other group
     * getters.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Groups the five switch sets. Any of them may be null when the response omits it.
     */
    public static class DataBean {
        /**
         * The field names ad, media, thirdAd, pay and inspire are the JSON keys of the five
         * groups.
         */
        private AdBean ad;
        private MediaBean media;
        private ThirdAdBean thirdAd;
        private PayBean pay;
        private InspireBean inspire;

        public AdBean getAd() {
            return ad;
        }

        public MediaBean getMedia() {
            return media;
        }

        public ThirdAdBean getThirdAd() {
            return thirdAd;
        }

        public PayBean getPay() {
            return pay;
        }

        public InspireBean getInspire() {
            return inspire;
        }

        /**
         * Switch group read from the ad key. Its values are raw strings, so comparisons must be
         * made as strings.
         */
        public static class AdBean {
            private String banner;
            /**
             * ad and media both have startUp, shutDown, banner and infix fields, and thirdAd has
             * banner and startUp too. These are separate switches under different keys, so reading
             * the wrong group gives a different value.
             */
            private String startUp;
            private String infix;
            private String parentBanner;
            private String paster;
            private String rest;
            private String unlock;
            private String custom;
            private String shutDown;
            private String parentEntryState;
            /**
             * Public with no getter, unlike the other fields of this group. Gson still fills it
             * from welcomeInsertState because it writes fields directly.
             */
            public String welcomeInsertState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getInfix() {
                return infix;
            }

            public String getParentBanner() {
                return parentBanner;
            }

            public String getPaster() {
                return paster;
            }

            public String getRest() {
                return rest;
            }

            public String getUnlock() {
                return unlock;
            }

            public String getCustom() {
                return custom;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getParentEntryState() {
                return parentEntryState;
            }
        }

        /**
         * Switch group under media. It holds nineteen strings, the most of the five groups.
         */
        public static class MediaBean {
            private String banner;
            private String startUp;
            private String shutDown;
            private String infix;
            private String welcomeRe;
            private String gameRe;
            private String push;
            private String box;
            private String introduction;
            private String natural;
            private String mvRe;
            /**
             * The spelling donwloadType is the binding key. Correcting it here would stop Gson
             * from filling the field unless the response key changes too.
             */
            private String donwloadType;
            private String pay4Ad;
            private String adWallState;
            private String boxStyle;
            private String storyState;
            private String appState;
            private String accompanyState;
            private String activityInspireState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getInfix() {
                return infix;
            }

            public String getWelcomeRe() {
                return welcomeRe;
            }

            public String getGameRe() {
                return gameRe;
            }

            public String getPush() {
                return push;
            }

            public String getBox() {
                return box;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getNatural() {
                return natural;
            }

            public String getMvRe() {
                return mvRe;
            }

            public String getDonwloadType() {
                return donwloadType;
            }

            public String getPay4Ad() {
                return pay4Ad;
            }

            public String getAdWallState() {
                return adWallState;
            }

            public String getBoxStyle() {
                return boxStyle;
            }

            public String getStoryState() {
                return storyState;
            }

            public String getAppState() {
                return appState;
            }

            public String getAccompanyState() {
                return accompanyState;
            }

            public String getActivityInspireState() {
                return activityInspireState;
            }
        }

        /**
         * Switch group under thirdAd. collectRatio is a String too, so any numeric use needs
         * parsing by the caller, which must handle null and non-numeric text.
         */
        public static class ThirdAdBean {
            private String banner;
            private String startUp;
            private String netWork;
            private String collectState;
            private String collectRatio;
            private String startupJumpUrlAreaFullState;
            private String closeBannerState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getNetWork() {
                return netWork;
            }

            public String getCollectState() {
                return collectState;
            }

            public String getCollectRatio() {
                return collectRatio;
            }

            public String getStartupJumpUrlAreaFullState() {
                return startupJumpUrlAreaFullState;
            }

            public String getCloseBannerState() {
                return closeBannerState;
            }
        }

        /**
         * Switch group under pay, holding four state strings.
         */
        public static class PayBean {
            private String vipState;
            private String aliPayState;
            private String bdPayState;
            private String wxPayState;

            public String getVipState() {
                return vipState;
            }

            public String getAliPayState() {
                return aliPayState;
            }

            public String getBdPayState() {
                return bdPayState;
            }

            public String getWxPayState() {
                return wxPayState;
            }
        }

        /**
         * Group under inspire holding a single state string.
         */
        public static class InspireBean {
            private String inspireState;

            public String getInspireState() {
                return inspireState;
            }
        }
    }
}
