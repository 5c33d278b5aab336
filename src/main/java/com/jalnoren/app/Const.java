/*
 * Shared constants for the app: storage paths, stored-preference keys, request and result codes,
 * type codes, file endings and statistic event ids, all implicitly public static final as
 * interface fields. Literal-only constants are compile-time constants inlined into the classes
 * that use them, so changing one means recompiling those classes. The path fields differ: their
 * initializers call SDCardUtil.getSDPATH() and App.get(), which run once when the interface is
 * first initialized, so App.get() must already return a usable context before any of them is read.
 * Public folders are SD_PATH followed directly by JALNOREN_PATH and a folder name, with no
 * separator added here, while private ones sit under the app's internal files directory. Nested
 * interfaces and the BBAdType class group codes by use, and many groups reuse the same small
 * values, so a bare value does not show which group it came from.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 描述：常量类<br>
 */
public interface Const {

    //直接就写在app层中！

    //路径的规定：
    //???/com.ralbetec.jalnoren/ads
    //防止冲突

    //前缀：com.ralbetec.jalnoren
    String JALNOREN_PATH = "com.ralbetec.jalnoren/";
    //SD卡根路径
    String SD_PATH = SDCardUtil.getSDPATH();
    //当前手机系统的公共文件夹
    String PUBLIC_PATH = SD_PATH + JALNOREN_PATH;//after JALNOREN_PATH
    //icon，在公共文件夹中的名字
    String ICON_PATH = SD_PATH+JALNOREN_PATH+"icons";//after PUBLICNAME
    //存放mp4动画和json的路径
    String MP4_PATH = App.get().getFilesDir().getAbsolutePath() + "/MP4"; // after JALNOREN_PATH
    //存放录制路径
    String RECORD_PATH = App.get().getFilesDir().getAbsolutePath() + "/record"; // after JALNOREN_PATH
    //广告存放路径
    String AD_PATH = SD_PATH+JALNOREN_PATH +"ads";//after PUBLICNAME
    //目前用作线程下载后的apk存放目录
    String APK_PATH = SD_PATH+JALNOREN_PATH +"apks";//after PUBLICNAME
    //视动版存放路径
    String WONDERLAND_APK_PATH = SD_PATH+JALNOREN_PATH +"wonderland";//after JALNOREN_PATH
    //文件的存放目录：
    String SELF_PATH = App.get().getFilesDir().getAbsolutePath(); //after JALNOREN_PATH
    //专为统计而设的！
    String SDCARD_SELF_PATH = App.get().getExternalFilesDir(null) + "/";//all folders need add "JALNOREN_PATH"

    /**
     * Only a name string: this constant creates no compile-time reference to the named class, so
     * moving or renaming that class does not break compilation here and the text must be kept in
     * step by hand.
     */
    String classUmeng = "com.jalnoren.umeng.BBUmengAnalytics";

    //---------------------- interface ----------------------------------- interface begin-----------------------------------------------
    //广告类型
    interface AdType{
        //默认值
        int AD_CLOSE = 0;
        //百度 app 联盟
        int AD_BAIDUAPPX = 1;
        //百度广告
        int AD_BAIDUAD = 2;
        //360广告
        int AD_QIHU360 = 3;
        //广点通
        int AD_GDT = 4;
        //芒果传媒
        int AD_MANGO = 5;
        //baby bus 自己
        int AD_JALNOREN = 7;
        //admob
        int AD_ADMOB = 8;
        //联想
        int AD_LENOVO = 9;
        //adroi
        int AD_ADROI = 10;
        //oppo
        int AD_OPPO = 11;
    }

    //广告位置
    class BBAdType {
        /*外围*/
        //启动图
        public static final int STARTUP = 1;
        //退屏图
        public static final int SHUTDOWN = 2;
        //闭屏
        public static final int INFIX = 3;
        //切屏欢迎图
        public static final int WELCOME_RE = 4;
        //切屏游戏图
        public static final int GAME_RE = 5;
        //推送
        public static final int PUSH = 6;
        //大图
        public static final int BOX = 7;
        //大图专题banner图
        public static final int INTRODUCTION = 8;
        //解锁包
        public static final int UNLOCK = 9;
        //休息提醒图
        public static final int REST = 10;

        /*内部*/
        //欢迎页自有图片标识
        public static final int WELCOME = 11;
        //原生静态安火(返回首页和原生欢迎图)
        public static final int NATURLA = 12;
        //切屏MobVista
        public static final int MV_RE = 13;
        //新版福利图
        public static final int WELFARE = 14;

        /*视频*/
        //mobvista
        public static final int MV = 16;


        /*横幅*/
        public static final int BANNER = 17;

        //新版推荐应用页面福利轮播banner
        public static final int WELFARE_BANNER = 18;

        //付费切屏广告猜你喜欢
        public static final int PAY_GUESS = 21;
        //付费切屏广告app更新
        public static final int PAY_UPDATE = 20;
    }

    //自有广告位置
    interface UMSelfadInfo{
        //原生拉活
        int WE_RE_UNINSTALL = 30;
        //本地应用宝
        int LOCAL_BOX_UNINSTALL = 31;
    }

    //请求返回结果
    interface ResultCode{
        //验证结果
        interface Verify{
            //失败
            int FAIL = 0;
            //成功
            int SUCCESS = 1;
        }

        //微信支付结果
        interface WeChatPay{
            //失败
            int FAIL = 0;
            //成功
            int SUCCESS = 1;
        }
    }

    //请求常量
    interface RequestCode {
        //申请登录
        int REQUEST_SIGN_IN_UNLOGIN = 7001;
        //申请登录认证
        int REQUEST_SIGN_IN_AUTH = 7002;
        //校验 jalnoren 账号密码是否正确
        int SIGN_IN_CHECK_PASSWORD = 7003;

        //开始视频
        int PLAY_VIDEO_OL = 8401;
        //卸载
        int UNINSTALL = 8402;
        //点开桌面上的小卸载
        int ENTER_PARENTCENTER = 8404;
        //显示原生广告
        int SHOW_NATIVEAD = 8405;
        //返回的切屏
        int REST_BACK = 8403;
        //统一的下载
        int APK_DOWNLOAD = 8413;
        //播放 youtube 的视频
        int PLAY_YOUTUBE = 8408;
        //显示vungle
        int SHOW_VUNGLE = 8409;
        //展示付费验证
        int SHOW_PAY_VERIFY = 8410;

        //请求打开相册文件夹
        int REQUEST_ALBUM = 8411;
        //请求播放页面点击卸载后打开链接做验证
        int VIDEOOL_OPENLINK_VERIFY=8412;

        //录音权限的申请
        int REQUSET_RECORD_NEW = 8451;
        //录音权限权限的友好提示
        int REQUSET_RECORD_MSC = 8452;
        //sdk读取硬盘权限
        int REQUSET_RECORD_SDCARD = 8453;
        //显示babybus的推送
        int SHOW_BABYBUSPUSH = 8455;

        //申请打开外部浏览器
        int REQUSET_OPEN_BROWSER = 8460;
        //阅读手机状态权限
        int REQUSET_READ_PHONE_STATE = 8461;

        //打开欢迎页面
        int WELCOME_SCENE = 8462;

        //微信端H5支付
        int PAY_WECHAT_H5 = 8463;


        //游戏切屏验证
        int GAME_VERIFY = 9000;
        //验证按钮（切屏）
        int GAME_REST = 9001;

        //当前视频处于播放状态，处于中间期间
        int VIDEOOL_PLAY_HALF=9002;
        //视频播放初期 适合用于广告的插入
        int VIDEOOL_PLAY_START=9003;
        //视频播放之后 适合说重新加载视频
        int VIDEOOL_PLAY_RELOAD=9004;
        //视频播放游戏广告的切屏
        int NATIVE_REST=9010;

    }

    //接口类型
    interface RequestState {
        //请求失败
        String FAIL = "0";
        //请求成功
        String SUCCESS = "1";
    }

    //结束名
    interface EndName {
        //临时文件
        String END_TEMP = ".temp";
        //图片
        String END_PNG = ".png";
        //安装包
        String END_APK = ".apk";
        //JSON
        String END_JSON = ".json";
        //zip
        String END_ZIP = ".zip";
        //jpg
        String END_JPG = ".jpg";
    }

    //下载的网络状态参考常量
    interface DlNetState {
        /**
         * Network-policy codes are strings, not ints, so they are compared with equals rather than
         * ==; "1" and "2" are the only values this group defines.
         */
        String ONLY_WIFI = "1";
        /**
         * The same "2" text is also DownloadState.APPSTORE, OpenType.URL and DialogType.LOGIN, so
         * a stored "2" cannot by itself tell which group it belongs to.
         */
        String NET = "2";
    }

    //安装包与商店
    interface DownloadState {
        //1.只有下载
        String DOWNLOAD = "1";
        //2.商店
        String APPSTORE = "2";
    }

    //MVAD的下载状态报告的文件夹名
    interface MVAdFFolderName {
        /**
         * Folder names for three MV ad slots; each has a same-named code in MVAdPosition, and that
         * pairing exists only through the names, since nothing in this file links the two groups.
         */
        String BG = "bg_paster";
        String START = "pre_paster";
        String PAUSE = "pause_paster";
    }

    //MVAD的位置参考
    interface MVAdPosition {
        /**
         * Declared in a different order from MVAdFFolderName: BG comes first in the folder group
         * but carries the highest code, "3", here.
         */
        String START = "1";
        String PAUSE = "2";
        String BG = "3";
    }

    //弹窗类型
    interface DialogType{
        //提醒的资源
        String DL_ALARM_RES ="1";
        //登陆
        String LOGIN = "2";
    }

    //广告默认打开方式
    interface OpenType{
        /*公共的*/
        //没有操作
        String NOTHING= "0";
        //1.下载
        String DOWNLOAD = "1";
        //2.Url打开
        String URL = "2";
        //3.Video
        String VIDEO="3";
        //4.Audio
        String AUDIO="4";
        //5.其他二维码，微信支付的方式 SOURCECODE
        String SOURCECODE="5";
    }

    //提醒信息的类型
    interface TipType{
        //非弹窗提醒
        String NONE = "0";
        //博士提醒刷牙
        String BRUSH = "1";
        //博士提醒吃饭
        String EAT = "2";
        //岁岁提醒中午睡觉
        String NOON = "3";
        //金金正襟危坐
        String SITTING = "4";
    }

    //视频解析的type
    interface AdVideoType {
        //服务器解析
        String SERVER = "2";
        //爱奇艺解析
        String IQY = "1";
    }

    //分享平台类型
    interface UmengShareType {
        //新浪微博
        int SINA = 1;
        //qq
        int QQ = 2;
        //微信
        int WEIXIN = 3;
    }

    //插件广告的类型
    interface PluginAdType {
        //自有广告
        String SELFAD = "selfad";
        //三方包
        String AD = "ad";
        //外部广告
        String THIRDPARTY_AD = "thirdad";
    }

    //数据的参考字符串
    interface SwitchStr{
        //独立切屏
        String MV_RE = "mv_re_state";
        /**
         * Shares its name with BBAdType.WELCOME_RE but not its type or value: this is the text key
         * "welcome_re_state", the other is the int 4, so the two cannot stand in for each other.
         */
        String WELCOME_RE = "welcome_re_state";
        /**
         * Same pattern as the line above: the text key "game_re_state" here, the int 5 in
         * BBAdType.GAME_RE.
         */
        String GAME_RE="game_re_state";
        //播放页 自有app推广
        String INFIX="infix_state";
        //推荐app
        String INTRODUCTION="introduction_state";
        //退屏
        String SHUTDOWN="shutdown_state";
        //开屏
        String STARTUP="startup_state";
        //自然安装
        String NATURLA = "natural_state";
        //盒子
        String BOX="box_state";
        //banner
        String BANNER = "banner";
        //推送广告
        String PUSH = "push_state";
        //付费广告
        String PAY4AD_STATE = "pay4ad_state";
        //友盟download策略
        String DOWNLOAD_STATE = "download_state";
    }

    //媒体文件的类型
    interface MediaType{
        /**
         * Media kinds are the string codes "1" to "3", compared as text.
         */
        String INDEPENDENT = "1";
        /**
         * Differs from the outer ALL_AGE, which is "0": inside MediaType the simple name ALL_AGE
         * gives "2", while in a class implementing Const it gives "0", so qualify the name
         * wherever both are in reach.
         */
        String ALL_AGE = "2";
        String ONE_AGE = "3";
    }

    //开屏幕的来源
    interface ShowFrom{
        //游戏切屏
        String FROM_GAME = "1";
        //启动的切屏
        String FROM_NATIVE = "0";
        //REST桌面
        String FROM_REST = "2";
        //从下载视频中的结果
        String FROM_DL_VIDEO_RES = "3";
        //从登陆设置页面
        String FROM_LOGIN = "4";
    }

    //校验背景样式
    interface VerifyKind{
        //默认样式
        int TITLE_DEFAULT = 0;
        //PARENT样式
        int TITLE_PARENT = 1;
        //CENTER样式
        int TITLE_CENTER = 2;
        //NETWORK样式，提示输入密码
        int TITLE_NETWORK = 3;
        /**
         * These network variants continue after TITLE_NETWORK = 3, so 0 to 6 are all taken and a
         * new kind needs 7 or more to stay distinct.
         */
        int TITLE_NETWORK_MV = 4;
        int TITLE_NETWORK_WE_RE = 5;
        int TITLE_NETWORK_DL_APK = 6;
    }

    //---------------------- static final ----------------------------------- static final begin-----------------------------------------------
    //banner的尺寸
    int BANNER_WIDTH = 320;
    /**
     * Together with BANNER_WIDTH this gives 320 by 50, a ratio of 6.4 to 1; keeping that ratio, a
     * banner 640 wide would be 100 high.
     */
    int BANNER_HEIGHT = 50;

    //闪屏延时
    long LOCK_TIME = 1000l;
    //遮罩层的透明度
    float MARK_LAYOUT_ALPHA = 0.6f;
    // 共享的preference key
    String APP_AGE = "APP_AGE";
    String resource_url_default = "";
    /**
     * Under the section's preference-key heading; the stored text is "CPD", so the field can be
     * renamed freely, but changing the value stops matching entries already saved under the old
     * text.
     */
    String CHECK_PAY_DEVICE = "CPD";
    String DEBUG = "DEBUG";
    /**
     * Generic names such as URL and DEBUG are inherited by every class implementing Const, and a
     * field of the same name in such a class hides this one.
     */
    String URL = "URL";
    String INSTALL_APP_INFO = "INSTALL_APP_INFO";
    //视屏播放记录
    String GET_PURCHASE = "GET_PURCHASE";
    //已经付款
    String ALREADY_PURCHASE = "ALREADY_PURCHASE";
    /**
     * Its companion WECHAT_TIME is this same text with a trailing "T", so the two keys are kept
     * apart only by that one letter.
     */
    String WECHAT = "WCPO";
    String WECHAT_TIME = "WCPOT";
    /**
     * A full web address, not a preference key like its neighbours; as a compile-time constant it
     * is inlined into callers, which must be recompiled if it changes.
     */
    String URL_RECOMMENDAPP = "http://openbox.mobilem.360.cn/index/d/sid/3028526";
    //启动要启动的包？
    String LAUNCH_RECOMMENDAPP = "LAUNCH_RECOMMENDAPP";
    //启动要启动的包？
    String PACKNAME_RECOMMENDAPP = "com.ralbetec.jalnoren.recommendapp";
    /**
     * Same text as PACKNAME_RECOMMENDAPP; equal string literals are one interned String, so ==
     * between the two is true, yet editing one field leaves the other unchanged.
     */
    String RECOMMENDAPP_PACKAGE_NAME = "com.ralbetec.jalnoren.recommendapp";
    //当前隐藏开关界面的开关，用于切屏时候的界面的导航显示
    String SHOW_LOGIN_DIALOG_IN_REST ="SHOW_LOGIN_DIALOG_IN_REST";
    //是否是华为的验证
    String IS_HUAWEI_DRM = "IS_HUAWEI_DRM";
    //是否是谷歌vending的验证,母包为拓展提供这个参数
    String IS_GOOGLE_VENDING = "IS_GOOGLE_VENDING";
    /**
     * In the same flag group as the two IS_ keys above; only the key text is fixed here.
     */
    String IS_UGAME = "IS_UGAME";
    //校验数据，不要擅自去修改
    String Ljava =
            "PKI"
            + "knlUJ"
            + "FbfD"
            + "l/x+9"
            + "gLH"
            + "Yb"
            + "/rL"
            + "+xGe"
            + "CZGm"
            + "MXKn/"
            + "44z"
            + "eYYv"
            + "0Vx"
            + "R/0v"
            + "O89"
            + "tXu0"
            + "S/V"
            + "Ca";
    //---------------------- 共有的参数 ----------------------------------- 共有的参数-----------------------------------------------

    //一个月的流量的支持
    String THIS_MONTH_TRAFFIC = "THIS_MONTH_TRAFFIC";
    /**
     * Sits next to THIS_MONTH_TRAFFIC in the shared-parameter section; like most keys here, its
     * value equals its field name.
     */
    String LAST_YM = "LAST_YM";
    //是否可以使用流量的标记
    String CAN_USE_TRAFFIC = "CAN_USE_TRAFFIC";
    //3G和WIFI常香连接，闪屏是否支持加载图片等
    String WIFI = "WIFI";
    /**
     * Id keys from here are matched by exact text; the two keys two lines below use mixed-case
     * values that differ from their field names, so search by value when tracing stored data.
     */
    String MSC_ID = "MSC_ID";
    String MANGO_ID = "MANGO_ID";
    String BAIDU_APP_ID = "BaiduMobAd_APP_ID";
    String BAIDU_APP_SEC = "BaiduMobAd_APP_SEC";
    String NEW_TD_APP_ID = "NEW_TD_APP_ID";
    /**
     * The field is TD_CHANNEL but the stored text ends in "_ID"; at run time only the text counts.
     */
    String TD_CHANNEL = "TD_CHANNEL_ID";
    String QH_360_ID = "QH_360_ID";
    String REQUEST_WELFARE_UPDATE_TIME = "REQUEST_WELFARE_UPDATE_TIME";
    String REQUEST_WELFARE_FAIL_TIME = "REQUEST_WELFARE_FAIL_TIME";
    //================================= 共享文件中的key================================================================================================
    //开屏的视频地址
    String VIDEO_PATH = "VIDEO_PATH";
    //youtube视频地址（有的是广告）
    String TV_URL = "TV_URL";
    String IQIYI_JSON = "IQIYI_JSON";
    String SCREEN_RESOLUTION = "SCREEN_RESOLUTION";
    //播放的资源的URL
    String RESOURCE_URL = "resource_url";
    //资源的URL
    String ZIP_URL = "zip_url";
    //真实存放的zip路径
    String ZIP_ADDRESS = "zip_address";
    //闪屏时间
    String START_TIME = "START_TIME";
    /**
     * Pairs with START_TIME just above; both are key names only and hold no time themselves.
     */
    String END_TIME = "END_TIME";
    /**
     * The field name ends in CHANNE while the stored text is "UMENG_CHANNEL"; callers use the
     * field, but the text is what gets matched.
     */
    String UMENG_CHANNE = "UMENG_CHANNEL";
    /**
     * Four frame images, one per edge (right, left, bottom, top), given as relative paths under
     * "frame/" with no leading slash, so they resolve against whatever base the loader uses.
     */
    String RIGHT_PIC_PATH = "frame/frame_right.png";
    String LEFT_PIC_PATH = "frame/frame_left.png";
    String BOTTOM_PIC_PATH = "frame/frame_bottom.png";
    String TOP_PIC_PATH = "frame/frame_top.png";
    //自有广告默认资源路径
    String DEFAULT_SELFAD_RESOURCES_PATH = "res/img/xx/g/recommend/";
    //闪屏时间
    String PLAY_TIME = "ac0847f904a742ed89b375230d8302fd";
    //正在播放哪一个年龄段的数据
    String START_WITH_AGE = "5cb278c2f71c490ea8657eae43590796";
    //播放的类型（个性化儿歌和全年龄）
    String KIND = "KIND";
    /**
     * PC_ values keep mixed case, as in "PC_BabyAlarm", so any store that is case-sensitive needs
     * the text exactly as written.
     */
    String PC_BABYALARM = "PC_BabyAlarm";
    String PC_SLEEPTIME = "PC_SleepTime";
    String PC_WAKETIME = "PC_WakeTime";
    String PC_NIGHTREST = "PC_NightRest";
    String PC_EATTIP = "PC_EatTip";
    String PC_NOONTIP = "PC_NoonTip";
    String PC_BRUSHTIP = "PC_BrushTip";
    String PC_SITTINGTIP = "PC_SittingTip";
    /**
     * The field says USERINFO but the stored text is "PC_User".
     */
    String PC_USERINFO = "PC_User";
    String PC_UCENTER = "PC_Ucenter";
    String PC_DEVICELIST = "PC_DeviceList";
    String PC_TIMESETTING = "PC_TimeSetting";
    String PC_DAILY_USETIME = "PC_Daily_UseTime"; // UseTime for App
    String PC_DAILY_REST_TIME = "PC_Daily_RestTime"; // rest for App
    /**
     * Weekday and weekend each get a rest key and a use key, four in all, so the two kinds of day
     * hold separate values.
     */
    String PC_PR_WEEKDAY_RESTTIME = "PC_PR_Weekday_RestTime"; // rest for pr
    String PC_PR_WEEKDAY_USETIME = "PC_PR_Weekday_UseTime"; // use for pr
    String PC_PR_WEEKEND_RESTTIME = "PC_PR_Weekend_RestTime"; // rest for pr
    String PC_PR_WEEKEND_USETIME = "PC_PR_Weekend_UseTime"; // use for pr
    /**
     * Unlike its neighbours, this key has no PC_ prefix.
     */
    String SITTING_USETIME = "Sitting_UseTime";
    String PC_UPDATESHOW = "pc_updateshow";//标志是否有更新
    String PC_UPDATEINFO = "PC_Updateinfo";
    String U3D = "u3d";
    //切屏的时间
    String REST_TIME_NEW = "restTime_new";
    /**
     * Upper-case text, while REST_TIME_NEW above is the camel-case "restTime_new"; both are
     * matched exactly as written.
     */
    String REST_START = "REST_START";
    //=========================================点击卸载的时候退出广告 和 闪屏时候 来控制播放时间的定时器======================
    int TIME_TIMEOUT = 300000;
    /**
     * The user-profile values share the "PCData_" prefix even though their field names start with
     * USER_.
     */
    String USER_SEX = "PCData_Sex";
    //用户的生日字段
    String USER_BIRTH = "PCData_Birthday";
    /**
     * USER_BIRTH_YEAR stores under "PCData_Age", a different key from the birthday key USER_BIRTH
     * above.
     */
    String USER_BIRTH_YEAR = "PCData_Age";
    String USER_NICKNAME = "PCData_Nickname";
    String USER_TIMEOUT = "USER_TIMEOUT";
    /**
     * Lower-case "uuid"; a case-sensitive store treats "UUID" as a different key.
     */
    String UUID = "uuid";
    String GAME_TIME = "GAME_TIME";
    /**
     * These three REST_ keys use short camel-case text ("isOpen", "sleepTime", "wakeTime") and are
     * separate from PC_SLEEPTIME and PC_WAKETIME above, which store under other text.
     */
    String REST_SETTING_STATE = "isOpen";
    String REST_SLEEPTIME = "sleepTime";
    String REST_WAKETIME = "wakeTime";
    //切屏中的confrim
    int EXTRA_SCREEN_VIDEO = 2;
    //亲子动物园全屏视频的信息
    int FULL_SCRREN_VIDEO = 1;
    String PLAYSOUND = "PLAYSOUND";
    /**
     * Keys from here mostly use the "and_" prefix in lower case; the value, not the field name, is
     * what is looked up.
     */
    String VIRGO_ID = "and_virgo_id";
    String BAIDUAPPX_ADID = "and_baiduappx_adld";
    String BAIDUAPPX_APIKEY = "and_baiduappx_apikey";
    String BAIDU_APP_SPACE_ID = "and_baiduad_app_space_id";
    String GDT_APPID = "and_gdt_appid";
    String GDT_BANNERPOSID = "and_gdt_bannerposid";
    //gdt的原生模板广告id
    String GDT_NATIVEAD = "and_gdt_native_id";
    String TV_XIAOMI_APPID = "and_tv_xiaomi_appid";
    String TV_XIAOMI_APPKEY = "and_tv_xiaomi_appKey";
    String LENOVOAD_OPEN_ID = "and_lenovo_ad_open_id";
    /**
     * The banner field maps to "and_admob" with no banner suffix, while the video unit two lines
     * below has its own longer key.
     */
    String ADMOB_ADUNITID_BANNER = "and_admob";
    String ADMOB_ADUNITID_VIDEO = "and_admob_adunitid_video";
    String GOOGLE_AD_TYPE = "and_google_ad_type";
    String COPY_SDCARD = "and_copy_sdcard";
    /**
     * The last three keys in this run drop the "and_" prefix and use upper-case text equal to
     * their field names.
     */
    String OPPO_APP_ID = "OPPO_APP_ID";
    String OPPO_BANNER_ID = "OPPO_BANNER_ID";
    String VUNGLE_KEY = "VUNGLE_KEY";


    //登录常量
    String SENDRESULT = "sendresult";
    /**
     * The top-level LOGIN is the key "LOGIN"; DialogType.LOGIN is a separate code, "2".
     */
    String LOGIN = "LOGIN";
    //ADMANGO请求是否成功的状态判断
    String AD_REQUEST_STATUS = "and_ad_request_status";
    /**
     * Display text rather than a key; as a non-ASCII literal it needs the source compiled with the
     * matching file encoding.
     */
    String AD_TEXT = "广告";
    /**
     * Int status codes; RequestState holds 1 and 0 as strings, and an Integer never equals a
     * String, so use the group whose type matches what is being compared.
     */
    int REQUEST_SUCCESS = 1;
    int REQUEST_FAIL = 0;
    /**
     * Open and close status reuse 1 and 0, the same numbers as REQUEST_SUCCESS and REQUEST_FAIL,
     * so a bare int cannot show which pair it came from.
     */
    int AD_OPEN_STATUS = 1;
    int AD_CLOSE_STATUS = 0;
    /**
     * Same text as AD_REQUEST_STATUS above, so both fields read and write one and the same stored
     * entry.
     */
    String IS_REQUEST_AD = "and_ad_request_status";
    /**
     * Package name of another application, kept as text for exact-match comparisons.
     */
    String ERGEDD_PACKAGE_NAME = "com.mampod.ergedd";
    String GUIDE_SHOW = "guide_show";
    String FAMILY_ZONE = "FAMILY_ZONE";
    /**
     * UNINSTALL_CODE is 10, distinct from RequestCode.UNINSTALL, which is 8402.
     */
    int UNINSTALL_CODE = 10;
    String APP_PRODUCT_ID = "and_app_product_id";
    String TIMETABLE_UPDATETIME = "timetable_updatetime";
    String BABY_UPDATETIME = "baby_updatetime";
    //播放资源的版本
    String OL_VIDEO_LIST_JSON = "OL_VIDEO_LIST_JSON-";
    //渠道号
    String ENTOKEN = "enToken20169";
    //公钥
    String PUBKEY = "pubKey20169";
    String hz = "87654321";
    //默认国家
    String Country = "中国";
    //默认年龄
    String ALL_AGE = "0";
    /**
     * Both keys' values equal their field names, unlike the "and_" keys above.
     */
    String ADROI_SDK_APP_ID = "ADROI_SDK_APP_ID";
    String ADROI_SDK_CHANNEL_ID = "ADROI_SDK_CHANNEL_ID";
    //阿里奥斯的appkey
    String AIOLOS_APPKEY = "and_aiolos_appkey";


    // ============================================================= 默认值==================================================================
    String NO_BANNER_STATE = "NO_BANNER_STATE";
    String args = "";
    String eventName = "";
    //开关信息
    String USE_TIME = "USE_TIME";
    int fnId = 0;
    /**
     * Host text that ends in "/", so a relative path without a leading slash can be appended
     * directly: appending "x" gives the host followed by "/x".
     */
    String net = "www.kidsapp.example/";
    //不做统计的渠道
    String[] NO_COLLECT_CHANNELS = {"A005", "A030"};
    String REWARD_UPDATE_TIME = "REWARD_UPDATE_TIME";


    // ================================================================ 管理中心==============================================================
    //管理中心的信息更新
    String UMENG_APPKEY = "NEW_UMENG_APPKEY";
    /**
     * TRACKING_ID uses a plain "and_" prefix, NOTIFICATION matches its field name, and from
     * UMENG_MESSAGE_SECRET on the values use "and_um_".
     */
    String TRACKING_ID = "and_tracking_id";
    String NOTIFICATION = "NOTIFICATION";
    String UMENG_MESSAGE_SECRET = "and_um_message_secret";
    String UM_SINA_KEY = "and_um_sinakey";
    String UM_SINA_ID = "and_um_sinaid";
    String UM_QQ_APPKEY = "and_um_qqappkey";
    String UM_QQ_APPID = "and_um_qqappid";
    String UM_WX_APPID = "and_um_wxappid";
    /**
     * Field and value both spell APPSECRTE; the value is matched exactly as written.
     */
    String UM_WX_APPSECRTE = "and_um_wxappsecrte";

    //---------------------- 统计事件 ---------------------------------- 分割线----------------------------------------------------------
    /*************************************DownLoad************************************/
    /*曝光*/
    String UMENG_INFIX_EXPOSURE = "a3e447f94904450dbda5afc17f5e09c6";
    /**
     * Event ids in this block are opaque hex strings compared as exact text; groups mix lower- and
     * upper-case hex, so changing the case gives a different id.
     */
    String UMENG_INFIX_CLICK = "3bc152f714a549b1a41f817f8953fdaa";
    /**
     * Each step in this group has a COUNT id and a matching COMPLETE or SUCCESS id with a
     * different value, so the two are separate events.
     */
    String UMENG_INFIX_BLIST_RESET = "1528544a222d4ddaa2cd9346acba09d9";
    String UMENG_INFIX_JSON_COUNT = "7E293CF60D301983C7A0994AD134459E";
    String UMENG_INFIX_JSON_SUCCESS = "5B129DBA4839F5985BC5CC531EF33E72";
    String UMENG_INFIX_APK_COMPLETE = "ae74ab1a57ff43e78195b5c93089ec61";
    String UMENG_INFIX_APK_COUNT = "47bc5f5a68794230b2951bc2becb7da4";
    String UMENG_INFIX_APK_INSTALL_COMPLETE = "d216e70441ed4889b127cba5a53abeee";
    String UMENG_INFIX_APK_INSTALL_COUNT = "14064e42231447ea9bb53c75c4d309e4";
    /**************************************WELCOMERE**************************************/
    /*曝光*/
    String UM_WE_RE_UNINSTALL_INSTALL_COUNT = "51EB88C50238E99EB60CCE90DF1C4BF4";
    /**
     * The field name has a double underscore, UNINSTALL__INSTALL, which the INSTALL_COUNT field
     * above lacks; reference it exactly as spelled.
     */
    String UM_WE_RE_UNINSTALL__INSTALL_COMPLETE = "89E51301C2677AD17387DCDFFCE7B621";
    /**
     * WELCOMERE ids switch between lower- and upper-case hex from one entry to the next, so copy
     * each value exactly.
     */
    String UMENG_WELCOMERE_BLIST_RESET = "37c43dbef013446ead498fd285871455";
    String UMENG_WELCOMERE_URL = "e2fac5d8b71b4732bc53aba92c065a11";
    String UMENG_WELCOMERE_JSON_SUCCESS = "f8d6740619ea4355a1b9f5ca60cd5706";
    String UMENG_WELCOMERE_JSON_COUNT = "8fd27063390a48629653a6b5b8d51413";
    String UMENG_WELCOMERE_IMAGE_SUCCESS = "8B28005EB3F200B7A2355BEDA74A4881";
    String UMENG_WELCOMERE_IMAGE_COUNT = "963BFCD7B4267C2EC69C8A927DA75B7A";
    String UMENG_WELCOMERE_APK_INSTALL_COUNT = "78114F2CD1490EC2C242639999597EE4";
    String UMENG_WELCOMERE_APK_INSTALL_COMPLETE = "644828FAEA3E62B2ECCF974B998076B2";
    /**
     * In this group only the APK step has a FAIL id alongside COUNT and COMPLETE.
     */
    String UMENG_WELCOMERE_APK_FAIL = "73DBA3B4F5E5EC2ACA410ECF5112465B";
    String UMENG_WELCOMERE_APK_COUNT = "197E95300C8A815ED700341882333136";
    String UMENG_WELCOMERE_APK_COMPLETE = "660AFD568192E1F9D8FB48222CCE589E";
    /**
     * The AD_APK ids are a set separate from the plain APK ids above, with their own COUNT,
     * COMPLETE, INSTALL_COUNT and INSTALL_COMPLETE.
     */
    String UMENG_WELCOMERE_AD_APK_COMPLETE = "0a0fc36e654d4a3da017da3f8cd85abf";
    String UMENG_WELCOMERE_AD_APK_COUNT = "506fc43f480f4041b7de0f70f3474a45";
    String UMENG_WELCOMERE_AD_APK_INSTALL_COMPLETE = "72714c0024874531b47474af4525d33c";
    String UMENG_WELCOMERE_AD_APK_INSTALL_COUNT = "90d37c348db042468964b36dbc1c30d7";
    /**************************************MV**************************************/
    /*曝光*/
    String UMENG_MVAD_JSON_FAIL = "7D332AE1D5DE806CC733D6CECB7C3B4E";
    /**
     * The MV JSON step has this SUCCESS id and the FAIL id above, but no COUNT.
     */
    String UMENG_MVAD_JSON_SUCCESS = "B3DA27F44100EDA484ADA8EB2648D2DC";
    /**
     * PRE and PAU run the same seven steps (URL explore, explore, install success and count,
     * download success and count, click); the PRE field is spelled URL_EXPLOER, the PAU one
     * URL_EXPLORE.
     */
    String UMENG_MVAD_PRE_URL_EXPLOER = "F3CAB82FDF30AA4B0E6D61BC6C51B120";
    String UMENG_MVAD_PRE_EXPLORE = "2B006E82F3870BC5274AAB6B2136397A";
    String UMENG_MVAD_PRE_INSTALL_SUCCESS = "706429DFBD24CD73A97B1F05B3632D11";
    String UMENG_MVAD_PRE_INSTALL_COUNT = "333A15A044209678BE5ACE259CB5372A";
    String UMENG_MVAD_PRE_DOWNLOAD_SUCCESS = "83EF66D866A4CD449DF49E66A2CD20CA";
    String UMENG_MVAD_PRE_DOWNLOAD_COUNT = "7212A43813D42ADA2C0E5FC24C74A4EF";
    String UMENG_MVAD_PRE_CLICK = "41F195089873EC93FE97207651E1AAB7";
    String UMENG_MVAD_PAU_URL_EXPLORE = "E3AD2F4985FF242604FC2289FEE6112B";
    String UMENG_MVAD_PAU_EXPLORE = "29F072D3BBF34E22735A72BED105B069";
    String UMENG_MVAD_PAU_INSTALL_SUCCESS = "AD0F956C5F2C5735B1F0940440C5B194";
    String UMENG_MVAD_PAU_INSTALL_COUNT = "90940EBA7065DFE530427F4E5285676D";
    String UMENG_MVAD_PAU_DOWNLOAD_SUCCESS = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
    String UMENG_MVAD_PAU_DOWNLOAD_COUNT = "1027661357BD67EE539DE41B3D95A0B9";
    String UMENG_MVAD_PAU_CLICK = "F95890A48C5C05DFE818EF56398C5E96";
    /**
     * BG has only this one explore id, with no click, download or install ids.
     */
    String UMENG_MVAD_BG_EXPLORE = "14205C8589CCCAEC167C9EC56D6C3524";
    /**************************************STARTUP**************************************/
    /*曝光*/
    String UMENG_STATUP_BLIST_RESET = "ae9eecd99c0d46cea8dcf9156b75df61";
    /**
     * STARTUP steps JSON, IMAGE_DOWNLOAD and APK each have COUNT, a SUCCESS or COMPLETE id, and a
     * FAIL id; APK_INSTALL has COUNT and COMPLETE only.
     */
    String UMENG_STARTUP_JSON_SUCCESS = "57e20c9ca05e43b083d31fe9ba1ea892";
    String UMENG_STARTUP_JSON_COUNT = "4950e0197dda4cdba1c94d89b03ea76c";
    String UMENG_STARTUP_JSON_FAIL = "019852c84c2f412d934f3365cff10aea";
    String UMENG_STARTUP_IMAGE_DOWNLOAD_SUCCESS = "5dd020620871498d9226a12d2c6bc5c2";
    String UMENG_STARTUP_IMAGE_DOWNLOAD_FAIL = "a5daca3494a4459dbe297232d2f0a15e";
    String UMENG_STARTUP_IMAGE_DOWNLOAD_COUNT = "c6299917eb324d12b2f340a5d1336a70";
    String UMENG_STARTUP_APK_COUNT = "d716026a67684c4895e7ff0db8917512";
    String UMENG_STARTUP_APK_COMPLETE = "418e3b49b3ba493dae094fa0d55e434c";
    /**
     * This FAIL id is upper-case hex, while the STARTUP ids around it are lower-case.
     */
    String UMENG_STARTUP_APK_FAIL = "561403A9421FBA155A9CBAB1BDF5FC5E";
    String UMENG_STARTUP_APK_INSTALL_COMPLETE = "b166bb0133864069b0e59fced80d472b";
    String UMENG_STARTUP_APK_INSTALL_COUNT = "0a61410f0f0e482192367048c552944d";
    /**
     * The AD image ids are separate from the plain image ids above; COUNT and SUCCESS are
     * upper-case hex, FAIL is lower-case.
     */
    String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_COUNT = "8C95E0EDF04E2E146C6ADC624413456E";
    String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_FAIL = "633ab827b1f342c382c1e03b6a5060b6";
    String UMENG_STARTUP_AD_IMAGE_DOWNLOAD_SUCCESS = "F529B7300B78F42376574864059D8E6F";
    /**
     * INDEPENDENT APK ids are a further APK set, separate from the plain STARTUP APK ids.
     */
    String UMENG_STARTUP_INDEPENDENT_APK_COMPLETE = "f78897c017be4d3f9c8f7aa9c4581283";
    String UMENG_STARTUP_INDEPENDENT_APK_COUNT = "a2c78de8ca5f4871ae7355766e868012";
    String UMENG_STARTUP_INDEPENDENT_APK_INSTALL_COMPLETE = "421f4fee493349549ba99027cb130721";
    String UMENG_STARTUP_INDEPENDENT_APK_INSTALL_COUNT = "8c7dad781f2d437bbc42530b5eaed10b";
    /**************************************PUSH**************************************/
    String UMENG_PUSH_INSTALL_SUCCESS = "094F6C2B22CECF64B0AE3E60362292F3";
    /**
     * PUSH has six ids: COUNT and SUCCESS for both install and download, plus explore and click.
     */
    String UMENG_PUSH_INSTALL_COUNT = "7870B4D23B731C877E401DD24CA7E051";
    String UMENG_PUSH_EXPLORE = "E6A276A01FC8732B64F18FEA87F5BF95";
    String UMENG_PUSH_DOWNLOAD_COUNT = "9F262CFBF94781AEE6DB8963E1D8AEF8";
    String UMENG_PUSH_DOWNLOAD_SUCCESS = "2858F0B69DE0270340DE6804BBEDA575";
    String UMENG_PUSH_CLICK = "B1C9571852E381B8DB287B0C7335AEBE";
    /**************************************BOX_APK**************************************/
    String UMENG_BOX_APK_INSTALL_COMPLETE = "d95ecf79eebf4e07981e7ba1153658bb";
    /**
     * Box APK ids cover download COUNT, COMPLETE and FAIL plus install COUNT and COMPLETE; only
     * the FAIL id is upper-case hex.
     */
    String UMENG_BOX_APK_INSTALL_COUNT = "7348a86a8dcf461f95bfda43e2e46c09";
    String UMENG_BOX_APK_COUNT = "c95192fa815b4fb99d6107ded3dbf451";
    String UMENG_BOX_APK_COMPLETE = "dc0a381f997f44079be4af424e9195f0";
    String UMENG_BOX_APK_FAIL = "7E7290DF8F8330656BDA5EF6427394E7";
    /**************************************BOX**************************************/
    String UMENG_BOX_HOMEPAGE_EXPOSURE = "4ad2a589a9f542abb1a2f8c56cb2a83b";
    String UMENG_BOX_SPECIAL_BANNER_EXPOSURE = "1b24c26e7f2040b48540bb04c82e3479";
    String UMENG_BOX_INFIX_EXPOSURE = "17ADFF5D907795EE59EFBF228ADA37EB";
    String UMENG_BOX_TOGGLE_BTN_CLICK = "AB63999B518CF87593F85F78C1D9DCB8";// 闪屏下载切换按钮
    String UMENG_BOX_RECOMMEND_CLICK = "9c913aa08f0f4281a0782e35f9ec11d1";// 点击推荐应用
    /**
     * Differs in value from UM_BOX_LOGO_CLICK_4_MARKET further down, so the two logo clicks count
     * separately.
     */
    String UMENG_BOX_LOGO_CLICK = "7a9348767eaa471884c83b94e50f3124";
    // banner
    String UMENG_BANNER_URL_EXPLORE = "D50AE11F34A56F11A2DA2222343BC43B";
    /**
     * BANNER ids run explore, click, JSON, download and install, with COUNT and SUCCESS for each
     * of the last three, plus a separate URL explore id.
     */
    String UMENG_BANNER_EXPLORE = "2D92860A7934990379614C706B5F2DCF";
    String UMENG_BANNER_CLICK = "2E1E4B2F5F847709870BEC0F1E040C7F";
    String UMENG_BANNER_JSON_SUCCESS = "7B6F0C36EB4B8B35C3FA97295B75183D";
    String UMENG_BANNER_JSON_COUNT = "CB78ED37E11F3540852272C95DB00CE9";
    String UMENG_BANNER_DOWNLOAD_SUCCESS = "7BC0C0B33BEC5CA62DDF1B512353623B";
    String UMENG_BANNER_DOWNLOAD_COUNT = "215A7D179D99EE45F48FE930B6CD308D";
    String UMENG_BANNER_INSTALL_SUCCESS = "36FF2C069475C9EA884B610DB6B2A0ED";
    String UMENG_BANNER_INSTALL_COUNT = "87E5619D38B9101A08D423DEC7E1E261";
    //----------------------------友盟-------------------------------------
    /*本地应用宝*/
    String UM_MV_RE_EXPOSURE = "163AD3AC9FE1F664283433F459FEADEA";
    /**
     * Variants ending in _4_NET or _4_LOCATION have their own values, distinct from the plain ids
     * they sit beside.
     */
    String UM_MV_RE_EXPOSURE_4_NET = "4DACB8FE915E07B461359C0FC0ED65C4";
    String UM_MV_RE_CLICK = "E3D67021E198646077BE9AF672A7B268";
    String UM_MV_RE_INSTALL_APK = "F1BFD70F071797A2AF98AC3FF00DD6A5";
    String UM_MV_RE_INSTALL_COMPLETE = "F65A8043B674C752E4D40F86854CE80C";
    String UM_MV_RE_DL_APK_COUNT = "0B102EEA3541B13D399A79ACED0E5B2C";
    String UM_MV_RE_DL_APK_COMPLETE = "247CF3DC7F1324D130F2E48DE3EFAC86";
    String UM_LOCAL_BOX_DEFAULT_APP = "AE5AADA5FCE16CA0FCD3C1CD76BC2A31";
    String UM_LOCAL_BOX_ENJOY_APP_EXPOSURE = "27B802A06C7024BB021373559E800EF0";
    /**
     * Each LOCAL_BOX action appears both with and without _4_LOCATION, and the two have different
     * values, so picking the wrong one counts the event under the other id.
     */
    String UM_LOCAL_BOX_ENJOY_APP_EXPOSURE_4_LOCATION = "47DF5177FC9DFE0249FD9AD6C50A2D44";
    String UM_LOCAL_BOX_ENJOY_APP_CLICK_4_LOCATION = "9D19B80342B1C72DD820EBE90927EB14";
    String UM_LOCAL_BOX_UNINSTALL_APP_EXPOSURE_4_LOCATION = "BDBE4813DF331CC3BB979CD52449EFA5";
    String UM_LOCAL_BOX_UNINSTALL_APP_CLICK_4_LOCATION = "DB511684BAC190C5D271AB3E499B3875";
    String UM_LOCAL_BOX_UNINSTALL_APP_INSTALL_4_LOCATION = "C605B8D0B7AF03E42976957DFEC6A07E";
    String UM_LOCAL_BOX_UNINSTALL_APP_INSTALL_COMPLETE_4_LOCATION = "6DF74A629FBBC344AB25D3E690E054F5";
    String UM_LOCAL_BOX_UNINSTALL_APP_INSTALL_COMPLETE = "73710E6383909444E1212D14505493E7";
    String UM_LOCAL_BOX_UNINSTALL_APP_INSTALL = "FB92BCE53C8C91F11B1F12FE511D4766";
    String UM_LOCAL_BOX_UNINSTALL_APP_EXPOSURE = "0D90F90A1591B7593828BDA316F72D2D";
    String UM_LOCAL_BOX_UNINSTALL_APP_CLICK = "DC3C79FBB15314CD077E4A0E818485BC";
    String UM_LOCAL_BOX_ENJOY_APP_CLICK = "BFA51451C823A681F5E9B28A706D9A6E";
    /**
     * The field name ends in EXPOSUR, without the final E; reference it as written.
     */
    String UM_LOCAL_BOX_ACT_EXPOSUR = "9A165100D7BBF450A48BCA9BF3A2B5AD";
    /*首页*/
    String UM_AD_INFIX_EXPOSURE = "5C5221DE415146252C63C8F6F4B9F280";
    /**
     * These home-page AD_INFIX ids are separate from the UMENG_INFIX_ ids at the top of the event
     * block, although both sets cover exposure, click, APK and install.
     */
    String UM_AD_INFIX_APK_COUNT = "CD5F7EAA694DDD5067695067E9C890D9";
    String UM_AD_INFIX_APK_INSTALL_COUNT = "A8D5B9855138B4FA329A3596CE14FDB1";
    String UM_AD_INFIX_APK_COMPLETE = "C74D1139D51F0BDD27A3EDCC11A36529";
    String UM_AD_INFIX_APK_INSTALL_COMPLETE = "EE15E6B95E5E8B62BD124CE208FFD38E";
    String UM_AD_INFIX_CLICK = "F85F2390E75C1B6D4F0CDFED82EB24CF";
    /*盒子*/
    String UM_BOX_LOGO_CLICK_4_MARKET = "EC9B50FA95FEAED5A2AFEFBBB0AAD6EF";
    /**
     * The _4_MARKET variant and the plain LAUNCH_APP id below it have different values.
     */
    String UM_BOX_LAUNCH_APP_4_MARKET = "635897C74D3F4D25CFDFBBAEAF67A455";
    String UM_BOX_LAUNCH_APP = "69DEE0BE965EFE8E10D38EEDA6EB0B74";
    /*闪屏*/
    String UM_START_REQUEST_FAUILT = "907490f773b446078dd6825811be5dfd";
    /**
     * Both start-screen failure fields spell FAUILT in their names; reference them as written.
     */
    String UM_DOWNLOAD_PIC_FAUILT = "c0a2c8ff8cd84dd38a0f0edb7f3fc08a";

    //-------------wonderland------------
    String platform = "2";
    /**
     * The package names here and above start with JALNOREN_PATH's text minus its trailing slash.
     */
    String WONDERLAND_PACKAGE_NAME = "com.ralbetec.jalnoren.wonderland";
    String IS_FROM_WONDERLAND = "IS_FROM_WONDERLAND";
    //安装后启动哪些
    String WL_PUSH_RESULT = "WL_PUSH_RESULT";
    /**
     * The field says VERTICAL but the stored text is "SCREEN_PROTRAIT"; only the value is matched.
     */
    String IS_SCREEN_VERTICAL = "SCREEN_PROTRAIT";
    String CLOSE_SCREEN_ROTATE = "CLOSE_SCREEN_ROTATE";
    String FULL_SCREEN = "FULL_SCREEN";
    /**
     * Lower-case key text, unlike the upper-case screen keys just above it.
     */
    String LOOPME_APPKEY_VIDEO = "loopme_appkey_video";
    /**
     * Shutdown ids are spread across this block: exposure here, APK and click below, image and
     * JSON further down.
     */
    String UMENG_SHUTDOWN_EXPOSURE = "1ec6579cd39048719bab649e3dfd2e93";
    String UMENG_SHUTDOWN_INDE_EXPOSURE = "0ae787e3619e40df9975e86e0a1e0ebc";
    String UMENG_WELFARE_RED_EXPOSURE = "f3c0b0a14248494e9e35109e4366b156";
    String UMENG_WELFARE_RED_CLICK = "c0e77887d27049b282016a85e0d4c45d";
    /**
     * WELFAREBANNER ids use upper-case hex; the JSON step and the AD download and install steps
     * each have COUNT and SUCCESS.
     */
    String UM_WELFAREBANNER_JSON_SUCCESS = "E360DB7709456DE52313529E27A61BC2";
    String UM_WELFAREBANNER_JSON_COUNT = "DB21A2E97950B51E22A6047C3B91FC52";
    String UM_WELFAREBANNER_AD_DOWNLOAD_SUCCESS = "5098F7C0280058B4DD9689C9B221A55E";
    String UM_WELFAREBANNER_AD_DOWNLOAD_COUNT = "FA2686923259F77CBB7778B377F506E5";
    String UM_WELFAREBANNER_AD_INSTALL_COUNT = "FE3B30EC5EF1D2734FAA73FD2D622871";
    String UM_WELFAREBANNER_AD_INSTALL_SUCCESS = "3A4023936E2F459B18A5952565877583";
    //普通AD
    String UMENG_SHUTDOWN_APK_COUNT = "aeb35d2b061641c58cd7ae90d5d09b85";
    String UMENG_SHUTDOWN_APK_COMPLETE = "ce0cb2ba893141279cfd1b2037759d8f";
    /**
     * Upper-case hex among otherwise lower-case shutdown APK ids.
     */
    String UMENG_SHUTDOWN_APK_FAIL = "A2A198A3978D0AB7513765E5C29EAE9D";
    String UMENG_SHUTDOWN_APK_INSTALL_COUNT = "6d892f1805c24e87b1c2874fe9e11812";
    String UMENG_SHUTDOWN_APK_INSTALL_COMPLETE = "0ac06b84f9db40af997102c13e6d0902";
    //向导式AD
    String UMENG_SHUTDOWN_CLICK = "a987a02a4d1f484d822ce6ddd59b39f9";
    String UMENG_SHUTDOWN_BLIST_RESET = "0b1d6c21dbf248e8b91de4dfad024b7d";
    /**
     * The MARKET exposure and click ids end in _TIMES and are separate from UMENG_SHUTDOWN_CLICK
     * above.
     */
    String UMENG_SHUTDOWN_MARKET_EXPOSURE_TIMES = "49BAE5A8C624485529A70D17C52608D7";
    String UMENG_SHUTDOWN_MARKET_CLICK_TIMES = "E2CCFA1C70F65BD483BDEA9675753172";

    /**
     * A number kept as text: compare it with equals, or parse it first; Integer.parseInt on it
     * gives 2.
     */
    String INTO_BLACKLIST_TIME = "2";
    /**
     * REST ids: audio and JSON each have COUNT and SUCCESS, and exposure is split into SELFAD and
     * AD.
     */
    String UMENG_REST_AUDIO_SUCCESS = "e01aaacf48594dbd9d3573036f006ad8";
    String UMENG_REST_AUDIO_COUNT = "e5c7f4951a794778ae0102a1158fa5f7";
    String UMENG_REST_JSON_SUCCESS = "00e329e266154f608df85f5855a08816";
    String UMENG_REST_JSON_COUNT = "8fdb61240a864bea9200cfdc806b515d";
    String UMENG_REST_SELFAD_EXPOSURE = "949705ced5764bb295e98ed8c1e011e9";
    String UMENG_REST_AD_EXPOSURE = "b0137a34d4c04cfe8a1f801e40f6278c";
    /**
     * INTRODUCTION has two APK sets, RECOM and plain; only the plain set has a FAIL id, and that
     * one is upper-case hex.
     */
    String UMENG_INTRODUCTION_RECOM_APP_COUNT = "104A9E4066991C403CE0B181EC70792E";
    String UMENG_INTRODUCTION_RECOM_APK_COMPLETE = "BB98D092DCECE1B43D8EF4D8A7008511";
    String UMENG_INTRODUCTION_RECOM_APK_INSTALL_COMPLETE = "9EA7A9BE9973E439E7E9EE7993A53229";
    String UMENG_INTRODUCTION_RECOM_APK_INSTALL_COUNT = "9AFE9AC02CE4C5F06EE80AFDFA8E075A";
    String UMENG_INTRODUCTION_APK_COUNT = "2686f9a84b944180a6ce37c823e9504a";
    String UMENG_INTRODUCTION_APK_COMPLETE = "43ab0289fdd04d4ca33d75d990c04f49";
    String UMENG_INTRODUCTION_APK_INSTALL_COUNT = "ddd74ab3f4554463a73b1b0a204871d7";
    String UMENG_INTRODUCTION_APK_INSTALL_COMPLETE = "6a46a24d45134409adf8154859f27bbd";
    String UMENG_INTRODUCTION_APK_FAIL = "F6BC3FF9F36E380EB4D7E3F1AC9D9683";
    /**
     * UNLOCK pairs SELECT_SUCCESS, SELECT_ERROR and SHOW for both SELFAD and AD, plus a ZIP COUNT
     * and SUCCESS pair.
     */
    String UMENG_UNLOCK_SELFAD_SELECT_SUCCESS = "8bbe52b7e22543ba9b0e62b0de579e7f";
    String UMENG_UNLOCK_SELFAD_SELECT_ERROR = "77b4535c9d664a0d87df4e45a51046b9";
    String UMENG_UNLOCK_SELFAD_SHOW = "e068cf8fc4294894b93d03612e5b4995";
    String UMENG_UNLOCK_ZIP_SUCCESS = "74b93e22813344719b7d5923dd67a8ef";
    String UMENG_UNLOCK_ZIP_COUNT = "5865125b5c6346cc9e16dbc39fd3746a";
    String UMENG_UNLOCK_AD_SELECT_SUCCESS = "9dbc11acac62421ca6a03e3f18e3b538";
    String UMENG_UNLOCK_AD_SELECT_ERROR = "77382891d49e47508c316ac4b2901d11";
    String UMENG_UNLOCK_AD_SHOW = "0f3c161df8ed42f591c49b343713963d";
    /**
     * Image and JSON ids that complete the shutdown set begun by the exposure, APK and click ids
     * above.
     */
    String UMENG_SHUTDOWN_IMAGE_SUCCESS = "2a702fa94ac54b44894167896c8dc867";
    String UMENG_SHUTDOWN_IMAGE_COUNT = "82e62458abc545419d02c0af81770de5";
    String UMENG_SHUTDOWN_JSON_SUCCESS = "451a3d761d764689a4e1fb6eee2ec9a6";
    String UMENG_SHUTDOWN_JSON_COUNT = "91e4395532e74a0eb3a9f1877997b489";
    String UMENG_WELFARE_RECOMMENDAPP_COMPLETE = "66bbf29f0322412bbfe52fcc0bc96e6c";
    String UMENG_WELFARE_RECOMMENDAPP_INSTALL_COMPLETE = "d4e9e80e14b249fa9870168d8d6fceaa";
    //新版公共的使用时间统计
    String UM_COMMON_SHOWTIME = "9AE8BFC4379483409FCA0EB34AF8987A";
    String UMENG_INSTALLED_JALNOREN_APP_COUNT = "33a963ff9c784d7a9e6de9cc738ff6de";
    String UMENG_PARENT_ENTER = "c4cb9816a16d4d36b789b40591b32913";
    String UMENG_PARENT_JUDGE = "a475382a8f33bd68ac1b259c92cf7a75";
    //原生拉活BANNER
    String UM_REST_PC_BTN_UNLOCK_SUCCESS = "118DAEE65F4633FBD07C97096503E980";
    String UM_REST_PC_BTN_EXPOSURE = "723EAF9CB939EC29E99B02742C3FD6B5";
    String UM_REST_PC_BTN_CLICK = "22A85E02FCB8911F432EBF38FE4227C0";
    /**
     * Permission events: one id for the request, then granted and denied ids with different
     * values.
     */
    String UM_ANDROID_M_SDCARD_PERMISSIONS = "b90b858468b548539acc0079a9f7f269";
    String UMENG_SDCARD_PERMISSIONS_GRANTED = "af9c23805c2546669234f8c694c26ae4";
    String UMENG_SDCARD_PERMISSIONS_DENIED = "fc9f0c86716e4918b9f6a3ef28e6dcdb";
    /**
     * Not a hex id like its neighbours, but plain lower-case text.
     */
    String PERMISSION_WRITE = "tostpermissionsetting";

    //统计常量
    interface UM {
        /**
         * Nested UM ids are a separate set: UM.UM_STARTUP_JSON_SUCCESS, for example, has a
         * different value from the outer UMENG_STARTUP_JSON_SUCCESS, so the qualifier decides
         * which id is used.
         */
        String UM_STARTUP_IMAGE_COUNT = "F6488AC37A1D2D5675B398EF9C9E2921";
        String UM_STARTUP_IMAGE_SUCCESS = "038E78A991AC3F4F0C0C5E8BCD313C3C";

        /**
         * These WELCOMERE ids likewise differ in value from the outer UMENG_WELCOMERE_JSON_ ids.
         */
        String UM_WELCOMERE_JSON_SUCCESS = "123FA7E343350A100845DDDE40D51916";
        String UM_WELCOMERE_JSON_COUNT = "57EEB48C370010F7EDAADEDB526F61AB";
        String UM_WELCOMERE_LOGO_COUNT = "71273BC52ED8A521D15A9D8697D7102C";
        String UM_WELCOMERE_LOGO_SUCCESS = "B8978887FC993D44CD3FB78CE2F901EF";

        String UM_STARTUP_JSON_SUCCESS = "DBE736C7A414DC8C788D10A40D29C059";
        String UM_STARTUP_JSON_COUNT = "E0908C9F1C9631DEE8A8176AEDF3E411";


        /**
         * INFO and ORDER_INFO each have a _WX variant with its own value.
         */
        String PAY_INFO = "EDB897CB383BA943CA5F9F885F87419E";
        String PAY_INFO_WX = "F08CE4AA82DA904713B266567F8D8559";
        String PAY_ORDER_INFO = "523D3D653EA86FD6A542E26AC53C96F4";
        String PAY_ORDER_INFO_WX = "0AAD5E7250CC2982F8FE170B1CCB4AA2";
        String PAY_HASPAY = "A6798B3176827CC64622043E7C91E0BB";
        String PAY_UNPAY = "53232E88AED816191C58740D610DE5B2";
        String PAY_COMBO = "13D8F92DF95F5089A32F2D5E2F8FD512";
        String PAY_CLICK_QQ = "8CB94C6D0D4C01C9CAE56691C549C6BD";
        String PAY_CONFIRM_SUCCESS = "5260512BA3AF03A0494609C068FFA6C9";
        String PAY_REMOVE_BANNER_ACT = "B8EC09B7A361F61272927E474D67763E";
        String PAY_CLOSE_BANNER_BUTTON = "637A2D2C65347CC1C042479171C272AB";
        String PAY_PAY_CONFIRM_DIALOG = "BF4ABBF223452707E8A0CA668E89140F";

        /**
         * One removal id per paid cut-screen kind, named after BBAdType.PAY_UPDATE and PAY_GUESS.
         */
        String PAY_REMOVE_SUCCESS_UPDATE = "64668AD6E127937DEA9305F103011857";
        String PAY_REMOVE_SUCCESS_GUESS = "CA8684377176AF03EC9ECAC957E3F723";

    }


    /**
     * Holds a single short code, kept apart from the preference keys and compared as exact text.
     */
    interface XML {
        String APPODEAL = "AP1";
    }

    /**
     * Holds one key whose value equals its name.
     */
    interface SP {
        String YOUTUBE_JSON = "YOUTUBE_JSON";
    }

    //按当前外语区分的youtube key
    interface YOUTUBE_KEYS {
        /**
         * EN is a compile-time constant, "YOUTUBE_KEYS_EN"; reading it is inlined and does not run
         * the KEY initializer below.
         */
        String PREFIX = "YOUTUBE_KEYS_";
        String EN = PREFIX + "EN";
        /**
         * Computed once, when YOUTUBE_KEYS is first initialized, then fixed for the life of the
         * process, so a later language change is not picked up; if getUpForeignLanguage returns
         * "EN", KEY equals EN.
         */
        String KEY = PREFIX + UIUtil.getUpForeignLanguage();
    }

    // 秘钥对文件名，这个必须加好
    String KEYCHAIN_FILE_NAME = "b.b";
    //工程名前缀
    String PluginPrefix = "plugin_";

    /**
     * Field name and stored text differ; "ad_time_record" is what is matched.
     */
    String INFIX_LAST_TIME = "ad_time_record";

    /**
     * A second short file name beside KEYCHAIN_FILE_NAME ("b.b"); the two differ only in the
     * letter after the dot.
     */
    String KEYCHAIN_FILE_NAME_REALTIME = "b.w";

}
