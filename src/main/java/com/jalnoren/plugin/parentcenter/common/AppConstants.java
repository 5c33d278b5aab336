/*
 * Shared constants for the parent-center plugin. It holds bundle and intent keys, sex and
 * play-type codes, switch values, and picker lists for play length, rest length and wake/sleep
 * times. Relative API paths are grouped in URL and preference keys in Preferences. Apart from the
 * array lookups that fill the two sex labels, nothing is computed here. usetime and showUpdate are
 * the only non-final fields, so they act as process-wide state that any class can read or
 * overwrite.
 */
package com.jalnoren.plugin.parentcenter.common;

import com.jalnoren.plugin.parentcenter.R;

public class AppConstants {

    //表示行为的分类主题 Activity为页面名字
    public static final String WEB_ACTIVITY = "web_activity";

    //验证码跳转到设置密码中间传递的数据
    public static final String V_PHONE = "v_phone";
    public static final String V_PASSWORD = "v_password";

    //性别常量
    public static final String SEX_BOY = "0";
    /**
     * Local sex codes differ from the server's. DeHelper.updateLocalBabyInfoFromOnline maps server
     * "1" to "0" (boy) and server "2" to "1" (girl) before writing PCData_Sex, so these values
     * match what is stored locally, not what the server sends.
     */
    public static final String SEX_GIRL = "1";

    /**
     * SynInfoHelper.checkSign passes this through CommonUtil.getPreSign and probes the result. Any
     * reply other than HTTP 200 makes it fetch a new signature from GET_SIGN.
     */
    public static final String CHECKURL = "http://image-store.example/fbe2e3d7-cb22-4bd4-bf25-1bb4e0e83064";
    //获取签名
    public static final String GET_SIGN = "http://api-host.example/index.php/api/Forum/get_autograph";

    /**
     * 录播
     **/
    public static final int PLAY_TYPE_NORMAL = 0;
    /**
     * 回放
     **/
    public static final int PLAY_TYPE_REPLAY = 1;
    /**
     * 非wifi播放
     **/
    public static final int PLAY_TYPE_MOBILENETWORK = 2;

    //防沉迷状态切换
    public static final String SWITCH_OPEN = "1";
    /**
     * Switch states are strings ("1" open, "-1" closed), not booleans, so compare them with
     * equals.
     */
    public static final String SWITCH_CLOSE = "-1";


    /**
     * sex_text
     */
    public static final String[] SEX_TEXTS = {"男宝宝", "女宝宝"};
    /**
     * Both labels are read by index from SEX_TEXTS, so index 0 and 1 line up with SEX_BOY "0" and
     * SEX_GIRL "1". Reordering SEX_TEXTS changes both labels. These lines must stay below the
     * array, because a static initializer cannot read a field declared after it.
     */
    public static final String SEX_BOYTEXT = SEX_TEXTS[0];
    public static final String SEX_GIRLTEXT = SEX_TEXTS[1];

    /**
     * Mutable and shared across the whole process. It restarts at 0 each time the process starts,
     * because nothing here persists it.
     */
    public static long usetime = 0;

    /**
     * Mutable process-wide flag. It starts false on every process start.
     */
    public static boolean showUpdate = false;

    public static final String[] loadingMsgs = new String[]{
            "多蹲下来听孩子说话，你将看到—个纯真无暇的世界",
            "宠爱孩子，但不要溺爱他",
            "成功的教育离不开对孩子的鼓励",
            "批评孩子时，请给他留点面子",
            "舍得让孩子吃点苦",
            "替孩子做他能做的事，是对他积极性的最大打击",
            "所谓育儿，皆为育己"};

    /**
     * Minute values as strings. The defaults DeHelper.setGameTime writes to restTime_new ("15",
     * "30", "45") all appear here.
     */
    public static final String[] TIMELIST = new String[]{"15", "20", "30", "45", "60"};
    /**
     * Holds the same five minute values as rest_time's labels, in the same order. Keep the two
     * arrays in step so an index means the same duration in both.
     */
    public static final String[] TIMERESTLIST = new String[]{"3", "10", "15", "20", "30"};	//单位：分钟


    /**
     * Two codes, 0 and 1, that tell a wake-time choice from a sleep-time choice.
     */
    public static final int REST_WAKE = 0;
    public static final int REST_SLEEP = 1;

    //唤醒时间，单位：时
    public static final int[] WAKETIMELIST = new int[]{
            R.string.wake_time_0500,
            R.string.wake_time_0530,
            R.string.wake_time_0600,
            R.string.wake_time_0630,
            R.string.wake_time_0700,
            R.string.wake_time_0730,
            R.string.wake_time_0800,
            R.string.wake_time_0830,
            R.string.wake_time_0900};
    //睡眠时间，单位：时
    public static final int[] SLEEPTIMELIST = new int[]{
            R.string.sleep_time_2000,
            R.string.sleep_time_2030,
            R.string.sleep_time_2100,
            R.string.sleep_time_2130,
            R.string.sleep_time_2200,
            R.string.sleep_time_2230,
            R.string.sleep_time_2300,
            R.string.sleep_time_2330,
            R.string.sleep_time_0000};


    // 防沉迷时间集合
    public static final String[] rest_time = {"3分钟", "10分钟", "15分钟", "20分钟", "30分钟"};

    public static final float MAG_RATIO = 0.4f; //宝宝信息和设置界面列表中边距占屏幕的宽度比
    public static final float MAG_RATIO_DIALOG = 0.77552086f; //防沉迷界面dialog边距占屏幕的宽度比

    // 界面通信 key
    public static final String SELECT_TIME = "select_time";
    /**
     * TIME_TYPE and SELECT_TIME_TITLE are keys only; the values sent under them are decided by the
     * caller.
     */
    public static final String TIME_TYPE = "time_type";
    public static final String SELECT_TIME_TITLE = "select_time_title";
    // 接口返回数据 key
    public static final String SIGN = "sign";

    /**
     * Relative endpoint paths with no scheme or host; they must be joined to a base address before
     * use. Most paths carry a "/flag/1" suffix, but several (for example User/userinfo and
     * Rest/get_info) do not, so copy each path exactly.
     */
    public static final class URL {
        // 发送短信验证码
        public static final String USER_SEND_CODE = "User/sendCode/flag/1";
        // 检查用户是否存在
        public static final String USER_CHECKUSER = "User/checkUser/flag/1";
        // 注册
        public static final String USER_REGISTER = "User/register/flag/1";
        //			登录
        public static final String USER_LOGIN = "User/login/flag/1";
        // 重置密码
        public static final String FORGET_PASSWORD = "User/resetPassword/flag/1";
        //一般设置修改密码
        public static final String USER_UPDATEPASSWORD = "User/updatePassword/flag/1";
        //退出登录
        public static final String USER_LOGOUT = "User/logout/flag/1";
        //	用户资料储存
        public static final String USER_UPDATEUSER = "User/updateUser/flag/1";
        //	获取用户信息
        public static final String USER_INFO = "User/userinfo";
        public static final String GETINFO = "Activity/getInfo/flag/1";
        //	获取用户已经登陆的信息
        public static final String USER_ISLOGIN = "User/islogin";
        //	获取用户账号的在线设备
        public static final String GETONLINEDEVICE = "User/getOnlineDevice/flag/1";
        //	删除该账号下某个在线设备
        public static final String USER_OFFDEVICE = "User/offDevice/flag/1";
        //	用户a家务获取点数
        public static final String USER_FETCH_HOME = "Chores/fetch_home";

        //获取app信息
        public static final String POST_APPS_INFO = "User/get_apps_info";

        //获取满赠活动列表
        public static final String USER_ACTIVITY_LIST = "ParentCenter/BonusActivityList/1";

        //获取广告信息
        public static final String GET_AD = "Activity/get_ad";

        //广告曝光和点击上报
        public static final String GET_AD_COUNT = "Activity/get_ad_count";

        /**************************社区接口******************************/
        // 合并支付
        public static final String ORDERS_MERGEPAYMENT = "Orders/mergePayment/flag/1";

        public static final String POST_THUMPUP_GUEST = "User/thumpup_guest";
        //	帖子详情
        public static final String POST_DETAIL = "User/post_detail";
        //	帖子详情回复列表
        public static final String POST_DETAIL_REPLYLIST = "User/post_detail_replylist";


        //	点赞或取消点赞
        public static final String POST_MY_THUMPUP = "User/my_thumpup";

        //网页登录确认
        public static final String POST_LOGIN_AUTH = "User/login_auth";

        //判断手机是否注册
        public static final String POST_EXIST_PHONE = "User/exist_phone";

        //添加宝宝信息
        public static final String USER_ADD_BABYINFO = "User/add_babyinfo";
        //更新宝宝信息
        public static final String USER_UPDATE_BABYINFO = "User/update_babyinfo";

        //通知服务器意见反馈成功
        public static final String FEEDBACK = "Feedback/add";
        //上传apk压缩包
        public static final String GET_ZIP_ADDRESS = "Feedback/get_zip_address";
        /**
         * Unlike its neighbours, this path has no controller prefix.
         */
        public static final String GET_VERSION = "get_version";

        /**************************时间设置接口******************************/
        //获取设置信息
        public static final String USER_GET_INFO = "Rest/get_info";

        //设置时间设置信息
        public static final String USER_SET_INFO = "Rest/set_info";


    }

    /**
     * Keys for stored preferences, kept apart from the keys used for screen-to-screen data.
     */
    public static final class Preferences {

        public static final String SHOW_GUIDE = "show_guide";
        //用以判断家长中心我的界面是否有新数据，若有则显示新数据标记
        public static final String MINE_REDDOT = "mine_reddot";


        /**
         * The three babyinfo keys share one prefix; a new key in that group should keep the prefix
         * so the keys stay recognisable together.
         */
        public static final String BABYINFO_REDDOT = "babyinfo_reddot";
        public static final String BABYINFO_NOLOGIN_TIP = "babyinfo_nologin_tip";
        public static final String BABYINFO_NICKNAME = "babyinfo_nickname";

        /**
         * Key for the rest screen's not-logged-in tip, counterpart of BABYINFO_NOLOGIN_TIP.
         */
        public static final String REST_NOLOGIN_TIP = "rest_nologin_tip";


    }

    /**
     * Key for jumping to the "mine" screen, declared outside the Preferences group.
     */
    public final static String PC_TURNMINE = "pc_turnmine";		//跳转我的界面
    /**
     * The text ends with a line break and a duration label but no value, so any duration shown
     * must be appended by the caller.
     */
    public static final String NETTIP = "正在使用非WiFi网络，播放将产生流量费用\n视频时长";
}
