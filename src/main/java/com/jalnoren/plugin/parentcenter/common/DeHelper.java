/*
 * Holds the logged-in user in a lazily created singleton. The constructor restores a UserInfoBean
 * from the JSON stored under "PC_User", and login state is just whether that bean is non-null.
 * Static wrappers forward to private instance methods. Saving writes the bean back as JSON, while
 * expiry clears both the field and the stored string. The class also copies baby profile data into
 * key-chain entries and derives a default play time from age. It gates a recommend-app login on
 * that app being installed with a new enough version, showing a download or update dialog
 * otherwise.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.dialog.RecommendDownloadDialog;
import com.jalnoren.plugin.parentcenter.dialog.UpdateRecommendDialog;
import com.jalnoren.plugin.parentcenter.interfaces.RecommendLoginInterface;
import com.jalnoren.plugin.parentcenter.util.JsonHelper;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UserUtil;
import com.google.gson.reflect.TypeToken;

import java.util.regex.Pattern;

/**
 * 描述：共通处理类
 */
public class DeHelper {

    private static DeHelper mInstance;
    private Dialog dialog;
    private UserInfoBean userInfoBean;//用户信息

    private DeHelper() {
        // An empty default means no stored user, and that leaves the bean null (logged out).
        String user_json = PC_KeyChainUtils.INSTANCE.getValues("PC_User", "");
        if (TextUtils.isEmpty(user_json)) {
            userInfoBean = null;
        } else {
            // The anonymous TypeToken subclass captures the full type for the Gson-based parser.
            userInfoBean = JsonHelper.INSTANCE.fromJson(user_json, new TypeToken<UserInfoBean>() {
            }.getType());
        }
    }

    /**
     * The first call builds the instance, and that performs the key-chain read in the constructor.
     * The nested null check keeps two racing threads from each building one.
     */
    public static DeHelper getInstance() {
        if (mInstance == null) {
            synchronized (DeHelper.class) {
                if (mInstance == null) {
                    mInstance = new DeHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取UserInfoBean
     */
    public static UserInfoBean getUserInfo() {
        return getInstance().userInfoBean;
    }

    /**
     * 判断登录
     */
    public static boolean isLogin() {
        // This does not check expiry. A logged-in state only ends when loginExpired clears the
        // bean, for example from _judgeInfo.
        return getInstance().userInfoBean != null;
    }

    /**
     * 添加或储存登录信息
     *
     * @param userInfoBean
     */
    public static void saveOrUpdateLoginInfo(UserInfoBean userInfoBean) {
        getInstance()._saveOrUpdateLoginInfo(userInfoBean);
    }

    /**
     * 添加或更新宝宝信息
     *
     * @param babyInfoBean
     */
    public static void saveOrUpdateBabyinfo(BabyInfoBean babyInfoBean) {
        getInstance()._saveOrUpdateBabyinfo(babyInfoBean);
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        getInstance()._loginOut();
    }

    /**
     * 登录信息过期
     */
    public static void loginExpired() {
        getInstance()._loginExpired();
    }

    public static void judgeInfo(Context context, String info) {
        getInstance()._judgeInfo(context, info);
    }

    public static void postLogin() {
        getInstance()._isLogin();
    }


    /**
     * 添加登录信息
     *
     * @param userInfoBean
     */
    private void _saveOrUpdateLoginInfo(UserInfoBean userInfoBean) {
        // A null argument is ignored, so passing null cannot log the user out; use loginExpired
        // for that.
        if (userInfoBean != null) {
            this.userInfoBean = userInfoBean;
            PC_KeyChainUtils.INSTANCE.setKeyData("PC_User", JsonHelper.INSTANCE.toJson(userInfoBean));
        }
    }

    /**
     * 更新宝宝信息
     *
     * @param babyInfoBean
     */
    private void _saveOrUpdateBabyinfo(BabyInfoBean babyInfoBean) {
        if (babyInfoBean != null && userInfoBean != null) {
            PC_KeyChainUtils.INSTANCE.setKeyData("PC_User", JsonHelper.INSTANCE.toJson(userInfoBean));
        }
    }

    public static void updateLocalBabyInfoFromOnline(BabyInfoBean babyinfo) {
        //更新右滑信息
        if (babyinfo != null) {
            if (!TextUtils.isEmpty(babyinfo.getNickname())) {
                KeyChainUtil.get().setKeyChain("PCData_Nickname", babyinfo.getNickname());
            }
            // Converts server codes to local ones: "2" becomes "1" and "1" becomes "0", matching
            // AppConstants.SEX_GIRL and SEX_BOY. Any other value, null included, stores an empty
            // string.
            if ("2".equals(babyinfo.getSex())) {
                //女
                KeyChainUtil.get().setKeyChain("PCData_Sex", "1");
            } else if ("1".equals(babyinfo.getSex())) {
                //男
                KeyChainUtil.get().setKeyChain("PCData_Sex", "0");
            } else {
                KeyChainUtil.get().setKeyChain("PCData_Sex", "");
            }
            if (!TextUtils.isEmpty(babyinfo.getBirthday())) {
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                // Removes every non-digit, so "2015-06-01" becomes "20150601". The value is
                // written, and a default play time is set, only if at least one digit remains.
                String birth = p.matcher(babyinfo.getBirthday()).replaceAll("").trim();
                if (!TextUtils.isEmpty(birth)) {
                    KeyChainUtil.get().setKeyChain("PCData_Birthday", birth);
                    // This overwrites any restTime_new already stored with the age-based default.
                    getInstance().setGameTime(birth);
                }
            }
        }
    }

    /**
     * Example: if UserUtil.handlerAge returns "2" the default is 15 minutes, "4" gives 30 and "6"
     * gives 45. An empty age falls back to 15. Integer.parseInt throws if the returned age holds
     * non-digits.
     */
    public void setGameTime(String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            String age = UserUtil.handlerAge(birthday.replace("-", ""));

            if (TextUtils.isEmpty(age)) {
                KeyChainUtil.get().setKeyChain("restTime_new", "15");
            } else {
                int mAge = Integer.parseInt(age);
                //根据年龄来判断默认时间

                if (mAge < 3) {
                    KeyChainUtil.get().setKeyChain("restTime_new", "15");
                } else if (mAge < 5) {
                    KeyChainUtil.get().setKeyChain("restTime_new", "30");
                } else {
                    KeyChainUtil.get().setKeyChain("restTime_new", "45");
                }
            }

        }
    }

    /**
     * 退出登录
     */
    private void _loginOut() {
    }

    /**
     * 登陆过期
     */
    private void _loginExpired() {
        userInfoBean = null;
        // Clearing the stored JSON as well as the field means the next process start also begins
        // logged out.
        PC_KeyChainUtils.INSTANCE.setKeyData("PC_User", "");
    }

    /**
     * 跳转登录入口
     */
    public static void toLogin(Context from) {
    }

    private void _isLogin() {
    }


    public static void jalnorenRecommendLogin(Context context, final RecommendLoginInterface recommendLoginInterface) {
        getInstance()._jalnorenRecommendLogin(context, recommendLoginInterface);
    }

    private void _jalnorenRecommendLogin(Context context, final RecommendLoginInterface recommendLoginInterface) {
        String recommendKey = "com.ralbetec.jalnoren.recommendapp";
        if (!ApkUtil.isInstalled(recommendKey)) {
            //手机中没有安装大全，提示去下载安装大全
            BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "没有安装大全");
            // A dialog that is still showing is not replaced, so repeated calls do not stack
            // dialogs. The field keeps only the most recent dialog.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new RecommendDownloadDialog(context, new RecommendDownloadDialog.ExitConfirm() {
                    @Override
                    public void confirm() {
                        downloadRecommend();
                    }
                });
                dialog.show();
            }
        } else {
            //已经安装大全，判断版本足够
            if (ApkUtil.getApkVersionCode(recommendKey) >= 348) {
                //版本满足
                BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "有安装大全");
                // Reached only when the installed version code is at least 348; for example, 347
                // shows the update dialog instead. The callback performs the actual login.
                recommendLoginInterface.toRecommendLogin();
            } else {
                //版本过低
                BBUmengAnalytics.get().sendEventWithMap("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "下载最新大全");
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new UpdateRecommendDialog(context, new UpdateRecommendDialog.ExitConfirm() {
                        @Override
                        public void confirm() {
                            downloadRecommend();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }


    /**
     * 下载大全,
     */
    private void downloadRecommend() {
        try {
            //宝宝巴士大全下载地址  com.ralbetec.jalnoren.recommendapp
            String appKey = "com.ralbetec.jalnoren.recommendapp";
            String appName = "宝宝巴士大全";
            String appLink = "http://openbox.mobilem.360.cn/index/d/sid/3028526";
            int openType = 1;
            String adType = "";
            String destClassName = "com.jalnoren.plugin.webview.PluginWebView";
            // Looks up the web-view plugin by class name. If it is not registered, nothing opens
            // and the user gets no feedback.
            BBPlugin plugin = BBPluginManager.get().plugins.get(destClassName);
            if (plugin != null) {
                try {
                    // The argument order (link, key, name, ad type, open type) and the boxed
                    // Integer must match openLink's parameters, or the reflective call throws and
                    // is only logged.
                    ReflectUtil.invokeMethod(plugin, "openLink", new Object[]{appLink, appKey, appName, adType, openType});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]openLink() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * @param msg 弹出提示后，登录过期
     */
    public void _judgeInfo(final Context context, String msg) {
        // msg must be non-null. A match on either phrase ("login expired", "decryption failed")
        // shows the message and clears the login; any other message is ignored.
        if (msg.contains("登录过期") || msg.contains("解密失败")) {
            ToastUtil.toastShort(msg);
            DeHelper.loginExpired();
        }
    }

}
